/* Stand-in for the graphics library's IlvAttachableGraphic: a graphic as an attachable (plain replacement,
   see README). */
package ilog.views.graphic.composite.layout;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.composite.IlvCompositeGraphic;

public class IlvAttachableGraphic implements IlvAttachable
{
  private final IlvGraphic graphic;

  public IlvAttachableGraphic(IlvGraphic graphic) { this.graphic = graphic; }

  public IlvGraphic getGraphic() { return graphic; }

  public IlvAttachable[] getAttachables()
  {
    if (!(graphic instanceof IlvCompositeGraphic))
      return new IlvAttachable[0];
    IlvGraphic[] children = ((IlvCompositeGraphic)graphic).getChildren();
    if (children == null)
      return new IlvAttachable[0];
    IlvAttachable[] a = new IlvAttachable[children.length];
    for (int i = 0; i < a.length; i++)
      a[i] = children[i] == null ? null : new IlvAttachableGraphic(children[i]);
    return a;
  }

  public Object[] getConstraints()
  {
    return graphic instanceof IlvCompositeGraphic ? ((IlvCompositeGraphic)graphic).getConstraints() : null;
  }

  public IlvRect getAttachmentBounds() { return graphic.boundingBox(null); }

  public void move(float x, float y) { graphic.move(x, y); }

  public void resize(IlvPoint size) { graphic.resize(size.x, size.y); }

  public boolean equals(Object o) { return o instanceof IlvAttachableGraphic && ((IlvAttachableGraphic)o).graphic == graphic; }

  public int hashCode() { return System.identityHashCode(graphic); }
}
