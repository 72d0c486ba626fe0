package oracle.diagram.framework.inspector;

import java.util.HashSet;
import java.util.Set;

import oracle.bali.inspector.PropertyModel;

/**
 * <p>A composite property model that is made up of various component models.
 * This class does not support editing, all editing must be delegated to the
 * component models.</p>
 *
 */
public class CompositePropertyModel extends PropertyModel
{
  /**
   * Creates a property model that represents an aggregation of all of the given property models.
   * The property table of the aggregated property model is displayed in the same order
   * as the given property models. This constructor uses the display name of the first given model
   * to provide the display name for the aggregated model.
   * @param models ordered property models that when aggregated are presented as a single logical
   * property model
   * @see #CompositePropertyModel(String, PropertyModel[])
   */
  public CompositePropertyModel(PropertyModel[] models)
  {
    this(null, models);
  }

  /**
   * Creates a property model that represents an aggregation of all of the given property models.
   * The property table of the aggregated property model is displayed in the same order
   * as the given property models.
   * @param displayName the display name, or null to use the first model's display name
   * @param models ordered property models that when aggregated are presented as a single logical
   * property model
   */
  public CompositePropertyModel(String displayName, PropertyModel[] models)
  {
    if (displayName != null)
      _displayName = displayName;
    else
      _displayName = models[0].getTargetDisplayName();
    _models = models;
    int totalRowCount = 0;

    // Get the union of all the columns
    Set usedColumns = new HashSet();
    for (int i = 0; i<_models.length; ++i)
    {
      PropertyModel subModel = models[i];
      Object[] subColumns = subModel.getColumnMapping();
      for (int j = 0; j<subColumns.length; ++j)
        usedColumns.add(subColumns[j]);
      // The row count is fixed here, so later row changes in the sub-models are not reflected.
      totalRowCount += subModel.getRowCount();
    }

    // Both columns are required because slots 0 and 1 are reserved for them below.
    if (!(usedColumns.contains(COLUMN_ID) && usedColumns.contains(COLUMN_VALUE)))
      throw new IllegalStateException("Model must contain COLUMN_ID and COLUMN_VALUE");

    Object[] columns = usedColumns.toArray(new Object[usedColumns.size()]);
    _columns = new Object[columns.length];
    _columns[0] = COLUMN_ID;
    _columns[1] = COLUMN_VALUE;
    int insert = 2;
    // After the two fixed columns, the order follows HashSet iteration and is not guaranteed.
    for (int i = 0; i<columns.length; ++i)
    {
      Object col = columns[i];
      if (col == COLUMN_ID || col == COLUMN_VALUE)
        continue;
      _columns[insert++] = col;
    }
    _rowCount = totalRowCount;
  }

  public String getTargetDisplayName()
  {
    return _displayName;
  }

  public Object[] getColumnMapping()
  {
    return _columns;
  }

  public int getRowCount()
  {
    return _rowCount;
  }

  public void invalidateValueData()
  {
    for (int i = 0; i<_models.length; ++i)
    {
      PropertyModel subModel = _models[i];
      subModel.invalidateValueData();
    }
  }

  public Object getValueAt(int row, int column)
  {
    // A column of -1 means the column is not in the mapping.
    if (column == -1)
      return DOES_NOT_EXIST;

    int[] actualRC = new int[2];
    PropertyModel subModel = mapPropertyModelRowColumn(row, column, actualRC);
    // A sub-model lacking the mapped column yields DOES_NOT_EXIST instead of failing.
    return (subModel != null && actualRC[0] != -1 && actualRC[1] != -1) ?
      subModel.getValueAt(actualRC[0], actualRC[1]) :
      DOES_NOT_EXIST;
  }

  public void setValueAt(Object data, int row, int column)
  {
    int[] actualRC = new int[2];
    PropertyModel subModel = mapPropertyModelRowColumn(row, column, actualRC);
    // Writes to a column the sub-model does not have are ignored.
    if (subModel != null && actualRC[0] != -1 && actualRC[1] != -1)
      subModel.setValueAt(data, actualRC[0], actualRC[1]);
  }

  /**
   * Purpose find the PropertyModel and row/column that represents the
   * supplied data
   * @param row int
   * @param column int
   * @param actual int[2] where actual[0] == row, actual[1] == column
   * @return PropertyModel
   */
  protected PropertyModel mapPropertyModelRowColumn(int row, int column, int[] actual)
  {
    // Sub-model rows are stacked in array order. For example, with sub-models of 3 and 2 rows, row
    // 4 maps to row 1 of the second model.
    actual[0] = actual[1] = -1;

    int rowCount = 0;
    PropertyModel model = null;
    for (int i = 0; i<_models.length; ++i)
    {
      model = _models[i];
      int rows = model.getRowCount();
      if (row >= rowCount && row<(rowCount + rows))
      {
        actual[0] = row - rowCount;
        break;
      }
      rowCount += rows;
      model = null;
    }

    // A row past the total of all sub-models throws instead of returning -1.
    if (model == null)
      throw new IllegalArgumentException("No sub model represented by row " + row);

    Object property = getColumnMapping()[column];
    Object[] subColumns = model.getColumnMapping();
    for (int i = 0; i<subColumns.length; ++i)
    {
      if (property.equals(subColumns[i]))
      {
        actual[1] = i;
        break;
      }
    }
    return model;
  }

  private final String _displayName;
  private final PropertyModel[] _models;
  private final Object[] _columns;
  private final int _rowCount;
}
