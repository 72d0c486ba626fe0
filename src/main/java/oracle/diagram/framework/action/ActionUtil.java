package oracle.diagram.framework.action;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.diagram.res.ActionResource;
import oracle.ide.controller.IdeAction;
import oracle.ide.keyboard.KeyStrokeContext;
import oracle.ide.keyboard.XMLKeyStrokeContext;
import oracle.ideri.util.BundlePropertyResolver;

public final class ActionUtil {

  /**
   * Bundle used by the package-level overloads, so their resBaseName must match keys in it.
   */
  private final static String ACTION_RESOURCE_BUNDLE = "oracle.diagram.res.ActionResource";

  /**
   * Read once when the class loads. It also names the diagram keystroke context, so it must stay
   * declared above DIAGRAM_KEYSTROKE_CONTEXT.
   */
  public final static String ACTION_CATEGORY_DIAGRAM =
    ActionResource.getBundle().getString( "diagramCategory.text" );


  /**
   * This keystroke context contains all the actions that were registered by the framework
   */
  private static class DiagramKeyStrokeContext
    extends XMLKeyStrokeContext {
    /**
     * This is a set, so registering the same action again still leaves one entry.
     */
    private final Set _actions = new HashSet();


    protected DiagramKeyStrokeContext() {
      super( ACTION_CATEGORY_DIAGRAM );
    }

    @Override
    public Set getAllActions( boolean bGlobal ) {
      // Only the global query lists the actions. The copy keeps callers from changing the
      // registry.
      if( bGlobal ) {
        return new HashSet( _actions );
      } else {
        return Collections.EMPTY_SET;
      }
    }

    public void registerAction( IdeAction action ) {
      _actions.add( action );
    }
  }

  /**
   * @see #findOrCreateLazyAction(int, String, ClassLoader, String, String)
   */
  static IdeAction findOrCreateLazyAction( int cmdId, String category, String resBaseName ) {
    return findOrCreateLazyAction( cmdId, category, ActionUtil.class.getClassLoader(),
      ACTION_RESOURCE_BUNDLE, resBaseName );
  }

  /**
   * @see #findOrCreateLazyRadioAction(int, String, String, ClassLoader, String, String)
   */
  static IdeAction findOrCreateLazyRadioAction( int cmdId, String category, String radioGroupName,
    String resBaseName ) {
    return findOrCreateLazyRadioAction( cmdId, category, radioGroupName, ActionUtil.class.getClassLoader(),
      ACTION_RESOURCE_BUNDLE, resBaseName );
  }

  /**
   * Static fields initialize in text order. This one must follow ACTION_CATEGORY_DIAGRAM, or the
   * context would be built with a null name.
   */
  private static final DiagramKeyStrokeContext DIAGRAM_KEYSTROKE_CONTEXT =
    new DiagramKeyStrokeContext();

  private ActionUtil() {
  }

  public static final KeyStrokeContext getDiagramKeyStrokeContext() {
    return DIAGRAM_KEYSTROKE_CONTEXT;
  }

  public static final void registerDiagramAction( IdeAction action ) {
    DIAGRAM_KEYSTROKE_CONTEXT.registerAction( action );
  }

  public static final Collection<IdeAction> getDiagramActions() {
    // This is a live read-only view, so later registrations show up in it, unlike the copy from
    // getAllActions(true).
    return Collections.unmodifiableCollection( DIAGRAM_KEYSTROKE_CONTEXT._actions );
  }

  /**
   * If an IdeAction with the given command id exists, sets its category,
   * disables it, registers it via {@link #registerDiagramAction(IdeAction)}
   * and returns it, otherwise invokes
   * {@link #createLazyAction(int, String, ClassLoader, String, String)}.
   */
  public static IdeAction findOrCreateLazyAction(
    int cmdId, String category, ClassLoader resLoader, String resBundleClass, String resBaseName ) {
    IdeAction action = IdeAction.find( cmdId );
    if( action == null ) {
      return createLazyAction( cmdId, category, resLoader, resBundleClass, resBaseName );
    } else {
      // An existing action is taken over: its category is replaced and it is disabled, just like a
      // newly created one.
      action.putValue( "Category", category );
      action.setEnabled( false );
      registerDiagramAction( action );
      return action;
    }
  }

  /**
   * If an IdeAction with the given command id exists, it is returned unchanged, otherwise
   * {@link #createLazyAction(int, String, ClassLoader, String, String)} is invoked,
   * the new action's Radio and RadioGroupName properties are set and it is
   * registered via {@link #registerDiagramAction(IdeAction)}.
   */
  public static IdeAction findOrCreateLazyRadioAction(
    int cmdId, String category, String radioGroupName, ClassLoader resLoader,
    String resBundleClass, String resBaseName ) {
    IdeAction action = IdeAction.find( cmdId );
    if( action == null ) {
      action = createLazyAction( cmdId, category, resLoader, resBundleClass, resBaseName );
      action.putValue( "Radio", Boolean.TRUE );
      action.putValue( "RadioGroupName", radioGroupName );
      // createLazyAction has already registered it, so this call leaves the set unchanged.
      registerDiagramAction( action );
      return action;
    } else {
      // An existing action gets no radio properties and is not registered here, so it is absent
      // from getDiagramActions() unless registered elsewhere.
      return action;
    }
  }

  /**
   * Creates and returns a disabled action whose properties are resolved from a
   * ResourceBundle through a {@link BundlePropertyResolver}.
   * Invokes {@link #registerDiagramAction(IdeAction)}.
   */
  private static IdeAction createLazyAction(
    int cmdId, String category, ClassLoader resLoader, String resBundleClass, String resBaseName ) {
    IdeAction action = IdeAction.get( cmdId );

    // maps action property keys to resource bundle keys
    Map actionToBundle = new HashMap();

    // Bundle keys are resBaseName plus a suffix. For "ZoomIn" these are ZoomIn.icon, ZoomIn.text,
    // ZoomIn.contextIndependent.text and ZoomIn.mnemonic.
    actionToBundle.put( IdeAction.SMALL_ICON, resBaseName + ".icon" );
    actionToBundle.put( IdeAction.NAME, resBaseName + ".text" );
    actionToBundle.put( "NoCtxName", resBaseName + ".contextIndependent.text" );
    actionToBundle.put( IdeAction.MNEMONIC_KEY, resBaseName + ".mnemonic" );
    // The resolver looks the keys up in resBundleClass through resLoader, so the bundle must be
    // visible to that loader.
    action.addPropertyResolver( new BundlePropertyResolver( resBundleClass, resLoader, actionToBundle ) );
    action.putValue( "Category", category );
    action.setEnabled( false );
    registerDiagramAction( action );
    return action;
  }
}
