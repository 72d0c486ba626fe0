/* Stand-in for the graphics library's IlvParameterValue: a symbol parameter value (plain replacement, see README). */
package ilog.views.util.cssbeans;

public class IlvParameterValue {
}
