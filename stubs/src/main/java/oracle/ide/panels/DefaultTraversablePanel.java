/* Stand-in for the IDE host's DefaultTraversablePanel: a panel the dialog enters and leaves with its shared context (plain replacement, see README). */
package oracle.ide.panels;

import javax.swing.JPanel;

public class DefaultTraversablePanel extends JPanel {
    public void onEntry(TraversableContext dataContext) {
    }

    public void onExit(TraversableContext dataContext) throws TraversalException {
    }
}
