/*
 * Keeps a graphic being reshaped inside its swimlane and, when the top swimlane auto-expands,
 * grows the lane along its flow axis instead of clipping. reshapeInitiated looks up the lane and
 * records its boxes and the graphic's trailing offset; constrainReshapeRect applies a minimum
 * size, then clamps to the lane interior; preReshapeObject resizes the lane's column or row and
 * shifts its other graphics when an edge crosses the interior; postReshapeObject snaps a leading
 * edge back and translates the view. The other methods do nothing until reshapeInitiated finds a
 * lane, and reshapeComplete ends that state, so createUndoableStep yields a step only before it.
 */
package oracle.diagram.framework.swimlanes.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvRect;

import java.util.HashSet;
import java.util.Iterator;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.interaction.SelectionHandles;
import oracle.diagram.core.util.IlvGraphicEnumerationFromIterator;
import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.graphic.layout.column.ColumnContainer;
import oracle.diagram.framework.graphic.layout.row.RowContainer;
import oracle.diagram.framework.interaction.ReshapeSelectionHelper;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.swimlanes.SwimlanesPlugin;
import oracle.diagram.framework.swimlanes.graphic.PoolGraphic;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;
import oracle.diagram.framework.undo.UndoableStep;

/**
 * Support for reshaping graphics inside swimlanes, constraining them to the swimlane
 * and resizing auto-expand swimlanes as needed.
 */
public class SwimlanesReshapeSelectionHelper implements ReshapeSelectionHelper, SelectionHandles
{

  private DiagramContext _context;
  private SwimlanesPlugin _plugin;
  private SwimlaneGraphic _sg;
  private IlvRect _originalSgBBox;
  /**
   * Distance from the lane's outer trailing edge to the graphic's leading edge at the start, on
   * the axis that can grow; used to re-place the graphic after the lane grows at its leading side.
   */
  private float _trailingOffset;
  // _sgBBox and _sgIntBBox are kept up to date as we make
  // changes to the row or column during the reshape process
  private IlvRect _sgBBox;
  private IlvRect _sgIntBBox;
  
  public SwimlanesReshapeSelectionHelper(DiagramContext context)
  {
    super();
    _context = context;
  }

  public void reshapeInitiated(IlvGraphic graphic)
  {
    _plugin = _context.getPlugin(SwimlanesPlugin.class);
    if(_plugin != null)
    {
      ManagerUtil.getTopManager(graphic);
      SwimlaneGraphic sg = _plugin.getSwimlaneForGraphic(graphic);
    
      if(sg != null)
      {
        _sg = sg;
        // Copies, so the in-place width and height edits made to _sgBBox in preReshapeObject leave
        // the starting box unchanged.
        _originalSgBBox = new IlvRect(_sg.boundingBox(null));
        _sgBBox = new IlvRect(_originalSgBBox);
        _sgIntBBox = _sg.getInteriorBoundingBox(null);
        
        SwimlaneGraphic topSwimlane = _sg.getTopSwimlane();
        if(topSwimlane.isAutoExpand())
        {
          int flowDirection = topSwimlane.getFlowDirection();
          // In direction 8 lanes are columns and growth is along x; in direction 2 they are rows
          // and growth is along y. Example: lane x 100, width 300 and graphic x 350 give an offset
          // of 50.
          if(flowDirection == 8)
          {
            // record the trailing offset of the graphic if any.
            _trailingOffset = _originalSgBBox.x+_originalSgBBox.width - graphic.boundingBox(null).x;
          }
          else if(flowDirection == 2)
          {
            _trailingOffset = _originalSgBBox.y+_originalSgBBox.height - graphic.boundingBox(null).y;
          }
        }
      }
    }
  }

  public void reshapeComplete(IlvGraphic graphic)
  {
    // _sgBBox, _sgIntBBox and _trailingOffset keep their values until the next reshapeInitiated
    // that finds a lane.
    _sg = null;
    _originalSgBBox = null;
    _plugin = null;
  }
  
