/* Stand-in for the graphics library's IlvCSSModel: the object model a style sheet is applied to (plain replacement, see README). */
package ilog.views.util.css;

public interface IlvCSSModel {
    String getID(Object object);
}
