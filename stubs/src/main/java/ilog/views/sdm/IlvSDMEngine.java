/* Stand-in for the graphics library's IlvSDMEngine: keeps a grapher in step with a styled data model. When
   an object is added to the model its graphic is made at once through the renderer chain and added (nodes,
   links between their ends' graphics, children in the grapher of their parent); removals and link end
   changes are followed and model properties are copied onto the graphics. Node x/y are the centre of the
   graphic ("sdm:x"/"sdm:y" when metadata is on, else "x"/"y"); moves of node graphics are written back.
   Also: selection through the grapher, style sheets, SDM XML reading/writing and a clipboard in that
   format (plain replacement, see README). */
package ilog.views.sdm;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ManagerContentChangedListener;
import ilog.views.event.ObjectBBoxChangedEvent;
import ilog.views.graphlayout.IlvGraphLayout;
import ilog.views.graphlayout.IlvGraphLayoutException;
import ilog.views.graphlayout.IlvGraphModel;
import ilog.views.graphlayout.IlvGrapherAdapter;
import ilog.views.graphlayout.link.IlvLinkLayout;
import ilog.views.sdm.event.SDMModelEvent;
import ilog.views.sdm.event.SDMModelListener;
import ilog.views.sdm.event.SDMPropertyChangeEvent;
import ilog.views.sdm.event.SDMPropertyChangeListener;
import ilog.views.sdm.model.IlvDefaultSDMModel;
import ilog.views.sdm.renderer.IlvFilterSDMRenderer;
import ilog.views.sdm.renderer.IlvRendererUtil;
import ilog.views.sdm.renderer.IlvSDMRenderer;
import ilog.views.sdm.renderer.IlvStyleSheetRenderer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

/**
 * Two identity maps tie each model object to its graphic and back, and creation, removal,
 * selection and lookups all go through them, so register and forget change both together. A link
 * whose end graphics are not both present waits in pendingLinks and is retried after each later
 * add; a removal puts links that lost an end back there. The applying counter is raised while the
 * engine itself customizes or moves a graphic, so the bounding-box listener writes back only moves
 * made elsewhere. Replacing the grapher or the model drops every graphic first, then rebuilds from
 * the model, nodes before links.
 */
public class IlvSDMEngine {
    private static final String ENGINE_PROPERTY = "__IlvSDMEngine";
    private static String clipboard;

    private IlvGrapher grapher;
    private IlvSDMModel model;
    private IlvSDMRenderer renderer;
    private String[] styleSheets;
    private final Map<Object, IlvGraphic> graphics = new IdentityHashMap<>();
    private final Map<IlvGraphic, Object> objects = new IdentityHashMap<>();
    private final Set<Object> pendingLinks = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<Object, Set<String>> pseudoClasses = new IdentityHashMap<>();
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private final IlvXMLConnector connector = new IlvXMLConnector();
    private boolean adjusting;
    private boolean dropToGroupEnabled;
    private IlvManagerView referenceView;
    private IlvGraphLayout linkLayout;
    private int applying;

    private final SDMModelListener modelListener = new SDMModelListener() {
        public void objectAdded(SDMModelEvent e) {
            addGraphics(e.getObject());
        }

        public void objectRemoved(SDMModelEvent e) {
            removeGraphics(e.getObject());
        }

        public void linkSourceChanged(SDMModelEvent e) {
            relink(e.getObject());
        }

        public void linkDestinationChanged(SDMModelEvent e) {
            relink(e.getObject());
        }

        public void dataChanged(SDMModelEvent e) {
        }

        public void adjustmentFinished(SDMModelEvent e) {
        }
    };

    private final SDMPropertyChangeListener propertyListener = new SDMPropertyChangeListener() {
        public void propertyChanged(SDMPropertyChangeEvent e) {
            IlvGraphic g = graphics.get(e.getObject());
            if (g != null)
                customize(e.getObject(), g, new String[] { e.getPropertyName() });
        }
    };

