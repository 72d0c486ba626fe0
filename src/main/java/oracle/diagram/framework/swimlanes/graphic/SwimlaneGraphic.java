/*
 * Draws a single swim lane as a container whose bounds, border and hit shape all come from one
 * RectangleOutline child. Lanes can nest inside other lanes. A nested lane with no permissions or
 * contents provider of its own uses those of its outermost lane. getSwimlaneGraphicConstraints
 * turns the graphics the contents provider reports for the lane into hierarchical-layout
 * constraints. Hit testing walks the children from last to first and descends into nested lanes.
 * After the outermost lane lays out, fixDoLayoutImpl runs on every lane reached through
 * nested-lane children. The visual-property setters store each value and forward colours and
 * thickness to the outline.
 */
package oracle.diagram.framework.swimlanes.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.composite.layout.IlvLayoutManager;
import ilog.views.graphlayout.hierarchical.IlvNodeGroup;
import ilog.views.linkconnector.IlvShapePath;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.PathIterator;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.ContainerGraphic;
import oracle.diagram.framework.graphic.FakeNode;
import oracle.diagram.framework.graphic.RectangleOutline;
import oracle.diagram.framework.graphic.layout.ListLayout;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.preference.VisualProperty;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.swimlanes.SwimlanesContentsProvider;
import oracle.diagram.framework.swimlanes.SwimlanesPermissions;

/**
 * Swim lane graphic for a single lane.
 * <p>
 * A swim lane displays a set of other diagram shapes.
 */
