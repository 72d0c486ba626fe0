/* Stand-in for the graphics library's IlvCSS: a style sheet engine handle (plain replacement, see README). */
package ilog.views.util.css;

public class IlvCSS {
}
