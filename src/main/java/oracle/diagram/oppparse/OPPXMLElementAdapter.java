package oracle.diagram.oppparse;

import oracle.xml.parser.v2.XMLElement;

/**
 * Base class for elements that are parsed from the OPP XML file. It
 * allows clients to recover the underlying XML source so that extra unsupported
 * or unknown data can be parsed if necessary.
 * 
 */
public abstract class OPPXMLElementAdapter {
    private final XMLElement _source;
    /**
     * The element is kept as passed. delete() relies on getXMLSource returning this same DOM
     * element in order to detach it.
     */
    public OPPXMLElementAdapter(XMLElement source) {
        _source = source;
    }

    /**
     * Get a reference to the XMLSource
     */
    public final XMLElement getXMLSource() {
        return _source;
    }
}