public class SwimlaneGraphic extends ContainerGraphic
    implements IlvShapePath, VisualProperty
{

  /**
   * Uses a ListLayout built with four zero values as the layout manager.
   */
  public SwimlaneGraphic(IlvRect rect)
  {
    this(rect,
         new ListLayout(0.0f, 0.0f, 0.0f, 0.0f));
  }

  /**
   * The outline is created and added before anything else, because boundingBox, getShapePath and
   * the colour setters all go through m_outline.
   */
  public SwimlaneGraphic(IlvRect rect, IlvLayoutManager layoutManager)
  {
    setLayout(layoutManager);
    setTopLevel(false);

    m_outline = new RectangleOutline(rect);
    m_outline.setFillOn(true);
    m_outline.setGradientFillOn(false);
    m_outline.setThickness(1.0f);
    addContent(m_outline);
    SubSelectionManager.setSelectable(m_outline, false);

    // This replaces the thickness of 1 set above, so a new lane starts with a border 4 units thick
    // until setShapeLineThickness changes it.
    m_outline.setThickness(4.0f);
    // These setters also push the colours to the outline as background and foreground, so the
    // stored fields and the outline start out matching.
    setShapeFillColor(Color.pink);
    setShapeLineColor(Color.green);
    setProperty("NonEllipsisShape", Boolean.TRUE);
  }

  public final void setPermissions(SwimlanesPermissions permissions)
  {
    _permissions = permissions;
  }
                
  /**
   * A nested lane with no permissions of its own asks its outermost lane. The outermost lane
   * returns its own field, which may be null; the recursion stops there because getTopSwimlane
   * returns the lane itself.
   */
  protected final SwimlanesPermissions getPermissions()
  {
    if ( (_permissions == null) && (this != getTopSwimlane()) )
      return getTopSwimlane().getPermissions();
    return _permissions;
  }
                
  public final void setContentsProvider(SwimlanesContentsProvider provider)
  {
    _contentsProvider = provider;
  }
                
  /**
   * Resolves the provider by the same top-lane fallback as getPermissions.
   */
  protected final SwimlanesContentsProvider getContentsProvider()
  {
    if ( (_contentsProvider == null) && (this != getTopSwimlane()) )
      return getTopSwimlane().getContentsProvider();
    return _contentsProvider;
  }
                
                
  /**
   * Gets the layout constraints for the graphics in the swim lane.
   * 
   * Note that the spec position indexes are reversed when the flow
   * direction is 2, so that the last constraint gets index 0.
   */
  public List<SwimlaneGraphicConstraint> getSwimlaneGraphicConstraints()
  {
    LinkedList<SwimlaneGraphicConstraint> constraints =
      new LinkedList<SwimlaneGraphicConstraint>();
    
    // The Impl numbers constraints from 0 in the order it appends them, and returns the next free
    // index.
    getSwimlaneGraphicConstraintsImpl(constraints, 0);

    // Reverses the numbering. For constraints A, B, C (size 3): i=0 gives C index 0, i=1 gives B
    // index 1, and i=2 gives A index 2.
    if ( getFlowDirection() == 2
         &&
         !constraints.isEmpty() )
    {
      int size = constraints.size();

      for ( int i = 0; i < size; ++i )
      {
        constraints.get((size - 1) - i).setSpecPositionIndex(i);
      }
    }

    return constraints;
  }

  /**
   * Appends at most one constraint for this lane and returns startIndex + 1 if it added one,
   * otherwise startIndex unchanged. Nothing is added when the provider or its collection is null
   * or empty.
   */
  protected int getSwimlaneGraphicConstraintsImpl
    (LinkedList<SwimlaneGraphicConstraint> constraints, int startIndex)
  {
    int nextIndex = startIndex;

    SwimlanesContentsProvider provider = getContentsProvider();    
    if ( provider != null )
    {
      Collection<IlvGraphic> graphics = provider.getGraphicsInSwimlane(this);
      
      if ( (graphics != null) && !graphics.isEmpty() )
      {
        Vector<IlvGraphic> graphicsVector = new Vector<IlvGraphic>();
        for ( Iterator<IlvGraphic> i = graphics.iterator(); i.hasNext(); )
        {
          IlvGraphic g = i.next();
 
          // Links and FakeNode graphics are kept out of the node group, so a lane holding only
          // those yields no constraint.
          if ( !(g instanceof IlvLinkImage) &&
               !(g instanceof FakeNode) )
          {
            graphicsVector.add(g);
          }
        }      
        
        if ( !graphicsVector.isEmpty() )
        {
          // The relative size comes from the interior box, so the border is excluded. For a lane
          // 200 wide with a border of 4, the size is 192 when the flow direction is not 2.
          IlvRect bbox = getInteriorBoundingBox(null);
          float relativeSize = (getFlowDirection() == 2) ?
                                bbox.height 
                                :
                                bbox.width;
          
          SwimlaneGraphicConstraint constraint = 
            new SwimlaneGraphicConstraint(this,
                                          new IlvNodeGroup(graphicsVector),
                                          relativeSize,
                                          nextIndex++);
          constraints.add(constraint);
        }
      }
    }

    return nextIndex;
  }

  /**
   *  Add a SwimlaneLayoutListener to this graphic.
   *  @param listener the layout listener to add.
   */
  public final void addLayoutListener(SwimlaneLayoutListener listener)
  {
    // The set is created on the first add. Because it is a HashSet, adding the same listener twice
    // still registers it once.
    if ( _listeners == null )
    {
      _listeners = new HashSet<SwimlaneLayoutListener>();
    }
    synchronized ( _listeners )
    {
      _listeners.add(listener);
    }
  }

  /**
   *  Remove a SwimlaneLayoutListener from this graphic.
   *  @param listener the layout listener to remove.
   */
  public final void removeLayoutListener(SwimlaneLayoutListener listener)
  {
    if ( _listeners != null )
    {
      synchronized ( _listeners )
      {
        _listeners.remove(listener);
      }
    }
  }

  /**
   *  Fire an event notifying all SwimlaneLayoutListeners that the layout
   *  of this graphic has changed.
   *  @see #addLayoutListener
   *  @see #removeLayoutListener
   */
  public final void fireLayoutChanged()
  {
    // Does nothing if no listener was ever added or events are disabled. Add and remove lock the
    // same set, so other threads cannot change it while listeners run. A listener must not add or
    // remove listeners from within layoutChanged, because the lock is reentrant and the set would
    // change during iteration.
    if ( (_listeners != null) && _layoutEventsEnabled )
    {
      synchronized ( _listeners )
      {
        for ( SwimlaneLayoutListener l : _listeners )
        {
            l.layoutChanged(this);
        }
      }
    }
  }

  /**
   * Gets whether or not layout events will be fired.
   *
   * @return boolean
   */
  public final boolean getLayoutEventsEnabled()
  {
    return _layoutEventsEnabled;
  }

  /**
   * Sets whether or not layout events will be fired
   *
   * @param enable boolean
   */
  public final void setLayoutEventsEnabled(boolean enable)
  {
    _layoutEventsEnabled = enable;
  }
        
  /**
   * Resolves through the outermost lane, so every nested lane gets the same manager.
   */
  protected IlvManager getTopManager()
  {
    return ManagerUtil.getTopManager(getTopSwimlane());
  }
        

  /**
   *  Determines the style of layout for this swim lane graphic.
   */
  public int getFlowDirection()
  {
    // Subclasses override this. A value of 2 makes constraints use interior height and reversed
    // indexes; any other value uses interior width and keeps the order.
    return 2;
  }

  public final boolean isAutoExpand()
  {
    return m_isAutoExpand;
  }

  public final void setAutoExpand(boolean isAutoExpand)
  {
    m_isAutoExpand = isAutoExpand;
  }

  /**
   * Climbs graphic bags while each bag is a SwimlaneGraphic, stopping at null or the first bag
   * that is not a lane. A lane not inside another lane returns itself.
   */
  public final SwimlaneGraphic getTopSwimlane()
  {
    SwimlaneGraphic sg = this;

    for (IlvGraphicBag bag = getGraphicBag();
         bag != null  &&  bag instanceof SwimlaneGraphic;
         bag = sg.getGraphicBag())
    {
      sg = (SwimlaneGraphic) bag;
    }
    return sg;
  }


  /**
   * With the border on, the box shrinks by the line thickness on every side. For example, (0, 0,
   * 100, 50) with thickness 4 becomes (4, 4, 92, 42). The transformer is applied after the inset,
   * so the inset is in untransformed units.
   */
  public IlvRect getInteriorBoundingBox(IlvTransformer t)
  {
    IlvRect bbox = new IlvRect(boundingBox(null));

    if (getOutline().isBorderOn())
    {
      float thickness = getShapeLineThickness();
      bbox.x += thickness;
      bbox.y += thickness;
      bbox.width  -= 2 * thickness;
      bbox.height -= 2 * thickness;
    }

    if (t != null)
      t.apply(bbox);

    return bbox;
  }

  /**
   *  Checks to see if this swim lane graphic is laid out according to
   *  its preferred size and layout.
   */
  public boolean isLayoutCurrent()
  {
    DimensionFloat prefSize = getPreferedSize(new DimensionFloat());
    IlvRect        bbox     = boundingBox(null);
    // Uses exact float equality, so any difference in either dimension reports the layout as not
    // current.
    return prefSize.width == bbox.width && prefSize.height == bbox.height;
  }

  /**
   *  Returns the minimum size of this swim lane.
   */
  public DimensionFloat getMinimumSwimlaneSize(final DimensionFloat minimum)
  {
    return getMinimumSize(minimum);
  }

  /**
   * Climbs from the hit graphic through its graphic bags until it reaches a SwimlaneGraphic.
   * Returns null when getSubShape finds nothing.
   */
  public SwimlaneGraphic getSwimlaneSubShape(IlvPoint point, IlvTransformer t)
  {
    IlvGraphic g = getSubShape(point, t);
    if (g != null)
    {
      while (!(g instanceof SwimlaneGraphic))
        g = (IlvGraphic) g.getGraphicBag();

      return (SwimlaneGraphic) g;
    }

    return null;
  }


  protected IlvGraphic getSubShapeImpl(IlvPoint point, IlvTransformer tx)
  {
      // The inverse-transformed copy and the original point are both passed to contains; header
      // bounds are tested against the original point.
      IlvPoint p = new IlvPoint(point);
      if (tx != null)
          tx.inverse(p);

      boolean     skip = shouldIgnoreFirstChild(this);
      IlvGraphic  child;
      IlvGraphic[] children = getChildren();

      // When shouldIgnoreFirstChild says so, index 0 is left out. Scanning from the end means
      // later children are matched before earlier ones.
      for (int childNumber = children.length - 1; childNumber >= (skip? 1 : 0); childNumber--)
      {
          child = children[childNumber];
          // Headers are matched by their transformed bounding box alone, whether or not they are
          // visible.
          if (child instanceof AbstractHeaderGraphic)
          {
              IlvRect r = new IlvRect( child.boundingBox( tx ) );
              
              if ( r.contains( point) )
              {
                  return child;
              }
          }
          else
          {
              if (child.isVisible())
              {
                  if (child.contains(p, point, tx))
                  {
                      // A hit on a nested lane recurses, so its deepest matching child is
                      // returned. The nested lane itself is returned only if that search yields
                      // null.
                      if (child instanceof SwimlaneGraphic)
                      {
                          IlvGraphic tmp =
                              ((SwimlaneGraphic) child).getSubShape(point, tx);

                          if ( tmp != null )
                          {
                              return tmp;
                          }
                      }
                      return child;
                  }
              }
          }
      }

      // No child matched, so the point counts as a hit on the lane itself.
      return this;
  }

  protected void drawImpl(Graphics2D g2d, IlvRect clipRect, IlvTransformer tx)
  {
    // Children are drawn on a copy of the Graphics2D, so state changes made while drawing them
    // stay off g2d. The border is drawn afterwards, on top of the content.
    Graphics2D g2dcopy = (Graphics2D)g2d.create();
    super.drawImpl(g2dcopy, clipRect, tx);
    g2dcopy.dispose();
        
    if ( checkPartiallyDrawable(m_outline, clipRect, tx) )
    {
        m_outline.drawBorder(g2d, tx);
    }
  }

  public void doLayout()
  {
    super.doLayout();
    
    // Only the outermost lane starts the walk, so it runs once per lane tree, after
    // super.doLayout.
    if ( this == getTopSwimlane() )
    {
        fixDoLayout(this);
    }
  }

    protected void fixDoLayoutImpl()
    {}
    
  /**
   * Pre-order and depth-first: each lane's hook runs before those of its nested lanes. Only direct
   * SwimlaneGraphic children are recursed into.
   */
  private static void fixDoLayout(SwimlaneGraphic sg)
  {
      sg.fixDoLayoutImpl();
      
      IlvGraphic[] children = sg.getChildren();

      for ( IlvGraphic child: children )
      {
          if ( child instanceof SwimlaneGraphic )
          {
              fixDoLayout((SwimlaneGraphic)child);
          }
      }
  }


  public IlvRect boundingBox(IlvTransformer t)
  {
    return m_outline.boundingBox(t);
  }

  public final RectangleOutline getOutline()
  {
    return m_outline;
  }
// IlvShapePath
  public PathIterator getShapePath(IlvTransformer t)
  {
    return m_outline.getShapePath(t);
  }
  
  // VisualProperty
  public Color getShapeFillColor()
  {
    return m_fillColor;
  }

  public void setShapeFillColor(Color color)
  {
    m_fillColor = color;
    m_outline.setBackground(m_fillColor);
  }

  public Font getShapeFont()
  {
    return m_font;
  }

  public void setShapeFont(Font font)
  {
    m_font = font;
  }

  public Color getShapeLineColor()
  {
    return m_lineColor;
  }

  public void setShapeLineColor(Color color)
  {
    m_lineColor = color;
    m_outline.setForeground(color);
  }

  /**
   * Reports 0 whenever the border is off, whatever thickness the outline holds.
   */
  public Float getShapeLineThickness()
  {
    return m_outline.isBorderOn() ? m_outline.getThickness() : 0.0f;
  }

  /**
   * Zero turns the border off and resets the stored thickness to 1. Any other value turns the
   * border on with that thickness.
   */
  public void setShapeLineThickness(float thickness)
  {
    if (thickness == 0.0f)
    {
      m_outline.setBorderOn(false);
      m_outline.setThickness(1.0f);
    }
    else
    {
      m_outline.setBorderOn(true);
      m_outline.setThickness(thickness);
    }
  }

  public Color getShapeFontColor()
  {
    return m_fontColor;
  }

  public void setShapeFontColor(Color color)
  {
    m_fontColor = color;
  }

  private RectangleOutline m_outline;
  private boolean          m_isAutoExpand;
    
  private SwimlanesPermissions _permissions;
  private SwimlanesContentsProvider _contentsProvider;
  private Color m_fillColor = null;
  private Color m_lineColor = null;
  private Color m_fontColor = null;  
  /**
   * The font and font colour are only stored here; this class does not draw with them.
   */
  private Font  m_font      = null;  
  private HashSet<SwimlaneLayoutListener> _listeners;
  private boolean _layoutEventsEnabled = true;
}
