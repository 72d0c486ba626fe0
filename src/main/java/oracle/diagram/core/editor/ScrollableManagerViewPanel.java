package oracle.diagram.core.editor;

import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.event.ManagerChangedEvent;
import ilog.views.event.ManagerChangedListener;
import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ManagerContentChangedListener;
import ilog.views.event.ManagerLayerEvent;
import ilog.views.event.ManagerLayerInsertedEvent;
import ilog.views.event.ManagerLayerListener;
import ilog.views.event.ManagerLayerMovedEvent;
import ilog.views.event.ManagerLayerRemovedEvent;
import ilog.views.event.ManagerLayerVisibilityEvent;
import ilog.views.event.TransformerChangedEvent;
import ilog.views.event.TransformerListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicPanelUI;

/** This Panel is designed to be used WITHIN a viewport, to display the GraphicPresentation, that is the IlvManagerView.
 *
 *  It is basically a Panel that implements the <code>Scrollable</code> interface. Its size will be negotiated by the Viewport
 *  it is wrapped in.
 *  It is able to automatically resize itself to fit the elements the GraphicPresentation.
 *  It listens to transformer changes and to the IlvManager changes and resize itself accordingly.
 *
 *  It should be created after the GraphicPresentation, and should wrap it. After that, all you have to see is that the MainFrame / the IlvManagerView of the diagramFactory to add
 *  reference to that Panel, instead of the IlvManagerView directly.
 */
public class ScrollableManagerViewPanel extends JPanel implements Scrollable
{
  /**
   * Wraps the view as the panel's only child. Double buffering is turned off on the view again in
   * addImpl, because add() routes through it.
   */
  public ScrollableManagerViewPanel(IlvManagerView view)
  {
    _view = view;
    setLayout(new BorderLayout());
    setBackground(view.getBackground());
    // Goes through addImpl, which attaches the listeners and sizes the panel. Setting _view first
    // does no harm, since it holds none of our listeners yet and is not yet our child.
    add(_view, BorderLayout.CENTER);
    
    //we will handle double buffering ourselves
    view.setDoubleBuffering(false);
  }
  
  public final IlvManagerView getManagerView()
  {
    return _view;
  }
  
  /**
   * Resizes the panel to the view's bounding box. It runs on every transformer, manager, content
   * and layer change the listener sees.
   */
  protected void updateSize()
  {
    IlvManagerView view = getManagerView();
    IlvRect r = view.computeBBox();
    // Adding 1.5 before truncating rounds up and leaves a margin. A width of 99.6 gives 101, and a
    // width of 100.0 also gives 101.
    Dimension size =
          new Dimension((int) (r.width + 1.5f), (int) (r.height + 1.5f));
    setPreferredSize(size);
    // Setting the size directly changes the bounds now instead of waiting for the next layout
    // pass.
    setSize(size);
  }
  
  protected void addImpl(Component component,
                         Object obj,
                         int index)
  {
    if (component instanceof IlvManagerView)
    {
      // Detach the previous view even if it was already taken out. Its listeners are removed from
      // both the view and its current manager, so the old view stops resizing this panel.
      if (_view != null)
      {
        _view.removeTransformerListener(_listener);
        _view.removeManagerChangedListener(_listener);
        _view.getManager().removeManagerContentChangedListener(_listener);
        _view.getManager().removeManagerLayerListener(_listener);
        
        //the user has put back into the Panel a new GraphicPresentation. But maybe we set it in charge of double buffering, so let's reset the way we want it
        if (_view.getParent() == this)
          remove(_view);
      }
      // Only manager views are accepted, so the panel never holds anything else. Any other
      // component throws below.
      _view = (IlvManagerView) component;
      _view.addTransformerListener(_listener);
      _view.addManagerChangedListener(_listener);
      _view.getManager().addManagerContentChangedListener(_listener);
      _view.getManager().addManagerLayerListener(_listener);
      
      //we will handle double buffering ourselves
      _view.setDoubleBuffering(false);
      
      // Sized from the new view before it becomes a child.
      updateSize();
      
      super.addImpl(component, obj, index);
    }
    else
    {
      throw new IllegalArgumentException(
            "Can only add an IlvManagerView");
    }
  }
  
  /**
   * True tells Swing that children do not overlap. The only child is the view.
   */
  public boolean isOptimizedDrawingEnabled()
  {
    //The panel is opaque. However it is of very small size, designed to fit the christal clear GraphicPresentation
    return true;
  }
  
  /**
   * Exposes the protected processKeyEvent, so key events from the view can be passed to this
   * panel's key listeners.
   */
  public void processManagerViewKeyEvent(KeyEvent keyevent)
  {
    processKeyEvent(keyevent);
  }
  
