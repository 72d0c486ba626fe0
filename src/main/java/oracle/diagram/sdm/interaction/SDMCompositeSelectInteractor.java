/*
 * Selection interactor for SDM diagrams that, when a click lands inside a composite graphic,
 * selects the SDM model object of the child under the pointer rather than the composite itself.
 * mousePressed records the press point in _lastPoint, which the selectObject and deSelectObject
 * overrides then reuse to look up the inner object. The lookup finds the composite either as the
 * encapsulated graphic or as the frame graphic of an encapsulated manager. It then maps the point
 * into that manager's coordinates and searches the composite's children from last to first,
 * descending into nested composites.
 */
package oracle.diagram.sdm.interaction;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvManager;
import ilog.views.IlvManagerFrame;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.graphic.composite.IlvCompositeGraphic;
import ilog.views.internal.IlvGraphicManagerFrame;
import ilog.views.sdm.IlvSDMEngine;

import java.awt.event.MouseEvent;

/**
 * Selects graphic objects in a IlvSDMEngine based IlvManagerView.
 * Also selects corresponding SDM model objects within the composite.
 */
public class SDMCompositeSelectInteractor extends SDMSelectInteractor {
  // == CONSTRUCTOR
  
  public SDMCompositeSelectInteractor() {
    super();
  }

  // == METHODS

  @Override
  protected void attach(IlvManagerView view) {
    // Only views whose manager is a grapher with an SDM engine are accepted; otherwise the
    // interactor removes itself from the view and throws.
    super.attach(view);
    if( view.getManager() instanceof IlvGrapher &&
        (_engine = IlvSDMEngine.getSDMEngine((IlvGrapher)view.getManager())) != null) 
    {
      //SDMCompositeSelectInteractor is attached
    } else {
      view.popInteractor();
      throw new IllegalStateException("SDMCompositeSelectInteractor can only be used with an IlvManagerView based on IlvSDMEngine");
    }
  }

  @Override
  public void deSelectObject(IlvGraphic graphic) {
    super.deSelectObject(graphic);
    // _lastPoint holds the last single-selection main press, so outside such a press it may still
    // refer to an earlier click.
    modifySelection(graphic, _lastPoint, false);
  }

  @Override
  public void selectObject(IlvGraphic graphic) {
    super.selectObject(graphic);
    modifySelection(graphic, _lastPoint, true);    
  }

  @Override
  protected void mousePressed(MouseEvent mouseEvent, boolean multiSelect, boolean mainSelection) {
    if (mainSelection && !multiSelect) {
      // The point stays in view coordinates; findSDMObjectInComposite converts it later.
      _lastPoint.move(mouseEvent.getX(), mouseEvent.getY());
      // see if the press is on a composite
      IlvManager mgr = getManager();
      IlvGraphic graphic = mgr.getObject(_lastPoint, getManagerView(), true/*entire*/);
      if(graphic != null) {
        modifySelection(graphic);
      }
    }
    super.mousePressed( mouseEvent, multiSelect, mainSelection );
  }

  @Override
  public void deSelectAll() {
    super.deSelectAll();
    // also deselect all the SDM objects
    if (_engine != null) {
      _engine.deselectAllObjects();
    }
  }  
  
  //== helper methods
  
  private void modifySelection(IlvGraphic graphic, IlvPoint point, boolean select) {
    IlvSDMEngine engine = IlvSDMEngine.getSDMEngine(graphic);
    if (engine != null) {
      Object obj = findSDMObjectInComposite(engine, graphic, point, getManagerView());
      if (obj != null) {
        // select the SDM object inside the composite instead of the composite graphic
        if (select) {
          // The superclass methods are called directly so the overrides here are not re-entered.
          // Selecting swaps the composite's selection for the inner object, while deselecting
          // reselects the composite and deselects the inner object.
          super.deSelectObject(graphic);
        } else {
          super.selectObject(graphic);
        }                           
        engine.setSelected(obj, select);
      }      
    }    
  }

  private void modifySelection(IlvGraphic graphic) {
    IlvSDMEngine engine = IlvSDMEngine.getSDMEngine(graphic);
    if (engine != null) {
      Object obj = findSDMObjectInComposite(engine, graphic, _lastPoint, getManagerView());
      if (obj != null) {
        // deselect the composite graphic when an SDM object inside it was hit
        if (engine.getGrapher().isSelected(graphic)) {          
          super.deSelectObject(graphic);
        }
      }      
    }
  }

  // see which object (if any) was selected in the composite
  private Object findSDMObjectInComposite(IlvSDMEngine engine, IlvGraphic graphic,
      IlvPoint point, IlvManagerView view) {
    IlvGraphicBag bag = graphic.getGraphicBag();
    IlvManager mgr = bag instanceof IlvManager ? (IlvManager)bag : null;

    // first see if the graphic is encapsulated
    IlvGraphic encapGraphic = engine.getRenderer().getEncapsulatedGraphic(graphic);
    IlvCompositeGraphic composite = null;
    if (encapGraphic instanceof IlvCompositeGraphic) {
      composite = (IlvCompositeGraphic) encapGraphic;
    } else {
      if (encapGraphic instanceof IlvManager) {
        IlvManagerFrame frame = ((IlvManager)encapGraphic).getFrame();
        if (frame instanceof IlvGraphicManagerFrame) {
          IlvGraphic frameGraphic = ((IlvGraphicManagerFrame)frame).getFrameGraphic();
          if (frameGraphic instanceof IlvCompositeGraphic) {
            composite = (IlvCompositeGraphic) frameGraphic;
          }
        }
      }
    }
    if (composite != null) {
      // When the graphic's bag is a manager, that manager's drawing transformer for the view is
      // used; otherwise the view's own transformer is used. The inverse maps the view point into
      // manager coordinates.
      IlvTransformer tx = (mgr == null) ? view.getTransformer() : mgr.getDrawingTransformer(view);
      IlvPoint tmp = new IlvPoint(point);
      tx.inverse(tmp);
      if (engine != null) {
        Object obj = recurseFind(engine, composite, point, tmp, tx);
        if (obj != null) {
          return obj;
        }
      }      
    }
    return null;
  }
  
  private static Object recurseFind(IlvSDMEngine engine,
                                     IlvCompositeGraphic composite,
                                     IlvPoint point,
                                     IlvPoint txPoint,
                                     IlvTransformer tx) {
    IlvGraphic[] children = composite.getChildren();
    Object retval = null;
    if (children != null && children.length > 0) {
      // Children are scanned from the last index down, and the first hit wins. Example: with
      // children [A, B], where B is a composite holding C and the point lies over both A and C, B
      // is examined first, the recursion returns C's model object, and A is never tested.
      for (int i = children.length -1; i > -1; i--) {
        IlvGraphic child = children[i];
        if (child != null) {
          if (child instanceof IlvCompositeGraphic) {
            retval = recurseFind(engine,
                                 (IlvCompositeGraphic)child,
                                 point,
                                 txPoint,
                                 tx);
          }
          if (retval == null) {
            // A child is tested only if no nested result was found; children with no SDM model
            // object are passed over and the scan continues.
            if (child.contains(txPoint, point, tx)) {
              Object obj = engine.getObject(child);
              if (obj != null) {
                retval = obj;
              }
            }
          }
        }
        if (retval != null) {
          return retval;
        }
      }
    }
    return retval;
  }
  
  // == ATTRIBUTES
  
  private IlvSDMEngine _engine;
  private final IlvPoint _lastPoint = new IlvPoint();
}
