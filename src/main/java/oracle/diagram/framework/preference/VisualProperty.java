/*
 * Declares paired getters and setters for four visual attributes of a shape: fill color, font,
 * line color and font color.
 */
package oracle.diagram.framework.preference;

import java.awt.Color;
import java.awt.Font;

public interface VisualProperty {
    public Color getShapeFillColor();
    public void setShapeFillColor(Color color);
    
    public Font getShapeFont();
    public void setShapeFont(Font font);
    
    public Color getShapeLineColor();
    public void setShapeLineColor(Color color);
    
    public Color getShapeFontColor();
    public void setShapeFontColor(Color color);
}
