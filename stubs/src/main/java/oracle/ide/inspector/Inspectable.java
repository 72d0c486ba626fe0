/* Stand-in for the IDE host's Inspectable: what the Property Inspector shows for a context (plain replacement, see README). */
package oracle.ide.inspector;

import java.awt.Component;
import java.beans.Customizer;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;

public interface Inspectable {
    /** Called with the context to inspect, and with null when inspection ends. */
    void setContext(Context context);

    PropertyModel getPropertyModel();

    Customizer getCustomizer();

    Component[] getAdditionalTabPages();
}
