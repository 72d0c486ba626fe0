package oracle.diagram.framework.selection;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;

import java.awt.Graphics;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import oracle.bm.javatools.util.MultivaluedMap;
import oracle.diagram.core.util.IlvGraphicEnumerationFromIterator;
import oracle.diagram.framework.graphic.IMultipresentationView;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.shape.SubSelectableShape;

/**
 * A global, singleton manager for managing the sub-selection of the local diagram objects within a view.
 * <p>
 * By using the shared instance, you can
 * <ul>
 * <li>select/deselect a sub-shape</li>
 * <li>get the current sub-shape selection</li>
 * <li>determine the selected state of a sub-shape</li>
 * <li>determine if a shape is sub-selectable</li>
 * <li>get a list of the selected sub-shapes for a manager</li>
 * </ul>
 * In addition, you can register a listener to receive events when the sub-selection changes.</p>
 *
 * @see oracle.diagram.framework.shape.SubSelectableShape
 */
public final class SubSelectionManager {
    /** The name of the property used to determine if a sub-shape is selectable. */
    private static final String SELECTABLE_PROPERTY = "__isSelectable";
    
    /**
     * The property used to store the graphics that have been selected in a
     * manager.
     */
    private static final String STORAGE_KEY = "__SubSelectionManager";
    
    /** The single instance. */
    private static final SubSelectionManager INSTANCE = new SubSelectionManager();
    
    /**
     * The list of listeners for selection events by manager.
     */
    private final MultivaluedMap _listenersByMgr   = new MultivaluedMap(HashMap.class, LinkedHashSet.class);
    
    /** A count of the number of times setAdjusting() has been called with <b>true</b>.
     * If the count entry for a manager does not exist, the count is zero.	*/
    private final Map<IlvManager, Integer> _adjustCountByMgr = new HashMap<IlvManager, Integer>();
    
    /** A map of the most recent selection changed event for a manager while in an adjustment. */
    private final Map<IlvManager, SubSelectionChangedEvent> _lastEventMap = new HashMap<IlvManager, SubSelectionChangedEvent>();
    
    /** The container of the last sub-shape selection */
    private SubSelectableShape _anchorContainer;
    
    /** The last selected sub-shape */
    private IlvGraphic _anchorSubShape;
    
    /** The container of the sub-object to ignore during an all deselect */
    private SubSelectableShape _ignoreContainer;

    
    /** 
     * Singleton constructor.
     */
    private SubSelectionManager() {
        super();
    }
    
    /**
     * Get the SubSelectionManager instance.
     * @return the SubSelectionManager instance
     */
    public static final SubSelectionManager getInstance() {
        return INSTANCE;
    }
    
    /**
     * Add a listener to receive sub-selection events from the specified manager.
     * @param mgr the manager
     * @param ssl a SubSelectionListener
     */
    public void addSubSelectionListener(IlvManager mgr, SubSelectionListener ssl) {
        _listenersByMgr.put(mgr, ssl);
    }

    /**
     * Remove the given SubSelectionListener from the given manager.
     * @param mgr the manager
     * @param ssl the SubSelectionListener
     */
    public void removeSubSelectionListener(IlvManager mgr, SubSelectionListener ssl) {
        _listenersByMgr.remove(mgr, ssl);
    }
    
