/* Stand-in for the IDE host's View: a GUI with a context, a controller, a selection taken from the UI and selection listeners (plain replacement, see README). */
package oracle.ide.view;

import java.awt.Component;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.controls.Toolbar;
import oracle.ide.help.HelpInfo;
import oracle.ide.model.Element;
import oracle.ide.util.PropertyAccess;

public abstract class View {
    private static final Element[] NO_ELEMENTS = new Element[0];

    private Context _context;
    private View _owner;
    private boolean _active;
    private Element[] _selection = NO_ELEMENTS;
    private ContextMenu _contextMenu;
    private final List<ViewSelectionListener> _selectionListeners =
        new CopyOnWriteArrayList<ViewSelectionListener>();

    protected View() {
    }

    public abstract Component getGUI();

    public Component getDefaultFocusComponent() {
        return getGUI();
    }

    public Context getContext() {
        return _context;
    }

    /** The view's context for an event: a copy naming this view, the event and the selection. */
    public Context getContext(EventObject event) {
        Context c = _context != null ? new Context(_context) : new Context(this, null, null, null);
        c.setView(this);
        c.setEvent(event);
        c.setSelection(getSelection());
        return c;
    }

    public void setContext(Context context) {
        _context = context;
    }

    public Controller getController() {
        return null;
    }

    /** The view's context menu, on which the host registers the add-ins' context-menu listeners. */
    public ContextMenu getContextMenu() {
        if (_contextMenu == null) {
            _contextMenu = new ContextMenu();
        }
        return _contextMenu;
    }

    public Toolbar getToolbar() {
        return null;
    }

    public HelpInfo getHelpInfo() {
        return null;
    }

    public void setOwner(View owner) { _owner = owner; }

    public void activate() {
        _active = true;
    }

    public void deactivate() {
        _active = false;
    }

    public boolean isActive() {
        return _active;
    }

    public void loadLayout(PropertyAccess propertyAccess) {
    }

    public void saveLayout(PropertyAccess propertyAccess) {
    }

    public Element[] getSelection() {
        return _selection;
    }

    protected Element[] getSelectionFromUI() {
        return NO_ELEMENTS;
    }

    /** Takes the selection from the UI and tells the selection listeners. */
    public void updateSelection() {
        Element[] sel = getSelectionFromUI();
        _selection = sel != null ? sel : NO_ELEMENTS;
        fireViewSelectionChanged(new ViewSelectionEvent(this));
    }

    public void addViewSelectionListener(ViewSelectionListener l) {
        _selectionListeners.add(l);
    }

    public void removeViewSelectionListener(ViewSelectionListener l) {
        _selectionListeners.remove(l);
    }

    protected void fireViewSelectionChanged(ViewSelectionEvent e) {
        for (ViewSelectionListener l : _selectionListeners) {
            l.viewSelectionChanged(e);
        }
    }
}
