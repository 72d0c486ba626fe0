/*
 * Converts between the diagram library's IlvTransformer and Java2D's AffineTransform, and applies
 * an IlvTransformer in place to Java2D sizes, points and shapes. The affine map is x' = x11*x +
 * x12*y + x0 and y' = x21*x + x22*y + y0. Each apply overload asks the transformer whether it is
 * the identity, a pure translation or a pure scale, and takes a shorter branch in those cases;
 * otherwise it uses the full matrix. Each inverse overload builds the inverse with computeInverse
 * and passes it to the matching apply. Every apply overload leaves its argument unchanged when the
 * transformer is null.
 */
package oracle.diagram.framework.transformer;

import ilog.views.IlvTransformer;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Dimension2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import oracle.diagram.framework.geom.DimensionFloat;

public abstract class TransformerUtil {
  /**
   * Shared identity instances built by the default constructors; both types are mutable, so every
   * user sees the same object.
   */
  public static final IlvTransformer IDENTITY_TRANSFORMER =
    new IlvTransformer();
    
  public static final AffineTransform JAVA2D_IDENTITY_TRANSFORMER =
    new AffineTransform();
  
  /**
   * All methods are static.
   */
  private TransformerUtil() {}

  /**
   * AffineTransform takes its matrix column by column (m00, m10, m01, m11, m02, m12), which is why
   * x21 comes before x12 here. A null transformer gives a new identity.
   */
  public static AffineTransform getAffineTransform(IlvTransformer t) {
    if (t == null) {
      return new AffineTransform();
    }
    
    AffineTransform at =
      new AffineTransform(
        t.getx11(),
        t.getx21(),
        t.getx12(),
        t.getx22(),
        t.getx0(),
        t.gety0());

    return at;
  }
  
  /**
   * Reverses getAffineTransform: shearX is the x12 term and shearY is the x21 term, passed in
   * IlvTransformer's row order. A null argument gives a new identity transformer.
   */
  public static IlvTransformer getTransformer(AffineTransform t) {
    if (t == null) {
      return new IlvTransformer();
    }
    
    IlvTransformer at =
      new IlvTransformer(
        t.getScaleX(),
        t.getShearX(),
        t.getShearY(),
        t.getScaleY(),
        t.getTranslateX(),
        t.getTranslateY());

    return at;
  }

  /**
   * @return the transform of the graphics before it was changed
   */
  public static AffineTransform applyTransformer(Graphics2D graphics,
                                                 IlvTransformer t,
                                                 boolean replace
  ) {
    // Saved before any change and returned so that the caller can restore it with setTransform
    // after drawing.
    AffineTransform current = graphics.getTransform();
    
    AffineTransform at =
      getAffineTransform(t);

    // With replace true the current transform is discarded. Otherwise t is concatenated, so points
    // are mapped by t first and then by the existing transform.
    if (replace) {
      graphics.setTransform(at);
    }
    else {
      AffineTransform copy = new AffineTransform(graphics.getTransform());
      copy.concatenate(at);
      graphics.setTransform(copy);
    }

    return current;
  }  

  /**
   * Maps a length along x. Only the width is set, so the result is x11 * dimension for scale and
   * general transformers, and dimension unchanged for identity or translation. Example: a scale of
   * 2 turns 5 into 10, and a 90 degree rotation with x11 = 0 gives 0.
   */
  public static float getApplied(IlvTransformer t, float dimension) {
    Dimension2D dim = new DimensionFloat(); // amount doesnt really matter
    dim.setSize(dimension, 0.0);
    apply(t, dim);
    return (float) dim.getWidth();
  } // getApplied(IlvTransformer, float)

  /**
   * @return the inverse transformation of dimension
   */
  public static float getInverse(IlvTransformer t, float dimension) {
    // Works through inverse, so a null or isBad transformer leaves the width alone and dimension
    // comes back unchanged. Example: a scale of 2 turns 10 into 5.
    Dimension2D dim = new DimensionFloat(); // amount doesnt really matter
    dim.setSize(dimension, 0.0);
    inverse(t, dim);
    return (float) dim.getWidth();
  } // getInverse(IlvTransformer, float)

