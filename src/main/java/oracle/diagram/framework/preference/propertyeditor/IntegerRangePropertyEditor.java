/*
 * Wraps the platform int editor so that values outside an inclusive min–max range are rejected
 * with a localized IllegalArgumentException. setValue checks the value before handing it on.
 * setAsText checks only text that parses as an integer and leaves any other text to the wrapped
 * editor. All other PropertyEditor calls are forwarded unchanged.
 */
package oracle.diagram.framework.preference.propertyeditor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public class IntegerRangePropertyEditor extends PropertyEditorFactoryDelegate
{
  public IntegerRangePropertyEditor(int minValue, int maxValue)
  {
    super(new RangePropertyEditor(minValue, maxValue), Integer.class);
  }

  private static class RangePropertyEditor implements PropertyEditor
  {

    public RangePropertyEditor(int minValue, int maxValue)
    {
      _minValue = minValue;
      _maxValue = maxValue;
    }

    public void setValue(Object value)
    {
      testValueRange(value);
      _pe.setValue(value);
    }

    public Object getValue()
    {
      return _pe.getValue();
    }

    public boolean isPaintable()
    {
      return _pe.isPaintable();
    }

    public void paintValue(Graphics gfx, Rectangle box)
    {
      _pe.paintValue(gfx, box);
    }

    public String getJavaInitializationString()
    {
      return _pe.getJavaInitializationString();
    }

    public String getAsText()
    {
      return _pe.getAsText();
    }

    /**
     * The text is trimmed only for the range check; the wrapped editor receives it untrimmed. With
     * a range of 1 to 10, " 5 " passes the check, while "12" throws before the wrapped editor is
     * called. An empty string, blank text or non-numeric text skips the check.
     */
    public void setAsText(String text)
    {
      String t = text != null ? text.trim() : null;
      if (t != null && t.length() > 0)
      {
        Integer i = null;
        try
        {
          i = Integer.valueOf(t);
          testValueRange(i);
        }
        catch (NumberFormatException e)
        {
          // let the property editor handle it
        }
      }
      _pe.setAsText(text);
    }

    public String[] getTags()
    {
      return _pe.getTags();
    }

    public Component getCustomEditor()
    {
      return _pe.getCustomEditor();
    }

    public boolean supportsCustomEditor()
    {
      return _pe.supportsCustomEditor();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
      _pe.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
      _pe.removePropertyChangeListener(listener);
    }

    /**
     * The wrapped editor holds the value and the listeners; this class adds only the bounds.
     */
    private PropertyEditor _pe = PropertyEditorManager.findEditor(int.class);
    private int _minValue;
    private int _maxValue;

    /**
     * Both bounds are inclusive: with 1 to 10, both 1 and 10 pass, while 0 and 11 fail. Null and
     * non-Integer values are not checked.
     */
    private void testValueRange(Object value)
    {
      if (value != null && value instanceof Integer)
      {
        // only test for values outside the range
        if (((Integer)value).intValue() < _minValue ||
            ((Integer)value).intValue() > _maxValue)
        {
          ResourceBundle rb =
            ResourceBundle.getBundle("oracle.diagram.res.PreferenceResource"); // NOI18N
          String format =
            rb.getString("OutOfRangeErrorMessageFormat.text"); // NOI18N

          // The message format receives the minimum as argument 0 and the maximum as argument 1.
          String errorMessage =
            MessageFormat.format(format,
                                 new Object[] {Integer.valueOf(_minValue),
                                               Integer.valueOf(_maxValue)});

          throw new IllegalArgumentException(errorMessage);
        }
      }
    }
  }
}
