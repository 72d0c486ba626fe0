/*
 * Plugin contract that supplies a GraphicDescriptor for a graphic; its name and icon label
 * navigation menu entries.
 */
package oracle.diagram.framework.accessibility;

import ilog.views.IlvGraphic;

import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.framework.graphic.GraphicDescriptor;

public interface PresentableGraphicPlugin extends Plugin {
    public GraphicDescriptor getGraphicDescriptor(IlvGraphic g);
}
