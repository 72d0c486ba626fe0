/* Stand-in for the IDE host's main window implementation class (plain replacement, see README). */
package oracle.ideimpl;

import oracle.ide.IdeMainWindow;

public class MainWindowImpl extends IdeMainWindow {
}
