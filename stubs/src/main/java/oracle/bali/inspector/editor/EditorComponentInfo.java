/* Stand-in for the inspector library's EditorComponentInfo: where an editor component is shown (plain replacement, see README). */
package oracle.bali.inspector.editor;

public interface EditorComponentInfo {
}
