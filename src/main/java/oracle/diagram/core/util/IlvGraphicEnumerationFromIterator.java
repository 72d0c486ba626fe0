/*
 * Adapts an Iterator of graphics to the IlvGraphicEnumeration interface by forwarding each call to
 * the wrapped iterator, which is consumed only once.
 */
package oracle.diagram.core.util;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;

import java.util.Iterator;

/**
 Wrapper IlvGraphicEnumeration class for Iterator<IlvGraphic>.
 */
public final class IlvGraphicEnumerationFromIterator
  implements IlvGraphicEnumeration
{
  public IlvGraphicEnumerationFromIterator(
    Iterator<IlvGraphic> i
    )
  {
    // The reference is kept as given, so advancing the iterator elsewhere also advances this
    // enumeration.
    _iterator = i;
  }
  
  public boolean hasMoreElements()
  {
    return _iterator.hasNext();
  }

  public IlvGraphic nextElement()
  {
    return _iterator.next();
  }
  
  private final Iterator<IlvGraphic> _iterator;
}