    /** Writes the new centre of a node graphic moved in the grapher back to the model. */
    private final ManagerContentChangedListener bboxListener = new ManagerContentChangedListener() {
        public void contentsChanged(ManagerContentChangedEvent e) {
            if (applying == 0 && e instanceof ObjectBBoxChangedEvent) {
                IlvGraphic g = ((ObjectBBoxChangedEvent) e).getGraphicObject();
                Object obj = objects.get(g);
                if (obj != null && !model.isLink(obj))
                    storePosition(obj, g);
            }
        }
    };

    public IlvSDMEngine() {
        this(new IlvGrapher(), new IlvDefaultSDMModel());
    }

    public IlvSDMEngine(IlvGrapher grapher, IlvSDMModel model) {
        setRenderer(new IlvStyleSheetRenderer(new IlvSDMRenderer()));
        setGrapher(grapher);
        setModel(model);
    }

    /** The engine that owns graphic g (a grapher or any graphic inside one), or null. */
    public static IlvSDMEngine getSDMEngine(IlvGraphic g) {
        for (Object b = g; b instanceof IlvGraphic; b = ((IlvGraphic) b).getGraphicBag()) {
            Object e = ((IlvGraphic) b).getProperty(ENGINE_PROPERTY);
            if (e instanceof IlvSDMEngine)
                return (IlvSDMEngine) e;
        }
        return null;
    }

    public static IlvSDMEngine getSDMEngine(IlvGrapher grapher) {
        return getSDMEngine((IlvGraphic) grapher);
    }

    // plumbing

    public IlvGrapher getGrapher() {
        return grapher;
    }

    public void setGrapher(IlvGrapher grapher) {
        IlvGrapher old = this.grapher;
        if (old == grapher)
            return;
        if (old != null) {
            removeAllGraphics();
            old.removeProperty(ENGINE_PROPERTY);
            old.removeManagerTreeContentChangedListener(bboxListener);
        }
        this.grapher = grapher;
        if (grapher != null) {
            grapher.setProperty(ENGINE_PROPERTY, this);
            grapher.addManagerTreeContentChangedListener(bboxListener);
            createAllGraphics();
        }
        changes.firePropertyChange("grapher", old, grapher);
    }

    public IlvSDMModel getModel() {
        return model;
    }

    public void setModel(IlvSDMModel model) {
        IlvSDMModel old = this.model;
        if (old == model)
            return;
        if (old != null) {
            removeAllGraphics();
            old.removeSDMModelListener(modelListener);
            old.removeSDMPropertyChangeListener(propertyListener);
        }
        this.model = model;
        if (model != null) {
            model.addSDMModelListener(modelListener);
            model.addSDMPropertyChangeListener(propertyListener);
            createAllGraphics();
        }
        changes.firePropertyChange("model", old, model);
    }

    public IlvSDMRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(IlvSDMRenderer renderer) {
        IlvSDMRenderer old = this.renderer;
        // the replaced chain lets go of this engine
        if (old != null && old != renderer)
            old.setEngine(null);
        this.renderer = renderer;
        if (renderer != null)
            renderer.setEngine(this);
        changes.firePropertyChange("renderer", old, renderer);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }

    public void setAdjusting(boolean adjusting) {
        this.adjusting = adjusting;
        model.setAdjusting(adjusting);
    }

    public void setMetadataEnabled(boolean enabled) {
        connector.setMetadataEnabled(enabled);
    }

    public boolean isMetadataEnabled() {
        return connector.isMetadataEnabled();
    }

    public void setReferenceView(IlvManagerView view) {
        referenceView = view;
    }

    public boolean isDropToGroupEnabled() {
        return dropToGroupEnabled;
    }

    // layouts: a link layout may be set or named by the style sheets; node and label layouts are not provided

    public void setLinkLayout(IlvGraphLayout layout) {
        linkLayout = layout;
    }

    public boolean isLinkLayoutEnabled() {
        return linkLayout != null;
    }

    /** Runs the link layout on the grapher. */
    public void performLinkLayout() {
        if (linkLayout == null)
            return;
        IlvGraphModel gm = linkLayout.getGraphModel();
        if (!(gm instanceof IlvGrapherAdapter) || ((IlvGrapherAdapter) gm).getGrapher() != grapher)
            linkLayout.attach(grapher);
        try {
            linkLayout.performLayout(true, true);
        } catch (IlvGraphLayoutException e) {
            throw new IllegalStateException("link layout failed: " + e.getMessage(), e);
        }
    }