  public static Area getApplied(IlvTransformer t, Shape shape) {
    // The shape becomes an Area first, so a shape that encloses nothing, such as a line, comes
    // back as an empty Area.
    Area area = new Area(shape);
    return area.createTransformedArea(getAffineTransform(t));
  } // getApplied(IlvTransformer, Shape)

  // dimensions are not affected by a pure translation
  public static void apply(IlvTransformer transformer, Dimension2D dimension) {
    if (transformer != null)
    {
      if (
        transformer.isTranslation()
        || transformer.isIdentity()
        ) {
        return;
      }
      
      double w, h;
      
      // A pure scale uses only x11 and x22 and skips the shear terms.
      if (transformer.isScale()) {
        w = transformer.getx11() * dimension.getWidth();
        h = transformer.getx22() * dimension.getHeight();
        dimension.setSize(w, h);
      }
      else {
        // Only the linear part is used, so a size can turn negative. A 90 degree rotation (x11 =
        // 0, x12 = -1, x21 = 1, x22 = 0) maps 4 by 2 to -2 by 4.
        w =
          (transformer.getx11() * dimension.getWidth())
          + (transformer.getx12() * dimension.getHeight());
          
        h =
          (transformer.getx21() * dimension.getWidth())
          + (transformer.getx22() * dimension.getHeight());
          
        dimension.setSize(w, h);
      }
    }
  }
  
  public static boolean inverse(
    IlvTransformer tft,
    Dimension2D dimension
  ) {
    // Returns false and leaves dimension untouched when tft is null or reports isBad. Otherwise it
    // maps dimension by a newly computed inverse.
    if ((tft != null) && (!tft.isBad())) {
      IlvTransformer inv = new IlvTransformer();
      tft.computeInverse(inv);
      apply(inv, dimension);
      return true;
    }
    else {
      return false;
    }
  }

  public static void apply(IlvTransformer transformer, Point2D point) {
    if (transformer != null)
    {
      if ( transformer.isIdentity())
      {
        return;
      }
      
      double x, y;
      
      // Unlike a size, a point moves under translation.
      if (transformer.isTranslation()) {
        x = transformer.getx0() + point.getX();
        y = transformer.gety0() + point.getY();
        point.setLocation(x, y);
      }
      else if (transformer.isScale()) {
        // Example: x11 = x22 = 2, x0 = 10 and y0 = 0 map (3, 4) to (16, 8).
        x = (transformer.getx11() * point.getX()) + transformer.getx0();
        y = (transformer.getx22() * point.getY()) + transformer.gety0();
        point.setLocation(x, y);
      }
      else {
        x =
          (transformer.getx11() * point.getX())
          + (transformer.getx12() * point.getY()) + transformer.getx0();
          
        y =
          (transformer.getx21() * point.getX())
          + (transformer.getx22() * point.getY()) + transformer.gety0();
          
        point.setLocation(x, y);
      }
    }
  }
  
  public static boolean inverse(
    IlvTransformer tft,
    Point2D point
  ) {
    // Same guard as the dimension overload: false with the point unchanged, otherwise the point is
    // mapped by the inverse.
    if ((tft != null) && (!tft.isBad())) {
      IlvTransformer inv = new IlvTransformer();
      tft.computeInverse(inv);
      apply(inv, point);
      return true;
    }
    else {
      return false;
    }
  }

