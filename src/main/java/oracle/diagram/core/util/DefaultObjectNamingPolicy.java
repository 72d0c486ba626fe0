package oracle.diagram.core.util;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvManager;

import oracle.bm.util.DebugUtils;

/**
 * The default graphic object naming policy 
 */
public final class DefaultObjectNamingPolicy implements IObjectNamingPolicy
{
  public DefaultObjectNamingPolicy()
  {
  }

  /**
   * @see IObjectNamingPolicy#setObjectName(ilog.views.IlvGraphic)
   */
  public void setObjectName(IlvGraphic obj)
  {
    // set obj (root) name
    if (obj == null)
    {
      return;
    }

    String suffix = null;
    // The suffix is the manager's getCardinal() value at call time, so the name depends on what
    // the manager holds then.
    if (obj.getGraphicBag() instanceof IlvManager)
    {
      suffix = Integer.toString(((IlvManager) obj.getGraphicBag()).getCardinal());
    }
    setObjectNameImpl(obj, suffix);

    if (obj instanceof IlvGraphicBag)
    {
      // set children name - do not set the bag name like GraphicGroup because namming would
      // not be consistent (i.e. group.Square.Square.Square)
      for (IlvGraphic graphic : CoreGraphicUtils.getBreadthFirstIlvGraphicIterator(obj))
      {
        assert graphic != null;
        setObjectNameImpl(graphic, null);
      }
    }
  }

  /**
   * Sets, if required, a parent-relative name for the object. This policy is good assuming that a new name is set to a
   * graphic object while it is inserted into the graphic hierarchy. For example, IlvManager.getMember(integer cardinal)
   * cannot be used to retrieve with certainty the graphic object since the cardinal is based on the manager ordering
   * (back-to-front), not the assigned name. If similar graphic objects need to be retrieved and compare with one
   * another, perhaps a more sophisticated policy is good.<br>
   * <br>
   * obj.getName() is used to provide an initial label with the smallest possible information. Note that this name may
   * be modified later by the client substancially by another choice, such as obj.getToolTipText().
   * <ul>
   * <li>If the obj's name is not set, the default label is "{@code classname}.{@code tooltiptext}"
   * <li>If obj is contained in a graphic bag and {@code suffix} is not null, the suffix is included
   * <code>classname.suffix.tooltiptext</code></li>
   * </ul>
   * @param obj a graphic
   * @param suffix an optional suffix
   * @see IlvGraphic#setName(String)
   * @see IlvGraphic#setToolTipText(String)
   */
  private void setObjectNameImpl(IlvGraphic obj, String suffix)
  {
    if (obj == null)
    {
      return;
    }

    try
    {
      // do not change an existing test name, named by the client code
      if (CoreGraphicUtils.getTestName(obj) != null && !CoreGraphicUtils.getTestName(obj).isEmpty())
      {
        return;
      }

      if (obj.getName() != null && !obj.getName().isEmpty())
      {
        // An explicit name wins. If it is not unique in the bag, setTestName refuses it and the
        // graphic keeps no test name.
        CoreGraphicUtils.setTestName(obj, obj.getName());
        return;
      }

      StringBuilder builder = new StringBuilder();

      // class name (always)
      builder.append(obj.getClass().getSimpleName());

      // tool tip text (optional)
      String tooltip = obj.getToolTipText();

      // suffix (optional)
      if (obj.getGraphicBag() instanceof IlvGraphicBag)
      {
        if (suffix != null)
        {
          builder.append(".").append(suffix);
        }
        if (tooltip != null && !tooltip.isEmpty())
        {
          builder.append(".").append(tooltip);
        }

        boolean b = CoreGraphicUtils.setTestName(obj, builder.toString());
        assert b || DebugUtils.warning("New test name " + builder.toString() + " for object " + obj +
                                       " is not unique in the container " + obj.getGraphicBag());
      } else
      {
        if (tooltip != null && !tooltip.isEmpty())
        {
          builder.append(".").append(tooltip);
        }

        boolean b = CoreGraphicUtils.setTestName(obj, builder.toString());
        assert b || DebugUtils.warning("New test name " + builder.toString() + " for object " + obj +
                                       " is not unique in the container " + obj.getGraphicBag());
      }

    } finally
    {
      // Runs on every exit path, including the early returns.
      assert CoreGraphicUtils.getTestName(obj) != null || DebugUtils.warning("Name is null for object: " + obj);
    }
  }

}