  /**
   * Clamps on both axes: a left or top edge past the interior is cut back to it, shrinking the
   * size, then width and height are capped so the far edges stay one unit inside. Example:
   * interior x 0, width 200 and rect x -10, width 50 give x 0, width 40; maxWidth 199 leaves 40.
   */
  private void nonExpandableConstrain(SwimlaneGraphic sg,
                                      IlvGraphic graphic,
                                      int handle,
                                      boolean isPivotAllowed,
                                      IlvRect originalRect,
                                      IlvRect reshapeRect)
  {
    IlvRect sgBBox = sg.getInteriorBoundingBox(null);
    float minX = sgBBox.x;
    float minY = sgBBox.y;
    
    if(reshapeRect.x < minX)
    {
      reshapeRect.width = reshapeRect.x + reshapeRect.width - minX;
      reshapeRect.x = minX;
    }
    if(reshapeRect.y < minY)
    {
      reshapeRect.height = reshapeRect.y + reshapeRect.height - minY;
      reshapeRect.y = minY;
    } 

    float maxHeight = (sgBBox.y+sgBBox.height - reshapeRect.y) -1;
    float maxWidth = (sgBBox.x+sgBBox.width - reshapeRect.x) -1;
      
    reshapeRect.width = Math.min(reshapeRect.width, maxWidth);
    reshapeRect.height = Math.min(reshapeRect.height, maxHeight);
   
    // make sure width/height are floored to prevent rendering artifacts
    reshapeRect.width = reshapeRect.widthFloor();
    reshapeRect.height = reshapeRect.heightFloor();
  }
  
  /**
   * Clamps only the axis across the flow, y for direction 8 and x for direction 2, as
   * nonExpandableConstrain does; the flow axis is left free for preReshapeObject to grow the lane.
   * Other directions get only the flooring.
   */
  private void expandableConstrain(SwimlaneGraphic sg,
                                   IlvGraphic graphic,
                                   int handle,
                                   boolean isPivotAllowed,
                                   IlvRect originalRect,
                                   IlvRect reshapeRect)
  {
    IlvRect sgBBox = sg.getInteriorBoundingBox(null);
    SwimlaneGraphic topSwimlane = sg.getTopSwimlane();
    int flowDirection = topSwimlane.getFlowDirection();
    if(flowDirection == 8)
    {
      float minY = sgBBox.y;
      if(reshapeRect.y < minY)
      {
        reshapeRect.height = reshapeRect.y + reshapeRect.height - minY;
        reshapeRect.y = minY;
      }
      float maxHeight = (sgBBox.y+sgBBox.height - reshapeRect.y) -1;
      reshapeRect.height = Math.min(reshapeRect.height, maxHeight);
    }
    else if(flowDirection == 2)
    {
      float minX = sgBBox.x;
      if(reshapeRect.x < minX)
      {
        reshapeRect.width = reshapeRect.x + reshapeRect.width - minX;
        reshapeRect.x = minX;
      }

      float maxWidth = (sgBBox.x+sgBBox.width - reshapeRect.x) -1;
      reshapeRect.width = Math.min(reshapeRect.width, maxWidth);
    }
    
    // make sure width/height are floored to prevent rendering artifacts
    reshapeRect.width = reshapeRect.widthFloor();
    reshapeRect.height = reshapeRect.heightFloor();
  }

  protected DimensionFloat getMinimumSize(IlvGraphic g)
  {
    // Graphics without their own minimum get 10 by 10.
    return 
      (g instanceof ExtendedGraphic) ? ((ExtendedGraphic)g).getMinimumSize(new DimensionFloat()) : new DimensionFloat(10, 10);
  }

  /**
   * With pivoting off, the case groups treat handles 0-2 as top, 5-7 as bottom, 0, 3 and 5 as
   * left, and 2, 4 and 7 as right; the dragged edge is limited by the minimum size while the
   * opposite edge stays where originalRect had it. The lane clamp runs last, so its limits win
   * over the minimum size.
   */
  public void constrainReshapeRect(IlvGraphic graphic, int handle,
                                   boolean isPivotAllowed, IlvRect originalRect,
                                   IlvRect reshapeRect)
  {
    if(_sg != null)
    {
      // if isPivotAllowed is false then handle size constraint of graphics inside swimlanes.
      if(!isPivotAllowed)
      {
        DimensionFloat minimumSize = getMinimumSize(graphic);
        // top handles
        switch (handle)
        {
        case 0:
        case 1:
        case 2:
          // Example: original y 100, height 50 and minimum height 10 let y go no further than 140,
          // so a drag to 145 yields y 140, height 10, and the bottom stays at 150.
          reshapeRect.y = Math.min(reshapeRect.y,
                                   originalRect.y + originalRect.height - minimumSize.height);
          reshapeRect.height = originalRect.y + originalRect.height - reshapeRect.y;
          break;
        case 5:
        case 6:
        case 7:
          // The top is pinned at the original y and the bottom kept at least the minimum height
          // below it.
          float bottom = Math.max(reshapeRect.y + reshapeRect.height, originalRect.y + minimumSize.height);
          reshapeRect.y = originalRect.y;
          reshapeRect.height = bottom - reshapeRect.y;
          break;
        }
        // left and right handles
        switch (handle)
        {
        case 0:
        case 3:
        case 5:
          // Same rule on x: the right edge stays at originalRect's and the width never drops below
          // the minimum.
          reshapeRect.x = Math.min(reshapeRect.x, originalRect.x + originalRect.width - minimumSize.width);
          reshapeRect.width = originalRect.x + originalRect.width - reshapeRect.x;
          break;
        case 2:
        case 4:
        case 7:
          float right = Math.max(reshapeRect.x + reshapeRect.width, originalRect.x + minimumSize.width);
          reshapeRect.x = originalRect.x;
          reshapeRect.width = right - reshapeRect.x;
          break;
        }

      }
    
      
      SwimlaneGraphic topSwimlane = _sg.getTopSwimlane();
      if(topSwimlane.isAutoExpand())
      {
        expandableConstrain(_sg, graphic, handle, isPivotAllowed, originalRect, reshapeRect);
      }
      else
      {
        nonExpandableConstrain(_sg, graphic, handle, isPivotAllowed, originalRect, reshapeRect);
      }
    }
  }
  
