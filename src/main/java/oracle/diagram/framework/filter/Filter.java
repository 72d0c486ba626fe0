/*
 * Composable predicates over objects, with constant always-true and always-false filters, a
 * class-assignability test, and AND, OR and NOT combinators that call their child filters' accept.
 * Util.filter applies any such filter to a list and returns a new list of the survivors, in input
 * order.
 */
package oracle.diagram.framework.filter;

import java.util.ArrayList;
import java.util.List;

public interface Filter<T>
{
  /**
   * Declared with the raw Filter type, so it can be assigned to a Filter of any element type, with
   * only an unchecked warning.
   */
  Filter ALL = new Filter<Object>()
  {
    public boolean accept (Object object)
    {
      return true;
    }

    public String toString ()
    {
      return "true";
    }
  };

  Filter NONE = new Filter<Object>()
  {
    public boolean accept (Object object)
    {
      return false;
    }

    public String toString ()
    {
      return "false";
    }
  };

  boolean accept (T object);

  static class Util
  {

    /**
     * Builds a new list and leaves the input unchanged; an empty input gives an empty list, and
     * elements that pass twice appear twice.
     */
    public static <T> List<T> filter (List<T> input, Filter<T> filter)
    {
      List<T> output = new ArrayList<T>();
      for (T o : input)
      {
        if (filter.accept(o))
        {
          output.add(o);
        }
      }
      return output;
    }

    private Util ()
    {
    }
  }

  static class AssignableFrom<T> implements Filter<T>
  {
    private Class m_discrim;

    public AssignableFrom (Class discrim)
    {
      m_discrim = discrim;
    }

    @Override
    public boolean accept (T object)
    {
      // Accepts instances of the class or of any subclass or implementor; a null object throws
      // NullPointerException, because getClass is called on it.
      return m_discrim.isAssignableFrom(object.getClass());
    }

    public String toString ()
    {
      return getShortName() + ".isAssignableFrom(object.getClass())";
    }

    private String getShortName ()
    {
      // Drops the package prefix for toString, so "a.b.Node" becomes "Node"; a name without a dot
      // is returned whole.
      String shortName = m_discrim.getName();
      int lastDot = shortName.lastIndexOf('.');
      if (lastDot != -1)
      {
        shortName = shortName.substring(lastDot + 1, shortName.length());
      }
      return shortName;
    }
  }

  static class AndFilter<T> implements Filter<T>
  {
    private Filter<T>[] filters;

    public AndFilter (Filter<T>... filters)
    {
      this.filters = filters;
    }

    @Override
    public boolean accept (T object)
    {
      // Stops at the first rejecting child, so later children are not called; an empty filter
      // array accepts everything.
      for (Filter<T> filter : this.filters)
      {
        if (filter.accept(object) == false)
        {
          return false;
        }
      }
      return true;
    }

    @Override
    public String toString ()
    {
      StringBuilder sb = new StringBuilder();
      sb.append('(');
      for (Filter<T> filter : this.filters)
      {
        sb.append(filter);
        sb.append(" AND ");
      }
      sb.append(')');
      return sb.toString();
    }
  }

  static class OrFilter<T> implements Filter<T>
  {
    private Filter<T>[] filters;

    public OrFilter (Filter<T>... filters)
    {
      this.filters = filters;
    }

    @Override
    public boolean accept (T object)
    {
      // Stops at the first accepting child; an empty filter array rejects everything.
      for (Filter<T> filter : this.filters)
      {
        if (filter.accept(object) == true)
        {
          return true;
        }
      }
      return false;
    }

    @Override
    public String toString ()
    {
      StringBuilder sb = new StringBuilder();
      sb.append('(');
      for (Filter<T> filter : this.filters)
      {
        sb.append(filter);
        sb.append(" OR ");
      }
      sb.append(')');
      return sb.toString();
    }
  }

  static class NotFilter<T> implements Filter<T>
  {
    private Filter<T> m_filter;

    public NotFilter (Filter<T> filter)
    {
      m_filter = filter;
    }

    @Override
    public boolean accept (T object)
    {
      return !m_filter.accept(object);
    }

    public String toString ()
    {
      return "NOT ( " + m_filter + " )";
    }
  }

}
