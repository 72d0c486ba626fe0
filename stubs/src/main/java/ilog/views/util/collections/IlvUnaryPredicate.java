/* Stand-in for the graphics library's IlvUnaryPredicate (plain replacement, see README). */
package ilog.views.util.collections;

public interface IlvUnaryPredicate<T>
{
  boolean evaluate(T o);
}