    /**
     * Does nothing in this stub, unlike the library, which runs the node layout when one is set.
     */
    public void performNodeLayout() {
    }

    /**
     * Always false in this stub, unlike the library, where it is true when a label layout is set.
     */
    public boolean isLabelLayoutEnabled() {
        return false;
    }

    /**
     * Does nothing in this stub, unlike the library, which runs the label layout when one is set.
     */
    public void performLabelLayout() {
    }

    // model to graphics

    public IlvGraphic getGraphic(Object obj, boolean outer) {
        return graphics.get(obj);
    }

    public Object getObject(IlvGraphic g) {
        return objects.get(g);
    }

    /** The object whose graphic is at p in view (or holds the graphic there). */
    public Object getObject(IlvPoint p, IlvManagerView view, boolean traverse) {
        IlvGraphic g = grapher.getObject(p, view, traverse);
        for (Object b = g; b instanceof IlvGraphic; b = ((IlvGraphic) b).getGraphicBag())
            if (objects.containsKey(b))
                return objects.get(b);
        return null;
    }

    /** The innermost object drawn as a sub-grapher that contains the point x, y (manager coordinates), or null. */
    public Object getParent(IlvManagerView view, float x, float y, boolean traverse) {
        IlvPoint p = new IlvPoint(x, y);
        Object best = null;
        int depth = -1;
        for (Map.Entry<IlvGraphic, Object> e : objects.entrySet()) {
            IlvGraphic g = e.getKey();
            if (!(g instanceof IlvGrapher) || !g.boundingBox(toTop(g)).contains(p))
                continue;
            int d = 0;
            for (Object o = model.getParent(e.getValue()); o != null; o = model.getParent(o))
                d++;
            if (d > depth) {
                depth = d;
                best = e.getValue();
            }
        }
        return best;
    }

    private static ilog.views.IlvTransformer toTop(IlvGraphic g) {
        IlvGraphicBag bag = g.getGraphicBag();
        return bag instanceof IlvManager ? ((IlvManager) bag).getTopLevelTransformer() : null;
    }

    /** Every object of the model, parents before their children. */
    public Enumeration getAllObjects() {
        List<Object> all = new ArrayList<>();
        collect(model.getObjects(), all);
        return Collections.enumeration(all);
    }

    private void collect(Enumeration e, List<Object> all) {
        if (e == null)
            return;
        while (e.hasMoreElements()) {
            Object o = e.nextElement();
            all.add(o);
            collect(model.getChildren(o), all);
        }
    }

    /** The grapher the graphics of obj's children go into: that of the nearest ancestor drawn as one. */
    public IlvGrapher getGrapherFor(Object obj) {
        for (Object p = model.getParent(obj); p != null; p = model.getParent(p))
            if (graphics.get(p) instanceof IlvGrapher)
                return (IlvGrapher) graphics.get(p);
        return grapher;
    }

    private boolean inModel(Object obj) {
        Object top = obj;
        while (model.getParent(top) != null)
            top = model.getParent(top);
        for (Enumeration e = model.getObjects(); e.hasMoreElements(); )
            if (e.nextElement() == top)
                return true;
        return false;
    }

    private void addGraphics(Object obj) {
        if (grapher == null || graphics.containsKey(obj) || !inModel(obj))
            return;
        Object parent = model.getParent(obj);
        if (parent != null && !graphics.containsKey(parent) && !model.isLink(parent))
            return;
        renderer.prepareRendering(this);
        try {
            create(obj);
            for (Object link : new ArrayList<>(pendingLinks))
                create(link);
        } finally {
            renderer.renderingDone(this);
        }
    }