    /**
     * A synchronized method identifying the start and end points of an operation that may make multiple deselect / select calls.
     * <p> Calls to the
     * {@link #select select()} and 
     * {@link #deselectAll deselectAll()} methods
     * within the adjustment
     * range may result in multiple selection events being fired. Clients may choose to ignore the events fired within a range.</p> 
     * @param mgr   the manager
     * @param adjusting   true when entering an adjustment range
     */
    public synchronized void setAdjusting(IlvManager mgr, boolean adjusting) {
    	// Adjustment ranges nest per manager: each true adds one and each false subtracts one, so
    	// listeners only see the range end when the outermost caller leaves it.
    	Integer count = _adjustCountByMgr.get(mgr);
    	int i = (count != null) ? count.intValue() : 0;
    	i = i + (adjusting ? 1 : -1);
    	// A false without a matching true is rejected here, before the count is stored, so the
    	// count never goes negative.
    	if (i < 0) {
    		throw new IllegalStateException("Too many calls to setAdjusting(..., false)");
    	}
    	// Entering the outermost range drops any held event left from earlier, so that event
    	// cannot be fired later as this range's end.
    	if (i == 1 && adjusting) {
    		_lastEventMap.remove(mgr);
    	}
    	_adjustCountByMgr.put(mgr, Integer.valueOf(i));
    	if (i == 0 && !adjusting) {
    		// The count entry is removed before the held event is fired, so isAdjusting is false
    		// and fireSelectionChangedEvent sends the event to listeners instead of holding it
    		// again.
    		_adjustCountByMgr.remove(mgr);
    		SubSelectionChangedEvent lastEvent = _lastEventMap.remove(mgr);
    		if (lastEvent != null) {
    			// Only the last event of a range carries adjustmentEnd. For three deselects in one
    			// range, listeners get e1 and e2 with adjusting set, then e3 with adjusting and
    			// adjustmentEnd set.
    			lastEvent.setAdjusting(true);
    			lastEvent.setAdjustmentEnd(true);
    			fireSelectionChangedEvent(mgr, lastEvent);
    		}
    	}
    }
    
    /**
     * Returns true if the manager is adjusting.
     * @param mgr   the manager
     * @return  true or false
     */
    public boolean isAdjusting(IlvManager mgr) {
    	Integer count = _adjustCountByMgr.get(mgr);
    	return (count != null) ? count.intValue() > 0 : false;
    }

    /**
     * Get the selected state of the specified sub-shape. 
     * @param container the container of the sub-shape
     * @param subShape the sub-shape that is to be queried
     * @return <b>true</b> if the shape is currently selected otherwise <b>false</b>
     * @throws IllegalArgumentException if the specified container is not a {@link SubSelectableShape}
     * @see #select
     */
    public boolean isSelected(IlvGraphic container, IlvGraphic subShape) {
        if (! (container instanceof SubSelectableShape)) {
            throw new IllegalArgumentException("container is not a SubSelectableShape");
        }
        return ((SubSelectableShape) container).isSubShapeSelected(subShape);
    }
    
    /**
     * Deselect all the selected sub-objects of the specified container.
     * @param container the container shape
     * @param redraw <b>true</b> to perform a redraw after deselecting
     * @see #deselectAll
     */
    public void deselectAllSubObjects(IlvGraphic container, boolean redraw) {
    	if ( !(container instanceof SubSelectableShape)) {
    		throw new IllegalArgumentException("container is not a SubSelectableShape");
    	}
    	SubSelectableShape sub = (SubSelectableShape)container;
    	List<IlvGraphic> list = new ArrayList<IlvGraphic>(12);
    	sub.addSelectedSubShapesToList(list);
    	if (list.size() == 0) {
    		return;
    	}
    	IlvGraphicBag bag;
    	// Walks up through nested bags to the nearest IlvManager. Events and storage are kept per
    	// manager, not per bag.
    	for (bag = container.getGraphicBag(); 
    		bag != null && !(bag instanceof IlvManager);
    		bag = bag.getGraphicBag()) 
    	{
    		// empty
    	}
    	if (bag == null) {
    		throw new IllegalArgumentException(
    			"container does not belong to an IlvManager");
    	}
    	IlvManager mgr = (IlvManager)bag;
    	List<WeakReference<SubSelectableShape>> subSel = findOrCreateStorage(mgr);

        WeakReference<SubSelectableShape> ref = null;
        // A single deselect is sent as a plain event. Only two or more are wrapped in a range, so
        // listeners get one adjustmentEnd event for the batch.
        if (list.size() > 1) {
        	setAdjusting(mgr, true);
        }
        for (IlvGraphic subShape : list) {
        	sub.deselectSubShape(subShape);
        	SubSelectionChangedEvent ev = new SubSelectionChangedEvent(
            		mgr,
            		container,
            		subShape,
            		SubSelectionChangedEvent.EventType.OBJECT_DESELECTED);
			if (!isAdjusting(mgr)) {
				ev.setAdjusting(false);
				ev.setAdjustmentEnd(false);
				fireSelectionChangedEvent(mgr, ev);
			}
			else {
				// Same hold-one-back step as in fireSelectionEvents: send the previously held
				// event as a mid-range event and hold this one.
				SubSelectionChangedEvent lastEvent = _lastEventMap.remove(mgr);
				if (lastEvent != null) {
					lastEvent.setAdjusting(true);
					lastEvent.setAdjustmentEnd(false);
					fireSelectionChangedEvent(mgr, lastEvent);
				}
				_lastEventMap.put(mgr, ev);
			}
        }
        // The anchor goes stale once its container has no selection, so extendSelection can no
        // longer start from it.
        if (_anchorContainer != null && _anchorContainer == container) {
            _anchorContainer = null;
            _anchorSubShape = null;
        }
        if (list.size() > 1) {
        	setAdjusting(mgr, false);
        }
        
        // Remove this from the storage
        Iterator<WeakReference<SubSelectableShape>> i = subSel.iterator();
        // Storage holds weak references. Collected entries met on the way are pruned, and the scan
        // stops at this container's entry, which is removed because nothing in it is still
        // selected.
        while (i.hasNext()) {
            ref = i.next();
            SubSelectableShape s = ref.get();
            if (s == null) {
                i.remove();
            } else if (s == sub) {
                i.remove();
                break;
            }
        }
        
        if (redraw) {
            redraw(mgr, container);
        }
    }
    
