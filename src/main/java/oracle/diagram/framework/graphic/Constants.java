/*
 * Shared drawing measures for diagram shapes: corner rounding, drop shadow color and steps, line
 * thickness, fold and corner sizes, and three float arrays named as dash patterns.
 */
package oracle.diagram.framework.graphic;

import java.awt.Color;

public interface Constants
{

  public final static float CORNER_ROUNDING = 8;
  public final static Color DROP_SHADOW_COLOR = new Color(0, 0, 0, 15);
  public final static int DROP_SHADOW_STEPS = 4;
  public final static float DROP_SHADOW_STEP_SIZE = 1; // size of line which are draws
  /**
   * Matches DROP_SHADOW_STEPS times DROP_SHADOW_STEP_SIZE, 4 x 1 = 4.
   */
  public final static float DROP_SHADOW_SIZE = 4;      // total shadow size (x and y)
  public final static float LINE_THICKNESS = 1;
  public final static float FOLD_SIZE = 15;
  public final static float CORNER_SIZE = 4;

  public final static float[] DASH_PATTERN_1 = new float[]{6, 5};
  public final static float[] DASH_PATTERN_2 = new float[]{6, 5, 2, 5};
  public final static float[] DASH_PATTERN_3 = new float[]{30, 10, 10, 10};

}
