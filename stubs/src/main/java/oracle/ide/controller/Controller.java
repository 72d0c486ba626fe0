/* Stand-in for the IDE host's Controller: handles and updates IdeActions; true stops the search (plain replacement, see README). */
package oracle.ide.controller;

import oracle.ide.Context;

public interface Controller {
    boolean handleEvent(IdeAction action, Context context);
    boolean update(IdeAction action, Context context);
}
