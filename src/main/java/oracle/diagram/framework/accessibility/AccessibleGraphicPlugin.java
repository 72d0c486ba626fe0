/*
 * Plugin contract for supplying the Accessible object that stands for a graphic within an
 * accessible manager view.
 */
package oracle.diagram.framework.accessibility;

import ilog.views.IlvGraphic;

import javax.accessibility.Accessible;

import oracle.diagram.core.plugin.Plugin;

public interface AccessibleGraphicPlugin extends Plugin
{
  public Accessible getAccessible(IlvGraphic graphic,
                                  AccessibleManagerView view);
}
