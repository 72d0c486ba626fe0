/*
 * Picks the move helper for a set of dragged graphics. Only graphics managed by the top manager
 * and placed in a lane are taken; if there are any, the top swimlane's auto-expand flag chooses
 * the auto-expand or the non-expand helper, each built as an anonymous subclass that forwards lane
 * add and remove calls to this provider's abstract methods. The claimed graphics are removed from
 * the caller's set, and null is returned when the plugin is absent or nothing was claimed.
 */
package oracle.diagram.framework.swimlanes.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;

import java.util.HashSet;
import java.util.Set;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.interaction.MoveGraphicsHelper;
import oracle.diagram.framework.interaction.MoveGraphicsHelperProvider;
import oracle.diagram.framework.swimlanes.SwimlanesPlugin;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;

public abstract class SwimlanesMoveGraphicsHelperProvider implements MoveGraphicsHelperProvider
{
  private DiagramContext _context;

  public SwimlanesMoveGraphicsHelperProvider(DiagramContext context)
  {
    _context = context;
  }

  /**
   * The argument set is changed in place whenever a helper is returned, so it must be modifiable.
   */
  public MoveGraphicsHelper createMoveGraphicsHelper(Set<IlvGraphic> graphics)
  {
    SwimlanesPlugin plugin = _context.getPlugin(SwimlanesPlugin.class);
    if (plugin != null)
    {
      IlvManager topManager = _context.getManagerView().getManager();
      // filter out non-swimlane graphics
      HashSet<IlvGraphic> helperGraphics = new HashSet<IlvGraphic>();
      for (IlvGraphic g : graphics)
      {
        if (topManager.isManaged(g) && plugin.getSwimlaneForGraphic(g) != null)
        {
          helperGraphics.add(g);
        }
      }
      if (!helperGraphics.isEmpty())
      {
        // One mode is chosen for the whole drag from the top swimlane, whichever lanes hold the
        // graphics.
        SwimlaneGraphic topSwimlane = plugin.getTopSwimlane(topManager);
        MoveGraphicsHelper helper;
        if (topSwimlane.isAutoExpand())
        {
          // dragging something inside an auto-expand swimlane
          helper =
              new AutoExpandSwimlanesMoveGraphicsHelper(_context, plugin, topManager, helperGraphics)
          {
            @Override
            protected void removeGraphicFromSwimlane(IlvGraphic g, SwimlaneGraphic sg)
            {
              // The qualified this reaches the provider's method rather than the helper's own
              // override.
              SwimlanesMoveGraphicsHelperProvider.this.removeGraphicFromSwimlane(g, sg);
            }

            @Override
            protected void addGraphicToSwimlane(IlvGraphic g, SwimlaneGraphic sg)
            {
              SwimlanesMoveGraphicsHelperProvider.this.addGraphicToSwimlane(g, sg);
            }
          };
        }
        else
        {
          // dragging something inside a non-expand swimlane
          helper =
              new NoExpandSwimlanesMoveGraphicsHelper(_context, plugin, topManager, helperGraphics)
          {
            @Override
            protected void removeGraphicFromSwimlane(IlvGraphic g, SwimlaneGraphic sg)
            {
              SwimlanesMoveGraphicsHelperProvider.this.removeGraphicFromSwimlane(g, sg);
            }

            @Override
            protected void addGraphicToSwimlane(IlvGraphic g, SwimlaneGraphic sg)
            {
              SwimlanesMoveGraphicsHelperProvider.this.addGraphicToSwimlane(g, sg);
            }
          };
        }
        
        // Leaves only the unclaimed graphics in the caller's set.
        graphics.removeAll(helperGraphics);
        return helper;
      }
    }
    return null;
  }
  
  protected abstract void removeGraphicFromSwimlane(IlvGraphic graphic,
                                           SwimlaneGraphic swimlane);

  protected abstract void addGraphicToSwimlane(IlvGraphic graphic,
                                      SwimlaneGraphic swimlane);

}
