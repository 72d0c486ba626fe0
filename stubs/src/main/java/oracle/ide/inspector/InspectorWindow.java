/* Stand-in for the IDE host's Property Inspector window: a view holding a PropertyInspector (plain replacement, see README). */
package oracle.ide.inspector;

import java.awt.Component;

import javax.swing.JScrollPane;

import oracle.bali.inspector.PropertyInspector;

public class InspectorWindow extends oracle.ide.view.View {
    private final PropertyInspector _inspector = new PropertyInspector();
    private final JScrollPane _gui = new JScrollPane(_inspector);

    public PropertyInspector getPropertyInspector() {
        return _inspector;
    }

    @Override
    public Component getGUI() {
        return _gui;
    }
}
