/* Stand-in for the IDE host's ListStructureIO: saves a ListStructure to an XML file and loads it back (plain replacement, see README). */
package oracle.ide.marshal.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import oracle.ide.net.URLFileSystem;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;

public class ListStructureIO {
    private final String _ns;
    private final String _root;

    public ListStructureIO(String namespaceURI, String rootElement) {
        _ns = namespaceURI;
        _root = rootElement;
    }

    public void save(URL url, ListStructure list) throws IOException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElementNS(_ns, _root);
            doc.appendChild(root);
            writeList(doc, root, list);
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            try (OutputStream out = URLFileSystem.openOutputStream(url)) {
                t.transform(new DOMSource(doc), new StreamResult(out));
            }
        } catch (ParserConfigurationException | TransformerException e) {
            throw new IOException(e);
        }
    }

    /** The list saved at the URL, or null if there is no such file. */
    public Object load(URL url) throws IOException {
        if ("file".equals(url.getProtocol())) {
            try {
                if (!new File(url.toURI()).exists()) {
                    return null;
                }
            } catch (URISyntaxException | IllegalArgumentException e) {
                throw new IOException(e);
            }
        }
        try (InputStream in = url.openStream()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(in);
            return readList(doc.getDocumentElement());
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        }
    }

    private void writeList(Document doc, Element parent, ListStructure list) {
        for (Object o : list) {
            parent.appendChild(writeValue(doc, o));
        }
    }

    private Element writeValue(Document doc, Object v) {
        Element e;
        if (v instanceof HashStructure) {
            HashStructure hs = (HashStructure)v;
            e = doc.createElementNS(_ns, "hash");
            for (String key : hs.keySet()) {
                Element c = writeValue(doc, hs.get(key));
                c.setAttribute("n", key);
                e.appendChild(c);
            }
        } else if (v instanceof ListStructure) {
            e = doc.createElementNS(_ns, "list");
            writeList(doc, e, (ListStructure)v);
        } else if (v instanceof URL) {
            e = doc.createElementNS(_ns, "url");
            e.setAttribute("v", v.toString());
        } else {
            e = doc.createElementNS(_ns, "value");
            if (v != null) {
                e.setAttribute("v", v.toString());
            }
        }
        return e;
    }

    private ListStructure readList(Element parent) throws IOException {
        ListStructure list = ListStructure.newInstance();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add(readValue((Element)n));
            }
        }
        return list;
    }

    private Object readValue(Element e) throws IOException {
        String kind = e.getLocalName() != null ? e.getLocalName() : e.getTagName();
        if ("hash".equals(kind)) {
            HashStructure hs = HashStructure.newInstance();
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    Element c = (Element)n;
                    Object v = readValue(c);
                    String key = c.getAttribute("n");
                    if (v instanceof HashStructure) {
                        hs.putHashStructure(key, (HashStructure)v);
                    } else if (v instanceof ListStructure) {
                        hs.putListStructure(key, (ListStructure)v);
                    } else if (v instanceof URL) {
                        hs.putURL(key, (URL)v);
                    } else {
                        hs.putString(key, (String)v);
                    }
                }
            }
            return hs;
        }
        if ("list".equals(kind)) {
            return readList(e);
        }
        if ("url".equals(kind)) {
            try {
                return new URL(e.getAttribute("v"));
            } catch (MalformedURLException ex) {
                throw new IOException(ex);
            }
        }
        return e.hasAttribute("v") ? e.getAttribute("v") : null;
    }
}
