/*
 * Combines several object interactors into one: each event goes to them in the order they were
 * added until one returns true, while expose calls reach all of them. Nulls passed to the
 * constructor are dropped.
 */
package oracle.diagram.core.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvObjectInteractor;
import ilog.views.IlvObjectInteractorContext;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches all events received to a set of IlvObjectInteractor.
 * <br>The first interactor to mark the event as consumed (i.e. returns true)
 * <br>wins
 *
 */
public class CompositeObjectInteractor extends IlvObjectInteractor {
    public CompositeObjectInteractor(IlvObjectInteractor... interactors) {
        super();
        
        // Null arguments are skipped, so callers may pass optional interactors directly.
        for (IlvObjectInteractor i : interactors) {
            if (i != null) {
                this._interactors.add(i);
            }
        }
    }
    
    public void addObjectInteractor(IlvObjectInteractor ioi) {
        _interactors.add(ioi);
    }
    
    public boolean processEvent(IlvGraphic g,
                                AWTEvent ev,
                                IlvObjectInteractorContext context) {
        boolean returned = false;
        
        // Later interactors never see an event once one returns true; if none do, or the list is
        // empty, the result is false.
        for (IlvObjectInteractor ioi : _interactors) {
            returned = ioi.processEvent(g, ev, context);
            if (returned) {
                break;
            }
        }
        
        return returned;
    }
    
    public void handleExpose(IlvGraphic g, Graphics dest,
                             IlvObjectInteractorContext context) {
        // Every interactor draws, whether or not it consumed events, in the order added.
        for (IlvObjectInteractor ioi : _interactors) {
            ioi.handleExpose(g, dest, context);
        }
    }
    
    private List<IlvObjectInteractor> _interactors = new ArrayList<IlvObjectInteractor>();
}
