/* Stand-in for the IDE host's CustomColorChoice: a ColorChoice with the IDE's standard swatches and a shared custom palette (plain replacement, see README). */
package oracle.ide.controls;

import java.awt.Color;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModel;

public class CustomColorChoice extends ColorChoice {
    public static final TwoDModel DEFAULT_SWATCH_MODEL = swatches();

    private static final TwoDModel s_customPalette = new ArrayTwoDModel(8, 1);

    public CustomColorChoice() {
        setColorPalette(DEFAULT_SWATCH_MODEL);
        setCustomColorPalette(s_customPalette);
    }

    protected static TwoDModel getCustomPalette() {
        return s_customPalette;
    }

    private static TwoDModel swatches() {
        Color[] colors = { Color.WHITE, Color.LIGHT_GRAY, Color.GRAY, Color.DARK_GRAY, Color.BLACK, Color.RED,
                           Color.PINK, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.CYAN, Color.BLUE,
                           new Color(128, 0, 0), new Color(0, 128, 0), new Color(0, 0, 128) };
        ArrayTwoDModel model = new ArrayTwoDModel(8, 2);
        for (int i = 0; i < colors.length; i++) {
            model.setData(i % 8, i / 8, colors[i]);
        }
        return model;
    }
}
