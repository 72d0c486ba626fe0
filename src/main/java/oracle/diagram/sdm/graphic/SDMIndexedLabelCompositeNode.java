package oracle.diagram.sdm.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

/**
 * Subclass of {@link oracle.diagram.sdm.graphic.SDMCompositeNode} that supports
 * text reading/writing at a particular child index.
 * @see oracle.diagram.sdm.graphic.SDMCompositeNode
 */
public class     SDMIndexedLabelCompositeNode
    extends SDMCompositeNode
{
    /**
     * Default constructor with zero index for children position.
     */
    public SDMIndexedLabelCompositeNode()
    {
        // With index 0, the first child carries the label.
        this(0);
    }
    
    /**
     * Construct an instance of this class with the given index.
     */
    public SDMIndexedLabelCompositeNode(int index)
    {
        _index = index;
    }
    
    // IlvLabelInterface support ------------------------------------------------
    
    /**
     * The label of the node is set at the children position specified at construction.
     * @param label The new label of the node
     */
    public void setLabel(String label)
    {
        // Cached so that a child placed at _index later still receives the label.
        _label = label;

        // label children
        IlvGraphic graphics[] = getChildren();

        // sanity check
        if ((graphics != null) 
            && (graphics.length > _index))
        {
            // With no child at _index yet, the label is only cached.
            updateLabel(graphics[_index], label);
        }
    }

    /**
     * The label of the node is retrieved from the children position specified at construction.
     * @return Returns the label of the node located at the children position specified at construction.
     */
    public String getLabel()
    {
        // label children
        IlvGraphic graphics[] = getChildren();

        // sanity check
        if ((graphics != null)
                && (graphics.length > _index))
        {
            // A non-null child at _index must implement IlvLabelInterface, or this cast throws
            // ClassCastException.
            IlvLabelInterface node = (IlvLabelInterface)graphics[_index];

            if (node != null)
            {
                 // synchronize the cached label with the child
                _label = node.getLabel();
                return node.getLabel();
            }
        }

        // With no child at _index, the cached label is returned.
        return _label;
    }

    
    //
    // Child management
    //
   
    /**
     * Adds the given child at the first available position in the CompositeNode
     * and set the label on that child if its position is the one specified at object construction.
     * @return the index of the newly added child
     */
    public int addChild(IlvGraphic child)
    {
        int count = super.addChild(child);

        // Only a child that lands in the label slot receives the cached label.
        if (count == _index)
        {
            updateLabel(child, _label);
        }

        return count;
    }
    
    /**
     * Sets the label on the given child if its position is the one specified at object construction.
     */
    public void setChildren(int index, IlvGraphic child) 
    {
        super.setChildren(index, child);

        // sanity check
        if (index == _index)
        {
            updateLabel(child, _label);
        }

    }
    
    /**
     * Sets the label on the given child if its position is the one specified at object construction.
     */
    public void setChildren(IlvGraphic[] graphics) 
    {
        super.setChildren(graphics);
        // sanity check
        if ( (graphics != null) && (graphics.length > _index)) 
        {
             // A replaced children array gets the cached label on its label slot.
             updateLabel(graphics[_index], _label);
        }
    }

    /**
     * Update the label of the given graphic.
     * @param graphic  The graphic that is implementing the IlvLabelInterface meant to receive the label.
     * @param label     The label to be set on the given graphic.
     */
    protected void updateLabel(IlvGraphic graphic, String label)
    {
        // sanity check
        if (graphic instanceof IlvLabelInterface)
        {
            ((IlvLabelInterface) graphic).setLabel(label);
        }
    }
    
    //
    // IlvLabelInterface 
    //
    
    public IlvRect getLabelBBox(IlvTransformer tx) 
    {
        // label children
        IlvGraphic graphics[] = getChildren();

        // sanity check
        if ((graphics != null) 
            && (graphics.length > _index))
        {
            IlvLabelInterface node = (IlvLabelInterface) graphics[_index];
            if (node != null) 
            {
                return node.getLabelBBox(tx);
            }
        }
        // Null when there is no child at the label slot.
        return null;
    }
    
    public boolean supportMultiline() 
    {
        // label children
        IlvGraphic graphics[] = getChildren();

        // sanity check
        if ((graphics != null) 
            && (graphics.length > _index))
        {
            IlvLabelInterface node = (IlvLabelInterface) graphics[_index];
            if (node != null) 
            {
                return node.supportMultiline();
            }
        }
        return false;
    }


    // Attributes -------------------------------------------------------------
    
    private String _label;
    /**
     * Fixed at construction. Every label accessor reads and writes only this child position.
     */
    private final int _index;
}
