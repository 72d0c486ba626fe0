/* Stand-in for the inspector library's PropertyInspectorContainer: tabs of property inspectors (plain replacement, see README). */
package oracle.bali.inspector;

import java.awt.Component;

import javax.swing.JTabbedPane;

public class PropertyInspectorContainer extends JTabbedPane {
    public void addInspector(Component inspector, String title) {
        addTab(title, inspector);
    }

    public void removeAllInspectors() {
        removeAll();
    }

    public Component getInspector(int index) {
        return getComponentAt(index);
    }

    public void setComponentTitle(Component inspector, String title) {
        int index = indexOfComponent(inspector);
        if (index >= 0) {
            setTitleAt(index, title);
        }
    }
}
