package oracle.diagram.framework.swimlanes.palette;

import ilog.views.IlvGraphic;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.palette.CreateDefaultLinkHandler;
import oracle.diagram.framework.palette.interactor.LinkItemFactory;
import oracle.diagram.framework.swimlanes.SwimlanesPlugin;
import oracle.diagram.framework.swimlanes.graphic.ExtendedSwimlaneGraphic;
import oracle.diagram.framework.swimlanes.graphic.PoolGraphic;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;
import oracle.ide.palette2.PaletteItem;

/**
 * A special overriding of {@link CreateDefaultLinkHandler} to use
 * {@link SwimlaneGraphic}s as context nodes.
 */
public class CreateDefaultLinkInSwimlaneHandler
  extends CreateDefaultLinkHandler
{
  /**
   * Create a new instance of <code>CreateDefaultLinkInSwimlaneHandler</code>.
   */
  public CreateDefaultLinkInSwimlaneHandler(DiagramContext diagramContext,
                                                      PaletteItem paletteItem,
                                                      LinkItemFactory factory)
  {
    super(diagramContext, paletteItem, factory);
  }

  /**
   * Create a list of all possible swimlane source nodes for this handler's link type.
   */
  @Override
  protected List<IlvGraphic> getValidSources()
  {
    // The base sources are fetched first but placed after any qualifying swimlanes in the returned
    // list.
    List<IlvGraphic> validSources = super.getValidSources();
    SwimlanesPlugin plugin = getDiagramContext().getPlugin(SwimlanesPlugin.class);
    // With no swimlanes plugin, or no top swimlane on this manager, the base list is returned
    // unchanged.
    if( plugin != null && 
        plugin.getTopSwimlane(getDiagramContext().getManagerView().getManager()) != null ) 
    {
      SwimlaneGraphic topSwimlane = plugin.getTopSwimlane(getDiagramContext().getManagerView().getManager());
      List<IlvGraphic> swimlaneContexts = new LinkedList<IlvGraphic>();
      getSwimlanes(swimlaneContexts, topSwimlane, null);
      // If no lane qualifies, the base list is returned as is rather than wrapped as read-only.
      if( swimlaneContexts.isEmpty() ) 
      {
        return validSources;
      }
      // Swimlanes come ahead of the base sources, and the combined list cannot be modified.
      swimlaneContexts.addAll(validSources);
      return Collections.unmodifiableList(swimlaneContexts);
    }
    else
    {
      return validSources;
    }
  }
  
  /**
   * Create a list of all possible swimlane target nodes for this handler's link type
   * when starting from the given source.
   */
  @Override
  protected List<IlvGraphic> getValidTargets(IlvGraphic source)
  {
    List<IlvGraphic> validTargets = super.getValidTargets(source);
    SwimlanesPlugin plugin = getDiagramContext().getPlugin(SwimlanesPlugin.class);
    if( plugin != null && 
        plugin.getTopSwimlane(getDiagramContext().getManagerView().getManager()) != null ) 
    {
      SwimlaneGraphic topSwimlane = plugin.getTopSwimlane(getDiagramContext().getManagerView().getManager());
      List<IlvGraphic> swimlaneContexts = new LinkedList<IlvGraphic>();
      // Lanes are tested as destinations from this source; a null source would test them as link
      // sources instead.
      getSwimlanes(swimlaneContexts, topSwimlane, source);
      if( swimlaneContexts.isEmpty() ) 
      {
        return validTargets;
      }
      swimlaneContexts.addAll(validTargets);
      return Collections.unmodifiableList(swimlaneContexts);
    }
    else 
    {
      return validTargets;
    }
  }
  
  /**
   * Adds valid swimlane contexts to the list.  Iterates through all children if swim graphic is a 
   * {@link PoolGraphic}. With a null source, lanes are checked as link sources, otherwise as
   * destinations from that source.
   */
  private void getSwimlanes(List<IlvGraphic> swimlaneContexts, SwimlaneGraphic sg, IlvGraphic source) 
  {
    // A pool is never added itself; each of its lanes is tested, recursing into nested pools.
    if( sg instanceof PoolGraphic ) 
    {
      for( SwimlaneGraphic lane: ((PoolGraphic)sg).getLanes() ) 
      {
        getSwimlanes(swimlaneContexts, lane, source);
      }
    }
    else if( sg instanceof ExtendedSwimlaneGraphic ) 
    {
      ExtendedSwimlaneGraphic esg = (ExtendedSwimlaneGraphic)sg;
      // A lane that reports a pool is passed on to that pool, so only lanes without a pool reach
      // the factory check.
      if( esg.getPool() != null ) 
      {
        getSwimlanes(swimlaneContexts, esg.getPool(), source);
      }
      else 
      {
        if( ( source == null && getFactory().isValidSource(this.getPaletteItem(), esg) ) || 
            ( source != null && getFactory().isValidDestination(this.getPaletteItem(), source, esg) ) )
        {
          swimlaneContexts.add(esg);
        }
      }
    }
    else if( ( source == null && getFactory().isValidSource(this.getPaletteItem(), sg) ) || 
             ( source != null && getFactory().isValidDestination(this.getPaletteItem(), source, sg) ) )
    {
      swimlaneContexts.add(sg);
    }
  }
}
