package oracle.diagram.framework.graphic;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class ShapeUtil {

    /**
     * A vertical gradient between the colour and a paler tint of it. With topDown true the colour
     * is at the bottom and the tint at the top. For example, 255,255,204 has saturation 0.2, which
     * drops to 0.06 at brightness 1, giving about 255,255,240.
     */
    public static Paint getGradientForShape(Shape shape, Color color, boolean topDown) {
        // this code creates a tinted white+the color
        // by computing a lighter color of the same hue
        // first we extract the components
        // the shape bounds give the gradient its size
        Color lighterColor = Color.WHITE;
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), new float[3]);
        float saturation = hsb[1] * 0.3f;
        float brightness = hsb[2] * 1.2f;
        // Brightness above 1 would push components past 255, so it is capped.
        if (brightness > 1.0f) {
            brightness = 1.0f;
        }
        lighterColor = new Color(Color.HSBtoRGB(hsb[0], saturation, brightness), false);

        Rectangle2D outerExtent = shape.getBounds2D();
        // Non-cyclic, so points beyond the shape bounds get the end colours.
        return new GradientPaint(new Point2D.Double(outerExtent.getX(), outerExtent.getY() + outerExtent.getHeight()),
                                 topDown ? color : lighterColor,
                                 new Point2D.Double(outerExtent.getX(), outerExtent.getY()),
                                 topDown ? lighterColor : color,false);
    }
}
