/* Stand-in for the graphics library's IlvRectangularObjectFactory: makes the graphic for a rectangle drawn by IlvMakeRectangleInteractor (plain replacement, see README). */
package ilog.views.interactor;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;

public interface IlvRectangularObjectFactory {
  IlvGraphic createObject(IlvRect rect);
}
