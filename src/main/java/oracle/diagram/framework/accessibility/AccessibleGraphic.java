/*
 * Base accessibility context for one graphic in an AccessibleManagerView, acting as both the
 * Accessible and its own AccessibleContext. The name comes from the graphic's descriptor through
 * the view's PresentableGraphicPlugin. The state set is refreshed on each query from the
 * subclass's isSelected and isSelectable. Subclasses supply parent, index and selection rules;
 * children, component, selection, text and value are empty by default.
 */
package oracle.diagram.framework.accessibility;

import ilog.views.IlvGraphic;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleComponent;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.accessibility.AccessibleText;
import javax.accessibility.AccessibleValue;

import oracle.diagram.framework.graphic.GraphicDescriptor;
import oracle.diagram.res.AccessibilityResources;

public abstract class AccessibleGraphic extends AccessibleContext
  implements Accessible
{
  private static final ResourceBundle RB =
    AccessibilityResources.getBundle();
  
  private final AccessibleManagerView _view;
  private final IlvGraphic _graphic;
  private final AccessibleStateSet _state = new AccessibleStateSet();
  /**
   * Copy of the state set taken whenever the selected flag differs from the previous copy; null
   * until the first state query.
   */
  private AccessibleStateSet _lastState = null;
  
  protected AccessibleGraphic(AccessibleManagerView view,
                              IlvGraphic graphic)
  {
    _view = view;
    _graphic = graphic;
    // These states are added once; only SELECTED, ACTIVE, FOCUSED and SELECTABLE change later.
    _state.add(AccessibleState.VISIBLE);
    _state.add(AccessibleState.FOCUSABLE);
    _state.add(AccessibleState.ENABLED);
    _state.add(AccessibleState.OPAQUE);
    _state.add(AccessibleState.SHOWING);
    _state.add(AccessibleState.TRANSIENT);
  }

  public String getAccessibleName()
  {
    String name = getName();
    if (name != null)
      return name;
    else
    {
        // Falls back to a localized placeholder when no descriptor name is available.
        return RB.getString("NoPresentableName.text");
    }
  }
  
  public String getAccessibleDescription()
  {
    // Unlike getAccessibleName, this can return null.
    return getName();
  }
  
  public abstract int getAccessibleIndexInParent();

  public abstract Accessible getAccessibleParent();
  
  public int getAccessibleChildrenCount()
  {
    return 0;
  }
  
  public Accessible getAccessibleChild(int indexInParent)
  {
    return null;
  }
  
  public AccessibleRole getAccessibleRole()
  {
    return AccessibleRole.UNKNOWN;
  }
  
  public AccessibleStateSet getAccessibleStateSet()
  {
    // The same set instance is changed and returned on every call, so a caller holding it sees
    // later updates.
    if (isSelected())
    {
      _state.add(AccessibleState.SELECTED);
      _state.add(AccessibleState.ACTIVE);
      _state.add(AccessibleState.FOCUSED);
    }
    else
    {
      _state.remove(AccessibleState.SELECTED);
      _state.remove(AccessibleState.ACTIVE);
      _state.remove(AccessibleState.FOCUSED);
    }
    
    if (isSelectable())
      _state.add(AccessibleState.SELECTABLE);
    else
      _state.remove(AccessibleState.SELECTABLE);
    
    // if the selected state has changed then copy the current state
    // into the last known state set.
    boolean oldSelected = false;
    boolean newSelected = _state.contains(AccessibleState.SELECTED);
    if (_lastState == null)
    {
      // On the first call, oldSelected is forced to differ from newSelected so the first copy is
      // always taken.
      oldSelected = !newSelected;
      _lastState = new AccessibleStateSet();
    }
    else
      oldSelected = _lastState.contains(AccessibleState.SELECTED);
      
    if (oldSelected != newSelected)
    {
      _lastState.clear();
      _lastState.addAll(_state.toArray());
    }
    
    return _state;
  }
  
  public final Locale getLocale()
  {
    // Needs a parent with a context; the locale is inherited from it.
    return getAccessibleParent().getAccessibleContext().getLocale();
  }
  
  public final AccessibleContext getAccessibleContext()
  {
    return this;
  }
  
  public AccessibleComponent getAccessibleComponent()
  {
    return null;
  }
  
  public AccessibleSelection getAccessibleSelection()
  {
    return null;
  }
  
  public AccessibleText getAccessibleText()
  {
    return null;
  }
  
  public AccessibleValue getAccessibleValue()
  {
    return null;
  }

  protected String getName()
  {
    // Null when the graphic has no PresentableGraphicPlugin or that plugin gives no descriptor.
    PresentableGraphicPlugin pgp = getView().getPlugin(getGraphic(),
      PresentableGraphicPlugin.class);
    if (pgp != null)
    {
      GraphicDescriptor gd = pgp.getGraphicDescriptor(getGraphic());
      if (gd != null)
        return gd.getName();
    }
    return null;
  }
  
  protected abstract boolean isSelected();
  
  protected abstract boolean isSelectable();
  
  protected final AccessibleManagerView getView()
  {
    return _view;
  }
  
  protected final IlvGraphic getGraphic()
  {
    return _graphic;
  }
}
