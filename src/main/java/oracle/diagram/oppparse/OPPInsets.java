package oracle.diagram.oppparse;

/**
 * Four float insets, fixed at construction.
 */
public final class OPPInsets {
  private final float _top;
  private final float _bottom;
  private final float _left;
  private final float _right;

  /**
   * Arguments come as top, left, bottom, right, which differs from the field order; swapping them
   * mixes up the insets without any error.
   */
  OPPInsets(final float top, final float left,
            final float bottom, final float right) {
    _top = top;
    _left = left;
    _bottom = bottom;
    _right = right;
  }

  /**
   * Returns the top inset.
   * @return the top inset
   */
  public final float getTop() {
    return _top;
  }

  /**
   * Returns the left inset.
   * @return the left inset
   */
  public final float getLeft() {
    return _left;
  }

  /**
   * Returns the bottom inset.
   * @return the bottom inset
   */
  public final float getBottom() {
    return _bottom;
  }

  /**
   * Returns the right inset.
   * @return the right inset
   */
  public final float getRight() {
    return _right;
  }
}
