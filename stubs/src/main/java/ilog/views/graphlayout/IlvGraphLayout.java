/* Stand-in for the graphics library's IlvGraphLayout: a layout run on the graph model it is attached to (plain
   replacement, see README). */
package ilog.views.graphlayout;

import ilog.views.IlvGrapher;

public abstract class IlvGraphLayout {
    private IlvGraphModel model;

    public IlvGraphLayout() {
    }

    public IlvGraphLayout(IlvGraphLayout source) {
    }

    public void attach(IlvGrapher grapher) {
        attach(new IlvGrapherAdapter(grapher));
    }

    public void attach(IlvGraphModel model) {
        this.model = model;
    }

    public IlvGraphModel getGraphModel() {
        return model;
    }

    /** Lays out the attached graph model. */
    public IlvGraphLayoutReport performLayout(boolean force, boolean redraw) throws IlvGraphLayoutException {
        if (model == null)
            throw new IlvGraphLayoutException("no graph model attached");
        IlvGraphLayoutReport report = new IlvGraphLayoutReport();
        layout(redraw);
        report.setCode(IlvGraphLayoutReport.LAYOUT_DONE);
        return report;
    }

    protected abstract void layout(boolean redraw) throws IlvGraphLayoutException;
}
