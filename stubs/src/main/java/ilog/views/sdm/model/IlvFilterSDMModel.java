/* Stand-in for the graphics library's IlvFilterSDMModel: forwards every call to a wrapped model and re-fires the
   wrapped model's events to its own listeners (plain replacement, see README). */
package ilog.views.sdm.model;

import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.event.SDMModelEvent;
import ilog.views.sdm.event.SDMModelListener;
import ilog.views.sdm.event.SDMPropertyChangeEvent;
import ilog.views.sdm.event.SDMPropertyChangeListener;

import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IlvFilterSDMModel implements IlvSDMModel {
    private IlvSDMModel model;
    private final List<SDMModelListener> modelListeners = new CopyOnWriteArrayList<>();
    private final List<SDMPropertyChangeListener> propertyListeners = new CopyOnWriteArrayList<>();

    private final SDMModelListener relay = new SDMModelListener() {
        public void objectAdded(SDMModelEvent e) {
            for (SDMModelListener l : modelListeners) l.objectAdded(wrap(e));
        }
        public void objectRemoved(SDMModelEvent e) {
            for (SDMModelListener l : modelListeners) l.objectRemoved(wrap(e));
        }
        public void linkSourceChanged(SDMModelEvent e) {
            for (SDMModelListener l : modelListeners) l.linkSourceChanged(wrap(e));
        }
        public void linkDestinationChanged(SDMModelEvent e) {
            for (SDMModelListener l : modelListeners) l.linkDestinationChanged(wrap(e));
        }
        public void dataChanged(SDMModelEvent e) {
            for (SDMModelListener l : modelListeners) l.dataChanged(wrap(e));
        }
        public void adjustmentFinished(SDMModelEvent e) {
            for (SDMModelListener l : modelListeners) l.adjustmentFinished(wrap(e));
        }
    };

    private final SDMPropertyChangeListener propertyRelay = e -> {
        SDMPropertyChangeEvent w = new SDMPropertyChangeEvent(this, e.getObject(), e.getPropertyName(),
                                                              e.getOldValue(), e.getNewValue());
        for (SDMPropertyChangeListener l : propertyListeners)
            l.propertyChanged(w);
    };

    private SDMModelEvent wrap(SDMModelEvent e) {
        return new SDMModelEvent(this, e.getObject());
    }

    public IlvFilterSDMModel() {
    }

    public IlvFilterSDMModel(IlvSDMModel model) {
        setFilteredModel(model);
    }

    public IlvSDMModel getFilteredModel() {
        return model;
    }

    public void setFilteredModel(IlvSDMModel model) {
        if (this.model != null) {
            this.model.removeSDMModelListener(relay);
            this.model.removeSDMPropertyChangeListener(propertyRelay);
        }
        this.model = model;
        if (model != null) {
            model.addSDMModelListener(relay);
            model.addSDMPropertyChangeListener(propertyRelay);
        }
    }

    public Enumeration getObjects() { return model.getObjects(); }
    public Enumeration getChildren(Object obj) { return model.getChildren(obj); }
    public Object getParent(Object obj) { return model.getParent(obj); }
    public Object getObject(String id) { return model.getObject(id); }
    public boolean isLink(Object obj) { return model.isLink(obj); }
    public String getTag(Object obj) { return model.getTag(obj); }
    public String getID(Object obj) { return model.getID(obj); }
    public void setID(Object obj, String id) { model.setID(obj, id); }
    public Object getFrom(Object link) { return model.getFrom(link); }
    public Object getTo(Object link) { return model.getTo(link); }
    public void setFrom(Object link, Object from) { model.setFrom(link, from); }
    public void setTo(Object link, Object to) { model.setTo(link, to); }
    public Object getObjectProperty(Object obj, String property) { return model.getObjectProperty(obj, property); }
    public void setObjectProperty(Object obj, String property, Object value) { model.setObjectProperty(obj, property, value); }
    public String[] getObjectPropertyNames(Object obj) { return model.getObjectPropertyNames(obj); }
    public Object createNode(String tag) { return model.createNode(tag); }
    public Object createLink(String tag) { return model.createLink(tag); }
    public void addObject(Object obj, Object parent, Object before) { model.addObject(obj, parent, before); }
    public void removeObject(Object obj) { model.removeObject(obj); }
    public void clear() { model.clear(); }
    public boolean isEditable() { return model.isEditable(); }
    public void setAdjusting(boolean adjusting) { model.setAdjusting(adjusting); }

    public void addSDMModelListener(SDMModelListener l) { modelListeners.add(l); }
    public void removeSDMModelListener(SDMModelListener l) { modelListeners.remove(l); }
    public void addSDMPropertyChangeListener(SDMPropertyChangeListener l) { propertyListeners.add(l); }
    public void removeSDMPropertyChangeListener(SDMPropertyChangeListener l) { propertyListeners.remove(l); }
}
