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
    RIGHT
}
