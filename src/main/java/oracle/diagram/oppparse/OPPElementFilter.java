package oracle.diagram.oppparse;

import oracle.xml.parser.v2.XMLElement;

/**
 * An element filter is applied to an element for various
 * operations to yield an accept or reject on that element.
 */
public interface OPPElementFilter {
  /**
   * Returns true to accept the element, false to reject it.
   */
  boolean accept(XMLElement el);
}
