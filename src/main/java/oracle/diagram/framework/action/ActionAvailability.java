/*
 * Decides whether an IdeAction is available in a given IDE Context.
 */
package oracle.diagram.framework.action;

import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

public interface ActionAvailability {

    boolean isAvailable(IdeAction action, Context context);

}
