/* Stand-in for the IDE host's InspectableFactory: offers an Inspectable for a context, or null (plain replacement, see README). */
package oracle.ide.inspector;

import oracle.ide.Context;

public interface InspectableFactory {
    Inspectable getInspectable(Context context);
}
