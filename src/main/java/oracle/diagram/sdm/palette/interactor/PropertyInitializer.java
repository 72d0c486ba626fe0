package oracle.diagram.sdm.palette.interactor;

import ilog.views.sdm.IlvSDMModel;

import oracle.ide.palette2.PaletteItem;

/**
 * Custom creation code for nodes created from palette items.
 * Allows palette definitions to customize the properties of each created
 * object.
 */
public interface PropertyInitializer
{
    /**
     * Triggered upon creation of a new node using a palette item.
     *
     * @param paletteItem the node's source palette item
     * @param model the model
     * @param node the node's model
     */
    public void initializeProperties(PaletteItem paletteItem,
                                     IlvSDMModel model, Object node);
}
