package oracle.diagram.core.util;

import ilog.views.IlvGraphic;
import ilog.views.util.collections.IlvUnaryPredicate;

import oracle.diagram.framework.graphic.IMultipresentationView;

/** 
 * Determines if {@link IlvGraphic} can be selected or not, using the following 
 * criteria:
 * <ul> 
 * <li>{@link IMultipresentationView} cannot be selected.</li>
 * <li>All other graphics can be selected.</li>
 * </ul>
 */
public final class AccessibilityPredicate implements IlvUnaryPredicate<IlvGraphic> {

  public boolean evaluate(IlvGraphic g) {
    // A null graphic counts as not selectable.
    if (g == null)
      return false;
            
    // Multi-presentation views are graphics too, but they are always excluded.
    if (g instanceof IMultipresentationView)
      return false;
            
    return true;
  }
}
