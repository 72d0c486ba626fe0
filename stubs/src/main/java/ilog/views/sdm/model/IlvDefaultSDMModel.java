/* Stand-in for the graphics library's IlvDefaultSDMModel: an in-memory tree of tagged nodes and links with
   properties, firing model and property events (plain replacement, see README). */
package ilog.views.sdm.model;

import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.event.SDMModelEvent;
import ilog.views.sdm.event.SDMModelListener;
import ilog.views.sdm.event.SDMPropertyChangeEvent;
import ilog.views.sdm.event.SDMPropertyChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class IlvDefaultSDMModel implements IlvSDMModel {
    private final List<Object> roots = new ArrayList<>();
    private final Map<Object, List<Object>> children = new IdentityHashMap<>();
    private final Map<Object, Object> parents = new IdentityHashMap<>();
    private final List<SDMModelListener> modelListeners = new CopyOnWriteArrayList<>();
    private final List<SDMPropertyChangeListener> propertyListeners = new CopyOnWriteArrayList<>();
    private boolean adjusting;
    private boolean editable = true;
    private int idCounter;

    /** A model node: tag, ID and ordered properties. */
    public static class Node implements IlvSDMNode {
        private final String tag;
        private String id;
        private final Map<String, Object> properties = new LinkedHashMap<>();

        public Node(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public String getID() {
            return id;
        }

        public void setID(String id) {
            this.id = id;
        }

        public String[] getPropertyNames() {
            return properties.keySet().toArray(new String[0]);
        }

        public Object getProperty(String name) {
            return properties.get(name);
        }

        public void setProperty(String name, Object value) {
            if (value == null)
                properties.remove(name);
            else
                properties.put(name, value);
        }

        public String toString() {
            return tag + "[" + id + "]";
        }
    }

    /** A model link: a node with a source and a destination. */
    public static class Link extends Node implements IlvMutableSDMLink {
        private Object from, to;

        public Link(String tag) {
            super(tag);
        }

        public Object getFrom() {
            return from;
        }

        public Object getTo() {
            return to;
        }

        public void setFrom(Object from) {
            this.from = from;
        }

        public void setTo(Object to) {
            this.to = to;
        }
    }

    public Object createNode(String tag) {
        return new Node(tag);
    }

    public Object createLink(String tag) {
        return new Link(tag);
    }

    public Enumeration getObjects() {
        return Collections.enumeration(new ArrayList<>(roots));
    }

    public Enumeration getChildren(Object obj) {
        List<Object> list = children.get(obj);
        return list == null || list.isEmpty() ? null : Collections.enumeration(new ArrayList<>(list));
    }

    public Object getParent(Object obj) {
        return parents.get(obj);
    }

    public Object getObject(String id) {
        return id == null ? null : find(roots, id);
    }

    private Object find(List<Object> list, String id) {
        for (Object o : list) {
            if (id.equals(getID(o)))
                return o;
            List<Object> sub = children.get(o);
            Object r = sub == null ? null : find(sub, id);
            if (r != null)
                return r;
        }
        return null;
    }

    public boolean isLink(Object obj) {
        return obj instanceof IlvSDMLink;
    }

    public String getTag(Object obj) {
        return obj instanceof IlvSDMNode ? ((IlvSDMNode) obj).getTag() : null;
    }

    public String getID(Object obj) {
        return obj instanceof IlvSDMNode ? ((IlvSDMNode) obj).getID() : null;
    }

    public void setID(Object obj, String id) {
        ((IlvSDMNode) obj).setID(id);
        fire(3, obj);
    }

    public Object getFrom(Object link) {
        return link instanceof IlvSDMLink ? ((IlvSDMLink) link).getFrom() : null;
    }

    public Object getTo(Object link) {
        return link instanceof IlvSDMLink ? ((IlvSDMLink) link).getTo() : null;
    }

    public void setFrom(Object link, Object from) {
        ((IlvMutableSDMLink) link).setFrom(from);
        fire(4, link);
    }

    public void setTo(Object link, Object to) {
        ((IlvMutableSDMLink) link).setTo(to);
        fire(5, link);
    }

    public Object getObjectProperty(Object obj, String property) {
        return obj instanceof IlvSDMNode ? ((IlvSDMNode) obj).getProperty(property) : null;
    }

    public void setObjectProperty(Object obj, String property, Object value) {
        IlvSDMNode node = (IlvSDMNode) obj;
        Object old = node.getProperty(property);
        node.setProperty(property, value);
        SDMPropertyChangeEvent e = new SDMPropertyChangeEvent(this, obj, property, old, value);
        for (SDMPropertyChangeListener l : propertyListeners)
            l.propertyChanged(e);
    }

    public String[] getObjectPropertyNames(Object obj) {
        return obj instanceof IlvSDMNode ? ((IlvSDMNode) obj).getPropertyNames() : new String[0];
    }

    /** Inserts obj under parent (null: top level) before the sibling before (null: at the end). */
    public void addObject(Object obj, Object parent, Object before) {
        List<Object> list = parent == null ? roots : children.computeIfAbsent(parent, k -> new ArrayList<>());
        // an object is held once
        if (list.contains(obj))
            return;
        int i = before == null ? -1 : list.indexOf(before);
        list.add(i < 0 ? list.size() : i, obj);
        if (parent != null)
            parents.put(obj, parent);
        assignIDs(obj);
        fire(1, obj);
    }

    private void assignIDs(Object obj) {
        if (obj instanceof IlvSDMNode && getID(obj) == null) {
            String id;
            do {
                id = getTag(obj) + (++idCounter);
            } while (getObject(id) != null && getObject(id) != obj);
            ((IlvSDMNode) obj).setID(id);
        }
        List<Object> sub = children.get(obj);
        if (sub != null)
            for (Object c : sub)
                assignIDs(c);
    }

    /** Takes obj (with its own children) out of the model. */
    public void removeObject(Object obj) {
        Object parent = parents.remove(obj);
        List<Object> list = parent == null ? roots : children.get(parent);
        if (list == null || !list.remove(obj))
            return;
        fire(2, obj);
    }

    public void clear() {
        for (Object o : new ArrayList<>(roots))
            removeObject(o);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setAdjusting(boolean adjusting) {
        boolean was = this.adjusting;
        this.adjusting = adjusting;
        if (was && !adjusting)
            fire(6, null);
    }

    private void fire(int kind, Object obj) {
        SDMModelEvent e = new SDMModelEvent(this, obj);
        for (SDMModelListener l : modelListeners) {
            switch (kind) {
            case 1: l.objectAdded(e); break;
            case 2: l.objectRemoved(e); break;
            case 3: l.dataChanged(e); break;
            case 4: l.linkSourceChanged(e); break;
            case 5: l.linkDestinationChanged(e); break;
            default: l.adjustmentFinished(e);
            }
        }
    }

    public void addSDMModelListener(SDMModelListener l) {
        modelListeners.add(l);
    }

    public void removeSDMModelListener(SDMModelListener l) {
        modelListeners.remove(l);
    }

    public void addSDMPropertyChangeListener(SDMPropertyChangeListener l) {
        propertyListeners.add(l);
    }

    public void removeSDMPropertyChangeListener(SDMPropertyChangeListener l) {
        propertyListeners.remove(l);
    }
}
