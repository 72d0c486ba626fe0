/*
 * Base filter renderer that lazily creates a grapher listener for its engine and drops that
 * listener when the engine changes or all objects are removed. Each rendering entry point calls
 * lazyInit before delegating, so the listener exists by the time graphics are created or
 * customized. Subclasses supply the listener through createSDMGrapherListener.
 */
package oracle.diagram.sdm.graphic;

import ilog.views.IlvGraphic;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.renderer.IlvFilterSDMRenderer;

public abstract class AbstractBasicSDMRenderer extends IlvFilterSDMRenderer {
    /**
     * Null until lazyInit finds an engine, and null again after dispose, so the next rendering
     * call creates a fresh listener.
     */
    private AbstractSDMGrapherListener _listener = null;

    public AbstractBasicSDMRenderer() {
        super();
    }

    public void setEngine(IlvSDMEngine engine) {
        IlvSDMEngine oldEngine = getEngine();
        super.setEngine(engine);
        // Only an actual change of engine disposes the listener; setting the same engine keeps it.
        if ((engine != oldEngine) && _listener != null) {
            _listener.dispose();
            _listener = null;
        }
    }

    @Override
    public void removeAll(IlvSDMEngine engine) {
        super.removeAll(engine);
        if (_listener != null) {
            _listener.dispose();
            _listener = null;
        }

    }

    public void prepareRendering(IlvSDMEngine engine) {
        lazyInit();
        super.prepareRendering(engine);
    }

    public IlvGraphic createLinkGraphic(IlvSDMEngine engine,
                                        Object link,
                                        IlvGraphic from,
                                        IlvGraphic to) {
        lazyInit();
        return super.createLinkGraphic(engine, link, from, to);
    }

    public IlvGraphic createNodeGraphic(IlvSDMEngine engine, Object obj) {
        lazyInit();
        return super.createNodeGraphic(engine, obj);
    }

    public void customize(IlvSDMEngine engine,
                          Object obj,
                          IlvGraphic graphic,
                          String[] names) {
        lazyInit();
        super.customize(engine, obj, graphic, names);
    }

    /**
     * Synchronized so that two callers cannot both see null and create two listeners. With no
     * engine nothing is created, and the next call tries again.
     */
    protected synchronized void lazyInit() {
        if (_listener == null) {
            IlvSDMEngine engine =  getEngine();
            if (engine != null) {
                _listener = createSDMGrapherListener(engine);
            }
        }
    }

    protected abstract AbstractSDMGrapherListener createSDMGrapherListener(IlvSDMEngine engine);

}
