package oracle.diagram.sdm.migrate;

import ilog.views.sdm.IlvSDMModel;
import ilog.views.util.convert.IlvConvert;
import ilog.views.util.convert.IlvConvertException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Enumeration;

import oracle.diagram.core.util.PrettyPrintDriver;
import oracle.ide.net.URLFileSystem;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Used to save an SDM document using an ordering guaranteeing that
 * parent elements are written out before their children.
 *
 */
public class SDMModelWriter
{


    /**
     * Used to control how to serialize the model
     */
    public static enum Format
    {
        /**
         * Serializes the model with the current implementation where the node
         * elements follow the object types:<br>
         * &lt;MyNodeXY&gt;<br>
         * Also the islink="true" attribute is used to denote links elements.
         */
        LOOSE,

        /**
         * Serializes the model with element type "node" and "link" and the
         * object type as the "type" attribute. For example:<br>
         * &lt;node type="MyNodeXY"&gt;
         */
        STRICT
    };


    //
    // CONSTRUCTORS
    //


    private SDMModelWriter()
    {
        // Utility class
    }


    //
    // PUBLIC METHODS
    //


    /**
     * Saves the specified document to the URL.
     * @param document the XML document
     * @param url the URL where the document must be saved
     * @throws IOException if URL is a null or can't be saved
     */
    public static void saveDocument(XMLDocument document, URL url)
            throws IOException
    {
        // The driver is closed before the raw stream so buffered text reaches it first. The stream
        // is closed separately so it is still released when the driver was never created.
        OutputStream os = null;
        PrettyPrintDriver ppd = null;
        try
        {
            os = URLFileSystem.openOutputStream(url);
            ppd = new PrettyPrintDriver(
                    new PrintWriter(
                            new BufferedWriter(
                                    new OutputStreamWriter(os, "UTF-8"))));
            document.print(ppd);
            // Flushing inside the try makes a write failure raise here, rather than during cleanup
            // in the finally block.
            ppd.flush();
        }
        finally
        {
            if (ppd != null)
            {
                ppd.close();
                ppd = null;
            }
            if (os != null)
            {
                os.close();
                os = null;
            }
        }
    }


    /**
     * Builds a XML representation of the specified SDM model.
     * @param model the SDM model from which the XML must be built
     * @return the document
     */
    public static XMLDocument buildDocument(IlvSDMModel model, boolean isRDF)
    {
        // Defaults to the LOOSE format and no type attributes on properties.
        return buildDocument(model, Format.LOOSE, false, isRDF);
    }


    /**
     * Builds a XML representation of the specified SDM model.
     * @param model the SDM model from which the XML must be built
     * @return the document
     */
    public static XMLDocument buildDocument(IlvSDMModel model,
                                            Format format,
                                            boolean savePropertyTypes, boolean isRDF)
    {
        final XMLDocument doc = new XMLDocument();
        // The declared encoding matches the UTF-8 writer that saveDocument wraps around the
        // stream.
        doc.setEncoding("UTF-8");
        doc.setVersion("1.0");
        buildDocument(doc, model, format, savePropertyTypes, isRDF);
        return doc;
    }


