/* Stand-in for the graphics library's SDMPropertyChangeEvent (plain replacement, see README). */
package ilog.views.sdm.event;

import ilog.views.sdm.IlvSDMModel;

public class SDMPropertyChangeEvent extends SDMModelEvent {
    private final String propertyName;
    private final Object oldValue;
    private final Object newValue;

    public SDMPropertyChangeEvent(IlvSDMModel model, Object object, String propertyName, Object oldValue, Object newValue) {
        super(model, object);
        this.propertyName = propertyName;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
