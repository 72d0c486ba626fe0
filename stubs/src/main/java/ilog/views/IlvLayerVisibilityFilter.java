/* Stand-in for the graphics library's IlvLayerVisibilityFilter: decides whether a layer shows in a view
   (plain replacement, see README). */
package ilog.views;

import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvOutputStream;
import ilog.views.io.IlvReadFileException;

import java.io.IOException;

public abstract class IlvLayerVisibilityFilter
{
  public IlvLayerVisibilityFilter() { }

  public IlvLayerVisibilityFilter(IlvInputStream stream) throws IlvReadFileException { }

  public abstract boolean isVisible(IlvManagerLayer layer, IlvManagerView view);

  public boolean isPersistent() { return false; }

  public void write(IlvOutputStream stream) throws IOException { }
}
