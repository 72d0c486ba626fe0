/*
 * Extends the label interface with a cursor that implementers get and set.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvLabelInterface;

import java.awt.Cursor;

public interface DiagramLabelInterface extends IlvLabelInterface 
{
    public Cursor getCursor();
    public void setCursor(Cursor cursor);
}
