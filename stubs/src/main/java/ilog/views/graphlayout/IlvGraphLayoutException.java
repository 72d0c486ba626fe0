/* Stand-in for the graphics library's IlvGraphLayoutException: a layout that could not be done (plain replacement, see README). */
package ilog.views.graphlayout;

public class IlvGraphLayoutException extends Exception {
    public IlvGraphLayoutException(String message) {
        super(message);
    }
}
