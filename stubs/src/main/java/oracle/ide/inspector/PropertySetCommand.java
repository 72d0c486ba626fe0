/* Stand-in for the IDE host's PropertySetCommand: sets one property on every inspected property model, undo puts the old values back (plain replacement, see README). */
package oracle.ide.inspector;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.multi.SelectionModel;
import oracle.ide.controller.Command;

public class PropertySetCommand extends Command {
    public static final int PROPERTY_SET_CMD_ID = 0x7701;

    private final SelectionModel _models;
    private final Object _id;
    private final int _column;
    private final Object _data;
    private final List<Object> _old = new ArrayList<Object>();

    public PropertySetCommand(SelectionModel models, Object id, int column, Object data) {
        super(PROPERTY_SET_CMD_ID, NORMAL, "Set " + id);
        _models = models;
        _id = id;
        _column = column;
        _data = data;
    }

    private Object columnId() {
        for (int i = 0; i < _models.getSelectedItemCount(); i++) {
            Object item = _models.getSelectedItem(i);
            if (item instanceof PropertyModel) {
                return ((PropertyModel)item).getColumnMapping()[_column];
            }
        }
        return PropertyModel.COLUMN_VALUE;
    }

    @Override
    public int doit() throws Exception {
        Object columnId = columnId();
        _old.clear();
        for (int i = 0; i < _models.getSelectedItemCount(); i++) {
            Object item = _models.getSelectedItem(i);
            if (item instanceof PropertyModel) {
                PropertyModel m = (PropertyModel)item;
                int row = m.getPropertyRow(_id);
                _old.add(row < 0 ? null : m.getData(columnId, row));
                if (row >= 0) {
                    m.setData(columnId, row, _data);
                }
            }
        }
        return OK;
    }

    @Override
    public int undo() throws Exception {
        Object columnId = columnId();
        int k = 0;
        for (int i = 0; i < _models.getSelectedItemCount(); i++) {
            Object item = _models.getSelectedItem(i);
            if (item instanceof PropertyModel) {
                PropertyModel m = (PropertyModel)item;
                int row = m.getPropertyRow(_id);
                Object old = _old.get(k++);
                if (row >= 0) {
                    m.setData(columnId, row, old);
                }
            }
        }
        return OK;
    }
}
