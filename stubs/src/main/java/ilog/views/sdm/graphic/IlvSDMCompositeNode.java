/* Stand-in for the graphics library's IlvSDMCompositeNode: a composite graphic used as an SDM node whose label
   is shown by its first child that shows labels (plain replacement, see README). */
package ilog.views.sdm.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.composite.IlvCompositeGraphic;
import ilog.views.graphic.composite.layout.IlvLayoutManager;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

public class IlvSDMCompositeNode extends IlvCompositeGraphic implements IlvLabelInterface {
    private String label;

    public IlvSDMCompositeNode() {
    }

    public IlvSDMCompositeNode(IlvInputStream stream) throws IlvReadFileException {
        super(stream);
    }

    public IlvSDMCompositeNode(IlvLayoutManager layout) {
        super(layout);
    }

    public IlvSDMCompositeNode(IlvSDMCompositeNode source) {
        super(source);
        label = source.label;
    }

    public IlvGraphic copy() {
        return new IlvSDMCompositeNode(this);
    }

    /** Appends child and returns its index. */
    public int addChild(IlvGraphic child) {
        int index = getCardinal();
        setChildren(index, child);
        return index;
    }

    private IlvLabelInterface labelChild() {
        for (int i = 0; i < getCardinal(); i++)
            if (getChildren(i) instanceof IlvLabelInterface)
                return (IlvLabelInterface) getChildren(i);
        return null;
    }

    public String getLabel() {
        IlvLabelInterface l = labelChild();
        return l != null ? l.getLabel() : label;
    }

    public void setLabel(String label) {
        this.label = label;
        IlvLabelInterface l = labelChild();
        if (l != null)
            l.setLabel(label);
    }

    public IlvRect getLabelBBox(IlvTransformer t) {
        IlvLabelInterface l = labelChild();
        return l != null ? l.getLabelBBox(t) : boundingBox(t);
    }

    public boolean supportMultiline() {
        IlvLabelInterface l = labelChild();
        return l != null && l.supportMultiline();
    }
}
