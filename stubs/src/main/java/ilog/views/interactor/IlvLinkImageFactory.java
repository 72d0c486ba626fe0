/* Stand-in for the graphics library's IlvLinkImageFactory: makes the link for a link-making interactor (plain replacement, see README). */
package ilog.views.interactor;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;

public interface IlvLinkImageFactory {
  IlvLinkImage createObject(IlvGraphic from, IlvGraphic to, IlvPoint[] points, boolean oriented);

  Class getLinkImageClass();
}
