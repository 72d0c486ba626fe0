/*
 * Resolves each graphic's elements by looking up plugins registered for that graphic in the
 * diagram context: IdeSelectablePlugin for the IDE selection and InspectableGraphicPlugin for the
 * inspector. When no plugin is found, or the inspectable element is null, it returns null, which
 * the base class treats as contributing nothing.
 */
package oracle.diagram.framework.selection;

import ilog.views.IlvGraphic;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.inspector.InspectableGraphicPlugin;
import oracle.ide.model.Element;

public class DefaultDiagramIdeSelectionPlugin
  extends AbstractDiagramIdeSelectionPlugin
{
  public DefaultDiagramIdeSelectionPlugin(DiagramContext context)
  {
    super(context);
  }

  @Override
  protected Element[] getGraphicSelection(IlvGraphic g)
  {
    IdeSelectablePlugin p = PluginUtil.getPlugin(getDiagramContext(), g,
                                      IdeSelectablePlugin.class);
    if (p != null)
      return p.getIdeSelection(getDiagramContext(), g);
    return null;
  }

  @Override
  protected Element[] getGraphicInspectorSelection(IlvGraphic g)
  {
    InspectableGraphicPlugin p =
      PluginUtil.getPlugin(getDiagramContext(), g, InspectableGraphicPlugin.class);
    if (p != null)
    {
      Element e = p.getInspectableElement(getDiagramContext(), g);
      // The single inspectable element is wrapped in a one-element array.
      if (e!=null)
        return new Element[] { e };
    }
    return null;
  }
}
