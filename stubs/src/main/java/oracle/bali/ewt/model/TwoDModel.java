/* Stand-in for the widget library's TwoDModel: a grid of values (plain replacement, see README). */
package oracle.bali.ewt.model;

public interface TwoDModel {
    int getColumnCount();

    int getRowCount();

    Object getData(int column, int row);

    void setData(int column, int row, Object data);
}
