/* Stand-in for the graphics library's IlvSDMRenderer: turns model objects into graphics. This base renderer
   makes an IlvGeneralNode or IlvGeneralLink, puts it in the grapher of the object's parent (or the engine's
   grapher) and copies position (x/y as centre), size (sdm:nodeWidth/sdm:nodeHeight) and label onto it; a
   sub-manager keeps the box of its contents (plain replacement, see README). */
package ilog.views.sdm.renderer;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.graphic.IlvGeneralLink;
import ilog.views.sdm.graphic.IlvGeneralNode;

public class IlvSDMRenderer {
    private IlvSDMEngine engine;

    public IlvSDMEngine getEngine() {
        return engine;
    }

    public void setEngine(IlvSDMEngine engine) {
        this.engine = engine;
    }

    public void prepareRendering(IlvSDMEngine engine) {
    }

    public void renderingDone(IlvSDMEngine engine) {
    }

    public IlvGraphic createNodeGraphic(IlvSDMEngine engine, Object node) {
        return new IlvGeneralNode();
    }

    public IlvGraphic createLinkGraphic(IlvSDMEngine engine, Object link, IlvGraphic from, IlvGraphic to) {
        return new IlvGeneralLink(from, to, true);
    }

    /** Adds a node graphic to the grapher of the object's parent. */
    public void addNodeGraphic(IlvSDMEngine engine, Object node, IlvGraphic graphic, boolean redraw) {
        engine.getGrapherFor(node).addNode(graphic, redraw);
    }

    /** Adds a link graphic to the lowest grapher holding both its ends. */
    public void addLinkGraphic(IlvSDMEngine engine, Object link, IlvGraphic graphic, boolean redraw) {
        IlvLinkImage l = (IlvLinkImage) graphic;
        IlvGrapher g = IlvGrapher.getLowestCommonGrapher(l.getFrom(), l.getTo());
        (g != null ? g : engine.getGrapherFor(link)).addLink(l, redraw);
    }

    public void nodeGraphicAdded(IlvSDMEngine engine, Object node, IlvGraphic graphic, boolean synchron) {
    }

    public void linkGraphicAdded(IlvSDMEngine engine, Object link, IlvGraphic graphic, boolean synchron) {
    }

    public void removeGraphic(IlvSDMEngine engine, Object obj, IlvGraphic graphic, boolean redraw) {
        if (graphic.getGraphicBag() != null)
            graphic.getGraphicBag().removeObject(graphic, redraw);
    }

    public void removeAll(IlvSDMEngine engine) {
    }

    /**
     * Copies the model's label, size and position (names: the properties that changed, null for all) onto the
     * graphic. x/y is the graphic's centre.
     */
    public void customize(IlvSDMEngine engine, Object obj, IlvGraphic graphic, String[] names) {
        IlvSDMModel model = engine.getModel();
        if (graphic instanceof IlvLabelInterface && has(names, "label")) {
            Object label = model.getObjectProperty(obj, "label");
            IlvLabelInterface l = (IlvLabelInterface) graphic;
            if (label != null || l.getLabel() != null) // a label that went back to none clears the text
                l.setLabel(label != null ? label.toString() : null);
        }
        // a sub-manager's box is that of its contents
        if (model.isLink(obj) || graphic instanceof IlvManager)
            return;
        IlvRect r = graphic.boundingBox();
        float cx = r.x + r.width / 2, cy = r.y + r.height / 2;
        boolean changed = false;
        if (has(names, "sdm:nodeWidth") || has(names, "sdm:nodeHeight")) {
            Float w = number(model.getObjectProperty(obj, "sdm:nodeWidth"));
            Float h = number(model.getObjectProperty(obj, "sdm:nodeHeight"));
            if ((w != null && w != r.width) || (h != null && h != r.height)) {
                graphic.resize(w != null ? w : r.width, h != null ? h : r.height);
                changed = true;
            }
        }
        String xName = engine.getPositionProperty(obj, true), yName = engine.getPositionProperty(obj, false);
        Float x = number(model.getObjectProperty(obj, xName));
        Float y = number(model.getObjectProperty(obj, yName));
        if (changed || has(names, xName) || has(names, yName)) {
            r = graphic.boundingBox();
            float nx = (x != null ? x : cx) - r.width / 2, ny = (y != null ? y : cy) - r.height / 2;
            if (nx != r.x || ny != r.y)
                graphic.move(nx, ny);
        }
    }

    static boolean has(String[] names, String name) {
        if (names == null)
            return true;
        for (String n : names)
            if (name.equals(n))
                return true;
        return false;
    }

    /** A number from a Number or its string form, or null. */
    public static Float number(Object value) {
        if (value instanceof Number)
            return ((Number) value).floatValue();
        try {
            return value == null ? null : Float.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The rectangle links to and from node are clipped at: its bounding box. */
    public IlvRect getLinkConnectionRectangle(IlvSDMEngine engine, IlvGraphic node, IlvTransformer t) {
        return node.boundingBox(t);
    }

    /** The graphic that carries the object's own drawing inside an encapsulating graphic: the graphic itself. */
    public IlvGraphic getEncapsulatedGraphic(IlvGraphic graphic) {
        return graphic;
    }
}
