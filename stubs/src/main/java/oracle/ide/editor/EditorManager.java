/* Stand-in for the IDE host's EditorManager: opens editors for nodes in the main window and keeps the current one (plain replacement, see README). */
package oracle.ide.editor;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.Ide;

public final class EditorManager {
    private static final EditorManager INSTANCE = new EditorManager();

    private final List<Editor> _editors = new ArrayList<Editor>();
    private Editor _current;

    private EditorManager() {
    }

    public static EditorManager getEditorManager() {
        return INSTANCE;
    }

    /** Gives the editor the context, opens it and shows it in the main window as the current editor. */
    public Editor openEditor(Editor editor, Context context) {
        editor.setContext(context);
        editor.open();
        synchronized (this) {
            _editors.add(editor);
        }
        String title = context != null && context.getNode() != null ? context.getNode().getShortLabel() : "";
        Ide.getMainWindow().showView(editor, title);
        setCurrentEditor(editor);
        return editor;
    }

    public synchronized Editor getCurrentEditor() {
        return _current;
    }

    public synchronized void setCurrentEditor(Editor editor) {
        _current = editor;
    }

    public synchronized Editor[] getAllEditors() {
        return _editors.toArray(new Editor[0]);
    }

    /** Deactivates, closes and removes the editors from the main window. */
    public void closeEditors(Collection<? extends Editor> editors) {
        for (Editor e : new ArrayList<Editor>(editors)) {
            if (e.isActivated()) {
                e.deactivate();
            }
            e.close();
            Ide.getMainWindow().hideView(e);
            synchronized (this) {
                _editors.remove(e);
                if (_current == e) {
                    _current = null;
                }
            }
        }
    }

    /** Gives the focus to the current editor. */
    public void activateCurrentEditorFrame() {
        Editor e = getCurrentEditor();
        if (e != null) {
            Component c = e.getDefaultFocusComponent();
            if (c != null) {
                c.requestFocusInWindow();
            }
        }
    }
}
