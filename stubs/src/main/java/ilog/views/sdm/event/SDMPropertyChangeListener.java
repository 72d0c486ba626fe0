/* Stand-in for the graphics library's SDMPropertyChangeListener (plain replacement, see README). */
package ilog.views.sdm.event;

import java.util.EventListener;

public interface SDMPropertyChangeListener extends EventListener {
    void propertyChanged(SDMPropertyChangeEvent e);
}
