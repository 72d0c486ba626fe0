package oracle.diagram.framework.shape;

/**
 * Interface for implemening nested sub-shapes.
 */
public interface SubShape
{
    /**
     * Returns true if this sub-shape is editable.
     */
    public boolean isEditable();
    
    /**
     * Sets whether this sub-shape is editable.
     */
    public void setEditable(boolean editable);
}
