/* Stand-in for the graphics library's IlvMakeSDMNodeInteractor: a click in the view adds a model node of the
   interactor's tag centred at that point (plain replacement, see README). */
package ilog.views.sdm.interactor;

import ilog.views.IlvGrapher;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.interactor.IlvPermanentInteractorInterface;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;

public class IlvMakeSDMNodeInteractor extends IlvManagerViewInteractor implements IlvPermanentInteractorInterface {
    private String tag = "node";
    private IlvSDMModel prototypeModel;
    private Object prototype;
    private boolean gridMode;
    private boolean autoEditLabel;
    private boolean permanent;

    public IlvMakeSDMNodeInteractor() {
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    /** Whether the interactor stays on its view after a creation; otherwise it pops itself. */
    public boolean isPermanent() {
        return permanent;
    }

    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isGridMode() {
        return gridMode;
    }

    public boolean isAutoEditLabel() {
        return autoEditLabel;
    }

    public void setAutoEditLabel(boolean autoEditLabel) {
        this.autoEditLabel = autoEditLabel;
    }

    /** The engine of the view's grapher. */
    public IlvSDMEngine getEngine() {
        IlvManagerView view = getManagerView();
        return view == null ? null : IlvSDMEngine.getSDMEngine((IlvGrapher) view.getManager());
    }

    /** Makes new nodes take the properties of prototype, an object of prototypeModel. */
    public void setPrototypeObject(IlvSDMModel prototypeModel, Object prototype) {
        this.prototypeModel = prototypeModel;
        this.prototype = prototype;
    }

    /** Sets the properties of a new node before it is added: those of the prototype object, if any. */
    protected void setNodeProperties(IlvSDMModel model, Object node) {
        if (prototype != null)
            for (String name : prototypeModel.getObjectPropertyNames(prototype))
                model.setObjectProperty(node, name, prototypeModel.getObjectProperty(prototype, name));
    }

    /** Adds a node of the tag centred at x, y (manager coordinates). */
    protected void createNode(float x, float y) {
        IlvSDMEngine engine = getEngine();
        IlvSDMModel model = engine.getModel();
        Object node = model.createNode(tag);
        setNodeProperties(model, node);
        model.addObject(node, null, null);
        engine.moveObject(node, null, x, y, false, 16, true);
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED && getManagerView() != null
            && (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
            IlvPoint p = new IlvPoint(e.getX(), e.getY());
            if (gridMode && getManagerView().getGrid() != null)
                getManagerView().snapToGrid(p);
            IlvTransformer t = getTransformer();
            if (t != null)
                t.inverse(p);
            IlvManagerView view = getManagerView();
            createNode(p.x, p.y);
            e.consume();
            if (!permanent && view.getInteractor() == this)
                view.popInteractor();
        }
        super.processMouseEvent(e);
    }
}