  /**
   * Acts only for auto-expand lanes: when the new rect crosses the interior on the flow axis, the
   * lane's column or row is resized, and _sgBBox and _sgIntBBox grow by the same amount so later
   * steps of this reshape compare against the grown lane. It may also rewrite originalRect and
   * newRect, which belong to the caller.
   */
  public void preReshapeObject(IlvGraphic graphic, int handle,
                            boolean isPivotAllowed, IlvRect originalRect, IlvRect newRect)
  {
    if(_sg != null)
    {
      SwimlaneGraphic topSwimlane = _sg.getTopSwimlane();
      if(topSwimlane.isAutoExpand())
      {
        int flowDirection = topSwimlane.getFlowDirection();
        if(flowDirection == 8)
        {
          switch(handle)
            {
              case 0 :
              case 3 :
              case 5 :
                if(newRect.x < _sgIntBBox.x)
                {
                  // The +- subtracts: the width runs from one unit plus the line thickness before
                  // the new left edge to the lane's right edge. Example: lane x 100, width 300,
                  // thickness 1 and newRect.x 90 give 400 - 88 = 312, so delta is -12 and both
                  // boxes widen by 12.
                  float newWidth = (_sgBBox.x+_sgBBox.width) - (newRect.x +- (1 + _sg.getShapeLineThickness()));
                  float delta = _sgBBox.width - newWidth;
                  ColumnContainer container = (ColumnContainer)_sg.getGraphicBag();
                  int index = container.getColumnGraphicIndex(_sg);
                  container.resizeColumn(index, newWidth);
                  _sgBBox.width += delta*-1;
                  _sgIntBBox.width += delta*-1;
                  
                  // nudge all other lane graphics horizontally by the delta value
                  IlvManager topManager = _context.getManagerView().getManager();
                  // The lane's other graphics move right by the growth; the graphic itself is
                  // re-anchored by setting originalRect.x to the lane's new right edge minus the
                  // trailing offset, e.g. 100 + 312 - 50 = 362, and newRect.width is recomputed
                  // from that anchor.
                  HashSet<IlvGraphic> others = new HashSet<IlvGraphic>(_plugin.getGraphicsInSwimlane(_sg));
                  others.remove(graphic);
                  Iterator<IlvGraphic> i = others.iterator();
                  topManager.translateObjects(new IlvGraphicEnumerationFromIterator(i),
                                              delta*-1, 0f, null);
                  
                  // recalculate the leading x by subtracting trailing offset               
                  originalRect.x = _sgBBox.x+_sgBBox.width - _trailingOffset;
                  
                  // recalculate the newWidth but use original recalculated x
                  newRect.width = (originalRect.x+originalRect.width) - newRect.x;
                }
                break;
              
             case 2 :
             case 4 :
             case 7 :
               // A right edge reaching the interior's right edge widens the lane to that edge plus
               // one unit and the line thickness. Example: lane x 100, edge 420 and thickness 1
               // give width 322; nothing else is shifted.
               if((_sgIntBBox.x+_sgIntBBox.width) <= (newRect.x + newRect.width))
               {
                 float newWidth = (newRect.x + newRect.width + 1 + _sg.getShapeLineThickness())
                 - _sgBBox.x;
                 float delta = _sgBBox.width - newWidth;
                 ColumnContainer container = (ColumnContainer)_sg.getGraphicBag();
                 int index = container.getColumnGraphicIndex(_sg);
                 container.resizeColumn(index, newWidth);
                 _sgBBox.width += delta*-1;
                 _sgIntBBox.width += delta*-1;
               }
               break;
            }
        }
        else if(flowDirection == 2)
        {
          switch(handle)
            {
              case 0 :
              case 1 :
              case 2 :
                if(newRect.y < _sgIntBBox.y)
                {
                  // Column case carried over to y: the row's height grows, the other lane graphics
                  // shift by the growth on y, and originalRect.y is re-anchored from the trailing
                  // offset.
                  float newHeight = (_sgBBox.y+_sgBBox.height) - (newRect.y +- (1 + _sg.getShapeLineThickness()));
                  float delta = _sgBBox.height - newHeight;
                  RowContainer container = (RowContainer)_sg.getGraphicBag();
                  int index = container.getRowGraphicIndex(_sg);
                  container.resizeRow(index, newHeight);
                  _sgBBox.height += delta*-1;
                  _sgIntBBox.height += delta*-1;
                  
                  // nudge all other lane graphics vertically by the delta value
                  IlvManager topManager = _context.getManagerView().getManager();
                  HashSet<IlvGraphic> others = new HashSet<IlvGraphic>(_plugin.getGraphicsInSwimlane(_sg));
                  others.remove(graphic);
                  Iterator<IlvGraphic> i = others.iterator();
                  topManager.translateObjects(new IlvGraphicEnumerationFromIterator(i),
                                              0f, delta*-1, null);
                  
                  // recalculate the leading y by subtracting trailing offset                  
                    originalRect.y = _sgBBox.y+_sgBBox.height - _trailingOffset;
                    
                    // recalculate the newHeight but use original recalculated y
                    newRect.height = (originalRect.y+originalRect.height) - newRect.y;
                }
                break;
              
             case 5 :
             case 6 :
             case 7 :
               if((_sgIntBBox.y+_sgIntBBox.height) <= (newRect.y + newRect.height))
               {
                 // Row counterpart of the right-edge case, growing the height to the new bottom
                 // edge plus one unit and the line thickness.
                 float newHeight = (newRect.y + newRect.height + 1 + _sg.getShapeLineThickness())
                 - _sgBBox.y;
                 float delta = _sgBBox.height - newHeight;
                 RowContainer container = (RowContainer)_sg.getGraphicBag();
                 int index = container.getRowGraphicIndex(_sg);
                 container.resizeRow(index, newHeight);
                 _sgBBox.height += delta*-1;
                 _sgIntBBox.height += delta*-1;
               }
               break;
            }
        }
      }
    }   
  }
  
