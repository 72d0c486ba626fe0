/*
 * Presents several graphic enumerations as one, draining them in order: the first argument, then
 * the rest as given. Both methods scan from the start for the first enumeration that still has
 * elements. For example, with an empty first enumeration and a second holding A and B, nextElement
 * yields A, then B, and then null.
 */
package oracle.diagram.core.util;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;

public final class CompositeIlvGraphicEnumeration implements IlvGraphicEnumeration {
  //-------------------------------------------------------------------------
  // Fields
  //-------------------------------------------------------------------------
    
  private final IlvGraphicEnumeration[] _enums;
    
    
  //-------------------------------------------------------------------------
  // Constructors
  //-------------------------------------------------------------------------
    
  public CompositeIlvGraphicEnumeration(final IlvGraphicEnumeration g0, final IlvGraphicEnumeration... gRest) {
    // One slot for the required first enumeration plus one for each extra enumeration.
    _enums = new IlvGraphicEnumeration[gRest.length + 1];
    _enums[0] = g0;
    System.arraycopy(gRest, 0, _enums, 1, gRest.length);
  }
    
    
  //-------------------------------------------------------------------------
  // IlvGraphicEnumeration contract
  //-------------------------------------------------------------------------
    
  public boolean hasMoreElements() {
    for (IlvGraphicEnumeration e : _enums)
      if (e.hasMoreElements())
        return true;
            
    return false;
  }
  public IlvGraphic nextElement() {
    for (IlvGraphicEnumeration e : _enums)
      if (e.hasMoreElements())
        return e.nextElement();
        
    // Returned once every enumeration is used up, rather than throwing.
    return null;
  }
}
