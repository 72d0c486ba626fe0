package oracle.diagram.framework;

import ilog.views.IlvHandlesSelection;
import ilog.views.IlvManagerView;
import ilog.views.IlvPolyPointsEdition;
import ilog.views.util.IlvClassLoaderUtil;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JMenu;

import oracle.diagram.core.context.DiagramView;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.core.util.DiagramDTCache;
import oracle.diagram.framework.action.ActionUtil;
import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.menu.DiagramMainMenuPlugin;
import oracle.diagram.framework.preference.dom.Font2StringConverter;
import oracle.diagram.res.ActionResource;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeEvent;
import oracle.ide.IdeListener;
import oracle.ide.cmd.ExitCommand;
import oracle.ide.cmd.ShutdownHook;
import oracle.ide.controller.Controller;
import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.controller.Menubar;
import oracle.ide.keyboard.KeyStrokeContextRegistry;
import oracle.ide.view.View;
import oracle.javatools.marshal.ToStringManager;

/**
 * Add-in for the Diagram Framework
 */
public class DiagramFrameworkAddin implements Addin, IdeListener,
                                              DynamicMenuListener
{
  /**
   * Shared empty result for gatherDynamicActions, so nothing is allocated when no diagram plugin
   * adds items.
   */
  private static final JComponent[] NO_DYNAMIC_MENUS = new JComponent[0];

  private PrintController _controller = null;
  private NotImplementedPrintController _niController = null;
  private static final String     PRINT_AREA_MENU_ID        = "PrintAreaMenu"; //$NON-NLS-1$


  /**
   * No-arg constructor
   */
  public DiagramFrameworkAddin()
  {
    super();
  }

  /**
   * Called to initialize this addin.
   */
  public void initialize()
  {
    // Registers this add-in's class loader with the ILOG class-loader utility before any ILOG
    // setting below is touched.
    IlvClassLoaderUtil.registerClassLoader(getClass().getClassLoader());
    // Add addin to the AddinEvent mechanisms.
    Ide.addIdeListener( this );

    Ide.getKeyStrokeContextRegistry();
    
    ToStringManager.registerCustomConverter(Font2StringConverter.class);

    // Register diagram print/page setup commands.
    _controller = new PrintController();
    _niController = new NotImplementedPrintController();
    // The print-area actions get the controller that disables them when the view's controller does
    // not handle the update.
    Actions.PRINT_SET_PRINT_AREA.addController(_niController);
    Actions.PRINT_CLEAR_PRINT_AREA.addController(_niController);
    // The print-area actions go into the File menu's Print Area submenu.
    Menubar mb = Ide.getMenubar();
    JMenu printArea = mb.createSubMenu(ActionResource.get("PrintArea.text"),
        Integer.valueOf(ActionResource.get("PrintArea.mnemonic").charAt(0)), 0f);
    printArea.setName(PRINT_AREA_MENU_ID);
    printArea.add(mb.createMenuItem(Actions.PRINT_SET_PRINT_AREA));
    printArea.add(mb.createMenuItem(Actions.PRINT_CLEAR_PRINT_AREA));
    mb.add(printArea, mb.getJMenu(MenuConstants.MENU_FILE_ID), MenuConstants.SECTION_FILE_PRINT);
    
    // Change default selection handle look and feel to make it subtle and
    // less intrusive comparing to the ILOG default
    IlvHandlesSelection.defaultHandleColor = Color.GRAY;
    IlvHandlesSelection.defaultHandleBackgroundColor = Color.WHITE;
    IlvHandlesSelection.defaultHandleShape = 2;
    IlvHandlesSelection.defaultHandleSize = 2.5f;
    IlvPolyPointsEdition.setAddRemovePointModifier(64);
    
    // listen for the addition of extra menu items for dynamic menus
    Ide.getMainWindow().addDynamicMenuListener(this);
    
    // shutdownhook for saving the cache
    ExitCommand.addShutdownHook(new ShutdownHook()
                                {
                                  // Never blocks IDE exit.
                                  public boolean canShutdown()
                                  {
                                    return true;
                                  }

                                  public void shutdown()
                                  {
                                    // Persists the diagram cache on IDE shutdown.
                                    DiagramDTCache.getInstance().save();
                                  }
                                }
    );

  }

  /** IDE Listener interface methods */
  public void addinsLoaded(IdeEvent ev) 
  {
  }

  /**
   * Adds the diagram key-stroke context to the IDE registry; initialize does not call this.
   */
  public void registerDiagramKeyStrokeContext()
  {
    KeyStrokeContextRegistry kscr = Ide.getKeyStrokeContextRegistry();
    kscr.addContext(ActionUtil.getDiagramKeyStrokeContext());
  }

  public void mainWindowOpened(IdeEvent ev) 
  {
  }

  public void mainWindowClosing(IdeEvent ev) 
  {
  }

  /**
   * DynamicMenuListener callback: return the add-on menus for the active diagram
   *
   * @param ctx the current context
   *
   * @return the menu items
   */
  public JComponent[] gatherDynamicActions(Context ctx)
  {
    // Only a DiagramView with an active manager view and a DiagramMainMenuPlugin contributes
    // items; every other case gets the shared empty array.
    View view = ctx.getView();
    if (view instanceof DiagramView)
    {
      IlvManagerView mgrView =((DiagramView)view).getActiveManagerView();
      if (mgrView != null)
      {
        DiagramMainMenuPlugin p =
            PluginUtil.getPlugin(mgrView,  DiagramMainMenuPlugin.class);
        if (p != null)
          return p.getDiagramMenuItems(ctx);
      }
    }
    return NO_DYNAMIC_MENUS;  
  }
 
  /**
  * A controller that unwraps the active view's controller.
  */
  private static class PrintController implements Controller
  {
    /**
     * Delegates only when the current view is a DiagramView; returning false leaves the action to
     * other controllers.
     */
    public boolean handleEvent(IdeAction action, Context context)
    {
      Controller vc = getViewController(context);
      if (vc != null) 
      {
        try
        {
          return vc.handleEvent(action, context);
        }
        catch ( Exception ex )
        {
          // Report the failure but treat the action as handled.
          ex.printStackTrace();
          // A failure in the view's controller is printed and counted as handled, so it does not
          // propagate out of action dispatch.
          return true;
        }
      }
      return false;
    }
    
    public boolean update(IdeAction action, Context context)
    {
      Controller vc = getViewController(context);
      if (vc != null) 
      {
        try
        {
          return vc.update(action, context);
        }
        catch ( Exception ex )
        {
          // Report the failure but treat the action as handled.
          ex.printStackTrace();
          return true;
        }
      }
      return false;
    }
    
    /** 
    * Get a view's controller.
    */
    protected Controller getViewController(Context context) 
    {
      Controller c;
      View v = context.getView();
      // Non-diagram views give null, which makes handleEvent and update return false.
      if ((v instanceof DiagramView)) {
        c = v.getController();
        return c;
      }
      return null;
    }
  }
  
  /**
  * A controller that halts menu selection for views that are not
  * DiagramViews.
  */
  private static class NotImplementedPrintController extends PrintController 
  {
    /**
     * Always returns true. If the diagram controller did not handle the update, or the view is not
     * a diagram, the action is disabled here. If the view controller threw, super returns true and
     * the enabled state is left unchanged.
     */
    public boolean update(IdeAction action, Context context)
    {
      if (!super.update(action, context)) 
      {
        action.setEnabled(false);
        return true;
      }
      return true;
    }
  }
  
  
}
