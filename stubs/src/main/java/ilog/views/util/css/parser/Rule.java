/* Stand-in for the graphics library's style sheet Rule (plain replacement, see README). */
package ilog.views.util.css.parser;

public class Rule {
}
