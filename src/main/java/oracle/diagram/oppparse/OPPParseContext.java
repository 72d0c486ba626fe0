package oracle.diagram.oppparse;

import java.util.Collection;

/**
 * The parse context interface is used to afford XML parse objects to
 * know about the structure that they are currently parsing.
 * Objects requiring a parse context will be be passed one
 * on construction. You may assume that the parse context
 * is a fully functional shape map.
 *
 * The artifact cache therefore is greatly expanded for the
 * parse process, and drawer uid resolution will be
 * fully resolved when this interface is passed around.
 */
public interface OPPParseContext
       extends OPPArtifactCache {
  /**
   * Caches a shape from the XML document.
   * @param newShape the new shape
   */
  void cacheShape(final OPPDiagramElement newShape);

  /**
   * Resolves the drawer UID to the local object that is represented by it.
   * You can only use this method once the XML document has been scanned
   * completely once and
   * all cached items are available, with knowledge of their drawer UID.
   * @param drUID the drawer UID
   * @return the diagram element, or if it could not be resolved null
   */
  OPPDiagramElement resolveDrUID(long drUID);

  /**
   * Gets the shapes that have a given reference.
   * @param ref the reference
   * @return a list of shapes, that may be empty if no shape
   * uses the given reference
   */
  Collection<OPPDiagramElement> getShapesWithReference(OPPElementReference ref);
}
