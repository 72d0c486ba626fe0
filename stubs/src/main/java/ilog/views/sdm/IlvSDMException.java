/* Stand-in for the graphics library's IlvSDMException: checked error of the styled data model (plain replacement, see README). */
package ilog.views.sdm;

public class IlvSDMException extends Exception {
    public IlvSDMException(String message, Throwable cause) {
        super(message, cause);
    }
}