    /**
     * Populates a document representing the specified SDM model.
     * @param document the XML document
     * @param model the SDM model from which the XML must be built
     */
    public static void buildDocument(Document document,
                                     IlvSDMModel model,
                                     Format format,
                                     boolean savePropertyTypes, boolean isRDF)
    {
        // With isRDF the root is "diagram", declaring the sdm and rdf namespace prefixes. In that
        // branch "metadata" is always "true". Otherwise the root is a plain "SDM" element.
        Element sdm = null;
        if (isRDF)
        {
            sdm = document.createElement("diagram");
            sdm.setAttribute("metadata", Boolean.toString(isRDF));
            sdm.setAttribute("xmlns:sdm", "http://www.ilog.com/JViews/SDM/");
            sdm.setAttribute("xmlns:rdf",
                             "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        } else
        {
            sdm = document.createElement("SDM");
        }
        // The root is attached before recursion so every object lands beneath it. A DOM document
        // takes only one document element, so the document passed in must not already have one.
        document.appendChild(sdm);
        buildDocument(document,
                      model, model.getObjects(),
                      sdm,
                      format, savePropertyTypes);
    }


    //
    // PRIVATE METHODS
    //


    /*
     * Appends the children of parentNode for each modelItem in children
     */
    private static void buildDocument(Document document,
                                      IlvSDMModel model,
                                      Enumeration children,
                                      Element parent,
                                      Format format,
                                      boolean savePropertyTypes)
    {
        // A null enumeration means the object has no children, and recursion stops here.
        if (children == null)
        {
            return;
        }
        while (children.hasMoreElements())
        {
            Object obj = children.nextElement();
            boolean isLink = model.isLink(obj);
            String tag = model.getTag(obj);
            // Objects without a tag get the generic name. LOOSE output then uses a "node" or
            // "link" element, and STRICT output writes the same word as its type.
            if (tag == null)
            {
                if (isLink)
                    tag = "link";
                else
                    tag = "node";
            }
            Element child;
            // LOOSE names the element after the tag and marks links with islink="true". STRICT
            // always uses "node" or "link" and moves the tag into "type".
            if (format == Format.LOOSE)
            {
                child = document.createElement(tag);
                if (isLink)
                {
                    // set the is link attribute
                    child.setAttribute("islink", "true");
                }
            } else
            {
                // format == STRICT
                // Write link using model.isLink()
                if (isLink)
                {
                    child = document.createElement("link");
                } else
                {
                    child = document.createElement("node");
                }
                child.setAttribute("type", tag);
            }
            child.setAttribute("id", model.getID(obj));
            for (String prop : model.getObjectPropertyNames(obj))
            {
                Object value = model.getObjectProperty(obj, prop);
                // Properties whose value is null are omitted entirely, so they do not survive a
                // write and re-read.
                if (value != null)
                {
                    Element propElem = document.createElement("property");
                    propElem.setAttribute("name", prop);
                    // toString is the fallback for Strings, for values with no String converter,
                    // and for values whose conversion throws.
                    String stringValue = value.toString();
                    // if the property type is not a String, try to convert it
                    // to a String
                    if (!(value instanceof String) &&
                            IlvConvert.isConvertible(value.getClass(),
                                                     String.class))
                    {
                        try
                        {
                            stringValue = IlvConvert.convertToString(value);
                            // A "type" attribute is only written when conversion succeeded. A
                            // failed conversion keeps the toString text and records no type.
                            if (savePropertyTypes)
                            {
                                propElem.setAttribute("type",
                                                      value.getClass().getName());
                            }
                        } catch (IlvConvertException e)
                        {
                            // ignore
                        }
                    }
                    Node valueNode;
                    // Any value containing a newline goes into a CDATA section, so its content is
                    // kept verbatim. Everything else becomes a text node.
                    if (stringValue.indexOf('\n') != -1)
                    {
                        valueNode = document.createCDATASection(stringValue);
                    } else
                    {
                        valueNode = document.createTextNode(stringValue);
                    }
                    propElem.appendChild(valueNode);
                    child.appendChild(propElem);
                }
            }
            // "from" and "to" are set only on links, and only when the endpoint exists and has an
            // ID. A dangling end gets no attribute.
            if (isLink)
            {
                Object from = model.getFrom(obj);
                if (from != null)
                {
                    String id = model.getID(from);
                    if (id != null)
                        child.setAttribute("from", id);

                }

                Object to = model.getTo(obj);
                if (to != null)
                {
                    String id = model.getID(to);
                    if (id != null)
                        child.setAttribute("to", id);
                }
            }
            // The child is appended before its own children are built, which gives the
            // parent-before-child order. Recursion depth follows the model's nesting depth.
            parent.appendChild(child);
            Enumeration grandChildren = model.getChildren(obj);
            buildDocument(document,
                          model, grandChildren,
                          child,
                          format, savePropertyTypes);
        }
    }
}
