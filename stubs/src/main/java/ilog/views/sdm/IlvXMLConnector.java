/* Stand-in for the graphics library's SDM XML connector: reads and writes a model in the SDM XML format
   (<SDM> or <diagram metadata="true">, an element per object named after its tag or node/link with type=,
   islink="true", id, from, to, <property name="n">value</property>, children nested) (plain replacement, see README). */
package ilog.views.sdm;

import ilog.views.util.convert.IlvConvert;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class IlvXMLConnector {
    private Object parent;
    private boolean metadata;

    /** Sets the model object under which the next readXML puts the top-level objects it reads. */
    public void setParent(Object parent) {
        this.parent = parent;
    }

    public void setMetadataEnabled(boolean metadata) {
        this.metadata = metadata;
    }

    public boolean isMetadataEnabled() {
        return metadata;
    }

    /**
     * Reads the objects of the stream into model (after clearing it unless add) and returns all objects read.
     * Read IDs that are already in use get new ones.
     */
    public Enumeration readXML(IlvSDMModel model, InputStream in, boolean add, Object unused)
            throws IOException, IlvSDMException {
        Document doc;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e) {
            throw new IlvSDMException(e.getMessage(), e);
        }
        Object top = parent;
        parent = null;
        if (!add)
            model.clear();
        List<Object[]> read = new ArrayList<>();
        Map<String, Object> byId = new HashMap<>();
        collect(model, doc.getDocumentElement(), top, read, byId);
        List<Object> result = new ArrayList<>();
        Map<Object, Element> elements = new IdentityHashMap<>();
        for (Object[] r : read)
            elements.put(r[0], (Element) r[2]);
        // nodes first, then the links once their ends are in the model
        for (int pass = 0; pass < 2; pass++)
            for (Object[] r : read) {
                Object obj = r[0];
                if (model.isLink(obj) != (pass == 1))
                    continue;
                if (pass == 1) {
                    Element e = elements.get(obj);
                    Object from = byId.get(e.getAttribute("from")), to = byId.get(e.getAttribute("to"));
                    // added objects (a paste) keep no link that lost an end
                    if (add && (from == null || to == null))
                        continue;
                    model.setFrom(obj, from);
                    model.setTo(obj, to);
                }
                model.addObject(obj, r[1], null);
                result.add(obj);
            }
        return Collections.enumeration(result);
    }

    private void collect(IlvSDMModel model, Element parentElement, Object parentObject, List<Object[]> read,
                         Map<String, Object> byId) throws IlvSDMException {
        for (Node n = parentElement.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element) || "property".equals(n.getNodeName()))
                continue;
            Element e = (Element) n;
            String name = e.getTagName();
            boolean strict = ("node".equals(name) || "link".equals(name)) && e.hasAttribute("type");
            boolean link = strict ? "link".equals(name) : "true".equals(e.getAttribute("islink"));
            String tag = strict ? e.getAttribute("type") : name;
            Object obj = link ? model.createLink(tag) : model.createNode(tag);
            String id = e.getAttribute("id");
            if (!id.isEmpty()) {
                byId.put(id, obj);
                if (model.getObject(id) == null)
                    model.setID(obj, id);
            }
            for (Node p = e.getFirstChild(); p != null; p = p.getNextSibling())
                if (p instanceof Element && "property".equals(p.getNodeName())) {
                    Element pe = (Element) p;
                    Object value = pe.getTextContent();
                    if (pe.hasAttribute("type")) {
                        try {
                            value = IlvConvert.convert(value, Class.forName(pe.getAttribute("type")));
                        } catch (Exception ex) {
                            throw new IlvSDMException("bad property " + pe.getAttribute("name"), ex);
                        }
                    }
                    model.setObjectProperty(obj, pe.getAttribute("name"), value);
                }
            // children before their parent, so a parent's graphic is made when its children are in place
            collect(model, e, obj, read, byId);
            read.add(new Object[] { obj, parentObject, e });
        }
    }

    /** Fills document with the whole model. */
    public void writeDOM(IlvSDMModel model, Document document) {
        Element root = createRoot(document);
        write(model, document, root, model.getObjects());
    }

    /** Writes objects (all objects if null) with their children to the stream. */
    public void writeXML(IlvSDMModel model, OutputStream out, Enumeration objects, Object unused) throws IOException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = createRoot(doc);
            if (objects == null) {
                write(model, doc, root, model.getObjects());
            } else {
                List<Object> list = new ArrayList<>();
                while (objects.hasMoreElements()) {
                    Object o = objects.nextElement();
                    if (o != null && !list.contains(o))
                        list.add(o);
                }
                List<Object> tops = new ArrayList<>();
                for (Object o : list) {
                    boolean nested = false;
                    for (Object p = model.getParent(o); p != null && !nested; p = model.getParent(p))
                        nested = list.contains(p);
                    if (!nested)
                        tops.add(o);
                }
                write(model, doc, root, Collections.enumeration(tops));
            }
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(doc), new StreamResult(out));
            out.flush();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    private Element createRoot(Document document) {
        Element root;
        if (metadata) {
            root = document.createElement("diagram");
            root.setAttribute("metadata", "true");
            root.setAttribute("xmlns:sdm", "http://www.ilog.com/JViews/SDM/");
            root.setAttribute("xmlns:rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        } else {
            root = document.createElement("SDM");
        }
        document.appendChild(root);
        return root;
    }

    private void write(IlvSDMModel model, Document doc, Element parent, Enumeration objects) {
        if (objects == null)
            return;
        while (objects.hasMoreElements()) {
            Object obj = objects.nextElement();
            boolean link = model.isLink(obj);
            String tag = model.getTag(obj);
            Element e = doc.createElement(tag != null ? tag : link ? "link" : "node");
            if (link)
                e.setAttribute("islink", "true");
            if (model.getID(obj) != null)
                e.setAttribute("id", model.getID(obj));
            if (link) {
                Object from = model.getFrom(obj), to = model.getTo(obj);
                if (from != null && model.getID(from) != null)
                    e.setAttribute("from", model.getID(from));
                if (to != null && model.getID(to) != null)
                    e.setAttribute("to", model.getID(to));
            }
            for (String name : model.getObjectPropertyNames(obj)) {
                Object value = model.getObjectProperty(obj, name);
                if (value == null)
                    continue;
                Element p = doc.createElement("property");
                p.setAttribute("name", name);
                String s = value.toString();
                p.appendChild(s.indexOf('\n') >= 0 ? doc.createCDATASection(s) : doc.createTextNode(s));
                e.appendChild(p);
            }
            parent.appendChild(e);
            write(model, doc, e, model.getChildren(obj));
        }
    }
}