    private void create(Object obj) {
        if (graphics.containsKey(obj))
            return;
        IlvGraphic g;
        if (model.isLink(obj)) {
            IlvGraphic from = graphics.get(model.getFrom(obj)), to = graphics.get(model.getTo(obj));
            if (from == null || to == null) {
                pendingLinks.add(obj);
                return;
            }
            pendingLinks.remove(obj);
            g = renderer.createLinkGraphic(this, obj, from, to);
            if (g == null)
                return;
            register(obj, g);
            customize(obj, g, null);
            renderer.addLinkGraphic(this, obj, g, true);
            renderer.linkGraphicAdded(this, obj, g, true);
        } else {
            g = renderer.createNodeGraphic(this, obj);
            if (g == null)
                return;
            register(obj, g);
            customize(obj, g, null);
            renderer.addNodeGraphic(this, obj, g, true);
            renderer.nodeGraphicAdded(this, obj, g, true);
        }
        Enumeration children = model.getChildren(obj);
        if (children != null) {
            List<Object> links = new ArrayList<>();
            while (children.hasMoreElements()) {
                Object c = children.nextElement();
                if (model.isLink(c))
                    links.add(c);
                else
                    create(c);
            }
            for (Object l : links)
                create(l);
        }
    }

    private void register(Object obj, IlvGraphic g) {
        graphics.put(obj, g);
        objects.put(g, obj);
    }

    private void customize(Object obj, IlvGraphic g, String[] names) {
        applying++;
        try {
            IlvGraphicBag bag = g.getGraphicBag();
            if (bag != null)
                bag.applyToObject(g, (gg, arg) -> renderer.customize(this, obj, gg, names), null, true);
            else
                renderer.customize(this, obj, g, names);
        } finally {
            applying--;
        }
    }

    private void removeGraphics(Object obj) {
        pendingLinks.remove(obj);
        IlvGraphic g = graphics.get(obj);
        if (g == null)
            return;
        forget(obj);
        renderer.removeGraphic(this, obj, g, true);
        // links that lost an end graphic wait until it is back
        for (Map.Entry<Object, IlvGraphic> e : new ArrayList<>(graphics.entrySet())) {
            if (!(e.getValue() instanceof IlvLinkImage))
                continue;
            IlvLinkImage l = (IlvLinkImage) e.getValue();
            if (!objects.containsKey(l.getFrom()) || !objects.containsKey(l.getTo())) {
                forget(e.getKey());
                renderer.removeGraphic(this, e.getKey(), l, true);
                pendingLinks.add(e.getKey());
            }
        }
    }

    private void forget(Object obj) {
        IlvGraphic g = graphics.remove(obj);
        if (g != null)
            objects.remove(g);
        Enumeration children = model.getChildren(obj);
        while (children != null && children.hasMoreElements())
            forget(children.nextElement());
    }

    private void relink(Object link) {
        IlvGraphic g = graphics.get(link);
        if (g != null) {
            forget(link);
            renderer.removeGraphic(this, link, g, true);
        }
        if (inModel(link))
            addGraphics(link);
    }

    private void removeAllGraphics() {
        if (renderer != null)
            renderer.removeAll(this);
        for (Map.Entry<Object, IlvGraphic> e : new ArrayList<>(graphics.entrySet()))
            if (model.getParent(e.getKey()) == null || !graphics.containsKey(model.getParent(e.getKey())))
                renderer.removeGraphic(this, e.getKey(), e.getValue(), true);
        graphics.clear();
        objects.clear();
        pendingLinks.clear();
    }

    private void createAllGraphics() {
        if (grapher == null || model == null)
            return;
        renderer.prepareRendering(this);
        try {
            List<Object> links = new ArrayList<>();
            for (Enumeration e = model.getObjects(); e.hasMoreElements(); ) {
                Object o = e.nextElement();
                if (model.isLink(o))
                    links.add(o);
                else
                    create(o);
            }
            for (Object l : links)
                create(l);
            for (Object l : new ArrayList<>(pendingLinks))
                create(l);
        } finally {
            renderer.renderingDone(this);
        }
    }

    // positions

