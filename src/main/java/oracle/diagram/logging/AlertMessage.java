/*
 * Styled IDE log message shown in red. Every instance shares one attribute set, which the static
 * initializer colors once.
 */
package oracle.diagram.logging;

import java.awt.Color;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import oracle.ide.log.StyledMessage;

public class AlertMessage extends StyledMessage
{
  protected static SimpleAttributeSet ALERT_SET = new SimpleAttributeSet();

  static
  {
    StyleConstants.setForeground(ALERT_SET, Color.RED);
  }

  public AlertMessage(String text)
  {
    super(ALERT_SET, text);
  }

}
