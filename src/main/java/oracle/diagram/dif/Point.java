/*
 * Holds an x and y coordinate pair exposed as XMI bean properties; the two-argument constructor
 * and both setters pass each value through DIFUtils.checkValidDouble before storing it.
 */
package oracle.diagram.dif;

import oracle.mof.xmi.XMIBean;

/**
 * Simple struct class.
 */
public class Point
{
    /** x-coordinate */
    private double m_x;
    
    /** y-coordinate */
    private double m_y;

    /**
     * Leaves both coordinates at 0.
     */
    public Point() {}
    
    public Point(double x, double y) {
        DIFUtils.checkValidDouble(x);
        DIFUtils.checkValidDouble(y);
        m_x = x;
        m_y = y;
    }

    @XMIBean
    public double getX() {
        return m_x;
    }

    @XMIBean
    public void setX(double x) {
        DIFUtils.checkValidDouble(x);
        m_x = x;
    }

    @XMIBean
    public double getY() {
        return m_y;
    }

    @XMIBean
    public void setY(double y) {
        DIFUtils.checkValidDouble(y);
        m_y = y;
    }
}
