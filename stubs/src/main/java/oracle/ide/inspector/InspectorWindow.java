/* Stand-in for the IDE host's Property Inspector window: a view showing, in a PropertyInspector, the model of the Inspectable found for a context (plain replacement, see README). */
package oracle.ide.inspector;

import java.awt.Component;

import javax.swing.JScrollPane;

import oracle.bali.inspector.PropertyInspector;
import oracle.ide.Context;

public class InspectorWindow extends oracle.ide.view.View {
    private final PropertyInspector _inspector = new PropertyInspector();
    private final JScrollPane _gui = new JScrollPane(_inspector);
    private Inspectable _inspectable;

    public PropertyInspector getPropertyInspector() {
        return _inspector;
    }

    @Override
    public Component getGUI() {
        return _gui;
    }

    public Inspectable getInspectable() {
        return _inspectable;
    }

    /** Inspects the context: the old inspectable is released, the new one set to a context naming this window. */
    public void inspect(Context context) {
        if (_inspectable != null) {
            _inspectable.setContext(null);
        }
        _inspectable = context == null ? null : InspectorFactory.getInstance().getInspectable(context);
        if (_inspectable != null) {
            Context c = new Context(context);
            c.setView(this);
            _inspectable.setContext(c);
        }
        _inspector.setUnderlyingPropertyModel(_inspectable == null ? null : _inspectable.getPropertyModel());
    }
}
