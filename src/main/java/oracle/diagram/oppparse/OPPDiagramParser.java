/*
 * Entry point that parses diagram XML into a DOM and builds an OPPDiagram tree over it. Each call
 * gets a fresh MyContext, which indexes shapes by DrUID and by primary element reference and
 * stores artifacts by CID. Because the context is fresh, DrUID uniqueness is enforced per document
 * only. main parses the file named by the first argument and prints one line for each diagram,
 * node and edge visited.
 */
package oracle.diagram.oppparse;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.bm.javatools.util.MultivaluedMap;
import oracle.ide.net.URLFactory;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public final class OPPDiagramParser {
    private static final Collection<OPPDiagramElement> EMPTY_SHAPES =
            Collections.unmodifiableCollection(new ArrayList<OPPDiagramElement>(0));
    
    private OPPDiagramParser() {
    }

    public static OPPDiagram parseDiagram(URL diagramURL) throws Exception {
        DOMParser parser = new DOMParser();
        // Whitespace-only text is not preserved, so child node lists carry less noise for the
        // element walks done during parsing.
        parser.setPreserveWhitespace(false);
        parser.parse(diagramURL);
        XMLDocument doc = parser.getDocument();
        return parseDiagram(doc);
    }

    public static OPPDiagram parseDiagram(XMLDocument doc) {
        // A new context is created for every document, so caches never leak between parses.
        return new OPPDiagram(new MyContext(), doc, (XMLElement)doc.getDocumentElement());
    }

    public static void main(String[] args) throws Exception {
        parseDiagram(URLFactory.newFileURL(args[0])).visit(new OPPDiagramVisitor() {
            public void visitDiagram(OPPDiagram diagram) {
                System.out.println("Diagram");
            }

            public void visitNodeShape(OPPDiagramNode node) {
                System.out.println("Node");
            }

            public void visitEdgeShape(OPPDiagramEdge edge) {
                System.out.println("Edge");
            }
        });
    }

    /**
     * Per-parse registry that shapes and artifacts register with while the tree is built, and that
     * later resolution looks up.
     */
    private static final class MyContext implements OPPParseContext {
        private final Map<Long, OPPDiagramElement> _druidMap = new HashMap<Long, OPPDiagramElement>(133333);
        private final MultivaluedMap<OPPElementReference, OPPDiagramElement> _refMap = new MultivaluedMap<OPPElementReference, OPPDiagramElement>();
        private final Map<OPPCID, OPPArtifact> _artifactMap = new HashMap<OPPCID, OPPArtifact>();

        public void cacheShape(OPPDiagramElement shape) {
            // A DrUID seen a second time throws IllegalArgumentException. Both maps are updated
            // only for new DrUIDs, so they stay in step.
            if (!_druidMap.containsKey(shape.getDrUID())) {
                _druidMap.put(shape.getDrUID(), shape);
                // The map is multivalued because several shapes may share one primary element
                // reference.
                _refMap.put(shape.getPrimaryElementReference(), shape);
            } else {
                throw new IllegalArgumentException("caching duplicate DrUID: " + shape.getDrUID());
            }
        }

        public Collection<OPPDiagramElement> getShapesWithReference(OPPElementReference ref) {
            Collection<OPPDiagramElement> result = _refMap.get(ref);
            // An unknown reference yields the shared empty read-only collection rather than null.
            return (result != null) ? result : EMPTY_SHAPES;
        }

        public OPPDiagramElement resolveDrUID(long druid) {
            OPPDiagramElement result = _druidMap.get(druid);
            if (result == null) {
                // Unlike resolveCID, which returns null for an unknown CID, an unknown DrUID
                // throws IllegalStateException.
                throw new IllegalStateException("Unable to resolve DrUID: " + druid);
            }
            return result;
        }

        public void cacheArtifact(OPPCID cid, OPPArtifact artifact) {
            // A later artifact cached under the same CID replaces the earlier one.
            _artifactMap.put(cid, artifact);
        }

        public OPPArtifact resolveCID(OPPCID cid) {
            return _artifactMap.get(cid);
        }
    }
}
