package oracle.diagram.framework.shape;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;

import java.awt.Graphics;
import java.util.List;

/**
 * Interface for implemening selectable sub-shapes.
 */
public interface SubSelectableShape
{
    /**
     * Returns true if this shape has selected sub-shapes.
     * @see #selectSubShape
     * @see #deselectSubShape
     * @see #clearSubShapeSelection
     */
    public boolean hasSelectedSubShapes();

    /**
     * Returns true if the specified sub-shape is selected.
     * @see #selectSubShape
     */
    public boolean isSubShapeSelected(IlvGraphic g);

    /**
     * Selects the specified sub-shape.
     */
    public void selectSubShape(IlvGraphic g);

    /**
     * Deselects the specified sub-shape.
     * @see #clearSubShapeSelection
     */
    public void deselectSubShape(IlvGraphic g);

    /**
     * Clears the current sub-shape selection.
     * @see #selectSubShape
     * @see #deselectSubShape
     */
    public void clearSubShapeSelection();

    /**
     * Returns true if this shape can do a range selection on the
     * specified sub-shape range.
     */
    public boolean canSelectSubShapeRange(IlvGraphic start, IlvGraphic end);

    /**
     * Selects the specified sub-shape range.
     */
    public void selectSubShapeRange(IlvGraphic start, IlvGraphic end);
    
    /**
     * Adds the currently selected sub-shapes to the
     * specified list.
     * @see #getSubShape
     */
    public void addSelectedSubShapesToList(List<IlvGraphic> list);

    /**
     * Draws this shape's selected sub-shapes.
     */

    /*
     * The transform is not included in the bounding bosx of the sub-shape
     * selection, and should be applied in the implementation of this method.
     */
    public void drawSelectedSubShapes(Graphics dst, IlvTransformer t);

    /**
     * Returns a selection for the specified sub-shape graphic.
     */
    public IlvSelection getSelection(IlvGraphic subShape);

    /**
     * Returns the most immediate sub-shape graphic at the specified point.
     * @see #getSubShape(IlvPoint, IlvTransformer)
     */
    public IlvGraphic getSubShape(IlvPoint p, IlvManagerView view);

    /**
     * Returns the most immediate sub-shape graphic at the specified point.
     * @see #getSubShape(IlvPoint, IlvManagerView)
     */
    public IlvGraphic getSubShape(IlvPoint p, IlvTransformer t);
    
    /**
     * Ensures that the specified sub-shape graphic is visible by the user.
     * For example, this method ensures that the specified container sub-shape
     * is expanded, or that the specified table cell belonging to a collapsed
     * table is made visible.
     * @see #getSubShape
     * @return true if the subshape is made visible by this method
     */
    public boolean ensureSubShapeIsVisible(IlvGraphic subShape);
}
