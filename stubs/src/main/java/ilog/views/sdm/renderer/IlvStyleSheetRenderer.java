/* Stand-in for the graphics library's IlvStyleSheetRenderer: applies a small subset of SDM style sheets.
   A sheet is rules "selector, selector { name: value; ... }" with comments; a selector is
   [tag|node|link|*][.cssClass][#id][:pseudoClass]... and "SDM" names the rule that switches renderers on
   ("Alias: true" or a parameter). Per object, "class" names the graphic class and every other declaration
   is set as a bean property of the graphic; a value "@name" is the object's model property name, and while
   that is null the bean property is set to null, its default. Later and more specific rules win. A debug
   handler, when set, is told of each object customized and each property set (plain replacement, see README). */
package ilog.views.sdm.renderer;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.util.convert.IlvConvert;
import ilog.views.util.css.IlvCSSDebugHandler;
import ilog.views.util.css.IlvCSSModel;

import java.awt.Color;
import java.awt.Font;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IlvStyleSheetRenderer extends IlvFilterSDMRenderer {
    private String cssClassPropertyName = "CSSclass";
    private final List<Rule> rules = new ArrayList<>();
    private IlvCSSDebugHandler debugHandler;

    private static final class Selector {
        String type, id;
        final List<String> classes = new ArrayList<>(), pseudo = new ArrayList<>();

        int specificity() {
            return (id != null ? 100 : 0) + 10 * (classes.size() + pseudo.size())
                + (type == null || "*".equals(type) ? 0 : "node".equals(type) || "link".equals(type) ? 1 : 2);
        }
    }

    private static final class Rule {
        final List<Selector> selectors = new ArrayList<>();
        final Map<String, String> declarations = new LinkedHashMap<>();
    }

    public IlvStyleSheetRenderer(IlvSDMRenderer renderer) {
        super(renderer);
    }

    public String getCssClassPropertyName() {
        return cssClassPropertyName;
    }

    public void setDebugHandler(IlvCSSDebugHandler handler) {
        debugHandler = handler;
    }

    /** Replaces the rules by those of the sheets (URLs or file names), in order. */
    public void setStyleSheets(String[] sheets) throws IOException {
        rules.clear();
        if (sheets != null)
            for (String s : sheets)
                if (s != null)
                    parse(read(s));
    }

    private static String read(String sheet) throws IOException {
        URL url;
        try {
            url = new URL(sheet);
        } catch (MalformedURLException e) {
            url = new File(sheet).toURI().toURL();
        }
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void parse(String text) throws IOException {
        text = text.replaceAll("(?s)/\\*.*?\\*/", " ");
        int pos = 0;
        while (true) {
            int open = text.indexOf('{', pos);
            if (open < 0) {
                if (!text.substring(pos).trim().isEmpty())
                    throw new IOException("style sheet: missing '{' after " + text.substring(pos).trim());
                return;
            }
            int close = text.indexOf('}', open);
            if (close < 0)
                throw new IOException("style sheet: missing '}'");
            Rule rule = new Rule();
            for (String sel : text.substring(pos, open).split(","))
                if (!sel.trim().isEmpty())
                    rule.selectors.add(selector(sel.trim()));
            for (String decl : text.substring(open + 1, close).split(";")) {
                int colon = decl.indexOf(':');
                if (colon < 0) {
                    if (!decl.trim().isEmpty())
                        throw new IOException("style sheet: bad declaration " + decl.trim());
                    continue;
                }
                String value = decl.substring(colon + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
                    value = value.substring(1, value.length() - 1);
                rule.declarations.put(decl.substring(0, colon).trim(), value);
            }
            rules.add(rule);
            pos = close + 1;
        }
    }

    private static Selector selector(String s) {
        Selector sel = new Selector();
        // Splitting happens only before '.', '#' and ':'. An attribute condition such as
        // node[state="alarm"], which library style sheets accept, therefore stays inside type, and
        // the selector then matches no object.
        String[] parts = s.split("(?=[.#:])");
        for (String p : parts) {
            if (p.isEmpty())
                continue;
            char c = p.charAt(0);
            if (c == '.') sel.classes.add(p.substring(1));
            else if (c == '#') sel.id = p.substring(1);
            else if (c == ':') sel.pseudo.add(p.substring(1));
            else sel.type = p;
        }
        return sel;
    }

    /** The declarations of the "SDM" rules, in order. */
    public Map<String, String> getSDMDeclarations() {
        return getRuleDeclarations("SDM");
    }

    /** The declarations of the rules with a selector naming type (e.g. "SDM", "LinkLayout"), in order. */
    public Map<String, String> getRuleDeclarations(String type) {
        Map<String, String> result = new LinkedHashMap<>();
        for (Rule r : rules)
            for (Selector s : r.selectors)
                if (type.equals(s.type))
                    result.putAll(r.declarations);
        return result;
    }

    private boolean matches(Selector s, IlvSDMEngine engine, Object obj, Set<String> pseudo) {
        IlvSDMModel model = engine.getModel();
        if (s.type != null && !"*".equals(s.type)) {
            if ("SDM".equals(s.type) || "LinkLayout".equals(s.type))
                return false;
            boolean link = model.isLink(obj);
            if ("node".equals(s.type) ? link : "link".equals(s.type) ? !link : !s.type.equals(model.getTag(obj)))
                return false;
        }
        if (s.id != null && !s.id.equals(model.getID(obj)))
            return false;
        if (!s.classes.isEmpty()) {
            Object cls = cssClassPropertyName == null ? null : model.getObjectProperty(obj, cssClassPropertyName);
            List<String> have = cls == null ? Collections.emptyList() : List.of(cls.toString().trim().split("\\s+"));
            if (!have.containsAll(s.classes))
                return false;
        }
        return pseudo.containsAll(s.pseudo);
    }

    /** The merged declarations that apply to obj with the engine's and the extra pseudo-classes. */
    public Map<String, String> getDeclarations(IlvSDMEngine engine, Object obj, String[] pseudoClasses) {
        Set<String> pseudo = engine.getPseudoClasses(obj);
        if (pseudoClasses != null)
            Collections.addAll(pseudo, pseudoClasses);
        List<Object[]> matched = new ArrayList<>();
        for (int i = 0; i < rules.size(); i++) {
            int best = -1;
            for (Selector s : rules.get(i).selectors)
                if (matches(s, engine, obj, pseudo))
                    best = Math.max(best, s.specificity());
            if (best >= 0)
                matched.add(new Object[] { best * 10000 + i, rules.get(i) });
        }
        matched.sort((a, b) -> Integer.compare((Integer) a[0], (Integer) b[0]));
        Map<String, String> result = new LinkedHashMap<>();
        for (Object[] m : matched)
            result.putAll(((Rule) m[1]).declarations);
        return result;
    }

    /** The value of declaration name for obj, with "@p" replaced by model property p. */
    public Object getDeclaration(IlvSDMEngine engine, Object obj, String name, String[] pseudoClasses) {
        return resolve(engine, obj, getDeclarations(engine, obj, pseudoClasses).get(name));
    }

    private static Object resolve(IlvSDMEngine engine, Object obj, String value) {
        if (value != null && value.startsWith("@"))
            return engine.getModel().getObjectProperty(obj, value.substring(1));
        return value;
    }

    private IlvGraphic instantiate(IlvSDMEngine engine, Object obj, IlvGraphic from, IlvGraphic to) {
        String cls = getDeclarations(engine, obj, null).get("class");
        if (cls == null)
            return null;
        try {
            Class<?> c = Class.forName(cls, true, Thread.currentThread().getContextClassLoader());
            if (from != null) {
                try {
                    return (IlvGraphic) c.getConstructor(IlvGraphic.class, IlvGraphic.class).newInstance(from, to);
                } catch (NoSuchMethodException e) {
                    IlvLinkImage link = (IlvLinkImage) c.getConstructor().newInstance();
                    link.setFrom(from);
                    link.setTo(to);
                    return link;
                }
            }
            return (IlvGraphic) c.getConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException("cannot create graphic class " + cls + ": " + e, e);
        }
    }

    public IlvGraphic createNodeGraphic(IlvSDMEngine engine, Object node) {
        IlvGraphic g = instantiate(engine, node, null, null);
        return g != null ? g : super.createNodeGraphic(engine, node);
    }

    public IlvGraphic createLinkGraphic(IlvSDMEngine engine, Object link, IlvGraphic from, IlvGraphic to) {
        IlvGraphic g = instantiate(engine, link, from, to);
        return g != null ? g : super.createLinkGraphic(engine, link, from, to);
    }

    /** Sets the declarations (those reading a changed property, or all when names is null) as bean properties. */
    public void customize(IlvSDMEngine engine, Object obj, IlvGraphic graphic, String[] names) {
        IlvCSSDebugHandler debug = debugHandler;
        IlvCSSModel model = debug != null ? engine.getModel()::getID : null;
        if (debug != null)
            debug.startCustomizing(model, obj);
        for (Map.Entry<String, String> d : getDeclarations(engine, obj, null).entrySet()) {
            String value = d.getValue();
            if ("class".equals(d.getKey()) || (names != null && !(value.startsWith("@") && has(names, value.substring(1)))))
                continue;
            Object v = resolve(engine, obj, value);
            if (setBeanProperty(graphic, d.getKey(), v) && debug != null)
                debug.propertySet(model, null, descriptor(d.getKey()), v, 1);
        }
        super.customize(engine, obj, graphic, names);
        if (debug != null)
            debug.endCustomizing(model, obj);
    }

    private static PropertyDescriptor descriptor(String property) {
        try {
            return new PropertyDescriptor(property, null, null);
        } catch (IntrospectionException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls the bean's one-argument setter for property with value converted to its type, or with null (the
     * property's default) when value is null; false if none fits.
     */
    public static boolean setBeanProperty(Object bean, String property, Object value) {
        if (property.isEmpty())
            return false;
        String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method m : bean.getClass().getMethods()) {
            if (!m.getName().equals(setter) || m.getParameterCount() != 1)
                continue;
            Object arg = value != null ? convert(value, m.getParameterTypes()[0]) : null;
            if (arg == null && (value != null || m.getParameterTypes()[0].isPrimitive()))
                continue;
            try {
                m.invoke(bean, arg);
                return true;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot set " + property + " on " + bean + ": " + e.getCause(), e);
            }
        }
        return false;
    }

    private static Object convert(Object value, Class<?> type) {
        try {
            // Colors go through Color.decode only, so only numeric forms such as "#ff0000" or
            // "0xff0000" convert. A color name such as red, which the library accepts, makes
            // decode throw, convert returns null and the setter is skipped.
            if (type == Color.class)
                return value instanceof Color ? value : Color.decode(value.toString().trim());
            if (type == Font.class)
                return value instanceof Font ? value : Font.decode(value.toString().trim());
            if (IlvConvert.isConvertible(value.getClass(), type) || type.isInstance(value))
                return IlvConvert.convert(value, type);
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
