package oracle.diagram.framework.manager;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * An iterator through visible manager contents excluding itself.
 * This iterator checks the manager instance for being collapsed, and
 * iterates through the underlying contents only when the manager
 * is not collapsed.
 * Additionally, when traverse is true,
 * it will return the expanded contents of every subordinate manager,
 * iteratively.
 * 
 */
public class VisibleObjectsIterator
    implements Iterator<IlvGraphic>, Iterable<IlvGraphic>
{

  public VisibleObjectsIterator(IlvManager mgr)
  {
    this(mgr, false);
  }

  public VisibleObjectsIterator(IlvManager mgr, boolean traverse)
  {
    super();
    _mgr = mgr;
    _traverse = traverse;
  }

  @Override
  public boolean hasNext()
  {
    // Contents are read lazily on the first hasNext or next, not at construction.
    initialize();
    return !_items.isEmpty();
  }

  @Override
  public IlvGraphic next() throws NoSuchElementException
  {
    initialize();
    if (_items.isEmpty())
    {
      throw new NoSuchElementException();
    }
    else
    {
      IlvGraphic g = _items.removeFirst();
      // With traverse, a returned manager's visible contents go to the end of the queue, so nested
      // items come after all items found so far.
      if (_traverse && g instanceof IlvManager)
        appendManagerContents((IlvManager) g);
      return g;
    }
  }

  @Override
  public void remove() throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public Iterator<IlvGraphic> iterator()
  {
    // Returns itself, so it can be looped over only once.
    return this;
  }

  private void initialize()
  {
    if (_items == null)
    {
      _items = new LinkedList<>();
      appendManagerContents(_mgr);
    }
  }

  private void appendManagerContents(IlvManager mgr)
  {
    // A collapsed manager contributes none of its contents.
    if (mgr.isCollapsed())
      return;
    IlvGraphicEnumeration e = mgr.getObjects();
    while (e.hasMoreElements())
    {
      IlvGraphic child = e.nextElement();
      if (mgr.isVisible(child))
        _items.add(child);
    }
  }

  private final boolean _traverse;
  private final IlvManager _mgr;
  private LinkedList<IlvGraphic> _items;
}
