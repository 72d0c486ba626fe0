package oracle.diagram.framework.graphic.layout;

/**
 * Anchor enumeration for a list layout.
 * Defines where the LEFT, RIGHT, or CENTER side of the layout element is for
 * horizontal fills.
 */
public enum Anchor
{
    /**
     * Constants are declared left to right, so ordinal order matches screen order.
     */
    LEFT,
    CENTER,
    RIGHT,
    /**
     * Vertical anchors; a list layout places its rows top to bottom, so they act like LEFT.
     */
    TOP,
    BOTTOM
}
