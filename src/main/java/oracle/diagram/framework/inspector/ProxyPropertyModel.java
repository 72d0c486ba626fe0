/*
 * Wraps another property model and passes each call straight through to it. Subclasses can
 * override single methods, such as setValueAt in the diagram proxy model, and leave the rest
 * delegated.
 */
package oracle.diagram.framework.inspector;

import oracle.bali.inspector.PropertyModel;

public class ProxyPropertyModel
  extends PropertyModel
{
  public ProxyPropertyModel(PropertyModel model)
  {
    // The wrapped model must be non-null, because every method dereferences it without a check.
    _model = model;
  }

  public int getRowCount()
  {
    return _model.getRowCount();
  }

  public Object[] getColumnMapping()
  {
    return _model.getColumnMapping();
  }

  public Object getValueAt(
    int  rowIndex,
    int  columnIndex)
  {
    return _model.getValueAt(rowIndex, 
                             columnIndex);
  }

  public void setValueAt(Object data,
                         int    row,
                         int    column)
  {
    _model.setValueAt(data,
                      row,
                      column);
  }

  public String getTargetDisplayName()
  {
    return _model.getTargetDisplayName();
  }

  public void invalidateValueData()
  {
    _model.invalidateValueData();
  }

  private final PropertyModel  _model;
}
