/*
 * Callback that assigns a name to the graphic object it is given.
 */
package oracle.diagram.core.util;

import ilog.views.IlvGraphic;

public interface IObjectNamingPolicy
{
  void setObjectName(IlvGraphic g);
}
