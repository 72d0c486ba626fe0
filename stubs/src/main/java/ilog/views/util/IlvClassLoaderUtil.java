/* Stand-in for the graphics library's IlvClassLoaderUtil: loads classes through the caller's, the registered and the thread's class loaders (plain replacement, see README). */
package ilog.views.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IlvClassLoaderUtil {
  private static final List<ClassLoader> LOADERS = new CopyOnWriteArrayList<ClassLoader>();

  private IlvClassLoaderUtil() {
  }

  public static void registerClassLoader(ClassLoader loader) {
    if (loader != null && !LOADERS.contains(loader)) {
      LOADERS.add(loader);
    }
  }

  public static Class<?> forName(Class<?> caller, String className) throws ClassNotFoundException {
    ClassLoader cl = caller == null ? null : caller.getClassLoader();
    try {
      return Class.forName(className, true, cl != null ? cl : ClassLoader.getSystemClassLoader());
    } catch (ClassNotFoundException e) {
      for (ClassLoader l : LOADERS) {
        try {
          return Class.forName(className, true, l);
        } catch (ClassNotFoundException e2) {
          // try the next loader
        }
      }
      ClassLoader tl = Thread.currentThread().getContextClassLoader();
      if (tl == null || tl == cl) {
        throw e;
      }
      return Class.forName(className, true, tl);
    }
  }
}