    /** 
     * Clears any internal anchor selection, typically utilized when you need
     * to reset the anchor selection due to a complete graphic change
     */
    public void clearAnchorSelection() {
        _anchorContainer = null;
        _anchorSubShape = null;
    }
    
    /**
     * Returns whether the selection can be extended from the anchor sub-shape
     * to the given sub-shape.
     * The container must be the container of the last selection, the anchor
     * sub-shape must still be selected, and the container must support a
     * range selection between the anchor and the given sub-shape.
     * @param container the container shape
     * @param subShape the sub-shape that is to be extended
     * @return <b>true</b> if the sub-shape can be extended
     */
    public boolean canExtendSelection(IlvGraphic container, IlvGraphic subShape) {
        // Extending needs a live anchor in the same container that is still selected, and the
        // container must accept the range.
        return (_anchorContainer != null) && (container != null)
                && (_anchorContainer == container)
                && isSelected(container, _anchorSubShape)
                && _anchorContainer.canSelectSubShapeRange(_anchorSubShape,
                                                           subShape);
    }
    
    /**
     * Extend a range selection from the anchor sub-shape to include a sub-shape.
     * All other sub-selections are cleared. Does nothing if
     * {@link #canExtendSelection} returns <b>false</b>.
     * @see #canExtendSelection
     * @param container the container shape
     * @param subShape the sub-shape that is to be extended
     * @param redraw <b>true</b> to perform a redraw after extending
     */
    public void extendSelection(IlvGraphic container, IlvGraphic subShape, boolean redraw) {
        if (!canExtendSelection(container, subShape)) {
            return;
        }
        IlvGraphicBag bag;
        for (bag = container.getGraphicBag(); bag != null && !(bag instanceof IlvManager);
                bag = bag.getGraphicBag()) {
            // empty
        }
        if (bag == null) {
            throw new IllegalArgumentException(
                    "container does not belong to an IlvManager");
        }
        IlvManager mgr = (IlvManager) bag;
        try {
            setAdjusting(mgr, true);
            // The anchor container is skipped while all other sub-selections are cleared, so its
            // current selection can be compared before and after the range change.
            _ignoreContainer = _anchorContainer;
            deselectAllImpl(mgr, redraw, new ArrayList<IlvGraphic>(128));
            _ignoreContainer = null;
            ArrayList<IlvGraphic> beforeGraphics = new ArrayList<IlvGraphic>();
            _anchorContainer.addSelectedSubShapesToList(beforeGraphics);
            _anchorContainer.selectSubShapeRange(_anchorSubShape, subShape);
            ArrayList<IlvGraphic> afterGraphics = new ArrayList<IlvGraphic>();
            _anchorContainer.addSelectedSubShapesToList(afterGraphics);
            ArrayList<IlvGraphic> selectedGraphics =
                new ArrayList<IlvGraphic>();
            ArrayList<IlvGraphic> deselectedGraphics =
                new ArrayList<IlvGraphic>();
            // Events are sent only for the difference. Sub-shapes that stay selected across the
            // range change produce no event.
            for (IlvGraphic graphic : beforeGraphics) {
                if (!afterGraphics.contains(graphic)) {
                    deselectedGraphics.add(graphic);
                }
            }
            for (IlvGraphic graphic : afterGraphics) {
                if (!beforeGraphics.contains(graphic)) {
                    selectedGraphics.add(graphic);
                }
            }
            fireSelectionEvents(mgr, container, deselectedGraphics,
                                SubSelectionChangedEvent.EventType.OBJECT_DESELECTED);
            fireSelectionEvents(mgr, container, selectedGraphics,
                                SubSelectionChangedEvent.EventType.OBJECT_SELECTED);
        } finally {
            // The range is closed in finally, so the count stays balanced even when a step above
            // throws.
            setAdjusting(mgr, false);
        }
        if (redraw) {
            redraw(mgr, container);
        }

    }

