/*
 * Property model over a shape's displayData map, adding nothing beyond OPPPropertyModel.
 */
package oracle.diagram.oppparse;

import oracle.xml.parser.v2.XMLElement;

public class OPPDisplayData extends OPPPropertyModel {
    OPPDisplayData(OPPContainer parent, XMLElement element) {
        super(parent, element);
    }
}
