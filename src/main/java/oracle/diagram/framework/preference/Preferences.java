/*
 * Defines the shared diagram property groups and graphical preference definitions once, in a
 * static initializer, with display texts taken from the preference resource bundle. The note
 * preferences are derived from the general fill and line colors, so they keep the same storage key
 * and root as those and differ only in their factory defaults.
 */
package oracle.diagram.framework.preference;

import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyGroup;
import oracle.diagram.framework.graphic.NoteShape;
import oracle.diagram.framework.preference.propertyeditor.ColorPropertyEditor;
import oracle.diagram.framework.preference.propertyeditor.FontPropertyEditor;
import oracle.diagram.res.PreferenceResource;

public class Preferences {
    // groups
    public static final PropertyGroup GRAPHICAL_GROUP;
    public static final PropertyGroup DISPLAY_OPTIONS_GROUP;

    // diagram-agnostic preferences
    public static final PreferenceDefinition FILL_COLOR;
    public static final PreferenceDefinition LINE_COLOR;
    public static final PreferenceDefinition FONT_COLOR;
    public static final PreferenceDefinition FONT;
    public static final PreferenceDefinition LINE_WIDTH;

    // preferences especially for the note
    public static final PreferenceDefinition NOTE_FILL_COLOR;
    public static final PreferenceDefinition NOTE_LINE_COLOR;

    static {
        // StandardPropertyGroup reads group names eagerly, so the bundle must contain
        // graphicalGroup.name.text and displayOptionsGroup.name.text, or initializing this class
        // fails.
        final ResourceBundle rb = PreferenceResource.getBundle();

        GRAPHICAL_GROUP =
            new StandardPropertyGroup(rb, "graphicalGroup");
        DISPLAY_OPTIONS_GROUP =
            new StandardPropertyGroup(rb, "displayOptionsGroup");

        // For each definition the storage key and the resource base key are the same string. The
        // default marshaller would encode this default as #c0c0c0.
        FILL_COLOR =
            PreferenceUtil.createPreferenceDefinition(
                "fillColor", rb,
                "fillColor", GRAPHICAL_GROUP,
                ColorPropertyEditor.class,
                Color.LIGHT_GRAY,
                Color.class);
        LINE_COLOR = PreferenceUtil.createPreferenceDefinition("lineColor", rb,
                                                               "lineColor",
                                                               GRAPHICAL_GROUP,
                                                               ColorPropertyEditor.class,
                                                               Color.BLACK,
                                                               Color.class);
        FONT_COLOR = PreferenceUtil.createPreferenceDefinition("fontColor", rb,
                                                               "fontColor",
                                                               GRAPHICAL_GROUP,
                                                               ColorPropertyEditor.class,
                                                               Color.BLACK,
                                                               Color.class);
        FONT = PreferenceUtil.createPreferenceDefinition("font", rb, "font",
                                                         GRAPHICAL_GROUP,
                                                         FontPropertyEditor.class,
                                                         new Font("SansSerif",
                                                                  Font.PLAIN,
                                                                  11),
                                                         Font.class);
        // Passes no property editor factory class, unlike the color and font definitions.
        LINE_WIDTH =
                PreferenceUtil.createPreferenceDefinition("lineWidth", rb, "lineWidth", GRAPHICAL_GROUP, null,
                                                          Float.valueOf(2.0f), Float.class);

        // preferences especially for the note
        NOTE_FILL_COLOR =
                PreferenceUtil.createPreferenceDefinitionAs(FILL_COLOR, NoteShape.DEFAULT_FILL_COLOR);
        // These lines must follow FILL_COLOR and LINE_COLOR, whose values are read here. Because
        // the results share those roots, passing them to addPreferenceDefinitions replaces the
        // general definitions instead of appending new ones.
        NOTE_LINE_COLOR =
                PreferenceUtil.createPreferenceDefinitionAs(LINE_COLOR, NoteShape.DEFAULT_LINE_COLOR);
    }

}
