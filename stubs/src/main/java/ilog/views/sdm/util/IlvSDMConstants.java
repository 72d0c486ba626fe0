/* Stand-in for the graphics library's IlvSDMConstants: names shared by the styled data model classes (plain replacement, see README). */
package ilog.views.sdm.util;

public interface IlvSDMConstants {
}