    /** The model property holding the x (or y) centre of obj. */
    public String getPositionProperty(Object obj, boolean x) {
        String plain = x ? "x" : "y", prefixed = "sdm:" + plain;
        if (model.getObjectProperty(obj, prefixed) != null)
            return prefixed;
        if (model.getObjectProperty(obj, plain) != null)
            return plain;
        return isMetadataEnabled() ? prefixed : plain;
    }

    private void storePosition(Object obj, IlvGraphic g) {
        IlvRect r = g.boundingBox(null);
        setNumber(obj, getPositionProperty(obj, true), r.x + r.width / 2);
        setNumber(obj, getPositionProperty(obj, false), r.y + r.height / 2);
    }

    private void setNumber(Object obj, String property, float value) {
        Float old = IlvSDMRenderer.number(model.getObjectProperty(obj, property));
        if (old == null || old != value)
            model.setObjectProperty(obj, property, Float.valueOf(value));
    }

    /**
     * Moves the graphic of obj so that x, y is its top-left corner (alignment 5) or its centre (otherwise), and
     * stores the new centre in the model.
     */
    public void moveObject(Object obj, IlvManagerView view, float x, float y, boolean unused, int alignment,
                           boolean redraw) {
        IlvGraphic g = graphics.get(obj);
        if (g == null || model.isLink(obj))
            return;
        IlvRect r = g.boundingBox(null);
        float left = alignment == 5 ? x : x - r.width / 2, top = alignment == 5 ? y : y - r.height / 2;
        applying++;
        try {
            if (g.getGraphicBag() != null)
                g.getGraphicBag().moveObject(g, left, top, redraw);
            else
                g.move(left, top);
        } finally {
            applying--;
        }
        storePosition(obj, g);
    }

    // selection

    public Enumeration getSelectedObjects() {
        List<Object> selected = new ArrayList<>();
        for (IlvGraphicEnumeration e = grapher.getSelectedObjects(true); e.hasMoreElements(); ) {
            Object o = objects.get(e.nextElement());
            if (o != null)
                selected.add(o);
        }
        return Collections.enumeration(selected);
    }

    public void setSelected(Object obj, boolean selected) {
        IlvGraphic g = graphics.get(obj);
        if (g != null && g.getGraphicBag() instanceof IlvManager)
            ((IlvManager) g.getGraphicBag()).setSelected(g, selected, true);
    }

    public boolean isSelected(Object obj) {
        IlvGraphic g = graphics.get(obj);
        return g != null && g.getGraphicBag() instanceof IlvManager && ((IlvManager) g.getGraphicBag()).isSelected(g);
    }

    public void deselectAllObjects() {
        grapher.deSelectAll(true, true);
    }

    // pseudo-classes

    public Set<String> getPseudoClasses(Object obj) {
        Set<String> s = pseudoClasses.get(obj);
        return s == null ? new HashSet<>() : new HashSet<>(s);
    }

    public void addPseudoClass(Object obj, String pseudoClass) {
        if (pseudoClasses.computeIfAbsent(obj, k -> new LinkedHashSet<>()).add(pseudoClass))
            restyle(obj);
    }

    public void removePseudoClass(Object obj, String pseudoClass) {
        Set<String> s = pseudoClasses.get(obj);
        if (s != null && s.remove(pseudoClass))
            restyle(obj);
    }

    private void restyle(Object obj) {
        IlvGraphic g = graphics.get(obj);
        if (g != null)
            customize(obj, g, null);
    }

    // style sheets

    public String[] getStyleSheets() {
        return styleSheets == null ? null : styleSheets.clone();
    }

