package oracle.diagram.core.plugin;

/**
 * An abstract plugin that counts how often it is attached.
 * <p>
 * Each attach increments the count and each detach decrements it. When the
 * count drops back to zero, cleanup() is called.
 * </p>
 */
public abstract class RefCountedPlugin
  implements Plugin
{
  /**
   * Counts current registrations. A plugin added under two keys, or to two managers, counts twice.
   */
  private int _refCount;

  protected RefCountedPlugin()
  {
    super();
    _refCount = 0;
  }

  public final void attach(PluginManager pluginManager, Class pluginType)
  {
    _refCount++;
    attachImpl(pluginManager, pluginType);
  }

  public final void detach(PluginManager pluginManager, Class pluginType)
  {
    // detachImpl runs before the decrement, so cleanup always follows the last detachImpl.
    detachImpl(pluginManager, pluginType);
    _refCount--;
    // Reaching zero calls cleanup, and a later attach starts counting again. A detach without a
    // matching attach drops below zero and throws after detachImpl has run.
    if (_refCount == 0)
      cleanup();
    else if (_refCount < 0)
      throw new IllegalStateException("RefCountedPlugin with refCount < 0");
  }

  /**
   * Called on each attach(), after the reference count is incremented.
   */
  protected void attachImpl(PluginManager pluginManager, Class pluginType)
  {
  }

  /**
   * Called on each detach(), before the reference count is decremented.
   */
  protected void detachImpl(PluginManager pluginManager, Class pluginType)
  {
  }

  /**
   * Called when the last attachment has been detached.
   */
  protected abstract void cleanup();
}
