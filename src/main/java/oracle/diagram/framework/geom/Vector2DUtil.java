/*
 * Float helpers for 2D vectors. Some take components and others take two-element arrays; results
 * go to the return value or to a caller-supplied output array w, which needs at least two slots.
 */
package oracle.diagram.framework.geom;

public class Vector2DUtil
{

  public static void diff(float ux, float uy, float vx, float vy, float[] w)
  {
    w[0] = ux - vx;
    w[1] = uy - vy;
  }

  public static float cross(float[] u, float[] v)
  {
    return (u[0] * v[1] - u[1] * v[0]);
  }
  
  public static float mod(float ux, float uy)
  {
    // Computes in float before widening for sqrt, so large components can overflow to infinity.
    return (float) Math.sqrt(ux * ux + uy * uy);
  }

  public static float dot(float[] u, float[] v)
  {
    return ((u[0] * v[0]) + (u[1] * v[1]));
  }

  public static float dot(float ux, float uy, float vx, float vy)
  {
    return ((ux * vx) + (uy * vy));
  }

  public static void unit(float ux, float uy, float[] unit)
  {
    float modulus = mod(ux,uy);
    // A zero vector divides zero by zero and yields NaN components.
    unit[0] = ux / modulus;
    unit[1] = uy / modulus;
  }
  
  public static void rot(float cx, float cy, float vx, float vy, double rad, float[] w)
  {
    // Only the offset from the centre is rotated, and w receives that rotated offset; c is not
    // added back. Positive angles turn from +x towards +y.
    double px = vx - cx;
    double py = vy - cy;

    double cosine = Math.cos(rad);
    double sine = Math.sin(rad);
    w[0] = (float) ((px * cosine) - (py * sine));
    w[1] = (float) ((px * sine) + (py * cosine));
  }
  
  public static void rot(float cx, float cy, float vx, float vy, double cosAlpha,
      double sinAlpha, float[] w)
  {
    double px = vx - cx;
    double py = vy - cy;

    // Same as the angle version but with precomputed cosine and sine, which avoids repeated
    // trigonometry when many points share one angle.
    w[0] = (float) ((px * cosAlpha) - (py * sinAlpha));
    w[1] = (float) ((px * sinAlpha) + (py * cosAlpha));
  }
  
  // Rotates u by 90 degrees (cos = 0, sin = 1) into n.
  public static void normal(float[] u, float[] n)
  {
    // Example: u = (1,0) gives n = (0,1), and in general n = (-u[1], u[0]).
    rot (0, 0, u[0], u[1], 0, 1, n);
  }  
  
  public static boolean isNull(float[] v)
  {
    // Exact comparison, so a vector with tiny rounding residue is not treated as null.
    return (v[0] == 0.0 && v[1] == 0.0);
  }

  public static boolean isNormal(float[] u, float[] v)
  {
    // Exact zero test on the float dot product, so vectors that are nearly perpendicular after
    // rounding may return false.
    return (dot(u, v) == 0);
  }

}
