/* Stand-in for the graphics library's IlvRendererUtil: the renderer alias registry, renderer look-up in an
   engine's chain and style-sheet property reads (plain replacement, see README). */
package ilog.views.sdm.renderer;

import ilog.views.sdm.IlvSDMEngine;

import java.util.LinkedHashMap;
import java.util.Map;

public final class IlvRendererUtil {
    private static final Map<String, String> aliases = new LinkedHashMap<>();

    static {
        aliases.put("StyleSheet", IlvStyleSheetRenderer.class.getName());
        aliases.put("SubGraph", IlvSubGraphRenderer.class.getName());
        aliases.put("Composite", IlvCompositeRenderer.class.getName());
    }

    private IlvRendererUtil() {
    }

    /** Makes alias name the renderer class className in style sheets. */
    public static synchronized void addRendererAlias(String alias, String className) {
        aliases.put(alias, className);
    }

    public static synchronized String getRendererClassName(String alias) {
        return aliases.get(alias);
    }

    /** The renderer of the engine's chain registered under name, or null. */
    public static IlvSDMRenderer getRenderer(IlvSDMEngine engine, String name) {
        String cls = getRendererClassName(name);
        for (IlvSDMRenderer r = engine.getRenderer(); r != null;
             r = r instanceof IlvFilterSDMRenderer ? ((IlvFilterSDMRenderer) r).getFilteredRenderer() : null)
            if (r.getClass().getName().equals(cls))
                return r;
        return null;
    }

    /** The value the engine's style sheets give property name for object, or null. */
    public static Object getGraphicProperty(IlvSDMEngine engine, Object object, String name, String[] pseudoClasses) {
        IlvSDMRenderer r = getRenderer(engine, "StyleSheet");
        return r instanceof IlvStyleSheetRenderer
            ? ((IlvStyleSheetRenderer) r).getDeclaration(engine, object, name, pseudoClasses) : null;
    }

    public static String getGraphicPropertyAsString(IlvSDMEngine engine, Object object, String name,
                                                    String[] pseudoClasses, String defaultValue) {
        Object v = getGraphicProperty(engine, object, name, pseudoClasses);
        return v != null ? v.toString() : defaultValue;
    }

    public static boolean getGraphicPropertyAsBoolean(IlvSDMEngine engine, Object object, String name,
                                                      String[] pseudoClasses, boolean defaultValue) {
        Object v = getGraphicProperty(engine, object, name, pseudoClasses);
        return v != null ? Boolean.parseBoolean(v.toString().trim()) : defaultValue;
    }

    /** Writes a value the graphic now shows back to the object's model property. */
    public static void updateObjectProperties(IlvSDMEngine engine, Object object, String property, Object value,
                                              Object[] unused) {
        engine.getModel().setObjectProperty(object, property, value);
    }
}
