/*
 * Palette handler for link items that hands palette tasks to its LinkItemFactory. defaultCreate
 * starts the keyboard-driven CreateDefaultLinkHandler built on the same factory.
 */
package oracle.diagram.framework.palette;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.palette.interactor.LinkItemFactory;
import oracle.ide.palette2.PaletteItem;

public class CreateLinkPaletteItemHandler extends AbstractUnifiedPaletteItemHandler {
    protected final  LinkItemFactory _factory;

    public CreateLinkPaletteItemHandler(LinkItemFactory factory) {
        _factory = factory;
    }

    public LinkItemFactory getFactory() {
        return _factory;
    }

    @Override
    public PaletteTask createPaletteTask(DiagramContext context, PaletteItem item) {
        return _factory.createPaletteTask(context, item);
    }

    /**
     * Subclasses can override this to supply their own link handler, or return null to skip
     * default creation.
     */
    protected CreateDefaultLinkHandler createDefaultCreateHandler(DiagramContext context, PaletteItem item) {
        return new CreateDefaultLinkHandler(context, item, _factory);
    }

    @Override
    public void defaultCreate(DiagramContext context, PaletteItem item) {
        CreateDefaultLinkHandler h = createDefaultCreateHandler(context, item);
        if (h != null) {
            // Runs the no-argument createLink inherited from ADACreateLink.
            h.createLink();
        }
    }
}
