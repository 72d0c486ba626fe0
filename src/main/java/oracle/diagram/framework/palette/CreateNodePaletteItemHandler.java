/*
 * Palette handler for node items that hands palette tasks to its NodeItemFactory and builds a
 * CreateDefaultNodeHandler for defaultCreate. It also carries a grapher-mode flag, which defaults
 * to true.
 */
package oracle.diagram.framework.palette;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.palette.interactor.NodeItemFactory;
import oracle.ide.palette2.PaletteItem;

public class CreateNodePaletteItemHandler extends AbstractUnifiedPaletteItemHandler {
    private final NodeItemFactory _factory;
    private final boolean         _isGrapherMode;

    public CreateNodePaletteItemHandler(NodeItemFactory factory) {
        this(factory, true);
    }

    public NodeItemFactory getFactory() {
        return _factory;
    }


    public CreateNodePaletteItemHandler(NodeItemFactory factory, boolean isGrapherMode) {
        _factory = factory;
        _isGrapherMode = isGrapherMode;
    }

    @Override
    public PaletteTask createPaletteTask(DiagramContext context, PaletteItem item) {
        return _factory.createPaletteTask(context, item);
    }

    /**
     * Subclasses can override this to supply their own node handler. Returning null makes
     * defaultCreate do nothing.
     */
    protected CreateDefaultNodeHandler createDefaultCreateHandler(DiagramContext context, PaletteItem item) {
        return new CreateDefaultNodeHandler(context, item, _factory);
    }

    @Override
    public void defaultCreate(DiagramContext context, PaletteItem item) {
        CreateDefaultNodeHandler h = createDefaultCreateHandler(context, item);
        if (h != null) {
            h.createNode();
        }
    }

    /**
     * Returns the flag given at construction, which is true when the one-argument constructor is
     * used.
     */
    protected boolean isGrapherMode() {
        return _isGrapherMode;
    }
}
