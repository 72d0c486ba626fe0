package oracle.diagram.framework.palette;

import oracle.diagram.core.context.DiagramContext;
import oracle.ide.palette2.PaletteEvent;
import oracle.ide.palette2.PaletteItem;
import oracle.ide.palette2.PaletteListener;
import oracle.ide.palette2.PaletteManager;
import oracle.ide.palette2.PalettePage;

/**
 * This base implementation of the {@link PaletteListener} interface
 * dispatches events to {@link oracle.diagram.framework.palette.PalettePlugin}.
 * <br>
 * Subclass this implement 
 * {@link oracle.diagram.framework.palette.AbstractPaletteEventDispatch#isActive}
 * to return <code>true</code> when events should be delivered to the appropiate
 * <code>PalettePlugin</code>. The subclass controls when the listener
 * registers and unregisters from PaletteWindow by using 
 * {@link oracle.diagram.framework.palette.AbstractPaletteEventDispatch#attachToPalette}
 * and {@link oracle.diagram.framework.palette.AbstractPaletteEventDispatch#detachFromPalette}
 * respectively.
 */
public abstract class AbstractPaletteEventDispatch
  implements PaletteListener
{
  private final DiagramContext _context;
    
  public AbstractPaletteEventDispatch(DiagramContext context)
  {
    // The context is required because every event looks up its PalettePlugin from it.
    if(context == null)
    {
      throw new IllegalArgumentException("context must not be null");
    }
    
    _context = context;
  }
  
  /**
   * Register event listener with PaletteWindow.
   */
  public void attachToPalette()
  {
    PaletteManager.getPaletteManager().getPaletteWindow().addPaletteListener(this);
  }

  /**
   * Unregister event listener with PaletteWindow.
   */
  public void detachFromPalette()
  {
    PaletteManager.getPaletteManager().getPaletteWindow().removePaletteListener(this);
  }

  /**
   * Dispatch to {@link oracle.diagram.framework.palette.PalettePlugin#defaultCreate(PaletteItem)}
   * if default create command otherwise {@link oracle.diagram.framework.palette.PalettePlugin#paletteItemSelected}
   */
  public void itemSelected(PaletteEvent event)
  {
    // Events are dropped while the subclass reports itself inactive.
    if(!isActive())
    {  
      return;
    }
  
    PalettePlugin pp = getPalettePlugin();
    if(pp == null)
    {
      return;
    }
    
    // For item events the event source is the PaletteItem.
    PaletteItem item = (PaletteItem)event.getSource();
    // Only the default-create action goes to defaultCreate; any other action, including null,
    // counts as a plain selection.
    if("PALETTE2_ITEM_DEFAULTCREATE".equals(event.getAction()))
    {
      pp.defaultCreate(item);
    }
    else
    {
      pp.paletteItemSelected(item);
    }
  }

  /**
   * @see PaletteListener
   * @see PaletteEvent
   * @see PalettePlugin#paletteItemUnselected
   */
  public void itemUnselected(PaletteEvent event)
  {
    // Unlike selection, unselection is not gated by isActive, so a plugin can clear state for an
    // item it selected while active.
    PalettePlugin pp = getPalettePlugin();
    if(pp == null)
    {
      return;
    }
    
    pp.paletteItemUnselected((PaletteItem)event.getSource());
  }

  /**
   * @see PaletteListener
   * @see PaletteEvent
   * @see PalettePlugin#paletteOpened
   */
  public void paletteOpened(PaletteEvent event)
  {
    if(!isActive())
    {
      return;
    }
    
    PalettePlugin pp = getPalettePlugin();
    if(pp == null)
    {
      return;
    }
    
    // For open and close events the source is the PaletteManager.
    pp.paletteOpened((PaletteManager)event.getSource());
  }

  /**
   * @see PaletteListener
   * @see PaletteEvent
   * @see PalettePlugin#paletteClosed
   */
  public void paletteClosed(PaletteEvent event)
  {
    if(!isActive())
    {
      return;
    }
    
    PalettePlugin pp = getPalettePlugin();
    if(pp == null)
    {
      return;
    }
    
    pp.paletteClosed((PaletteManager)event.getSource());
  }

  /**
   * @see PaletteListener
   * @see PaletteEvent
   * @see PalettePlugin#selectionChanged
   */
  public void selectionChanged(PaletteEvent event)
  {
    if(!isActive())
    {
      return;
    }
    
    PalettePlugin pp = getPalettePlugin();
    if(pp == null)
    {
      return;
    }
    
    // For selection changes the source is the PalettePage.
    pp.selectionChanged((PalettePage)event.getSource());
  }

  /**
   * @see PaletteListener
   * @see PaletteEvent
   * @see PalettePlugin#stickyModeActivated
   */
  public void stickyModeActivated(PaletteEvent event)
  {
    if(!isActive())
    {
      return;
    }
    
    PalettePlugin pp = getPalettePlugin();
    if(pp == null)
    {
      return;
    }
    
    pp.stickyModeActivated((PaletteItem)event.getSource());
  }

  /**
   * @see PaletteListener
   * @see PaletteEvent
   * @see PalettePlugin#stickyModeDeactivated
   */
  public void stickyModeDeactivated(PaletteEvent event)
  {
    // Not gated by isActive, so the plugin can leave sticky mode even after the listener turned
    // inactive.
    PalettePlugin pp = getPalettePlugin();
    if(pp == null)
    {
      return;
    }
    
    pp.stickyModeDeactivated((PaletteItem)event.getSource());
  }

  /**
   * Subclass implements to return <code>true</code> when events should be delivered 
   * to the appropiate <code>PalettePlugin</code>
   * @return true when events should be delivered to <code>PalettePlugin</code>
   */
  protected abstract boolean isActive();
  
  private PalettePlugin getPalettePlugin()
  {
    // The plugin is looked up on each event, so if the context has none, each callback returns
    // without doing anything.
    return getDiagramContext().getPlugin(PalettePlugin.class);
  }
  
  protected final DiagramContext getDiagramContext()
  {
    return _context;
  }
}