  @Override
  public void updateUI()
  {
    // Always installs the shared UI, even after a look-and-feel change.
    setUI(UI);
  }
  
  /* --------------------------------------------------------------------------- *\
   *  Scrollable interface implementation
  \* --------------------------------------------------------------------------- */
  public Dimension getPreferredScrollableViewportSize()
  {
    // Same formula as updateSize. Keep the two in step, or the viewport will disagree with the
    // panel size.
    IlvManagerView view = getManagerView();
    IlvRect r = view.computeBBox();
    Dimension size =
          new Dimension((int) (r.width + 1.5f), (int) (r.height + 1.5f));
    return size;
  }
  
  public int getScrollableUnitIncrement(Rectangle visibleRect,
                                        int orientation,
                                        int direction)
  {
    // A fixed 10 pixels per arrow step, whatever the orientation or direction.
    return 10;
  }
  
  public int getScrollableBlockIncrement(Rectangle visibleRect,
                                         int orientation,
                                         int direction)
  {
    // One block is a full page of the parent, which is expected to be the viewport. With no
    // parent, this throws.
    switch (orientation)
    {
      case SwingConstants.HORIZONTAL :
        return getParent().getWidth();
      case SwingConstants.VERTICAL :
        return getParent().getHeight();
      default :
        return 0;
    }
  }
  
  public boolean getScrollableTracksViewportWidth()
  {
    // The panel keeps its own computed size, so the viewport scrolls rather than stretching it.
    return false;
  }
  
  public boolean getScrollableTracksViewportHeight()
  {
    return false;
  }
  
  /* ---------------------------------------------------------------------------------- *\
   Private Classes
  \* ---------------------------------------------------------------------------------- */
  /** it's just a updateUI() callback: see javadoc of that method for more info. */
  private static class UI extends BasicPanelUI
  {
    public void update(Graphics g, JComponent c)
    {
      //the Panel is opaque, and does not have a white background by default, so we fill the background to avoid previous drawings to get overlaped
      ScrollableManagerViewPanel panel = (ScrollableManagerViewPanel) c;
      // An opaque view paints its whole area itself. The background is filled only when there is
      // no view or the view is transparent.
      IlvManagerView view = panel.getManagerView();
      if (c.isOpaque() && ((view == null) || view.isTransparent()))
      {
        g.setColor(c.getBackground());
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
      }
      paint(g, c);
    }
  }
  
  /** We're trying to always maintain the IlvManagerView correctly dimensionned.
   * That class is used to listen for every changes
   *
   */
  private class ChangeListener implements TransformerListener,
                                          ManagerContentChangedListener,
                                          ManagerLayerListener,
                                          ManagerChangedListener
  {
    /**
     * Moves the content and layer listeners from the old manager to the new one, then resizes to
     * the new content.
     */
    public void managerChanged(ManagerChangedEvent event)
    {
      //this is called when the _view changes its IlvManager. Then we just need to attach ourselves as Listener to the new Manager
      if (event.getOldValue() != null)
      {
        event.getOldValue().removeManagerContentChangedListener(this);
        event.getOldValue().removeManagerLayerListener(this);
      }
      if (event.getNewValue() != null)
      {
        event.getNewValue().addManagerContentChangedListener(this);
        event.getNewValue().addManagerLayerListener(this);
      }
      
      updateSize();
    }
    
    public void transformerChanged(TransformerChangedEvent event)
    {
      updateSize();
    }
    
    public void contentsChanged(ManagerContentChangedEvent event)
    {
      // Intermediate events of a batch are skipped. The size is computed once, when the batch
      // ends.
      if (!event.isAdjusting())
      {
        updateSize();
      }
    }
    
    public void layerInserted(ManagerLayerInsertedEvent event)
    {
      updateSize();
    }
    
    public void layerRemoved(ManagerLayerRemovedEvent event)
    {
      updateSize();
    }
    
    public void layerMoved(ManagerLayerMovedEvent event)
    {
      updateSize();
    }
    
    public void layerChanged(ManagerLayerEvent event)
    {
      // Of the generic layer changes, only visibility affects the bounding box.
      if (event instanceof ManagerLayerVisibilityEvent)
      {
        updateSize();
      }
    }
  }
  
  /* ---------------------------------------------------------------------------------- *\
   Private Attributes
  \* ---------------------------------------------------------------------------------- */
  private static UI UI = new UI();
  private IlvManagerView _view = null;
  /**
   * One instance, so the remove calls in addImpl match the earlier add calls.
   */
  private final ChangeListener _listener = new ChangeListener();
} /* end: ScrollableManagerViewPanel class */
