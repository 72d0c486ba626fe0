/* Stand-in for the graphics library's SDMModelListener (plain replacement, see README). */
package ilog.views.sdm.event;

import java.util.EventListener;

public interface SDMModelListener extends EventListener {
    void objectAdded(SDMModelEvent e);
    void objectRemoved(SDMModelEvent e);
    void linkSourceChanged(SDMModelEvent e);
    void linkDestinationChanged(SDMModelEvent e);
    void dataChanged(SDMModelEvent e);
    void adjustmentFinished(SDMModelEvent e);
}
