/*
 * Property model for display preferences. The two-argument constructor passes a null filter, and
 * the three-argument one forwards its OPPElementFilter to OPPPropertyModel.
 */
package oracle.diagram.oppparse;

import oracle.xml.parser.v2.XMLElement;

public class OPPDisplayPreferences extends OPPPropertyModel {
    OPPDisplayPreferences(OPPContainer parent, XMLElement element) {
        this(parent, element, null);
    }

    OPPDisplayPreferences(OPPContainer parent, XMLElement element, OPPElementFilter filter) {
        super(parent, element, filter);
    }
}
