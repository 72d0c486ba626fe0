/*
 * Contract for link graphics whose bend points are saved as text, both as a point-data string and
 * as an array of intermediate points. The constants name the SDM model property, the graphic
 * properties used for the data, and single-letter codes.
 */
package oracle.diagram.sdm.graphic;

import ilog.views.IlvPoint;

public interface PolyPointsPersisted {

    String LINK_POINT_SDM_PROPERTY = "sdm:polyPoints";
    String POINT_CONTROL_GRAPHIC_PROPERTY = "PointControl";
    String POINT_GRAPHIC_PROPERTY = "__PointData";
    public static final String LEFT = "L";
    public static final String TOP = "T";
    public static final String RIGHT = "R";
    public static final String BOTTOM = "B";
    public static final String SEGMENT = "S";


    String getPointData();
    void setPointData(String data);

    IlvPoint[] getIntermediateLinkPoints();

    void setIntermediateLinkPoints(IlvPoint[] points);

}
