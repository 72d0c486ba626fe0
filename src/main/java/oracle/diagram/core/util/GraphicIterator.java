package oracle.diagram.core.util;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Builds an iterator for an IlvGraphicEnumeration object.
 */
public class GraphicIterator
  implements Iterable<IlvGraphic>, Iterator<IlvGraphic>
{
  /**
   * Creates a new iterator for the specified enumeration.
   * @param graphics the specified IlvGraphicEnumeration as the source of the
   * iteration
   */
  public GraphicIterator(
    IlvGraphicEnumeration graphics
    )
  {
    _graphics = graphics;
  }

  /**
   * Returns itself, so it can be iterated only once. A second for-each loop sees no elements.
   */
  public Iterator<IlvGraphic> iterator()
  {
    return this;
  }

  public boolean hasNext()
  {
    // A null enumeration behaves as an empty one.
    return _graphics != null && _graphics.hasMoreElements();
  }

  public IlvGraphic next()
  {
    if (!hasNext())
    {
      throw new NoSuchElementException();
    }
    // Every element of the enumeration must be an IlvGraphic.
    return _graphics.nextElement();
  }

  /**
   * Cannot remove elements from this iterator.
   * @throws UnsupportedOperationException if called
   */
  public void remove()
  {
    throw new UnsupportedOperationException("Read only iterator");
  }

  private IlvGraphicEnumeration _graphics;
}