  /**
   * Only leading-edge handles on auto-expand lanes act here: if the graphic still lies before the
   * interior after the reshape, its leading edge is snapped to the interior while its trailing
   * edge stays at originalRect's, and the view is translated by the opposite of that shift.
   * Example: graphic x 90 and interior x 100 move it to 100 and translate the view by -10 on x.
   */
  public void postReshapeObject(IlvGraphic graphic, int handle,
                            boolean isPivotAllowed, IlvRect originalRect, IlvRect oldRect)
  {
    if(_sg != null)
    {
      SwimlaneGraphic topSwimlane = _sg.getTopSwimlane();
      if(topSwimlane.isAutoExpand())
      {
        IlvRect currentRect = new IlvRect(graphic.boundingBox(null));
        IlvRect newRect = new IlvRect(currentRect);
        int flowDirection = topSwimlane.getFlowDirection();
        if(flowDirection == 8)
        {
          switch(handle)
          {
            case 0 :
            case 3 :
            case 5 :
              if(newRect.x < _sgIntBBox.x)
              {
                newRect.x = _sgIntBBox.x;
                newRect.width = (originalRect.x+originalRect.width) - newRect.x;
                IlvManager graphicManager = ManagerUtil.getManager(graphic);
                graphicManager.reshapeObject(graphic, newRect, false);
                _context.getManagerView().translate((newRect.x - currentRect.x)*-1, 0f, false);
              }
              break;
          }
        }
        else if(flowDirection == 2)
        {
          switch(handle)
          {
            case 0 :
            case 1 :
            case 2 :
              if(newRect.y < _sgIntBBox.y)
              {
                newRect.y = _sgIntBBox.y;
                newRect.height = (originalRect.y+originalRect.height) - newRect.y;
                IlvManager graphicManager = ManagerUtil.getManager(graphic);
                graphicManager.reshapeObject(graphic, newRect, false);
                _context.getManagerView().translate(0f, (newRect.y - currentRect.y)*-1, false);
              }
              break;
          }
        
        }
      }
    }
  }
  
  /**
   * Casts the lane's bag to PoolGraphic when the top swimlane auto-expands; returns null for fixed
   * lanes and once reshapeComplete has run.
   */
  public UndoableStep createUndoableStep(IlvGraphic graphic)
  {
    if(_sg != null)
    {
      SwimlaneGraphic topSwimlane = _sg.getTopSwimlane();
      if(topSwimlane.isAutoExpand())
      {
        return ((PoolGraphic)_sg.getGraphicBag()).createLaneGraphicUndoableStep(_sg);
      }
    }
    return null;
  }
}
