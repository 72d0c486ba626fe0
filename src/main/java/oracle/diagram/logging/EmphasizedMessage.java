/*
 * Styled IDE log message shown bold and dark gray, used for headers in the diagram log. Every
 * instance shares one attribute set, which the static initializer sets up once.
 */
package oracle.diagram.logging;

import java.awt.Color;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import oracle.ide.log.StyledMessage;

public class EmphasizedMessage extends StyledMessage
{
  protected static SimpleAttributeSet EMPHASIZED_SET = new SimpleAttributeSet();

  static
  {
    StyleConstants.setForeground(EMPHASIZED_SET, Color.DARK_GRAY);
    StyleConstants.setBold(EMPHASIZED_SET, true);
  }

  public EmphasizedMessage(String text)
  {
    super(EMPHASIZED_SET, text);
  }

}
