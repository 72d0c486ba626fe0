/*
 * Plugin contract for turning alignment rulers on or off in a diagram view and for choosing the
 * color they are drawn in.
 */
package oracle.diagram.framework.interaction;

import java.awt.Color;

import oracle.diagram.core.plugin.Plugin;

public interface AlignmentRulersPlugin extends Plugin
  {
    void setAlignmentRulersShown(boolean showRulers);
    boolean getAlignmentRulersShown();

    void setAlignmentRulerColor(Color c);
    Color getAlignmentRulerColor();
  }
