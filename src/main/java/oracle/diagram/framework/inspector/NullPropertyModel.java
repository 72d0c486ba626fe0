/*
 * A variant of the dummy model with zero rows, so every getValueAt call returns DOES_NOT_EXIST.
 */
package oracle.diagram.framework.inspector;

public class NullPropertyModel
  extends DummyPropertyModel
{
  public NullPropertyModel(String  name)
  {
    super(name);
  }

  public int getRowCount() 
  {
    return 0;
  }
}
