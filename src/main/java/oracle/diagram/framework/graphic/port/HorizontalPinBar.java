/*
 * A pin bar that arranges its pins with a column layout at zero margins and reports itself as not
 * vertical, so PinBar sums pin widths and keeps the tallest height.
 */
package oracle.diagram.framework.graphic.port;

import oracle.diagram.framework.graphic.layout.column.ColumnLayout;

public class HorizontalPinBar extends PinBar
{
  public HorizontalPinBar()
  {
    this(PinConstants.DEFAULT_DIVIDER_SIZE);
  }

  public HorizontalPinBar(float dividerSize)
  {
    super(dividerSize);

    setLayout(new ColumnLayout());
    ((ColumnLayout)getLayout()).setMargins(0, 0, 0, 0);
  }

  protected final boolean isVertical()
  {
    return false;
  }
}