    /**
     * Select (or deselect) the specified sub-shape.
     * @param container the container shape
     * @param subShape the sub-shape to select
     * @param select <b>true</b> to select, <b>false</b> to deselect
     * @param redraw <b>true</b> to perform a redraw after selecting
     * @throws IllegalArgumentException if the specified container is not a
     *    {@link SubSelectableShape}
     * @see #canExtendSelection
     * @see #clearAnchorSelection
     */
    public void select(IlvGraphic container, IlvGraphic subShape, boolean select, boolean redraw) {
        if (!(container instanceof SubSelectableShape)) {
            throw new IllegalArgumentException("container is not a SubSelectableShape");
        }
        IlvGraphicBag bag;
        for (bag = container.getGraphicBag(); 
             bag != null && ! (bag instanceof IlvManager);
             bag = bag.getGraphicBag()) 
        {
            // empty
        }
        if (bag == null) {
            throw new IllegalArgumentException(
                "container does not belong to an IlvManager");
        }
        IlvManager mgr = (IlvManager) bag;
        SubSelectableShape sub = (SubSelectableShape) container;
        List<WeakReference<SubSelectableShape>> subSel = findOrCreateStorage(mgr);

        WeakReference<SubSelectableShape> ref = null;
        boolean present = false;
        Iterator<WeakReference<SubSelectableShape>> i = subSel.iterator();
        while (i.hasNext()) {
            ref = i.next();
            SubSelectableShape s = ref.get();
            if (s == null) {
                i.remove();
            } else if (s == sub) {
                present = true;
                break;
            }
        }
        if (select && !present) {
            // A container is registered in the manager's storage only when something in it is
            // selected. Deselecting leaves its entry to be dropped by the deselect-all paths.
            subSel.add(new WeakReference<SubSelectableShape>(sub));
        }
        SubSelectionChangedEvent ev = null;
        if (select) {
            // An event is built only when the state actually changes, so repeat calls send
            // nothing.
            if (!sub.isSubShapeSelected(subShape)) {
                sub.selectSubShape(subShape);
                ev = new SubSelectionChangedEvent(
                    mgr, 
                    container, 
                    subShape,
                    SubSelectionChangedEvent.EventType.OBJECT_SELECTED);
            }
            // The anchor moves even when the sub-shape was already selected, so a repeat click
            // resets the start point for extendSelection.
            _anchorContainer = sub;
            _anchorSubShape = subShape;
        } else {
            if (sub.isSubShapeSelected(subShape)) {
                sub.deselectSubShape(subShape);
                ev = new SubSelectionChangedEvent(
                    mgr, 
                    container, 
                    subShape,
                    SubSelectionChangedEvent.EventType.OBJECT_DESELECTED);
            }
        }
        if (ev != null) {
			if (!isAdjusting(mgr)) {
				ev.setAdjusting(false);
				ev.setAdjustmentEnd(false);
				fireSelectionChangedEvent(mgr, ev);
			}
			else {
				SubSelectionChangedEvent lastEvent = _lastEventMap.remove(mgr);
				if (lastEvent != null) {
					lastEvent.setAdjusting(true);
					lastEvent.setAdjustmentEnd(false);
					fireSelectionChangedEvent(mgr, lastEvent);
				}
				_lastEventMap.put(mgr, ev);
			}
        }
        if (redraw) {
            redraw(mgr, container);
        }
    }
    
