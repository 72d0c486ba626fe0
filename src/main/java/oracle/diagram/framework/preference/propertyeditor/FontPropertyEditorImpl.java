/*
 * Extends the standard font editor so that closing its custom editor is refused while the chosen
 * font has a size of zero or less. The refusal shows an error dialog. It also paints a font value
 * as its name at a fixed 12 points. Each component or pane getter lets the superclass build the
 * piece first and then passes the current value back through setValue.
 */
package oracle.diagram.framework.preference.propertyeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;

import oracle.bali.ewt.chooser.font.FontPane;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.inspector.editors.FontEditor;
import oracle.diagram.res.PreferenceResource;
import oracle.javatools.dialogs.MessageDialog;

/**
 * Specialized font editor that provide erro validation.
 */
class FontPropertyEditorImpl
    extends FontEditor
{
  public FontPropertyEditorImpl()
  {
  }

  @Override
  public Component getCustomEditor()
  {
    // The wrapper panel is also the listener that can veto the "closed" change.
    final Component res = new VetoableFontPanelWrapper(super.getCustomEditor());

    HelpUtils.setHelpID((JComponent)res,
                        "f1_amodpropinspfont_html");

    // Runs after the component exists, so the current value goes through setValue again with it in
    // place.
    setValue(getValue());

    return res;
  }

  @Override
  public Component getSmallCustomEditor()
  {
    final Component res = super.getSmallCustomEditor();

    setValue(getValue());

    return res;
  }

  @Override
  public FontPane getTearOffFontPane()
  {
    final FontPane res = super.getTearOffFontPane();

    setValue(getValue());

    return res;
  }

  @Override
  public FontPane getAdvancedFontPane()
  {
    final FontPane res = super.getAdvancedFontPane();

    setValue(getValue());

    return res;
  }

  /**
   * A null value falls back to the graphics' current font. The graphics font is restored at the
   * end whether or not anything was drawn.
   */
  public void paintValue(Object value, Graphics g, Locale locale, int x,
                         int y, int width, int height)
  {
    final Font savedFont = g.getFont();

    Font currFont = (Font)value;
    if (currFont == null)
    {
      currFont = savedFont;
    }

    if (currFont != null)
    {
      // The size is fixed at 12 points, whatever the font's real size, so every entry paints at
      // the same height.
      final Font displayFont = currFont.deriveFont(12f);

      g.setFont(displayFont);
      final FontMetrics metrics = g.getFontMetrics(displayFont);
      final int ascent = metrics.getAscent();

      final int fontHeight = ascent + metrics.getDescent();

      final String s = displayFont.getName();

      // Centres the text vertically. With height 20, ascent 10 and descent 3, fontHeight is 13,
      // and the baseline is y + (20 - 13) / 2 + 10 = y + 13 in integer arithmetic.
      g.drawString(s, x, y + (height - fontHeight) / 2 + ascent);
    }

    g.setFont(savedFont);
  }

  private class VetoableFontPanelWrapper
      extends JPanel
      implements VetoableChangeListener
  {
    VetoableFontPanelWrapper(Component actualPanel)
    {
      setLayout(new BorderLayout());
      add(actualPanel, BorderLayout.CENTER);
    }

    /**
     * Only a "closed" change whose new value is true is checked. A null font also passes.
     */
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
    {
      final String propName = evt.getPropertyName();
      if ("closed".equals(propName)) // NOI18N
      {
        final Boolean newValue = (Boolean)evt.getNewValue();

        if (newValue == false)
          return;

        final Font font = (Font)FontPropertyEditorImpl.this.getValue();
        if (font != null)
        {
          final int fontSize = font.getSize();

          // A size of zero or less fails: the error dialog is shown first, and then the exception
          // vetoes the close.
          if (fontSize <= 0)
          {
            final ResourceBundle rb = PreferenceResource.getBundle();
            final String title = rb.getString("font.size.dialog.title.text"); // NOI18N
            final String message = rb.getString("font.size.dialog.message.text"); // NOI18N

            MessageDialog.error(this, message, title, null);

            throw new PropertyVetoException("", evt);
          }
        }
      }
    }

  }

}
