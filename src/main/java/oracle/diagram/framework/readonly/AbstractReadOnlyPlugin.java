/*
 * Decides whether a diagram graphic is protected by mapping it, through the subclass's
 * getElements, to IDE model elements and checking the file behind each Locatable one. isReadOnly
 * and isWritable always give opposite answers for the same input: a graphic is protected only if
 * some element's URL exists and is read-only. setWritable instead asks the version-control manager
 * to check out all those URLs through its UI. Each method first takes the IDE Context from the
 * diagram's IdeContextPlugin, so that plugin must be present.
 */
package oracle.diagram.framework.readonly;

import ilog.views.IlvGraphic;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CancellationException;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.ide.net.URLFileSystem;
import oracle.ide.vcs.VCSManager;
import oracle.ide.vcs.VCSTask;

/**
 * This abstract plugin handles the common cases - using getElements to
 * find the model element associated with an IlvGraphic.
 */
public abstract class AbstractReadOnlyPlugin 
  extends AbstractPlugin 
  implements ReadOnlyPlugin
{
  @Override
  public boolean isReadOnly(DiagramContext context, 
                            IlvGraphic g)
  {
    IdeContextPlugin plugin = context.getPlugin(IdeContextPlugin.class);
    Context cntx = plugin.getContext(); 
    Element els[] = getElements(cntx, g);
    // A null element array means the graphic has no backing model elements, so it is treated as
    // not protected.
    if (els == null)
      return false;
    else
    {
      for (Element el : els)
      {
        if (el instanceof Locatable)
        {
          URL url = ((Locatable)el).getURL();
          // A file that does not exist never makes the graphic read-only, and elements that are
          // not Locatable are skipped.
          if (URLFileSystem.exists(url) && 
              URLFileSystem.isReadOnly(url))
            return true; 
        }
      }
    }
    return false;
  }

  @Override
  public boolean isWritable(DiagramContext context, 
                            IlvGraphic g)
  {
    IdeContextPlugin plugin = context.getPlugin(IdeContextPlugin.class);
    Context cntx = plugin.getContext(); 
    Element els[] = getElements(cntx, g);
    if (els == null)
      return true;
    else
    {
      for (Element el : els)
      {
        if (el instanceof Locatable)
        {
          URL url = ((Locatable)el).getURL();
          if (URLFileSystem.exists(url) && 
              URLFileSystem.isReadOnly(url))
            return false; 
        }
      }
    }
    return true;
  }

  @Override
  public boolean setWritable(DiagramContext context, 
                             IlvGraphic g)
  {
    IdeContextPlugin plugin = context.getPlugin(IdeContextPlugin.class);
    Context cntx = plugin.getContext(); 
    Element els[] = getElements(cntx, g);
    if (els == null)
      return true;
    else
    {
      Collection<URL> urls = new ArrayList<URL>();
      for (Element el : els)
      {
        if (el instanceof Locatable)
        {
          urls.add(((Locatable)el).getURL());
        }
      }
      // With no Locatable element there is nothing to check out, so the graphic counts as
      // writable.
      if (!urls.isEmpty())
      {
        try
        {
          // One check-out is requested for all collected URLs at once, and the Boolean returned by
          // get() decides the result.
          if (((Boolean) 
                VCSManager.getVCSManager().
                  checkOutUsingUI(new VCSTask(urls.toArray(new URL[]{})){}).get()).
              booleanValue())
            return true;
          else
            return false;
        }
        catch (CancellationException ce)
        {
          // A cancelled check-out, like any other failure caught below, leaves the graphic
          // protected and returns false.
          return false;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          return false;
        }
      }
      else
      {
        return true;
      }
    }
  }

  /**
   * May return null, which every method above treats as an unprotected graphic.
   */
  protected abstract Element[] getElements(Context cntx, 
                                           IlvGraphic g);
}
