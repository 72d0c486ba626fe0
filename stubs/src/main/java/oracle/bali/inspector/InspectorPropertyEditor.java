/* Stand-in for the inspector library's InspectorPropertyEditor: an editor that is both kinds of editor factory (plain replacement, see README). */
package oracle.bali.inspector;

public interface InspectorPropertyEditor extends PropertyEditorFactory, PropertyEditorFactory2 {
}
