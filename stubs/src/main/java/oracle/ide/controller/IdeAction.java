/* Stand-in for the IDE host's IdeAction: the one action per command id, found, updated and performed through the controllers of the context's view, then its own controllers (plain replacement, see README). */
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.ToggleAction;
import oracle.ide.view.View;

public class IdeAction extends ToggleAction {
    /** Supplies values of an action that were not put on it, e.g. texts from a resource bundle. */
    public interface PropertyResolver {
        /** The value for the key, or null if this resolver has none. */
        Object resolveValue(String key);
    }

    private static final Map<Integer, IdeAction> _actions = new HashMap<Integer, IdeAction>();

    private final int _cmdId;
    private final View _localView;
    private final List<Controller> _controllers = new CopyOnWriteArrayList<Controller>();
    private final List<PropertyResolver> _resolvers = new CopyOnWriteArrayList<PropertyResolver>();

    protected IdeAction(int cmdId) {
        this(cmdId, null);
    }

    private IdeAction(int cmdId, View localView) {
        _cmdId = cmdId;
        _localView = localView;
    }

    /** The action of the command id, or null if none was made. */
    public static IdeAction find(int cmdId) {
        synchronized (_actions) {
            return _actions.get(cmdId);
        }
    }

    /** The action of the command id, made on first use. */
    public static IdeAction get(int cmdId) {
        synchronized (_actions) {
            IdeAction a = _actions.get(cmdId);
            if (a == null) {
                a = new IdeAction(cmdId);
                _actions.put(cmdId, a);
            }
            return a;
        }
    }

    public int getCommandId() {
        return _cmdId;
    }

    /** An action for the same command that works in the context of the view, with the values of this one. */
    public IdeAction newLocalAction(View view) {
        IdeAction a = new IdeAction(_cmdId, view);
        Object[] keys = getKeys();
        if (keys != null) {
            for (Object key : keys) {
                a.putValue((String)key, super.getValue((String)key));
            }
        }
        a._resolvers.addAll(_resolvers);
        a._controllers.addAll(_controllers);
        a.setEnabled(isEnabled());
        return a;
    }

    @Override
    public Object getValue(String key) {
        Object v = super.getValue(key);
        if (v == null) {
            for (PropertyResolver r : _resolvers) {
                v = r.resolveValue(key);
                if (v != null) {
                    break;
                }
            }
        }
        return v;
    }

    public void addPropertyResolver(PropertyResolver resolver) {
        _resolvers.add(resolver);
    }

    public void addController(Controller c) {
        if (!_controllers.contains(c)) {
            _controllers.add(c);
        }
    }

    /** The context an action runs in without a given one: the local view's, else the active view's. */
    protected Context getDefaultContext() {
        View v = _localView != null ? _localView : Ide.getActiveView();
        return v != null ? v.getContext(null) : new Context();
    }

    public void updateAction() {
        updateAction(getDefaultContext());
    }

    /** Asks the view's controller, then the action's own controllers, to update the action. */
    public void updateAction(Context context) {
        View v = context != null ? context.getView() : null;
        Controller vc = v != null ? v.getController() : null;
        if (vc != null && vc.update(this, context)) {
            return;
        }
        for (Controller c : _controllers) {
            if (c.update(this, context)) {
                return;
            }
        }
    }

    public boolean performAction() {
        return performAction(getDefaultContext());
    }

    /** Hands the action to the view's controller, then to its own controllers; true if one handled it. */
    public boolean performAction(Context context) {
        View v = context != null ? context.getView() : null;
        Controller vc = v != null ? v.getController() : null;
        if (vc != null && vc.handleEvent(this, context)) {
            return true;
        }
        for (Controller c : _controllers) {
            if (c.handleEvent(this, context)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Context c = getDefaultContext();
        c.setEvent(e);
        updateAction(c);
        if (isEnabled()) {
            performAction(c);
        }
    }

    @Override
    public String toString() {
        Object n = getValue(NAME);
        return n != null ? n.toString() : "IdeAction " + _cmdId;
    }
}