  public static void apply(IlvTransformer transformer, Rectangle2D rect) {
    if (transformer != null)
    {
      if (transformer.isIdentity())
      {
        return;
      }
      
      double x, y, w, h;
      
      // The origin is mapped like a point and the size like a dimension, so a translation moves
      // the rectangle without resizing it.
      if (transformer.isTranslation()) {
        x = rect.getX() + transformer.getx0();
        y = rect.getY() + transformer.gety0();
        rect.setRect(x, y, rect.getWidth(), rect.getHeight());
      }
      else if (transformer.isScale()) {
        x = (transformer.getx11() * rect.getX()) + transformer.getx0();
        y = (transformer.getx22() * rect.getY()) + transformer.gety0();
        w = (transformer.getx11() * rect.getWidth());
        h = (transformer.getx22() * rect.getHeight());
        rect.setRect(x, y, w, h);
      }
      else {
        // Under rotation or shear the result is not the bounding box of the mapped corners. x and
        // y are the image of the (x, y) corner, and w and h are the linear part applied to (width,
        // height), so either may be negative.
        x =
          (transformer.getx11() * rect.getX())
          + (transformer.getx12() * rect.getY()) + transformer.getx0();
          
        y =
          (transformer.getx21() * rect.getX())
          + (transformer.getx22() * rect.getY()) + transformer.gety0();
          
        w =
          (transformer.getx11() * rect.getWidth())
          + (transformer.getx12() * rect.getHeight());
          
        h =
          (transformer.getx21() * rect.getWidth())
          + (transformer.getx22() * rect.getHeight());
          
        rect.setRect(x, y, w, h);
      }
    }
  }
  
  public static boolean inverse(
    IlvTransformer tft,
    Rectangle2D rect
  ) {
    // Returns false with rect unchanged for a null or isBad transformer.
    if ((tft != null) && (!tft.isBad())) {
      IlvTransformer inv = new IlvTransformer();
      tft.computeInverse(inv);
      apply(inv, rect);
      return true;
    }
    else {
      return false;
    }
  }

  public static void apply(
    IlvTransformer transformer,
    RoundRectangle2D roundRect
  ) {
    if (transformer != null)
    {
      if (transformer.isIdentity())
      {
        return;
      }
      
      double x, y, w, h, aw, ah;
      
      if (transformer.isTranslation()) {
        x = roundRect.getX() + transformer.getx0();
        y = roundRect.getY() + transformer.gety0();
        roundRect.setRoundRect(
                               x,
                               y,
                               roundRect.getWidth(),
                               roundRect.getHeight(),
                               roundRect.getArcWidth(),
                               roundRect.getArcHeight());
      }
      else if (transformer.isScale()) {
        x = (transformer.getx11() * roundRect.getX()) + transformer.getx0();
        y = (transformer.getx22() * roundRect.getY()) + transformer.gety0();
        w = (transformer.getx11() * roundRect.getWidth());
        h = (transformer.getx22() * roundRect.getHeight());
        // Arc sizes are scaled by the same factors as the width and height, so the corners keep
        // their shape relative to the rectangle.
        aw = (transformer.getx11() * roundRect.getArcWidth());
        ah = (transformer.getx22() * roundRect.getArcHeight());
        roundRect.setRoundRect(x, y, w, h, aw, ah);
      }
      else {
        x =
          (transformer.getx11() * roundRect.getX())
          + (transformer.getx12() * roundRect.getY()) + transformer.getx0();
          
        y =
          (transformer.getx21() * roundRect.getX())
          + (transformer.getx22() * roundRect.getY()) + transformer.gety0();
          
        w =
          (transformer.getx11() * roundRect.getWidth())
          + (transformer.getx12() * roundRect.getHeight());
          
        h =
          (transformer.getx21() * roundRect.getWidth())
          + (transformer.getx22() * roundRect.getHeight());
          
        // In the general case the arc sizes are mixed by the linear part in the same way as width
        // and height.
        aw =
          (transformer.getx11() * roundRect.getArcWidth())
          + (transformer.getx12() * roundRect.getArcHeight());
          
        ah =
          (transformer.getx21() * roundRect.getArcWidth())
          + (transformer.getx22() * roundRect.getArcHeight());
          
        roundRect.setRoundRect(x, y, w, h, aw, ah);
      }
    }
  }
  
  public static boolean inverse(
    IlvTransformer tft,
    RoundRectangle2D roundRect
  ) {
    if ((tft != null) && (!tft.isBad())) {
      IlvTransformer inv = new IlvTransformer();
      tft.computeInverse(inv);
      apply(inv, roundRect);
      return true;
    }
    else {
      return false;
    }
  }

