package oracle.diagram.oppparse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
* Abstract implementation of common top-level shape functionality for
* edges and nodes.
*
*
*/
public abstract class OPPTopLevelShape extends OPPDiagramShape
{
    private final OPPGraphicalProperties _gp;
    private final OPPDisplayPreferences _displayPrefs;
    private final List<OPPConnectionPoint> _cps;
    private boolean _deleted = false;

    OPPTopLevelShape(OPPContainer parent, XMLElement xmlSource)
    {
        super(parent, xmlSource, true);
        // Connection points, display preferences and graphical properties are optional children.
        // Missing connection points give the shared empty list, and the other two stay null.
        XMLElement cp = OPPParseUtil.getNamedChild(xmlSource, "infoList",
                                                   "connectionPoints");
        if (cp != null)
        {
            NodeList cps = cp.getChildrenByTagName("infoMap");
            _cps = new ArrayList<OPPConnectionPoint>(cps.getLength());
            final int isize = cps.getLength();
            for (int i = 0; i < isize; i++)
            {
                final XMLElement child = (XMLElement)cps.item(i);
                // Each connection point receives this shape before any subclass constructor has
                // run.
                _cps.add(new OPPConnectionPoint(this, child));
            }
        }
        else
        {
            //Silently use an empty connection point list
            _cps = EMPTY_CP_LIST;
        }
        XMLElement dp = OPPParseUtil.getNamedChild(xmlSource, "infoMap",
                                                   "displayPreference");
        if (dp != null)
            _displayPrefs = new OPPDisplayPreferences(this, dp);
        else
            _displayPrefs = null;

        XMLElement gd = OPPParseUtil.getNamedChild(xmlSource, "infoMap",
                                                   "graphicalData");
        // graphicalProperties is looked up inside the graphicalData map, not directly under the
        // shape.
        XMLElement gp = OPPParseUtil.getNamedChild(gd, "graphicalProperties",
                                                   "graphicalProperties");
        if (gp != null)
            _gp = new OPPGraphicalProperties(this, gp);
        else
            _gp = null;
    }

    /**
     * Deletes this shape from the underlying diagram data. Note that this
     * does <em>not</em> remove the object itself from memory (although the
     * returned Set of shapes _may_ be useful for doing so elsewhere).
     * <p>
     * Note that in the case of deleting a shape that has child shapes,
     * all of those shapes, plus any children of those shapes, are deleted
     * as well, together with any edges attached to deleted shapes.
     */

    public Collection<OPPTopLevelShape> delete()
    {
        // Deleting an already deleted shape does nothing and returns an empty set.
        if (isDeleted())
            return Collections.emptySet();
        Set<OPPTopLevelShape> deleted = new HashSet<OPPTopLevelShape>();
        deleted.add(this);
        //add child shapes recursively
        collectChildren(deleted);
        // This repeats until a fixpoint is reached. A newly deleted edge or its children can
        // orphan further edges, so passes continue until the set stops growing. The set only grows
        // and the diagram is finite, so the loop ends.
        int size = deleted.size();
        //search all edges for validity
        do
        {
            buildDeleteSet(deleted);
            if (deleted.size() == size)
                break;
            size = deleted.size();
        }
        while (true);
        //now have complete set of child shapes that are deleted
        OPPDiagram diagram = OPPDiagram.getDiagram(this);
        // The iteration order is arbitrary. Removing a descendant after its ancestor still works,
        // because the descendant is detached from its own parent element.
        for (OPPTopLevelShape s : deleted)
        {
            // The flag is set first so that getChildShapes on any container filters out this
            // shape.
            s.setDeleted();
            XMLElement el = s.getXMLSource();
            el.getParentNode().removeChild(el);
            diagram.removeStructureRecord(s);
        }
        return deleted;
    }

    /**
     * Collect all child shapes of this shape recursively.
     */
    void collectChildren(Set<OPPTopLevelShape> children)
    {
        // Recursion walks every available state of every descendant.
        for (OPPShapeState state : getAvailableStates())
        {
            for (OPPTopLevelShape child : getChildShapes(state))
            {
                children.add(child);
                child.collectChildren(children);
            }
        }
    }

    /**
     * Scan edges for invalidity.
     */
    void buildDeleteSet(final Set<OPPTopLevelShape> deleted)
    {
        // An edge is doomed if any of its routes starts or ends at a deleted shape. Its own child
        // shapes go with it.
        OPPDiagramVisitor v = new AbstractOPPDiagramVisitor()
        {
            @Override
            public void visitEdgeShape(OPPDiagramEdge edge)
            {
                for (OPPEdgeRoute r : edge.getRoutes())
                {
                    if (deleted.contains(r.getSource()) ||
                        deleted.contains(r.getDestination()))
                    {
                        deleted.add(edge);
                        edge.collectChildren(deleted);
                    }
                }
            }
        };
        // Each pass visits the whole diagram, so the cost is the number of passes times the
        // diagram size.
        OPPDiagram.getDiagram(this).visit(v);
    }

    private void setDeleted()
    {
        _deleted = true;
    }

    public boolean isDeleted()
    {
        return _deleted;
    }

    /**
     * Get the graphical properties attached to this shape
     */
    public final OPPGraphicalProperties getGraphicalProperties()
    {
        return _gp;
    }

    /**
     * Get the display preferences attached to this shape
     */
    public final OPPDisplayPreferences getDisplayPreferences()
    {
        return _displayPrefs;
    }

    /**
     * Get the connection points attached to this shape
     */
    public final List<OPPConnectionPoint> getConnectionPoints()
    {
        return _cps;
    }

    /**
     * A shape is an edge exactly when it has an elemRef child named sourceShapeRef; otherwise it
     * is a node.
     */
    static OPPTopLevelShape newInstance(OPPContainer parent,
                                        XMLElement xmlSource)
    {
        XMLElement srcRef =
            OPPParseUtil.getNamedChild(xmlSource, "elemRef", "sourceShapeRef");
        if (srcRef == null)
            return new OPPDiagramNode(parent, xmlSource);
        else
            return new OPPDiagramEdge(parent, xmlSource);
    }

    private static final List<OPPConnectionPoint> EMPTY_CP_LIST =
        Collections.unmodifiableList(new ArrayList<OPPConnectionPoint>(0));
}
