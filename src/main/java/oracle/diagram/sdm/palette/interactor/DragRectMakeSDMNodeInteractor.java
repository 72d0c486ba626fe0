/*
 * Lets the user drag out a rectangle to create an SDM diagram node, with the actual node creation
 * done by an SDMNodeFactory built from the palette task. The SDM engine is looked up through the
 * task's diagram context. makeObject and resizeObject keep the dragged rectangle at or above the
 * factory's minimum size, growing it away from the start point. A drag narrower than the threshold
 * in either dimension gets the factory's preferred size instead. After a graphic is added,
 * addObject briefly resizes it while the engine is adjusting and then passes the model object to
 * the factory for post-add handling. Drag-and-drop events reach the interactor through a bridge
 * that feeds them into processEvent.
 */
package oracle.diagram.sdm.palette.interactor;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.sdm.IlvSDMEngine;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyEvent;

import oracle.diagram.core.interaction.CoreMakeRectangleInteractor;
import oracle.diagram.core.interaction.DragAndDropAwareInteractor;
import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.framework.palette.interactor.DragEventBridge;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;

/**
 *  Interactor to support drawing nodes in a SDM diagram.
 */
public class DragRectMakeSDMNodeInteractor
  extends CoreMakeRectangleInteractor
  implements DragAndDropAwareInteractor
{
  /**
   * Drag extent, in either dimension, below which makeObject ignores the dragged size and uses the
   * factory's preferred size.
   */
  private static final int THRESHOLD = 5;

  private final PaletteTask _task;
  private boolean _autoEditLabel;
  /**
   * Forwards drop-target events into this interactor's processEvent, and treats a drop as valid
   * only while the interactor has a current target.
   */
  private DropTargetListener _dtl = new DragEventBridge() 
    {
      protected boolean isValidTarget(DropTargetEvent dtev)
      {
          return DragRectMakeSDMNodeInteractor.this.getCurrentTarget() != null;
      }
      
      protected void processAWTEvent(AWTEvent ae)
      {
        DragRectMakeSDMNodeInteractor.this.processEvent(ae);
      }
    };
  
  
  public DragRectMakeSDMNodeInteractor(PaletteTask task)
  {
    super();
    _task = task;
    setFillOn(true);
    setStrokeOn(true);
    // getEngine reads _task, so this call depends on _task having been assigned above. Creation
    // inside sub-managers follows the engine's drop-to-group setting.
    setCreationInSubManagersAllowed(getEngine().isDropToGroupEnabled());
    setSelectionMode(true);
    setOpaqueMode(true);
    // The factory receives getUndoName(), which is null unless a subclass overrides it. Because
    // this factory becomes the interactor's object factory, getSDMNodeFactory can cast back to it.
    setObjectFactory(new SDMNodeFactory(task, getUndoName()));
    // Key events are enabled so that processKeyEvent receives Escape presses.
    enableEvents(AWTEvent.KEY_EVENT_MASK);
  }

  /**
   * The cast holds only while the object factory is the SDMNodeFactory installed by the
   * constructor. Replacing it with another type makes this throw ClassCastException.
   */
  final public SDMNodeFactory getSDMNodeFactory() 
  {
    return (SDMNodeFactory)getObjectFactory();
  }
  
  final public String getTag()
  {
    return getSDMNodeFactory().getTag();
  }

  final public void setTag(String tag)
  {
    getSDMNodeFactory().setTag(tag);
  }

  final public void setPropertyInitializer(PropertyInitializer pi)
  {
    getSDMNodeFactory().setPropertyInitializer(pi);
  }
  
  /**
   * Returns the task used to initiate this interactor.
   *
   *  @final
   */
  protected final PaletteTask getPaletteTask()
  {
    return _task;
  }

  protected String getUndoName()
  {
    return null;
  }
  
  final public IlvSDMEngine getEngine() 
  {
    return SDMDiagramContextUtil.getSDMEngine(_task.getDiagramContext());
  }
  
    /**
     * This setting will cause new nodes that create to be set into
     * "edit mode" so that the user can directly type the initial 
     * label for that node.
     * The default value is <code>false</code>.
     * @return <code>true</code> the new node will be set into
     * edit mode; <code>false</code> otherwise. 
     */
    public boolean isAutoEditLabel()
    {
      return _autoEditLabel;
    }
    
    /**
     * This setting will cause new nodes that create to be set into
     * "edit mode" so that the user can directly type the initial 
     * label for that node.
     * @param enabled <code>true</code> the new node will be set into
     * edit mode; <code>false</code> otherwise. 
     */
    public void setAutoEditLabel(boolean enabled)
    {
      _autoEditLabel = enabled;
    }
    
 
  
    /**
     * Creates a node at a point without a drag. Post-add handling runs, and true is returned, only
     * when the factory returns a non-null model object; a null result yields false.
     */
    public boolean createNode(float x, float y, 
                                 Object parent, 
                                 boolean allowLinkSplitAtPoint)
    {
        SDMNodeFactory factory = getSDMNodeFactory();
        Object modelObject = factory.createNode(x, y, parent, allowLinkSplitAtPoint);
        if (modelObject != null) {
            factory.postAddNewNode(modelObject, isAutoEditLabel());
            return true;
        }
        return false;
    }

  protected void addObject(IlvGraphic obj)
  {
    // Inside one adjusting section, the graphic is resized one unit wider and then back to its
    // original bounds. Each resize goes through the owning manager's applyToObject. Afterwards the
    // engine maps the graphic to its model object for post-add handling.
    getEngine().setAdjusting(true);
    final IlvRect bbox2 = obj.boundingBox();
    // bbox1 is a separate copy, so widening it leaves bbox2 holding the original bounds for the
    // second resize.
    final IlvRect bbox1 = new IlvRect(bbox2);
    bbox1.width += 1;

    // The cast requires the graphic to already be held by an IlvManager.
    IlvManager mgr = (IlvManager)obj.getGraphicBag();
    mgr.applyToObject(obj, new IlvApplyObject() {
                public void apply(IlvGraphic g, Object obj)
                {
                  g.moveResize(bbox1);
                }
              },
              null,
              true);
    mgr.applyToObject(obj, new IlvApplyObject() {
                public void apply(IlvGraphic g, Object obj)
                {
                  g.moveResize(bbox2);
                }
              },
              null,
              true);

    getEngine().setAdjusting(false);
    Object modelObject = getEngine().getObject(obj);
    getSDMNodeFactory().postAddNewNode(modelObject, isAutoEditLabel());
  }
  
  /**
   * Escape pops this interactor only on key press and only when it is the view's current
   * interactor, and the event is then consumed. All other key events go to the superclass.
   */
  protected void processKeyEvent(KeyEvent evt)
  {
    // escape pops the interactor
    if ((evt.getID() == KeyEvent.KEY_PRESSED) &&
        (evt.getKeyCode() == KeyEvent.VK_ESCAPE) &&
        (getManagerView().getInteractor() == this))
    {
      getManagerView().popInteractor();
      evt.consume();
    }
    else
    {
      super.processKeyEvent(evt);
    }
  }
  
    protected void detach() 
    {
      super.detach();
      // The task is told it is finished on a normal detach, but not when it is aborting.
      if (!_task.isAborting()) {
        _task.finished();
      }
    }   
    
    protected void resizeObject(IlvGraphic g,
                                       IlvRect r)
    {
      IlvPoint startPoint = getStartPoint();
      Dimension size = getSDMNodeFactory().getMinimumSize();
      IlvRect r2 = new IlvRect(r);
      
      
      // Example: start x is 100, minimum width is 40, and the pointer is dragged left to x 80.
      // Then width is 20, so x becomes 60 and width becomes 40, keeping the right edge at the
      // start point. A left drag already at least the minimum is left unchanged. A rightward drag
      // just gets its width raised to at least 40.
      if (  r2.x < startPoint.x) {
        float width = startPoint.x - r2.x;
        if ( width < size.width) {
          r2.x -= (size.width - width);
          r2.width = size.width;
        }
      } else {
        r2.width = Math.max(size.width, r2.width);
      }

      // Same clamp as the horizontal case, applied to the height about the start point's y.
      if (  r2.y < startPoint.y) {
        float height = startPoint.y - r2.y;
        if ( height < size.height) {
          r2.y -= (size.height - height);
          r2.height = size.height;
        }
      } else {
        r2.height = Math.max(size.height, r2.height);
      }
      super.resizeObject(g, r2);
      
    }
    
     protected IlvGraphic makeObject(IlvRect r)
     {
      IlvPoint startPoint = getStartPoint();
      Dimension prefSize = getSDMNodeFactory().getPreferredSize();
      // Example: a 3 by 50 drag falls below the threshold, so the origin is kept and both
      // dimensions become the preferred size. The rectangle is copied first so the caller's
      // rectangle is left unmodified.
      if ((r.width < THRESHOLD) || (r.height < THRESHOLD)) {
        r = new IlvRect(r);
        r.width = prefSize.width;
        r.height = prefSize.height;
        return super.makeObject(r);
      }
     
        // Larger drags get the same minimum-size clamp that resizeObject applies.
        Dimension size = getSDMNodeFactory().getMinimumSize();
        IlvRect r2 = new IlvRect(r);
      
      
      if (  r2.x < startPoint.x) {
        float width = startPoint.x - r2.x;
        if ( width < size.width) {
          r2.x -= (size.width - width);
          r2.width = size.width;
        }
      } else {
        r2.width = Math.max(size.width, r2.width);
      }

      if (  r2.y < startPoint.y) {
        float height = startPoint.y - r2.y;
        if ( height < size.height) {
          r2.y -= (size.height - height);
          r2.height = size.height;
        }
      } else {
        r2.height = Math.max(size.height, r2.height);
      }
      
        return super.makeObject(r2);
     }
    
  /**
   * No drag source is supported; only the drop-target listener is supplied.
   */
  @Override
  public DragGestureListener getDragGestureListener()
  {
    return null;
  }

  @Override
  public DragSourceListener getDragSourceListener()
  {
    return null;
  }

  @Override
  public DropTargetListener getDropTargetListener()
  {
    return _dtl;
  }
  
  
}
