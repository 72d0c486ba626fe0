/*
 * Base for every parsed diagram element: reads the required DrUID long child and hands the
 * parent's context to OPPContainer.
 */
package oracle.diagram.oppparse;

import oracle.xml.parser.v2.XMLElement;

public class OPPDiagramElement extends OPPContainer {
    private final long _druid;

    OPPDiagramElement(OPPContainer parent, XMLElement element) {
        super(parent.getContext(), parent, element);

        XMLElement druid = OPPParseUtil.getNamedChild(element, "long", "DrUID");
        // Long.parseLong throws NumberFormatException if the value attribute is not a decimal
        // long.
        _druid = Long.parseLong(OPPParseUtil.getValueAttribute(druid));
    }

    public final long getDrUID() {
        return _druid;
    }
}
