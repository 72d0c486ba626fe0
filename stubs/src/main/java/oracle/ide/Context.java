/* Stand-in for the IDE host's Context: the view, workspace, project, node, selection, event and named properties an action runs against (plain replacement, see README). */
package oracle.ide;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.view.View;

public class Context {
    private View _view;
    private Workspace _workspace;
    private Project _project;
    private Node _node;
    private Element[] _selection = new Element[0];
    private EventObject _event;
    private final Map<String, Object> _properties = new HashMap<String, Object>();

    public Context() {
    }

    public Context(Node node) {
        _node = node;
    }

    public Context(Context other) {
        if (other != null) {
            _view = other._view;
            _workspace = other._workspace;
            _project = other._project;
            _node = other._node;
            _selection = other._selection;
            _event = other._event;
            _properties.putAll(other._properties);
        }
    }

    public Context(View view, Workspace workspace, Project project, Node node) {
        _view = view;
        _workspace = workspace;
        _project = project;
        _node = node;
    }

    /** A context for the view: its own context when it has one, else one naming only the view. */
    public static Context newIdeContext(View view) {
        Context c = view != null ? view.getContext() : null;
        if (c == null) {
            return new Context(view, null, null, null);
        }
        c = new Context(c);
        c.setView(view);
        return c;
    }

    public View getView() { return _view; }
    public void setView(View view) { _view = view; }
    public Workspace getWorkspace() { return _workspace; }
    public Project getProject() { return _project; }
    public Node getNode() { return _node; }
    public void setNode(Node node) { _node = node; }
    public EventObject getEvent() { return _event; }
    public void setEvent(EventObject event) { _event = event; }

    public Element[] getSelection() {
        return _selection;
    }

    public void setSelection(Element[] selection) {
        _selection = selection != null ? selection : new Element[0];
    }

    /** The first selected element, else the node. */
    public Element getElement() {
        return _selection.length > 0 ? _selection[0] : _node;
    }

    public Object getProperty(String key) {
        return _properties.get(key);
    }

    public void setProperty(String key, Object value) {
        if (value == null) {
            _properties.remove(key);
        } else {
            _properties.put(key, value);
        }
    }
}
