package oracle.diagram.framework.graphic.layout;

/**
 * Fill enumeration for a list layout.
 * Defines whether a layout element is stretched across the width, the height,
 * both or neither of the space it is given.
 */
public enum Fill
{
    NONE(false, false),
    HORIZONTAL(true, false),
    VERTICAL(false, true),
    BOTH(true, true);

    private final boolean _horizontal;
    private final boolean _vertical;

    private Fill(boolean horizontal, boolean vertical)
    {
        _horizontal = horizontal;
        _vertical = vertical;
    }

    /**
     * @return true when the element takes the full available width.
     */
    public boolean isHorizontal()
    {
        return _horizontal;
    }

    /**
     * @return true when the element shares the remaining height by weight.
     */
    public boolean isVertical()
    {
        return _vertical;
    }
}
