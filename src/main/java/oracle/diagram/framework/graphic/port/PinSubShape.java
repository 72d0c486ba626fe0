/*
 * Contract for a pin shape that carries colours and sizes, offers a shape path, and reports the
 * point where links attach.
 */
package oracle.diagram.framework.graphic.port;

import ilog.views.IlvPoint;
import ilog.views.linkconnector.IlvShapePath;

import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.preference.VisualProperty;
import oracle.diagram.framework.shape.SubShape;

public interface PinSubShape
  extends VisualProperty, ExtendedGraphic, IlvShapePath, SubShape
{
  public IlvPoint getConnectionPoint();
}
