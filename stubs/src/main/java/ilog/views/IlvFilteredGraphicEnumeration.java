/* Stand-in for the graphics library's IlvFilteredGraphicEnumeration: the graphics a filter accepts
   (plain replacement, see README). */
package ilog.views;

import java.util.NoSuchElementException;

public class IlvFilteredGraphicEnumeration implements IlvGraphicEnumeration
{
  private final IlvGraphicEnumeration source;
  private final IlvGraphicFilter filter;
  private IlvGraphic next;

  public IlvFilteredGraphicEnumeration(IlvGraphicEnumeration source, IlvGraphicFilter filter)
  {
    this.source = source;
    this.filter = filter;
  }

  public boolean hasMoreElements()
  {
    while (next == null && source.hasMoreElements())
    {
      IlvGraphic g = source.nextElement();
      if (filter.accept(g))
        next = g;
    }
    return next != null;
  }

  public IlvGraphic nextElement()
  {
    if (!hasMoreElements())
      throw new NoSuchElementException();
    IlvGraphic g = next;
    next = null;
    return g;
  }
}
