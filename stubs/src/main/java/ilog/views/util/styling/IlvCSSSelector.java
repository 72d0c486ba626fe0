/* Stand-in for the graphics library's IlvCSSSelector: a simple style sheet selector (plain replacement, see README). */
package ilog.views.util.styling;

public class IlvCSSSelector {
}
