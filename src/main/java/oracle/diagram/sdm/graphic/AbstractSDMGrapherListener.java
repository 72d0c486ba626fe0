/*
 * Listens for content changes on an SDM engine's grapher, and for the engine's property changes so
 * it can follow the engine to a new grapher. The constructor registers both listeners.
 * propertyChange moves the content listener from the old grapher to the new one on a "grapher"
 * event, and dispose removes both listeners. A counter lets subclasses suspend handling while they
 * make changes themselves.
 */
package oracle.diagram.sdm.graphic;

import ilog.views.IlvManager;
import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ManagerContentChangedListener;
import ilog.views.sdm.IlvSDMEngine;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

abstract class AbstractSDMGrapherListener implements ManagerContentChangedListener,
                                                     PropertyChangeListener {

    private IlvSDMEngine _engine = null;
    /**
     * Counts outstanding setEnabled(false) calls, and the listener is enabled only at zero, so
     * disable and enable calls must balance. Example: two disables then one enable leave the count
     * at 1, which is still disabled.
     */
    private int _enableCount = 0;

    public AbstractSDMGrapherListener(IlvSDMEngine engine) {
        super();
        _engine = engine;
        _engine.addPropertyChangeListener(this);
        IlvManager mgr = engine.getGrapher();
        if (mgr != null) {
            mgr.addManagerContentChangedListener(this);
        }
    }

    public void setEnabled(boolean enabled) {
        if (!enabled) {
            _enableCount++;
        } else {
            _enableCount--;
        }
    }

    public final boolean isEnabled() {
        return _enableCount == 0;
    }

    public IlvSDMEngine getSDMEngine() {
        return _engine;
    }


    public void dispose() {
        if (_engine != null) {
            _engine.removePropertyChangeListener(this);
            IlvManager mgr = _engine.getGrapher();
            if (mgr != null) {
                mgr.removeManagerContentChangedListener(this);
            }
        }
        // After dispose, getSDMEngine returns null and a second dispose does nothing.
        _engine = null;
    }

    public abstract void contentsChanged(ManagerContentChangedEvent managerContentChangedEvent);

    public void propertyChange(PropertyChangeEvent event) {
        if ("grapher".equals(event.getPropertyName())) {
            IlvManager oldValue = (IlvManager)event.getOldValue();
            IlvManager newValue = (IlvManager)event.getNewValue();
            if (oldValue != null) {
                oldValue.removeManagerContentChangedListener(this);
            }
            if (newValue != null) {
                newValue.addManagerContentChangedListener(this);
            }
        }
    }

}
