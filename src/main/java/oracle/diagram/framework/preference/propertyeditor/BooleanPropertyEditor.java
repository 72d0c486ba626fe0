/*
 * Edits Boolean preference values by wrapping a small PropertyEditor in
 * PropertyEditorFactoryDelegate. The inner editor shows and accepts localized true and false texts
 * read from the preference resource bundle, and it also accepts the plain words true and false.
 * Each value it sets is reported to a single listener. Painting the text is switched on only
 * through the protected constructor.
 */
package oracle.diagram.framework.preference.propertyeditor;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.ResourceBundle;

import oracle.diagram.res.PreferenceResource;

public class BooleanPropertyEditor extends PropertyEditorFactoryDelegate {
  public BooleanPropertyEditor() {
    this(false);
  }

  protected BooleanPropertyEditor(boolean paintable) {
    super(new Z_Editor(paintable), Boolean.class);
    // The texts go into static fields, so each construction reloads them and all editors share the
    // values loaded most recently.
    ResourceBundle rb = PreferenceResource.getBundle();
    TRUE =
        rb.getString("booleanEditor.true.text");
    FALSE =
        rb.getString("booleanEditor.false.text");
    NULL_VALUE =
        rb.getString("booleanEditor.nullValue.text");
  }

  private static class Z_Editor implements PropertyEditor {
    public Z_Editor(boolean paintable) {
      _paintable = paintable;
    }

    // Required
    final public void setValue(Object value) {
      // A value that is not a Boolean fails the cast with ClassCastException; null is kept and
      // later shown as the false text.
      _value = (Boolean) value;
      firePropertyChange();
    }

    // Required
    final public Object getValue() {
      return _value;
    }

    // Required
    final public boolean isPaintable() {
      return _paintable;
    }

    // Required
    final public void paintValue(Graphics gfx, Rectangle box) {
      String value = getAsText();
      FontMetrics fm = gfx.getFontMetrics();
      int ascent = fm.getAscent();

      int f_height = ascent + fm.getDescent();
      // Centers the text vertically: with box.y 0, height 20, ascent 12 and descent 4, the
      // baseline is 0 + (20 - 16) / 2 + 12 = 14.
      gfx.drawString(value, box.x + 1,
                     box.y + ((box.height - f_height) / 2) + ascent);
    }

    // Required
    final public String getAsText() {
      return _value != null && _value.booleanValue() ? TRUE : FALSE;
    }

    public String getJavaInitializationString() {
      return _value != null && _value.booleanValue() ? "true" : "false";
    }

    // Required
    final public void setAsText(String value) throws IllegalArgumentException {
      String v;
      // Input is trimmed, then compared without regard to case, first with the localized texts and
      // then with true and false, so " TRUE " sets Boolean.TRUE.
      v = value != null ? value.trim() : null;
      if (v == null || v.length() == 0)
        throw new IllegalArgumentException(NULL_VALUE);
      if (v.equalsIgnoreCase(TRUE))
        setValue(Boolean.TRUE);
      else if (v.equalsIgnoreCase(FALSE))
        setValue(Boolean.FALSE);
      else if (v.equalsIgnoreCase("true"))
        setValue(Boolean.TRUE);
      else if (v.equalsIgnoreCase("false"))
        setValue(Boolean.FALSE);
      else
        throw new IllegalArgumentException(v);
    }

    // Required
    final public String[] getTags() {
      return new String[] { TRUE, FALSE };
    }

    // Required
    final public Component getCustomEditor() {
      return null;
    }

    // Required
    final public boolean supportsCustomEditor() {
      return false;
    }

    private void firePropertyChange() {
      if (_listener != null) {
        // The old value is always passed as null and the listener is called directly, so the event
        // reaches it even when the value did not change.
        PropertyChangeEvent pce =
          new PropertyChangeEvent(this, "BooleanPropertyEditor.Z_Editor???",
                                  null, _value);
        _listener.propertyChange(pce);
      }
    }

    // Required
    final public void addPropertyChangeListener(PropertyChangeListener l) {
      // Only one listener is held: adding one replaces the previous listener, and removing clears
      // it whatever listener is passed.
      _listener = l;
    }

    // Required
    final public void removePropertyChangeListener(PropertyChangeListener l) {
      _listener = null;
    }

    private PropertyChangeListener _listener;
    private Boolean                _value = Boolean.FALSE;
    private final boolean          _paintable;
  }
  private static String TRUE;
  private static String FALSE;
  private static String NULL_VALUE;
}
