/* Stand-in for the graphics library's IlvFilterSDMRenderer: a renderer that passes every call on to the
   renderer it filters, or to the base rendering when it filters none (plain replacement, see README). */
package ilog.views.sdm.renderer;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.sdm.IlvSDMEngine;

public class IlvFilterSDMRenderer extends IlvSDMRenderer {
    private IlvSDMRenderer filtered;

    public IlvFilterSDMRenderer() {
    }

    public IlvFilterSDMRenderer(IlvSDMRenderer filtered) {
        this.filtered = filtered;
    }

    public IlvSDMRenderer getFilteredRenderer() {
        return filtered;
    }

    public void setFilteredRenderer(IlvSDMRenderer filtered) {
        this.filtered = filtered;
    }

    public void setEngine(IlvSDMEngine engine) {
        super.setEngine(engine);
        if (filtered != null)
            filtered.setEngine(engine);
    }

    public void prepareRendering(IlvSDMEngine engine) {
        if (filtered != null) filtered.prepareRendering(engine); else super.prepareRendering(engine);
    }

    public void renderingDone(IlvSDMEngine engine) {
        if (filtered != null) filtered.renderingDone(engine); else super.renderingDone(engine);
    }

    public IlvGraphic createNodeGraphic(IlvSDMEngine engine, Object node) {
        return filtered != null ? filtered.createNodeGraphic(engine, node) : super.createNodeGraphic(engine, node);
    }

    public IlvGraphic createLinkGraphic(IlvSDMEngine engine, Object link, IlvGraphic from, IlvGraphic to) {
        return filtered != null ? filtered.createLinkGraphic(engine, link, from, to)
                                : super.createLinkGraphic(engine, link, from, to);
    }

    public void addNodeGraphic(IlvSDMEngine engine, Object node, IlvGraphic graphic, boolean redraw) {
        if (filtered != null) filtered.addNodeGraphic(engine, node, graphic, redraw);
        else super.addNodeGraphic(engine, node, graphic, redraw);
    }

    public void addLinkGraphic(IlvSDMEngine engine, Object link, IlvGraphic graphic, boolean redraw) {
        if (filtered != null) filtered.addLinkGraphic(engine, link, graphic, redraw);
        else super.addLinkGraphic(engine, link, graphic, redraw);
    }

    public void nodeGraphicAdded(IlvSDMEngine engine, Object node, IlvGraphic graphic, boolean synchron) {
        if (filtered != null) filtered.nodeGraphicAdded(engine, node, graphic, synchron);
        else super.nodeGraphicAdded(engine, node, graphic, synchron);
    }

    public void linkGraphicAdded(IlvSDMEngine engine, Object link, IlvGraphic graphic, boolean synchron) {
        if (filtered != null) filtered.linkGraphicAdded(engine, link, graphic, synchron);
        else super.linkGraphicAdded(engine, link, graphic, synchron);
    }

    public void removeGraphic(IlvSDMEngine engine, Object obj, IlvGraphic graphic, boolean redraw) {
        if (filtered != null) filtered.removeGraphic(engine, obj, graphic, redraw);
        else super.removeGraphic(engine, obj, graphic, redraw);
    }

    public void removeAll(IlvSDMEngine engine) {
        if (filtered != null) filtered.removeAll(engine); else super.removeAll(engine);
    }

    public void customize(IlvSDMEngine engine, Object obj, IlvGraphic graphic, String[] names) {
        if (filtered != null) filtered.customize(engine, obj, graphic, names);
        else super.customize(engine, obj, graphic, names);
    }

    public IlvRect getLinkConnectionRectangle(IlvSDMEngine engine, IlvGraphic node, IlvTransformer t) {
        return filtered != null ? filtered.getLinkConnectionRectangle(engine, node, t)
                                : super.getLinkConnectionRectangle(engine, node, t);
    }

    public IlvGraphic getEncapsulatedGraphic(IlvGraphic graphic) {
        return filtered != null ? filtered.getEncapsulatedGraphic(graphic) : super.getEncapsulatedGraphic(graphic);
    }
}
