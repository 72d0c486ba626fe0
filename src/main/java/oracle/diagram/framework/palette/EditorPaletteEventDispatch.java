/*
 * Palette event dispatch tied to one IDE editor. It counts as active only while that editor is
 * visible and is the editor manager's current editor, so palette events go only to the diagram the
 * user is working in.
 */
package oracle.diagram.framework.palette;

import oracle.diagram.core.context.DiagramContext;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;

public class EditorPaletteEventDispatch extends AbstractPaletteEventDispatch {
    private final Editor _editor;

    public EditorPaletteEventDispatch(Editor editor,
                                      DiagramContext context) {
        super(context);
        // A null editor is rejected at construction, so isActive can use _editor without a check.
        if (editor == null) {
            throw new IllegalArgumentException("editor must not be null");
        }
        _editor = editor;
    }

    @Override
    protected boolean isActive() {
        EditorManager edm = EditorManager.getEditorManager();
        Editor activeEditor = edm.getCurrentEditor();
        if (_editor.isVisible() && _editor == activeEditor) {
            return true;
        }
        return false;
    }
    
    protected final Editor getEditor() {
        return _editor;
    }
}