    /**
     * Loads the style sheets and rebuilds the renderer chain: the style sheet renderer over the base renderer,
     * wrapped by each renderer the sheets' SDM rule switches on. Re-creates the graphics if recreate, else
     * restyles them.
     */
    public void setStyleSheets(String[] sheets, boolean reload, boolean recreate) throws IlvSDMException {
        IlvStyleSheetRenderer css = new IlvStyleSheetRenderer(new IlvSDMRenderer());
        try {
            css.setStyleSheets(sheets);
        } catch (IOException e) {
            throw new IlvSDMException(e.getMessage(), e);
        }
        IlvSDMRenderer top = css;
        for (Map.Entry<String, String> d : css.getSDMDeclarations().entrySet()) {
            String cls = IlvRendererUtil.getRendererClassName(d.getKey());
            if (cls == null || "false".equals(d.getValue()) || "StyleSheet".equals(d.getKey()))
                continue;
            try {
                IlvSDMRenderer r = (IlvSDMRenderer) Class.forName(cls, true,
                        Thread.currentThread().getContextClassLoader()).getConstructor().newInstance();
                if (!"true".equals(d.getValue()))
                    IlvStyleSheetRenderer.setBeanProperty(r, "parameter", d.getValue());
                if (r instanceof IlvFilterSDMRenderer)
                    ((IlvFilterSDMRenderer) r).setFilteredRenderer(top);
                top = r;
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IlvSDMException("cannot create renderer " + d.getKey() + ": " + e, e);
            }
        }
        String layout = css.getSDMDeclarations().get("LinkLayout");
        IlvGraphLayout newLinkLayout = null;
        if (layout != null && !"false".equals(layout)) {
            Map<String, String> decls = css.getRuleDeclarations("LinkLayout");
            String cls = decls.getOrDefault("class", IlvLinkLayout.class.getName());
            try {
                newLinkLayout = (IlvGraphLayout) Class.forName(cls, true,
                        Thread.currentThread().getContextClassLoader()).getConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IlvSDMException("cannot create link layout " + cls + ": " + e, e);
            }
            for (Map.Entry<String, String> d : decls.entrySet())
                if (!"class".equals(d.getKey()))
                    IlvStyleSheetRenderer.setBeanProperty(newLinkLayout, d.getKey(), d.getValue());
        }
        linkLayout = newLinkLayout;
        styleSheets = sheets == null ? null : sheets.clone();
        if (recreate)
            removeAllGraphics();
        setRenderer(top);
        if (recreate) {
            createAllGraphics();
        } else {
            for (Map.Entry<Object, IlvGraphic> e : new ArrayList<>(graphics.entrySet()))
                customize(e.getKey(), e.getValue(), null);
        }
    }

    // XML

    public IlvXMLConnector getXMLConnector() {
        return connector;
    }

    public void readXML(InputStream in) throws IOException, IlvSDMException {
        readXML(in, false);
    }

    /** Reads SDM XML into the model, replacing its contents unless add. */
    public void readXML(InputStream in, boolean add) throws IOException, IlvSDMException {
        connector.readXML(model, in, add, null);
    }

    public void writeDOM(Document document) {
        connector.writeDOM(model, document);
    }

    // clipboard

    public void copy() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            connector.writeXML(model, out, getSelectedObjects(), null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        clipboard = new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Copies the selection, then removes it with the links to and from it. */
    public void cut() {
        copy();
        List<Object> selected = Collections.list(getSelectedObjects());
        for (Object o : getAllObjectsList())
            if (model.isLink(o) && (selected.contains(model.getFrom(o)) || selected.contains(model.getTo(o)))
                && !selected.contains(o))
                selected.add(0, o);
        for (Object o : selected)
            model.removeObject(o);
    }

    private List<Object> getAllObjectsList() {
        return Collections.list(getAllObjects());
    }

    public boolean canPaste() {
        return clipboard != null;
    }

    /** Adds the clipboard's objects to the model, 10 units down and right of the originals, and selects them. */
    public void paste() {
        if (clipboard == null)
            return;
        Enumeration read;
        try {
            read = connector.readXML(model, new ByteArrayInputStream(clipboard.getBytes(StandardCharsets.UTF_8)),
                                     true, null);
        } catch (IOException | IlvSDMException e) {
            throw new IllegalStateException(e);
        }
        deselectAllObjects();
        while (read.hasMoreElements()) {
            Object o = read.nextElement();
            IlvGraphic g = graphics.get(o);
            if (g == null || model.getParent(o) != null)
                continue;
            if (!model.isLink(o)) {
                IlvRect r = g.boundingBox(null);
                moveObject(o, null, r.x + 10, r.y + 10, false, 5, true);
            }
            setSelected(o, true);
        }
    }
}
