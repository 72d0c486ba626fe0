/*
 * Keeps a fixed selection factory on whatever grapher this SDM engine holds. Both main
 * constructors install the factory on their grapher when the factory is non-null. setGrapher
 * clears the selection factory from a grapher being replaced, then installs the factory on the new
 * one.
 */
package oracle.diagram.sdm.engine;

import ilog.views.IlvGrapher;
import ilog.views.IlvSelectionFactory;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.model.IlvDefaultSDMModel;

import oracle.diagram.core.manager.CoreGrapher;

/**
 * A subclass of SDMEngine that installs a custom selection factory on its grapher.
 */
public class CustomSelectionFactorySDMEngine extends IlvSDMEngine {
    /**
     * Set once at construction; when null, nothing is installed on any grapher.
     */
    private final transient IlvSelectionFactory _factory;

    public CustomSelectionFactorySDMEngine(IlvSelectionFactory factory) {
        // This form builds its own CoreGrapher and default model, then installs the factory on
        // that new grapher.
        super(new CoreGrapher(), new IlvDefaultSDMModel());
        _factory = factory;
        IlvGrapher grapher = super.getGrapher();
        if (_factory != null) {
            grapher.setSelectionFactory(_factory);
        }
    }

    public CustomSelectionFactorySDMEngine(IlvGrapher grapher,
                                           IlvSDMModel model,
                                           IlvSelectionFactory factory) {
        super(grapher, model);
        _factory = factory;
        if (_factory != null) {
            grapher.setSelectionFactory(_factory);
        }
    }

    protected CustomSelectionFactorySDMEngine() {
        // The protected no-arg form passes null, so no custom factory is ever installed.
        this(null);
    }

    public void setGrapher(IlvGrapher grapher) {
        IlvGrapher oldGrapher = getGrapher();
        // The old grapher is read before super.setGrapher so it can still be reset afterwards.
        super.setGrapher(grapher);

        // the previous grapher no longer uses the custom selection factory
        if (oldGrapher != grapher) {
            if (oldGrapher != null) {
                oldGrapher.setSelectionFactory(null);
            }
        }

        if (grapher != null && _factory != null) {
            grapher.setSelectionFactory(_factory);
        }
    }

    protected final IlvSelectionFactory getSelectionFactory() {
        return _factory;
    }
}
