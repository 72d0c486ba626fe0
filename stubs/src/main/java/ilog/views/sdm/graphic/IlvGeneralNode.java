/* Stand-in for the graphics library's IlvGeneralNode: a rectangle or ellipse node with a centred label; its
   parts (the labels) are kept in a small list of graphics (plain replacement, see README). */
package ilog.views.sdm.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvLabel;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvOutputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IlvGeneralNode extends IlvGraphic implements IlvLabelInterface {
    public static final int RECTANGLE = 0;
    public static final int ELLIPSE = 1;

    /** The label graphics made by realize(). */
    protected IlvGraphic[] labels = new IlvGraphic[0];
    private final List<IlvGraphic> objects = new ArrayList<>();
    private final IlvRect rect;
    private int shape;
    private String label;
    private Color foreground = Color.black;
    private Color background = Color.white;

    public IlvGeneralNode() {
        this(new IlvRect(0, 0, 60, 40), RECTANGLE, null);
    }

    public IlvGeneralNode(IlvGeneralNode source) {
        super(source);
        rect = new IlvRect(source.rect);
        shape = source.shape;
        label = source.label;
        foreground = source.foreground;
        background = source.background;
        realize();
    }

    public IlvGeneralNode(IlvInputStream stream) throws IlvReadFileException {
        super(stream);
        rect = stream.readRect("rect");
        shape = stream.readInt("shape");
        String l = stream.readString("label");
        label = l.isEmpty() ? null : l;
        foreground = stream.readColor("foreground");
        background = stream.readColor("background");
        realize();
    }

    public IlvGeneralNode(IlvPoint center, float size, String label) {
        this(new IlvRect(center.x - size / 2, center.y - size / 2, size, size), RECTANGLE, label);
    }

    public IlvGeneralNode(IlvPoint center, String label) {
        this(center, 40, label);
    }

    public IlvGeneralNode(IlvRect r) {
        this(r, RECTANGLE, null);
    }

    public IlvGeneralNode(IlvRect r, String label) {
        this(r, RECTANGLE, label);
    }

    public IlvGeneralNode(IlvRect r, int shape, String label) {
        rect = new IlvRect(r);
        this.shape = shape;
        this.label = label;
        realize();
    }

    public IlvGraphic copy() {
        return new IlvGeneralNode(this);
    }

    public void write(IlvOutputStream stream) throws IOException {
        super.write(stream);
        stream.write("rect", rect);
        stream.write("shape", shape);
        stream.write("label", label == null ? "" : label);
        stream.write("foreground", foreground);
        stream.write("background", background);
    }

    /** Makes the label graphics from the label text and puts them, centred, in the parts. */
    protected void realize() {
        for (IlvGraphic l : labels)
            objects.remove(l);
        labels = label == null || label.isEmpty() ? new IlvGraphic[0]
                                                  : new IlvGraphic[] { new IlvLabel(center(), label) };
        for (IlvGraphic l : labels)
            objects.add(l);
        centreParts();
    }

    private IlvPoint center() {
        return new IlvPoint(rect.x + rect.width / 2, rect.y + rect.height / 2);
    }

    private void centreParts() {
        IlvPoint c = center();
        for (IlvGraphic g : objects) {
            IlvRect b = g.boundingBox(null);
            g.move(c.x - b.width / 2, c.y - b.height / 2);
        }
    }

    protected int getIndex(IlvGraphic g) {
        return objects.indexOf(g);
    }

    protected void removeObjectAt(int index, boolean redraw) {
        objects.remove(index);
        if (redraw)
            reDraw();
    }

    protected void addObjectAt(IlvGraphic g, int index, boolean redraw) {
        objects.add(Math.min(index, objects.size()), g);
        centreParts();
        if (redraw)
            reDraw();
    }

    public void setForeground(Color c) {
        foreground = c;
    }

    public void setBackground(Color c) {
        background = c;
    }

    // label

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        realize();
    }

    public IlvRect getLabelBBox(IlvTransformer t) {
        return labels.length > 0 ? labels[0].boundingBox(t) : boundingBox(t);
    }

    public boolean supportMultiline() {
        return false;
    }

    // geometry

    public IlvRect boundingBox(IlvTransformer t) {
        IlvRect r = new IlvRect(rect);
        if (t != null)
            t.apply(r);
        return r;
    }

    public void applyTransform(IlvTransformer t) {
        t.apply(rect);
        centreParts();
    }

    public void draw(Graphics dst, IlvTransformer t) {
        IlvRect r = boundingBox(t);
        // Any shape value other than ELLIPSE is drawn as a plain rectangle in this stub, whereas
        // the library's general node supports more shape kinds.
        Shape s = shape == ELLIPSE ? new Ellipse2D.Float(r.x, r.y, r.width, r.height)
                                   : new Rectangle2D.Float(r.x, r.y, r.width, r.height);
        Graphics2D g = (Graphics2D) dst.create();
        g.setColor(background);
        g.fill(s);
        g.setColor(foreground);
        g.draw(s);
        g.dispose();
        for (IlvGraphic o : objects)
            o.callDraw(dst, t);
    }
}