    /**
     * Deselect all sub-objects that belong to the specified manager.
     * @param mgr the manager
     * @param redraw <b>true</b> to perform a redraw for each container that has
     *   at least one sub-selected shape
     * @see #deselectAllSubObjects
     */
    public void deselectAll(IlvManager mgr, boolean redraw) {
    	try {
    		// The whole clear is one range, so listeners get a single adjustmentEnd event however
    		// many sub-shapes and nested managers are involved.
    		setAdjusting(mgr, true);
    		deselectAllImpl(mgr, redraw, new ArrayList<IlvGraphic>(128));
    		clearAnchorSelection();
    	}
    	finally {
    		setAdjusting(mgr, false);
    	}
    }
    
    /**
     * Utility method to deselect all sub-objects of a manager and its nested
     * managers, reusing the given working list.
     * @param mgr the manager
     * @param redraw <b>true</b> to perform a redraw for each container that has
     *   at least one sub-selected shape
     * @param workingList - a working list object for use internally
     */
    public void deselectAllImpl(IlvManager mgr, boolean redraw, List<IlvGraphic> workingList) {
        List<WeakReference<SubSelectableShape>> subSel = findOrCreateStorage(mgr);
        boolean doClearStorage = true;
        Iterator<WeakReference<SubSelectableShape>> i = subSel.iterator();
        while (i.hasNext()) {
            workingList.clear();
            WeakReference<SubSelectableShape> ref = i.next();
            SubSelectableShape sub = ref.get();
            // The ignored container keeps its selection and its storage entry, which is why the
            // storage is not cleared in that case.
            if (_ignoreContainer != null && sub != null && _ignoreContainer == sub) {
                doClearStorage = false;
                continue;
            }
            // Only containers this manager manages directly are cleared here. Entries for other
            // containers are still dropped from storage when doClearStorage is true.
            if (sub != null && mgr.isManaged((IlvGraphic) sub)) {
                sub.addSelectedSubShapesToList(workingList);
                sub.clearSubShapeSelection();
                // The container is redrawn before its deselect events are sent, so listeners run
                // after the visual state is already cleared.
                if (redraw) {
                    redraw(mgr, (IlvGraphic) sub);
                }
                for (IlvGraphic g : workingList) {
                	SubSelectionChangedEvent ev = new SubSelectionChangedEvent(mgr, (IlvGraphic) sub, g,
                                                           SubSelectionChangedEvent.EventType.OBJECT_DESELECTED);
                	fireSelectionChangedEvent(mgr, ev);
                }
            }
        }
        if (doClearStorage) {
            subSel.clear();
        }
        IlvGraphicEnumeration mgrs = mgr.getManagers();
        while (mgrs.hasMoreElements()) {
            // Nested managers reuse the same working list, which is cleared before each container.
            deselectAllImpl((IlvManager) mgrs.nextElement(), redraw, workingList);
        }
    }
        

    /**
     * Draw sub-selection for the specified manager.
     * @param g the <code>Graphics</code> object being used for
     *   rendering
     * @param mgr the manager that this SubSelectionManager is
     *   to draw
     * @param t an <code>IlvTransformer</code> object
     */
    public void drawSubSelection(Graphics g, IlvManager mgr, IlvTransformer t) {
        List<WeakReference<SubSelectableShape>> subSel = findOrCreateStorage(mgr);
        IlvTransformer transformer = mgr.getTopLevelTransformer();
        // The caller's transformer is composed with this manager's top-level transformer. Nested
        // managers get the original t and compose their own.
        transformer.compose(t);
        Iterator<WeakReference<SubSelectableShape>> i = subSel.iterator();
        while (i.hasNext()) {
            WeakReference<SubSelectableShape> ref = i.next();
            SubSelectableShape sub = ref.get();
            if (sub != null) {
                sub.drawSelectedSubShapes(g, transformer);
            }
        }
        IlvGraphicEnumeration mgrs = mgr.getManagers();
        while (mgrs.hasMoreElements()) {
            drawSubSelection(g, (IlvManager) mgrs.nextElement(), t);
        }
    }
    
