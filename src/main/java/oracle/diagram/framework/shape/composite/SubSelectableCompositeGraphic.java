/*
 * Tracks which sub-shapes inside a composite graphic are selected, in a list that keeps the order
 * of selection and a map from each sub-shape to the selection object made for it. Selecting adds
 * to both collections, while deselecting and clearing remove from both, so getSelection returns
 * null for anything not selected. Drawing clips each stored selection to the part of this shape
 * not covered by visible graphics in higher layers, narrowed by the boxes of the sub-shape's
 * enclosing graphics. Hit-testing walks the children from the top down and recurses into children
 * that are themselves sub-selectable. Range selection is not supported.
 */
package oracle.diagram.framework.shape.composite;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerLayer;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;
import ilog.views.graphic.composite.IlvCompositeGraphic;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.diagram.framework.graphic.FrameworkCompositeGraphic;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.shape.SubSelectableShape;
import oracle.diagram.framework.shape.SubShape;
import oracle.diagram.framework.transformer.TransformerUtil;

/**
 * This class allows sub-shape selection within a composite shape.
 * It keeps track of the currently selected sub-shapes.
 * @see #getSubShape
 */
public class SubSelectableCompositeGraphic extends FrameworkCompositeGraphic
    implements SubSelectableShape
{
  /**
   * Field initializers run after super(input) returns, so both selection collections start empty
   * for a graphic read from a stream.
   */
  public SubSelectableCompositeGraphic(IlvInputStream input) 
      throws IlvReadFileException
  {
    super(input);
  }

  public SubSelectableCompositeGraphic()
  {
  }

  /**
   * Reports the sub-shape as visible without changing anything.
   */
  public boolean ensureSubShapeIsVisible(IlvGraphic subShape)
  {
      return true;
  }

  public boolean hasSelectedSubShapes()
  {
    return !_selectedSubShapes.isEmpty();
  }

  public boolean isSubShapeSelected(IlvGraphic subShape)
  {
    return _selectedSubShapes.contains(subShape);
  }

  /**
   * The guard keeps the list free of duplicates and keeps the first selection object;
   * makeSelection is called only when the sub-shape is newly selected.
   */
  public void selectSubShape(IlvGraphic subShape)
  {
    if (!isSubShapeSelected(subShape))
    {
      _selectedSubShapes.add(subShape);
      _selections.put(subShape, subShape.makeSelection());
    }
  }

  /**
   * Both collections are updated together so they stay in step; a sub-shape that is not selected
   * leaves both unchanged.
   */
  public void deselectSubShape(IlvGraphic subShape)
  {
    _selectedSubShapes.remove(subShape);
    _selections.remove(subShape);
  }
  
  public void clearSubShapeSelection()
  {
    _selectedSubShapes.clear();
    _selections.clear();
  }

  public boolean canSelectSubShapeRange(IlvGraphic start, IlvGraphic end)
  {
    return false;
  }

  public void selectSubShapeRange(IlvGraphic start, IlvGraphic end)
  {
  }

  /**
   * Appends in selection order and does not clear the list first, so entries the caller already
   * added remain.
   */
  public void addSelectedSubShapesToList(List<IlvGraphic> list)
  {
    list.addAll(_selectedSubShapes);
  }

  /**
   * Draws nothing when this shape has no managed ancestor. Each selection gets its own clip, and
   * the caller's clip is restored in a finally block, so an exception thrown while drawing a
   * selection does not leave the Graphics clipped.
   */
  public void drawSelectedSubShapes(Graphics dst, IlvTransformer t)
  {
    Graphics2D g2 = (Graphics2D)dst;
    // Kept both to be intersected into every clip and to be put back after each draw.
    Shape restoreClip = g2.getClip();
    // Compute "clip area" which is the bounding box of this shape minus all
    // visible graphics in the layers drawn above its managed ancestor.
    Area clipArea = new Area(boundingBox());
    IlvGraphic ancestor = ManagerUtil.getManagedAncestor(this);
    if (ancestor != null)
    {
        IlvManager mgr = ManagerUtil.getManager(ancestor);
        int layerIndex = mgr.getLayer(ancestor);
        IlvManagerLayer layer = null;
        mgr = ManagerUtil.getTransformingManager(ancestor);
        IlvManager topManager = ManagerUtil.getTopManager(ancestor);
        // Only layers above the ancestor's layer in the top manager are scanned; for example, an
        // ancestor on layer 2 of 5 layers means layers 3 and 4 are checked.
        for (int i=layerIndex+1; i<topManager.getLayersCount(); i++)
        {
            layer = topManager.getManagerLayer(i);
            if (layer.isVisible())
            {
                IlvGraphicEnumeration graphics = layer.getElements();
                while (graphics.hasMoreElements())
                {
                    IlvGraphic g = graphics.nextElement();
                    if (g.isVisible())
                    {
                        // Each covering graphic's bounding box is mapped through the inverse of
                        // the conversion transformer from the top manager to the transforming
                        // manager before it is subtracted.
                        IlvTransformer t1 = 
                          ManagerUtil.getConversionTransformer(
                              topManager, mgr);
                        IlvRect r = g.boundingBox();
                        t1.inverse(r);
                        clipArea.subtract(new Area(r));
                    }
                }
            }
        }
        // The clip area is built without t and transformed once here, because the selections are
        // drawn with t.
        clipArea = TransformerUtil.getApplied(t, clipArea);
        // Sub-shapes without a stored selection are skipped.
        for (int i = 0; i < _selectedSubShapes.size(); i++)
        {
            IlvGraphic subShape = _selectedSubShapes.get(i);
            IlvSelection selection = _selections.get(subShape);
            if (selection != null)
            {
                // Compute the drawing clip as the intersection of this
                // shape's bounding box with those of all the sub-shape's
                // parent graphic bags below this shape.
                IlvRect clipRect = boundingBox();
                IlvGraphicBag bag = subShape.getGraphicBag();
                // Climbs the parent bags until reaching this shape or a bag that is not a graphic.
                // For example, a sub-shape inside a panel inside this shape is clipped to the
                // overlap of this shape's box and the panel's box.
                while (bag != null && bag instanceof IlvGraphic &&
                        bag != this)
                {
                    IlvGraphic g = (IlvGraphic)bag;
                    clipRect.intersection(g.boundingBox());
                    bag = g.getGraphicBag();
                }
                
                Area a = TransformerUtil.getApplied(t, clipRect);
                a.intersect(clipArea);
                // A null clip means the Graphics is unclipped, so it is only intersected when one
                // is set.
                if (restoreClip != null)
                {
                    a.intersect(new Area(restoreClip));
                }
                
                try
                {
                    g2.setClip(a);
                    selection.draw(dst, t);
                }
                finally
                {
                    g2.setClip(restoreClip);
                }
            }
        }
    }
  }

  public IlvSelection getSelection(IlvGraphic subShape)
  {
      return _selections.get(subShape);
  }

  /**
   * Converts the view into the drawing transformer of this shape's transforming manager and
   * delegates.
   */
  public IlvGraphic getSubShape(IlvPoint p, IlvManagerView view)
  {
      IlvTransformer tx = 
        ManagerUtil.getTransformingManager(this).getDrawingTransformer(view);
      return getSubShape(p, tx);
  }

  public IlvGraphic getSubShape(IlvPoint p, IlvTransformer t)
  {
      return getSubShapeImpl(p, t);
  }
  
  /**
   * p stays in view coordinates, while m is an inverse-transformed copy in manager coordinates;
   * contains receives both.
   */
  protected IlvGraphic getSubShapeImpl(IlvPoint p, IlvTransformer tx)
  {
      IlvPoint m = new IlvPoint(p);
      tx.inverse(m);
      IlvGraphic res = null;
      // When true, the loop stops at index 1, so the child at index 0 is never hit-tested.
      boolean skip = shouldIgnoreFirstChild(this);
      IlvGraphic[] children = getChildren();
      // Iterate through the children from the top-most one down.
      for (int childNumber=children.length-1; 
        childNumber>=(skip ? 1 : 0); childNumber--)
      {
          IlvGraphic child = children[childNumber];
          if (child.isVisible() && child.contains(m, p, tx))
          {
              // A sub-selectable child gets the first chance to return a deeper hit; if it returns
              // null, the child itself may still qualify below.
              if (child instanceof SubSelectableShape)
              {
                  IlvGraphic tmp = 
                      ((SubSelectableShape)child).getSubShape(p, tx);
                  if (tmp != null)
                  {
                      res = tmp;
                      break;
                  }
              }
              // The first visible hit that is selectable or an editable SubShape ends the search;
              // hits that are neither are passed over and lower children are tried.
              if (SubSelectionManager.isSelectable(child) ||
                  (child instanceof SubShape && ((SubShape)child).isEditable())
                  )
              {
                  res = child;
                  break;
              }
          }
      }
      return res;
  }

  /**
   * Subclasses may override this test; the default compares the resizing policy with 1.
   */
  protected boolean shouldIgnoreFirstChild(IlvCompositeGraphic c)
  {
      return c.getResizingPolicy() == 1;
  }
  
  /**
   * Holds the selected sub-shapes in selection order, each at most once.
   */
  private final List<IlvGraphic> _selectedSubShapes =
    new ArrayList<IlvGraphic>();
    
  /**
   * Transient, so it is not serialized; entries are created only by selectSubShape.
   */
  private final transient Map<IlvGraphic, IlvSelection> _selections =
    new HashMap<IlvGraphic, IlvSelection>();
}
