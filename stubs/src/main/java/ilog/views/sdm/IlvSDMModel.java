/* Stand-in for the graphics library's IlvSDMModel: the styled data model interface (plain replacement, see README). */
package ilog.views.sdm;

import ilog.views.sdm.event.SDMModelListener;
import ilog.views.sdm.event.SDMPropertyChangeListener;

import java.util.Enumeration;

public interface IlvSDMModel {
    Enumeration getObjects();
    Enumeration getChildren(Object obj);
    Object getParent(Object obj);
    Object getObject(String id);
    boolean isLink(Object obj);
    String getTag(Object obj);
    String getID(Object obj);
    void setID(Object obj, String id);
    Object getFrom(Object link);
    Object getTo(Object link);
    void setFrom(Object link, Object from);
    void setTo(Object link, Object to);
    Object getObjectProperty(Object obj, String property);
    void setObjectProperty(Object obj, String property, Object value);
    String[] getObjectPropertyNames(Object obj);
    Object createNode(String tag);
    Object createLink(String tag);
    void addObject(Object obj, Object parent, Object before);
    void removeObject(Object obj);
    void clear();
    boolean isEditable();
    void setAdjusting(boolean adjusting);
    void addSDMModelListener(SDMModelListener l);
    void removeSDMModelListener(SDMModelListener l);
    void addSDMPropertyChangeListener(SDMPropertyChangeListener l);
    void removeSDMPropertyChangeListener(SDMPropertyChangeListener l);
}
