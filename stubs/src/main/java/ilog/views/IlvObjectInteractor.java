/* Stand-in for the graphics library's IlvObjectInteractor: handles the events of one graphic; Get finds and caches one by class name (plain replacement, see README). */
package ilog.views;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import ilog.views.util.IlvClassLoaderUtil;

public class IlvObjectInteractor implements Serializable {
  private static final Map<String, IlvObjectInteractor> CACHE = new HashMap<String, IlvObjectInteractor>();

  public IlvObjectInteractor() {
  }

  /** Returns true when the event was used. */
  public boolean processEvent(IlvGraphic obj, AWTEvent event, IlvObjectInteractorContext context) {
    return false;
  }

  /** Draws what the interactor shows over its graphic. */
  public void handleExpose(IlvGraphic obj, Graphics g, IlvObjectInteractorContext context) {
  }

  /** Loads the interactor class of that name, makes one and keeps it; null when there is none. */
  public static IlvObjectInteractor Get(String className) {
    if (className == null) {
      return null;
    }
    synchronized (CACHE) {
      IlvObjectInteractor inter = CACHE.get(className);
      if (inter != null) {
        return inter;
      }
      try {
        Class<?> c = IlvClassLoaderUtil.forName(IlvObjectInteractor.class, className);
        if (!IlvObjectInteractor.class.isAssignableFrom(c)) {
          return null;
        }
        inter = (IlvObjectInteractor)c.getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        return null;
      }
      CACHE.put(className, inter);
      return inter;
    }
  }
}
