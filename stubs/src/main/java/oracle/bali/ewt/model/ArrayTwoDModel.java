/* Stand-in for the widget library's ArrayTwoDModel: a TwoDModel held in an array (plain replacement, see README). */
package oracle.bali.ewt.model;

public class ArrayTwoDModel implements TwoDModel {
    private final Object[][] _data;

    public ArrayTwoDModel(int columns, int rows) {
        _data = new Object[columns][rows];
    }

    public int getColumnCount() {
        return _data.length;
    }

    public int getRowCount() {
        return _data.length == 0 ? 0 : _data[0].length;
    }

    public Object getData(int column, int row) {
        return _data[column][row];
    }

    public void setData(int column, int row, Object data) {
        _data[column][row] = data;
    }
}
