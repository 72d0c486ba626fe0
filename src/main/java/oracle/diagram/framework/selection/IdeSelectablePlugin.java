/*
 * A graphic's plugin that reports the elements a selected graphic stands for; null or empty means
 * none.
 */
package oracle.diagram.framework.selection;

import ilog.views.IlvGraphic;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.Plugin;
import oracle.ide.model.Element;

public interface IdeSelectablePlugin
       extends Plugin
{
  public Element[] getIdeSelection(DiagramContext context, IlvGraphic graphic);
}