  public static void apply(IlvTransformer transformer, Line2D line) {
    if (transformer != null)
    {
      if (transformer.isIdentity())
      {
        return;
      }
      
      double x1, y1, x2, y2;
      
      // Both endpoints are mapped as points, so a translation shifts the whole line.
      if (transformer.isTranslation()) {
        x1 = line.getX1() + transformer.getx0();
        y1 = line.getY1() + transformer.gety0();
        x2 = line.getX2() + transformer.getx0();
        y2 = line.getY2() + transformer.gety0();
        line.setLine(x1, y1, x2, y2);
      }
      else if (transformer.isScale()) {
        // Each endpoint is scaled about the origin and then offset, so the line's length scales
        // with x11 and x22.
        x1 = (transformer.getx11() * line.getX1()) + transformer.getx0();
        y1 = (transformer.getx22() * line.getY1()) + transformer.gety0();
        x2 = (transformer.getx11() * line.getX2()) + transformer.getx0();
        y2 = (transformer.getx22() * line.getY2()) + transformer.gety0();
        line.setLine(x1, y1, x2, y2);
      }
      else {
        x1 =
          (transformer.getx11() * line.getX1())
          + (transformer.getx12() * line.getY1()) + transformer.getx0();
          
        y1 =
          (transformer.getx21() * line.getX1())
          + (transformer.getx22() * line.getY1()) + transformer.gety0();
          
        x2 =
          (transformer.getx11() * line.getX2())
          + (transformer.getx12() * line.getY2()) + transformer.getx0();
          
        y2 =
          (transformer.getx21() * line.getX2())
          + (transformer.getx22() * line.getY2()) + transformer.gety0();
          
        line.setLine(x1, y1, x2, y2);
      }
    }
  }

  public static boolean inverse(
    IlvTransformer tft,
    Line2D line
  ) {
    // Returns false with the line unchanged for a null or isBad transformer.
    if ((tft != null) && (!tft.isBad())) {
      IlvTransformer inv = new IlvTransformer();
      tft.computeInverse(inv);
      apply(inv, line);
      return true;
    }
    else {
      return false;
    }
  }

  public static void apply(
    IlvTransformer transformer,
    Ellipse2D ellipse
  ) {
    if (transformer != null)
    {
      if (transformer.isIdentity())
      {
        return;
      }
      
      double x, y, w, h;
      
      // The frame is handled like a rectangle: the origin as a point and the size as a dimension.
      if (transformer.isTranslation()) {
        x = ellipse.getX() + transformer.getx0();
        y = ellipse.getY() + transformer.gety0();
        ellipse.setFrame(x, y, ellipse.getWidth(), ellipse.getHeight());
      }
      else if (transformer.isScale()) {
        x = (transformer.getx11() * ellipse.getX()) + transformer.getx0();
        y = (transformer.getx22() * ellipse.getY()) + transformer.gety0();
        w = (transformer.getx11() * ellipse.getWidth());
        h = (transformer.getx22() * ellipse.getHeight());
        ellipse.setFrame(x, y, w, h);
      }
      else {
        // As with rectangles, a rotation gives the mapped origin and edge vectors rather than a
        // bounding frame, and the width or height may be negative.
        x =
          (transformer.getx11() * ellipse.getX())
          + (transformer.getx12() * ellipse.getY()) + transformer.getx0();
          
        y =
          (transformer.getx21() * ellipse.getX())
          + (transformer.getx22() * ellipse.getY()) + transformer.gety0();
          
        w =
          (transformer.getx11() * ellipse.getWidth())
          + (transformer.getx12() * ellipse.getHeight());
          
        h =
          (transformer.getx21() * ellipse.getWidth())
          + (transformer.getx22() * ellipse.getHeight());
          
        ellipse.setFrame(x, y, w, h);
      }
    }
  }

  public static boolean inverse(
    IlvTransformer tft,
    Ellipse2D ellipse
  ) {
    // Returns false with the ellipse unchanged for a null or isBad transformer; otherwise the
    // frame is mapped by the inverse.
    if ((tft != null) && (!tft.isBad())) {
      IlvTransformer inv = new IlvTransformer();
      tft.computeInverse(inv);
      apply(inv, ellipse);
      return true;
    }
    else {
      return false;
    }
  }

} // class TransformerUtil
