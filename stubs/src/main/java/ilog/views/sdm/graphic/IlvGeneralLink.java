/* Stand-in for the graphics library's IlvGeneralLink: a simple link with decorations, decoration 0 being its
   label, drawn at the middle of the link (plain replacement, see README). */
package ilog.views.sdm.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvLabel;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IlvGeneralLink extends IlvSimpleLink implements IlvLabelInterface {
    private final List<IlvGraphic> decorations = new ArrayList<>();

    public IlvGeneralLink() {
        this(null, null, true, null);
    }

    public IlvGeneralLink(IlvGeneralLink source) {
        super(source);
        for (IlvGraphic d : source.decorations)
            decorations.add(d == null ? null : d.copy());
    }

    public IlvGeneralLink(IlvGraphic from, IlvGraphic to) {
        this(from, to, false, null);
    }

    public IlvGeneralLink(IlvGraphic from, IlvGraphic to, boolean oriented) {
        this(from, to, oriented, null);
    }

    public IlvGeneralLink(IlvGraphic from, IlvGraphic to, boolean backOriented, boolean oriented, IlvPoint[] points) {
        this(from, to, oriented, points);
    }

    public IlvGeneralLink(IlvGraphic from, IlvGraphic to, boolean oriented, IlvPoint[] points) {
        super(from, to, oriented, points);
    }

    public IlvGeneralLink(IlvInputStream stream) throws IlvReadFileException {
        super(stream);
    }

    public IlvGraphic copy() {
        return new IlvGeneralLink(this);
    }

    // decorations

    /** Adds a decoration after the others. */
    public void addObject(IlvGraphic obj, boolean redraw) {
        // The redraw flag is ignored in this stub, while in the graphics library passing true
        // redraws the link once the decoration is added.
        decorations.add(obj);
    }

    public IlvGraphic[] getDecorations() {
        return decorations.toArray(new IlvGraphic[0]);
    }

    public IlvGraphic getDecorations(int index) {
        return index < decorations.size() ? decorations.get(index) : null;
    }

    public void setDecorations(IlvGraphic[] decorations) {
        this.decorations.clear();
        if (decorations != null)
            this.decorations.addAll(Arrays.asList(decorations));
    }

    public void setDecorations(int index, IlvGraphic decoration) {
        while (decorations.size() <= index)
            decorations.add(null);
        decorations.set(index, decoration);
    }

    // label

    public String getLabel() {
        IlvGraphic d = getDecorations(0);
        return d instanceof IlvLabelInterface ? ((IlvLabelInterface) d).getLabel() : null;
    }

    /** Sets the text of decoration 0, making it an IlvLabel if there is none. */
    public void setLabel(String label) {
        if (getDecorations(0) == null)
            setDecorations(0, new IlvLabel(new IlvPoint(), ""));
        IlvGraphic d = getDecorations(0);
        if (d instanceof IlvLabelInterface)
            ((IlvLabelInterface) d).setLabel(label);
    }

    public IlvRect getLabelBBox(IlvTransformer t) {
        IlvGraphic d = getDecorations(0);
        if (d == null)
            return null;
        placeDecorations();
        return d.boundingBox(t);
    }

    public boolean supportMultiline() {
        return false;
    }

    /** Centres the decorations on the middle of the link. */
    private void placeDecorations() {
        IlvPoint[] pts = getLinkPoints(null);
        IlvPoint a = pts[(pts.length - 1) / 2], b = pts[pts.length / 2];
        float cx = (a.x + b.x) / 2, cy = (a.y + b.y) / 2;
        for (IlvGraphic d : decorations)
            if (d != null) {
                IlvRect r = d.boundingBox(null);
                d.move(cx - r.width / 2, cy - r.height / 2);
            }
    }

    // drawing

    public IlvRect boundingBox(IlvTransformer t) {
        IlvRect r = super.boundingBox(t);
        if (getFrom() != null && getTo() != null) {
            placeDecorations();
            for (IlvGraphic d : decorations)
                if (d != null)
                    r.add(d.boundingBox(t));
        }
        return r;
    }

    public void draw(Graphics dst, IlvTransformer t) {
        super.draw(dst, t);
        placeDecorations();
        for (IlvGraphic d : decorations)
            if (d != null)
                d.callDraw(dst, t);
    }
}