    /**
     * Get the list of current sub-object selections. The results include 
     * sub-selections made within nested managers.
     * @param mgr the manager
     * @return enumeration of ilog.views.IlvGraphic objects
     */
    public IlvGraphicEnumeration getSelectedSubObjects(IlvManager mgr) {
    	List<IlvGraphic> list = new ArrayList<IlvGraphic>(128);
    	getSelectionImpl(mgr, list);
    	// The enumeration reads from a list built now, so later selection changes do not affect
    	// it.
    	return new IlvGraphicEnumerationFromIterator(list.iterator());
    }

    /**
     * Returns the selection of the given sub-object of the main object.
     * @param mainObject  the main object
     * @param subObject	the sub-object
     * @return the selection of the given sub-object
     */
    public IlvSelection getSelection(IlvGraphic mainObject, IlvGraphic subObject) {
    	if ( !(mainObject instanceof SubSelectableShape)) {
        	throw new IllegalArgumentException("mainObject must be a SubSelectableShape");
        }
        return ((SubSelectableShape)mainObject).getSelection(subObject);
    }

    /**
     * Returns the sub-object at the point.
     * @param mainObject	the main object
     * @param point	the point
     * @param view 	the manager view
     * @return the sub-object or null if none is found
     */
    public IlvGraphic getSubObject(IlvGraphic mainObject, IlvPoint point, 
    		IlvManagerView view) {
        // A container that is not a SubSelectableShape yields null here, unlike isSelected and
        // getSelection, which throw.
        if ( !(mainObject instanceof SubSelectableShape)) {
        	return null;
        }
        return ((SubSelectableShape)mainObject).getSubShape(point, view);
    }

    /**
     * Returns true if the sub-object can be sub-selected.
     * Checks that the main object is a SubSelectableShape and then checks
     * that the sub-object is selectable (see {@link #isSelectable}).
     * 
     * @param mainObject  the main object
     * @param subObject   the sub-object
     * @return  true if it can be selected
     */
    public boolean isSubObjectSelectable(IlvGraphic mainObject, IlvGraphic subObject) {
        if ( !(mainObject instanceof SubSelectableShape)) {
        	return false;
        }
    	return isSelectable(subObject);
    }
    
    /**
     * Add the sub-selection to the specified list.
     * @param mgr the manager
     * @param list a List that will hold the results
     */
    private void getSelectionImpl(IlvManager mgr, List<IlvGraphic> list) {
        List<WeakReference<SubSelectableShape>> subSel = findOrCreateStorage(mgr);
        Iterator<WeakReference<SubSelectableShape>> i = subSel.iterator();
        while (i.hasNext()) {
        	WeakReference<SubSelectableShape> ref = i.next();
            SubSelectableShape sub = ref.get();
            if (sub != null) {
                sub.addSelectedSubShapesToList(list);
            }
        }
        IlvGraphicEnumeration mgrs = mgr.getManagers();
        while (mgrs.hasMoreElements()) {
            getSelectionImpl((IlvManager) mgrs.nextElement(), list);
        }
    }

    /**
     * Finds the storage for a manager or creates it if necessary.
     * @param mgr the manager
     * @return the list of sub-selectable shapes
     */
    @SuppressWarnings("unchecked")
    private List<WeakReference<SubSelectableShape>> findOrCreateStorage(IlvManager mgr) {
        List<WeakReference<SubSelectableShape>> result =
        	(List<WeakReference<SubSelectableShape>>)mgr.getProperty(STORAGE_KEY);
        // The storage is kept as a property on the manager, so it lasts as long as that manager.
        // The weak references inside do not keep containers alive.
        if (result == null) {
            result = new ArrayList<WeakReference<SubSelectableShape>>();
            mgr.setProperty(STORAGE_KEY, result);
        }
        return result;
    }

    /**
     * Redraw the specified shape.
     * @param mgr the current manager
     * @param g a graphic
     */
    private void redraw(IlvManager mgr, IlvGraphic g) {
        // A shape not directly managed by mgr, such as a sub-shape inside a container, is redrawn
        // through its managed ancestor.
        if (!mgr.isManaged(g)) {
            g = ManagerUtil.getManagedAncestor(g);
        }
        mgr.applyToObject(g, new IlvApplyObject() {
                            public void apply(IlvGraphic obj, Object arg) {
                                obj.reDraw();
                            }
                        }, null, true);
    }
    
