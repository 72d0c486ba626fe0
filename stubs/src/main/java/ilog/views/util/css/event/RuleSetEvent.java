/* Stand-in for the graphics library's RuleSetEvent: a change of a style sheet's rules (plain replacement, see README). */
package ilog.views.util.css.event;

import java.util.EventObject;

public class RuleSetEvent extends EventObject {
    public RuleSetEvent(Object source) {
        super(source);
    }
}
