/* Stand-in for the graphics library's IlvConvertException (plain replacement, see README). */
package ilog.views.util.convert;

public class IlvConvertException extends Exception {
    public IlvConvertException(String message) {
        super(message);
    }
}
