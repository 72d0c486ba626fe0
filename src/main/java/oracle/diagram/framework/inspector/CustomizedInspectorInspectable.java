package oracle.diagram.framework.inspector;

import oracle.bali.inspector.PropertyInspector;
import oracle.ide.Context;
import oracle.ide.inspector.InspectorWindow;
import oracle.ide.view.ViewSelectionEvent;
import oracle.ide.view.ViewSelectionListener;

/**
 * <p>Provides some common infrastructure for configuring the property inspector
 * for <strong>all</strong> diagram view types. When a {@link Context} is set,
 * the properties inspector is configured to display accoriding to the state
 * described by an {@link InspectorState} object.</p>
 *
 */
public abstract class CustomizedInspectorInspectable extends AbstractInspectable
  implements ViewSelectionListener
{
  protected CustomizedInspectorInspectable()
  {
  }

  /**
   * Sets the context for the inspectable. The default implementation
   * makes the properties inspector configure itself according to the
   * return value from {@link #createState}.
   */
  @Override
  public void setContext(Context context)
  {
    super.setContext(context);
    if (context != null)
    {
      // The context view must be an InspectorWindow, or the cast fails.
      _inspectorWindow = (InspectorWindow) context.getView();
      // The inspector is reconfigured first, then this object listens so the next view selection
      // change undoes the reconfiguration.
      enableCustomFeatures(_inspectorWindow);
      _inspectorWindow.addViewSelectionListener(this);
    }
    else
    {
      // This restores the settings saved by the last set. Whenever the window is non-null, _state
      // is non-null too.
      disableCustomFeatures(_inspectorWindow);
      if (_inspectorWindow != null)
        _inspectorWindow.removeViewSelectionListener(this);
      _inspectorWindow = null;
      // Clearing both makes a repeated null context a no-op.
      _state = null;
    }
  }

  /**
   * Defaultly sets the context to null, causing all the inspector
   * customizations to "turn off".
   */
  public void viewSelectionChanged(ViewSelectionEvent e)
  {
    // Any view selection change restores the inspector's previous settings and removes this
    // listener.
    setContext(null);
  }

  /**
   * Override to change how the properties inspector is configured.
   */
  protected InspectorState createState(InspectorWindow inspectorWindow)
  {
    return new DefaultInspectorState();
  }

  private void enableCustomFeatures(InspectorWindow inspectorWindow)
  {
    if (inspectorWindow != null)
    {
      // A fresh state per context records the inspector's settings as they are at this moment.
      _state = createState(inspectorWindow);
      _state.set(inspectorWindow);
    }
    else
      _state = null;
  }

  private void disableCustomFeatures(InspectorWindow inspectorWindow)
  {
    if (inspectorWindow != null)
      _state.restore(inspectorWindow);
  }

  /**
   * Applies a fixed set of display options and remembers the prior values so restore can put them
   * back.
   */
  protected class DefaultInspectorState implements InspectorState
  {
    /**
     * Configures the properties inspector according to the properties
     * returned from this class' <code>isXxx()</code> methods. If the
     * returned value differs from the inspector's configuration, it
     * will be reconfigured to conform to this class' configuration.
     */
    @Override
    public void set(InspectorWindow inspectorWindow)
    {
      PropertyInspector pi = inspectorWindow.getPropertyInspector();
      // Each prior value is saved before changing it, and only settings that differ are written.
      _wasCategorized = pi.isCategorized();
      if (_wasCategorized != isCategorized())
        pi.setCategorized(isCategorized());

      _wasIntersection = pi.isIntersection();
      if (_wasIntersection != isIntersection())
        pi.setIntersection(isIntersection());

      _wasAlphabetized = pi.isAlphabetizeGroupProperties();
      if (_wasAlphabetized != isAlphabetized())
        pi.setAlphabetizeGroupProperties(isAlphabetized());

      _wasReadOnlyIncluded = pi.isReadOnlyIncluded();
      if (_wasReadOnlyIncluded != isReadOnlyIncluded())
        pi.setReadOnlyIncluded(isReadOnlyIncluded());
    }

    /**
     * Resotres the previous inspector configuration, prior to the
     * last call to {@link #set}.
     */
    @Override
    public void restore(InspectorWindow inspectorWindow)
    {
      PropertyInspector pi = inspectorWindow.getPropertyInspector();
      // Only settings that currently differ from the saved values are written back.
      if (pi.isCategorized() != _wasCategorized)
        pi.setCategorized(_wasCategorized);
      if (pi.isIntersection() != _wasIntersection)
        pi.setIntersection(_wasIntersection);
      if (pi.isAlphabetizeGroupProperties() != _wasAlphabetized)
        pi.setAlphabetizeGroupProperties(_wasAlphabetized);
      if (pi.isReadOnlyIncluded() != _wasReadOnlyIncluded)
        pi.setReadOnlyIncluded(_wasReadOnlyIncluded);
    }

    /**
     * This method should return true when the inspector should present
     * properties categorized. Default implementation returns true.
     */
    protected boolean isCategorized()
    {
      return true;
    }

    /**
     * Controls how a group of objects is inspected by the inspector's
     * intersection mode. Default implementation returns false.
     */
    protected boolean isIntersection()
    {
      return false;
    }

    /**
     * This method should return true when the inspector should display properties
     * in alphabetical order. Default implementation returns false.
     */
    protected boolean isAlphabetized()
    {
      return false;
    }

    /**
     * This method should return true when the inspector should display read-only
     * properties as well as editable ones. Default implementation returns true.
     */
    protected boolean isReadOnlyIncluded()
    {
      return true;
    }

    private boolean _wasCategorized = false;
    private boolean _wasIntersection = false;
    private boolean _wasAlphabetized = false;
    private boolean _wasReadOnlyIncluded = false;
  }

  private InspectorWindow _inspectorWindow = null;
  private InspectorState _state = null;
}
