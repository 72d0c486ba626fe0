package oracle.diagram.framework.swimlanes.palette;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;

import java.awt.Dimension;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.graphic.layout.column.ColumnContainer;
import oracle.diagram.framework.graphic.layout.row.RowContainer;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.palette.CreateDefaultNodeHandler;
import oracle.diagram.framework.palette.interactor.NodeItemFactory;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.swimlanes.SwimlanesPlugin;
import oracle.diagram.framework.swimlanes.graphic.ExtendedSwimlaneGraphic;
import oracle.diagram.framework.swimlanes.graphic.PoolGraphic;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;
import oracle.ide.palette2.PaletteItem;

/**
 * A special overriding of {@link CreateDefaultNodeHandler} to use
 * {@link SwimlaneGraphic}s as context nodes.
 */
public class CreateDefaultNodeInSwimlaneHandler
  extends CreateDefaultNodeHandler
{
  /**
   * Create a new instance of <code>CreateDefaultNodeInSwimlaneHandler</code>.
   */
  public CreateDefaultNodeInSwimlaneHandler(DiagramContext diagramContext,
                                                      PaletteItem paletteItem,
                                                      NodeItemFactory factory)
  {
    super(diagramContext, paletteItem, factory);
  }

  @Override
  protected boolean createNode(IlvGraphic context) {
    // Only swimlane contexts get the custom placement; every other context uses the base
    // behaviour.
    if( !( context instanceof SwimlaneGraphic ) )
    {
      return super.createNode(context);
    }
    
    IlvManagerView view = getManagerView();
    NodeItemFactory factory = getFactory();
    
    Dimension d = factory.getPreferredSize();
    
    SwimlaneGraphic sg = (SwimlaneGraphic)context;
    
    // center the node in the visible part of the swimlane interior, without placing it
    // before the swimlane's top-left corner

    IlvRect sgIntBBox = sg.getInteriorBoundingBox(null);
    IlvRect viewBBox = new IlvRect(0, 0, view.getWidth(), view.getHeight());
    // Maps the view rectangle from view coordinates into manager coordinates so it can be compared
    // with the swimlane box.
    view.getTransformer().inverse(viewBBox);
    // The interior box is clipped in place only when it overlaps the visible area; a lane that is
    // fully off screen keeps its whole interior.
    if (sgIntBBox.intersects(viewBBox)) {
      sgIntBBox.intersection(viewBBox);
    }
    // For example, interior x=100, width 200 and node width 50 gives 200-25=175. With node width
    // 300 the centre gives 50, which is clamped to 100.
    IlvRect r = new IlvRect(Math.max(sgIntBBox.x, (sgIntBBox.x + sgIntBBox.width/2f) - d.width/2f),
                            Math.max(sgIntBBox.y, (sgIntBBox.y + sgIntBBox.height/2f) - d.height/2f),
                            d.width,
                            d.height);
    
    if( sg.getTopSwimlane().isAutoExpand() ) {                        
      int flowDirection = sg.getFlowDirection();
      // Only flow values 8 and 2 resize the lane; any other value leaves the lane as it is.
      if( flowDirection == 8 ) 
      {
        // This compares against the clipped box, and an exact fit also resizes. For example, width
        // 50 and line thickness 2 give 50+1+4=55. The lane's bag must be a ColumnContainer here,
        // otherwise the cast fails.
        if( sgIntBBox.width <= r.width ) 
        {
          // node dimensions exceed bounding box, so resize the parent swim lane
          float newWidth = r.width + 1 + (2 * sg.getShapeLineThickness());
          ColumnContainer container = (ColumnContainer)sg.getGraphicBag();
          int index = container.getColumnGraphicIndex(sg);
          container.resizeColumn(index, newWidth);
        }
      }
      else if( flowDirection == 2 ) 
      {
        if( sgIntBBox.height <= r.height ) 
        {
          // node dimensions exceed bounding box, so resize the parent swim lane
          float newHeight = r.height + 1 + (2 * sg.getShapeLineThickness());
          // Here the lane's bag must be a RowContainer, otherwise the cast fails.
          RowContainer container = (RowContainer)sg.getGraphicBag();
          int index = container.getRowGraphicIndex(sg);
          container.resizeRow(index, newHeight);
        }
      }
    }
    
    // The node rectangle was computed before any resize and is not recomputed afterwards.
    IlvGraphic g = factory.createObject(r);
    
    if(g != null)
    {
      IlvManager mgr = ManagerUtil.getManager(context);
      // initialize
      factory.initializeNewObject(getDiagramContext(), getPaletteItem(), mgr, g);
      
      // add to manager
      if(mgr instanceof IlvGrapher && getFactory().isGrapherMode())
        ((IlvGrapher)mgr).addNode(g, true);
      else
        mgr.addObject(g, true);
      
      // select the graphic
      SubSelectionManager.getInstance().deselectAll(mgr, true);
      // The deselect and select are bracketed as one adjusting sequence, which ends once the new
      // graphic is selected.
      mgr.setSelectionAdjusting(true);
      mgr.deSelectAll(true);
      mgr.setSelected(g, true, true);
      mgr.setSelectionAdjusting(false);
      
      // post create
      factory.postCreateNewObject(getDiagramContext(), getPaletteItem(), mgr, g, true);
    }
    
    // This returns true for any swimlane context, even when the factory created no object.
    return true;
  }
  
  /**
   * Overridden to add valid swimlane graphics to the list of valid contexts.
   */
  @Override
  protected List<IlvGraphic> getValidContexts() {
    List<IlvGraphic> validContexts = super.getValidContexts();
    SwimlanesPlugin plugin = getDiagramContext().getPlugin(SwimlanesPlugin.class);
    if( plugin != null && 
        plugin.getTopSwimlane(getDiagramContext().getManagerView().getManager()) != null ) 
    {
      IlvManager topManager = getDiagramContext().getManagerView().getManager();
      SwimlaneGraphic topSwimlane = plugin.getTopSwimlane(topManager);
      List<IlvGraphic> swimlaneContexts = new LinkedList<IlvGraphic>();
      // The top swimlane's auto-expand setting is applied to every lane, not each lane's own
      // setting.
      getSwimlanes(swimlaneContexts, topSwimlane, topSwimlane.isAutoExpand(), getFactory().getPreferredSize());
      if( swimlaneContexts.isEmpty() ) 
      {
        return validContexts;
      }
      // Swimlane contexts come before the base contexts.
      swimlaneContexts.addAll(validContexts);
      
      // drop the top-level manager unless the factory accepts it as a context
      if(swimlaneContexts.contains(topManager) && !isManagerValidContext(topManager))
        swimlaneContexts.remove(topManager);
        
      return Collections.unmodifiableList(swimlaneContexts);
    }
    else
    {
      return validContexts;
    }
  }
  
  /**
   * A hook for subclasses to decide whether the top-level manager stays a valid context.
   */
  protected boolean isManagerValidContext(IlvManager mgr) 
  {
    return getFactory().isValidContext(this.getPaletteItem(), mgr);
  }
  
  /**
   * Adds valid swimlane contexts to the list.  Iterates through all children if swim graphic is a 
   * {@link PoolGraphic}.
   */
  private void getSwimlanes(List<IlvGraphic> swimlaneContexts, SwimlaneGraphic sg, boolean isAutoExpand, Dimension nodeSize) 
  {
    if( sg instanceof PoolGraphic ) 
    {
      for( SwimlaneGraphic lane: ((PoolGraphic)sg).getLanes() ) 
      {
        getSwimlanes(swimlaneContexts, lane, isAutoExpand, nodeSize);
      }
    }
    else if( sg instanceof ExtendedSwimlaneGraphic ) 
    {
      ExtendedSwimlaneGraphic esg = (ExtendedSwimlaneGraphic)sg;
      if( esg.getPool() != null ) 
      {
        getSwimlanes(swimlaneContexts, esg.getPool(), isAutoExpand, nodeSize);
      }
      else if( isValidContext(esg, isAutoExpand, nodeSize) )
      {
        swimlaneContexts.add(esg);
      }
    }
    else if( isValidContext(sg, isAutoExpand, nodeSize) )
    {
      swimlaneContexts.add(sg);
    }
  }
  
  /**
   * A lane must be accepted by the factory. Unless auto-expand is on, its interior must also be
   * strictly larger than the node along one axis: height for flows 2 and 1, width for flows 8 and
   * 4.
   */
  private boolean isValidContext(SwimlaneGraphic sg, boolean isAutoExpand, Dimension nodeSize) 
  {
    if( !getFactory().isValidContext(this.getPaletteItem(), sg) )
    {
      return false;
    }
    else if( isAutoExpand )
    {
      // if the context swimlane is auto-expandable, allow it to be a context as the node will be
      // sized to fit inside the swimlane
      return true;
    }
    else {
      
      IlvRect sgIntBBox = sg.getInteriorBoundingBox(null);

      // swimlane graphic is fixed-size, so the node size will need to fit inside the swimlane
      int flow = sg.getFlowDirection();
      if( flow == 2 ||
          flow == 1 ) 
      {
        return sgIntBBox.height > nodeSize.height;
      }
      else if( flow == 8 ||
               flow == 4 ) 
      {
        return sgIntBBox.width > nodeSize.width;
      }
    }
    // Any other flow value rejects the lane when auto-expand is off.
    return false;
  }
}