    /**
     * Fire selection change events for the given objects using the given type.
     * @param mgr the manager
     * @param container the container
     * @param graphics a list of graphics to be selected or deselected
     * @param type the event type
     */
    private void fireSelectionEvents (IlvManager mgr, IlvGraphic container,
    								List<IlvGraphic> graphics,
    								SubSelectionChangedEvent.EventType type ) {
    	for (IlvGraphic graphic : graphics) {
    		SubSelectionChangedEvent ev =
    			new SubSelectionChangedEvent(mgr, container, graphic, type);
			if (!isAdjusting(mgr)) {
				ev.setAdjusting(false);
				ev.setAdjustmentEnd(false);
				fireSelectionChangedEvent(mgr, ev);
			}
			else {
				SubSelectionChangedEvent lastEvent = _lastEventMap.remove(mgr);
				if (lastEvent != null) {
					lastEvent.setAdjusting(true);
					lastEvent.setAdjustmentEnd(false);
					fireSelectionChangedEvent(mgr, lastEvent);
				}
				_lastEventMap.put(mgr, ev);
			}
    	}
    }

    /**
     * Fire a change event to the listeners of the specified manager and any ancestor managers.
     * @param mgr the manager
     * @param ev the event
     */
    private void fireSelectionChangedEvent(IlvManager mgr, SubSelectionChangedEvent ev) {
    	// if this is not already an adjustment end event
    	// and if we are in an adjust range, don't fire, just save the event
    	Integer adjustCount = _adjustCountByMgr.get(mgr);
    	// Within a range, each new event is held back and the one it replaces is sent. Events
    	// already marked adjusting pass straight through, which is why the held event is marked
    	// before the recursive call.
    	if (adjustCount != null && adjustCount.intValue() > 0 && !ev.isAdjusting()) {
    		SubSelectionChangedEvent previousEvent = _lastEventMap.remove(mgr);
    		_lastEventMap.put(mgr, ev);
    		ev.setAdjusting(true);
    		ev.setAdjustmentEnd(false);
    		if (previousEvent != null) {
    			previousEvent.setAdjusting(true);
    			previousEvent.setAdjustmentEnd(false);
    			fireSelectionChangedEvent(mgr,previousEvent);
    		}
    		return;
    	}
        Collection<SubSelectionListener> listeners = _listenersByMgr.get(mgr);
        if (listeners != null) {
            // Listeners are copied to an array first, so one of them can add or remove listeners
            // during dispatch without breaking the loop.
            SubSelectionListener[] listenerArray = listeners.toArray(new SubSelectionListener[listeners.size()]);
            for (SubSelectionListener l : listenerArray) {
                l.selectionChanged(ev);
            }
        }
        // The event is passed up to each enclosing manager in turn. Each level checks its own
        // adjustment count, so an enclosing manager in a range can hold the event again.
        mgr = ManagerUtil.getManager(mgr);
        if (mgr != null) {
            fireSelectionChangedEvent(mgr, ev);
        }
    }
    
    /**
     * Get the property for controlling sub-selectability.
     * @param subShape the sub-shape that is to be tested
     * @return <b>true</b> if the sub-shape is selectable otherwise <b>false</b>
     * @see #setSelectable
     */
    public static boolean isSelectable(IlvGraphic subShape) {
    	// Multipresentation views are never sub-selectable, whatever the property says.
    	if (subShape instanceof IMultipresentationView) {
    		return false;
    	}
        // A missing property means selectable. Only an explicit Boolean.FALSE turns selection off.
        return !Boolean.FALSE.equals(subShape.getProperty(SELECTABLE_PROPERTY));
    }

    /**
     * Set the property for controlling sub-selectability.
     * @param subShape the sub-shape that is to be affected
     * @param selectable <b>true</b> to make the sub-shape selectable
     * @see #isSelectable
     */
    public static void setSelectable(IlvGraphic subShape, boolean selectable) {
        subShape.setProperty(SELECTABLE_PROPERTY, selectable);
    }
}
