/* Stand-in for the graphics library's SDMModelEvent (plain replacement, see README). */
package ilog.views.sdm.event;

import ilog.views.sdm.IlvSDMModel;

import java.util.EventObject;

public class SDMModelEvent extends EventObject {
    private final Object object;

    public SDMModelEvent(IlvSDMModel model, Object object) {
        super(model);
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
