/* Stand-in for the IDE host's Editor: a view that edits the node of its context; a new context is refused once set unless the editor can morph (plain replacement, see README). */
package oracle.ide.editor;

import java.awt.Component;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Observer;
import oracle.ide.model.UpdateMessage;
import oracle.ide.util.StructuredPropertyAccess;
import oracle.ide.view.View;

public abstract class Editor extends View implements Observer {
    protected Editor() {
    }

    @Override
    public void setContext(Context context) {
        if (getContext() != null && !canMorphContext()) {
            return;
        }
        doSetContext(context);
    }

    protected void doSetContext(Context context) {
        super.setContext(context);
    }

    protected boolean canMorphContext() {
        return true;
    }

    public void open() throws OpenAbortedException {
    }

    public void close() {
    }

    public boolean isActivated() {
        return isActive();
    }

    /** True while the editor's GUI is on screen. */
    public boolean isVisible() {
        Component gui = getGUI();
        return gui != null && gui.isShowing();
    }

    public Object getEditorAttribute(String attribute) {
        return null;
    }

    /** The component shown above the editor, or null. */
    public Component getFixedTopMargin() {
        return null;
    }

    /** The horizontal scroll bar the host's editor frame shows below the GUI, or null for none. */
    protected Component getHorizontalScrollBar() {
        return null;
    }

    /** The vertical scroll bar the host's editor frame shows beside the GUI, or null for none. */
    protected Component getVerticalScrollBar() {
        return null;
    }

    /** What the host's editor frame shows around the GUI: top margin, horizontal and vertical scroll bar. */
    public final Component[] getFrameParts() {
        return new Component[] { getFixedTopMargin(), getHorizontalScrollBar(), getVerticalScrollBar() };
    }

    public void saveSettings(StructuredPropertyAccess element) {
    }

    public void loadSettings(StructuredPropertyAccess element) {
    }

    /** The nodes the editor shows: the node of its context. */
    public Node[] getDependentNodes() {
        Node n = getContext() != null ? getContext().getNode() : null;
        return n != null ? new Node[] { n } : new Node[0];
    }

    public void update(Object observed, UpdateMessage change) {
    }
}
