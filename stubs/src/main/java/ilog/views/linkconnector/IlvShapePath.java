/* Stand-in for the graphics library's IlvShapePath: a graphic that gives its outline (plain replacement, see README). */
package ilog.views.linkconnector;

import ilog.views.IlvTransformer;

import java.awt.geom.PathIterator;

public interface IlvShapePath
{
  PathIterator getShapePath(IlvTransformer t);
}
