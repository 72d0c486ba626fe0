/*
 * A diagram node reports itself and its internal shapes only on the node pass. On both passes it
 * recurses into the child shapes of its expanded state.
 */
package oracle.diagram.oppparse;

import oracle.xml.parser.v2.XMLElement;

public final class OPPDiagramNode extends OPPTopLevelShape {
    OPPDiagramNode(OPPContainer parent, XMLElement element) {
        super(parent, element);
    }

    void visit(OPPDiagramVisitor visitor, boolean nodePass) {
        if (nodePass) {
            visitor.visitNodeShape(this);
            for (OPPDiagramShape s : getInternalShapes()) {
                s.visit(visitor, nodePass);
            }
        }
        
        // This runs on both passes so that edges nested inside expanded nodes are still reached on
        // the edge pass.
        for (OPPTopLevelShape s : getChildShapes(OPPShapeState.EXPANDED)) {
            s.visit(visitor, nodePass);
        }
    }
}
