/* Stand-in for the IDE host's DefaultTraversablePanel: a panel the dialog enters and leaves with its shared context (plain replacement, see README). */
package oracle.ide.panels;

import javax.swing.JPanel;

public class DefaultTraversablePanel extends JPanel {
    private TraversableContext _context;

    public void onEntry(TraversableContext dataContext) {
        _context = dataContext;
    }

    public void onExit(TraversableContext dataContext) throws TraversalException {
        _context = null;
    }

    public TraversableContext getTraversableContext() {
        return _context;
    }
}
