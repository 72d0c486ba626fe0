package oracle.diagram.framework.highlight;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.graphic.IMultipresentationView;
import oracle.diagram.framework.manager.ManagerUtil;

/**
 * As you move the mouse over the diagram, highlights the node under the
 * mouse and unhighlights the node that was left.
 */
public class SelectorHighlighter implements MouseMotionListener {
  /**
   * Create a highlighter for the given diagram context
   */
  public SelectorHighlighter(DiagramContext context) {
    if (context == null) {
      throw new IllegalArgumentException("Diagram Context is null");
    }
        
    // Reused on every mouse move in findGraphic.
    m_tempPoint = new IlvPoint(0f, 0f);
    m_enabled = true;
    m_context = context;
  }

  /**
   * Dragging only records the event. The highlight does not change until the mouse moves again or
   * forceMouseMotionEvent replays it.
   */
  public void mouseDragged(MouseEvent e) {
    // save the last event and return.
    m_lastEvent=e;
  }

  /**
   * Used with MouseMotionListeners to recompute what is underneath the mouse.
   */
  public void mouseMoved(MouseEvent e) {
    // Recorded even when disabled so forceMouseMotionEvent replays the latest position.
    m_lastEvent=e;
    if (!m_enabled)
      return;

    IlvManagerView mgrView = m_context.getManagerView();
    
    ShapeHighlighterDecorator highlighter = fetchHighlighter();
    
    if (highlighter == null) {
      return;
    }

    // A graphic with no manager left is forgotten without an exit call, so no unhighlight is sent
    // for it.
    if ((m_currentGraphic != null) && (ManagerUtil.getManager(m_currentGraphic) == null)) {
      m_currentGraphic = null;
    }

    IlvGraphic newGraphic = findGraphic(e,mgrView);
    if (newGraphic != m_currentGraphic) {
      // Exit before enter, so at most one graphic is highlighted by this listener.
      if (m_currentGraphic != null) {
        graphicExited(m_currentGraphic);
        m_currentGraphic = null;
      }

      if (newGraphic != null) {
        graphicEntered(newGraphic);
        m_currentGraphic = newGraphic;
      }
    }
  }

  public void reset() {
    if (m_highlighter != null) {
      m_highlighter.reset();
    }
  }

  /**
   * Only visible nodes of an IlvGrapher count. Links and graphics in other bags are never
   * highlighted.
   */
  protected boolean isNode(IlvGraphic ilvgraphic) {
    if (ilvgraphic == null)
      return false;
    IlvGraphicBag ilvgraphicbag = ilvgraphic.getGraphicBag();
    if (!(ilvgraphicbag instanceof IlvGrapher))
      return false;
    boolean isNode = ((IlvGrapher)ilvgraphicbag).isNode(ilvgraphic);
    return isNode && ((IlvGrapher)ilvgraphicbag).isVisible(ilvgraphic);
  }


  /**
   * Find the node under the mouse
   */
  protected IlvGraphic findGraphic(MouseEvent e, IlvManagerView mgrView) {

    IlvManager manager = mgrView.getManager();
    m_tempPoint.setLocation(e.getPoint());

    IlvGraphic g = manager.getObject(m_tempPoint, mgrView, true);
    if (g instanceof IMultipresentationView) {
      g = ((IMultipresentationView)g).getNearestHighlightableObject();
    }
        
    // if we got a graphic g
    // and our current graphic c
    // and g is not a descendant of c
    // but g is on a higher layer than c
    // and g's bbox is inside c's bbox
    // then return c instead of g
    if (g != null) {
      if (m_currentGraphic != null) {
        if ((!(m_currentGraphic instanceof IlvManager 
            && ManagerUtil.isAncestor((IlvManager)m_currentGraphic, g)))) {
          if (ManagerUtil.getManager(g).getLayer(g) > ManagerUtil.getManager(m_currentGraphic).getLayer(m_currentGraphic)) {
            IlvTransformer t1 = ManagerUtil.getConversionTransformer(ManagerUtil.getTopManager(m_currentGraphic), ManagerUtil.getTransformingManager(m_currentGraphic));
            IlvRect      bbox1 = m_currentGraphic.boundingBox(); 
            t1.apply(bbox1);
            IlvTransformer t2 = ManagerUtil.getConversionTransformer(ManagerUtil.getTopManager(g), ManagerUtil.getTransformingManager(g));
            IlvRect      bbox2 = g.boundingBox(); 
            t2.apply(bbox2);
            if (bbox1.contains(bbox2)) {
              return m_currentGraphic;
            }
          }
        }
      }

      // Checked after the containment test, so the current graphic may be kept even when g is not
      // a node.
      if (isNode(g))
        return g;
    }
    return null;
  }

  /**
   * Called when we intersect a new shape.
   */
  protected void graphicEntered(IlvGraphic graphic) {
    ShapeHighlighterDecorator highlighter = fetchHighlighter();

    if (highlighter != null) {
      highlighter.highlightGraphic(graphic, true);
    }
  }

  /**
   * Called when we exit the current shape.
   */
  protected void graphicExited(IlvGraphic graphic) {
    ShapeHighlighterDecorator highlighter = fetchHighlighter();

    if (highlighter != null) {
      highlighter.unhighlightGraphic(graphic, true);
    }
  }

  private ShapeHighlighterDecorator fetchHighlighter() {
    // Created on first use and kept. While the plugin is missing, this lookup is retried on each
    // call and highlighting is skipped.
    if (m_highlighter == null) {
      ShapeHighlighter highlighter = m_context.getPlugin(ShapeHighlighter.class);
      if (highlighter != null) {
        m_highlighter = new ShapeHighlighterDecorator(highlighter);      
      }      
    }

    return m_highlighter;
  }

  public void forceMouseMotionEvent() {
    if( m_lastEvent != null ) {
      // Clearing the current graphic makes the graphic under the mouse be entered again even if it
      // has not changed. The previous one gets no exit call.
      m_currentGraphic = null;
      mouseMoved( m_lastEvent );
    }
  }

  /**
   * Manage whether the selector is enabled or disabled. 
   * 
   * This disables the auto-highlighting until it is re-enabled.
   */
  public void setEnabled(boolean enabled) {
    if (enabled != m_enabled) {
      m_enabled = enabled;

      //
      // turn off the highlighting
      //      
      if (!enabled && (m_highlighter != null)) {
        m_highlighter.reset();
      }      
    }
  }

  private IlvGraphic m_currentGraphic;
  private IlvPoint   m_tempPoint;
  private ShapeHighlighterDecorator m_highlighter;
  private MouseEvent m_lastEvent;
  private boolean    m_enabled;
  private DiagramContext m_context;
}
