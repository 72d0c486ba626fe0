/*
 * Supplies English undo labels by inheriting UndoResource's table unchanged.
 */
package oracle.diagram.res;

public class UndoResource_en extends UndoResource
{
}
