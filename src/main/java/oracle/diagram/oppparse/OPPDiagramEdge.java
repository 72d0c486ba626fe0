/*
 * Parses one diagram edge from XML, starting with its source and destination DrUIDs, which become
 * -1 when absent. It then builds the active route plus one surrogate route for each infoMap under
 * surrogateEdges, marks the route that matches the recorded original source and destination
 * references, and reads the optional start, mid and end glyphs. After all shapes are cached,
 * resolveShapeReferences applies the edge's DrUIDs to the active route and resolves every route.
 * Routes that fail to resolve are dropped, and it throws if none remain. Edges act only on the
 * non-node visitor pass.
 */
package oracle.diagram.oppparse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

public final class OPPDiagramEdge extends OPPTopLevelShape {
    private final long _srcDruid;
    private final long _dstDruid;
    private final OPPEdgeRoute _activeRoute;
    private final List<OPPEdgeRoute> _allRoutes;
    private final OPPEdgeRoute _originalRoute;

    private final OPPGlyph _startGlyph;
    private final OPPGlyph _midGlyph;
    private final OPPGlyph _endGlyph;
    private final Map<String, OPPGlyph> _customGlyphs = new HashMap<String, OPPGlyph>();

    OPPDiagramEdge(OPPContainer parent, XMLElement element) {
        super(parent, element);

        XMLElement xe;
        Long d;

        xe = OPPParseUtil.getNamedChild(element, "long", "sourceShapeDrUID");
        d = (Long)OPPParseUtil.parseTypedProperty(xe);
        // A missing sourceShapeDrUID child or a null parsed value gives -1. This value is copied
        // onto the active route in resolveShapeReferences.
        _srcDruid = (d != null) ? d.longValue() : -1;
        xe = OPPParseUtil.getNamedChild(element, "long", "destinationShapeDrUID");
        d = (Long)OPPParseUtil.parseTypedProperty(xe);
        _dstDruid = (d != null) ? d.longValue() : -1;

        // The active route is read from the edge element itself, and the false flag separates it
        // from the surrogate routes built below.
        _activeRoute = new OPPEdgeRoute(this, element, false);

        // get the graphical data
        XMLElement gd = OPPParseUtil.getNamedChild(element, "infoMap", "graphicalData");

        XMLElement se = OPPParseUtil.getNamedChild(gd, "infoList", "surrogateEdges");
        if (se != null) {
            NodeList surrogates = se.getChildrenByTagName("infoMap");
            // The capacity is the surrogate count plus one because the active route always sits at
            // index 0, ahead of the surrogates. For example, 2 surrogate infoMaps give a list of 3
            // routes.
            _allRoutes = new ArrayList<OPPEdgeRoute>(surrogates.getLength() + 1);
            _allRoutes.add(_activeRoute);

            for (int i = 0, isize = surrogates.getLength(); i < isize; i++) {
                XMLElement child = (XMLElement)surrogates.item(i);
                _allRoutes.add(new OPPEdgeRoute(this, child, true));
            }
        } else {
            _allRoutes = new ArrayList<OPPEdgeRoute>(1);
            _allRoutes.add(_activeRoute);
        }

        // find the original element reference
        // if there are surrogate routes, the original edge route is indicated using these
        // two attributes.  find the original route.
        XMLElement origSrcRef = OPPParseUtil.getNamedChild(gd, "elemRef", "surrogateOriginalSrcRef");
        OPPElementReference origSrcElemRef = (origSrcRef != null) ?
                (OPPElementReference)OPPParseUtil.parseTypedProperty(origSrcRef) : null;
        XMLElement origDstRef = OPPParseUtil.getNamedChild(gd, "elemRef", "surrogateOriginalDstRef");
        OPPElementReference origDstElemRef = (origDstRef != null) ?
                (OPPElementReference)OPPParseUtil.parseTypedProperty(origDstRef) : null;

        OPPEdgeRoute found = null;
        // Matching is tried only when both original references were recorded and at least one
        // surrogate exists. Otherwise the active route is taken as the original.
        if (origSrcElemRef != null && origDstElemRef != null && _allRoutes.size() > 1) {
            for (OPPEdgeRoute r : _allRoutes) {
                OPPElementReference src = r.getSourceElementReference();
                OPPElementReference dst = r.getDestinationElementReference();
                // The first route whose source and destination references both match wins. The
                // active route is tested first because it is at index 0.
                if (origSrcElemRef.equals(src) && origDstElemRef.equals(dst)) {
                    found = r;
                    r.setOriginalRoute(true);
                    break;
                }
            }

            if (found == null) {
                String warning = "original edge route not found, src=" + origSrcElemRef + ", dst=" + origDstElemRef;
                Logger.getLogger("oracle.diagram.oppparse").log(Level.WARNING, warning);

                // blow away _allRoutes and re-init with our own
                _allRoutes.clear();
                _allRoutes.add(_activeRoute);
            }
        }

        if (found != null) {
            _originalRoute = found;
        } else {
            // This branch covers three cases: no surrogates, a missing original reference, or a
            // failed match. In each, the active route becomes the original.
            _originalRoute = _activeRoute;
            _originalRoute.setOriginalRoute(true);
        }
        
        // read the glyph data
        XMLElement startGlyph = OPPParseUtil.getNamedChild(gd, "array", "firstGlyph");
        // Each glyph is optional and stays null when its named array is absent from graphicalData.
        _startGlyph = (startGlyph != null) ? new OPPGlyph(this, startGlyph) : null;
        XMLElement midGlyph = OPPParseUtil.getNamedChild(gd, "array", "midGlyph");
        _midGlyph = (midGlyph != null) ? new OPPGlyph(this, midGlyph) : null;
        XMLElement endGlyph = OPPParseUtil.getNamedChild(gd, "array", "lastGlyph");
        _endGlyph = (endGlyph != null) ? new OPPGlyph(this, endGlyph) : null;
    }

    public final OPPGlyph getStartGlyph() {
        return _startGlyph;
    }

    public final OPPGlyph getMidGlyph() {
        return _midGlyph;
    }

    public final OPPGlyph getEndGlyph() {
        return _endGlyph;
    }

    /**
     * Reads any named array under graphicalData on demand from the stored XML source. A glyph that
     * is found is kept in _customGlyphs, so later calls with the same name return the same
     * instance.
     */
    public final OPPGlyph getCustomGlyph(String name) {
        OPPGlyph found = _customGlyphs.get(name);
        if (found != null) {
            return found;
        }

        XMLElement gd = OPPParseUtil.getNamedChild(getXMLSource(), "infoMap", "graphicalData");
        XMLElement glyph = OPPParseUtil.getNamedChild(gd, "array", name);
        found = (glyph != null) ? new OPPGlyph(this, glyph) : null;
        _customGlyphs.put(name, found);
        return found;
    }

    public final OPPEdgeRoute getCurrentRoute() {
        return _activeRoute;
    }

    public final long getCurrentSourceDrUID() {
        return _srcDruid;
    }

    public final long getCurrentDestinationDrUID() {
        return _dstDruid;
    }

    public final OPPEdgeRoute getOriginalRoute() {
        return _originalRoute;
    }

    public final List<OPPEdgeRoute> getRoutes() {
        // The view wraps the live list, so it reflects routes removed later by
        // resolveShapeReferences.
        return Collections.unmodifiableList(_allRoutes);
    }

    /**
     * Resolve druids for source and target. Routes that cannot be resolved are dropped.
     *
     * @throws IllegalStateException no edge route could be resolved
     */
    void resolveShapeReferences() {
        // Internal shapes and the child shapes of each available state are resolved first.
        super.resolveShapeReferences();

        OPPEdgeRoute current = getCurrentRoute();
        // The edge's own DrUIDs are set on the active route before any route resolves. Surrogate
        // routes resolve from their own data.
        current.setSourceDrUID(getCurrentSourceDrUID());
        current.setDestinationDrUID(getCurrentDestinationDrUID());

        LinkedList<OPPEdgeRoute> badRoutes = new LinkedList<OPPEdgeRoute>();
        // Failing routes are only collected here and removed in a second loop. Removing from
        // _allRoutes while iterating its view would throw ConcurrentModificationException.
        for (OPPEdgeRoute route : getRoutes()) {
            try {
                route.resolveShapeReferences();
            } catch (IllegalStateException ex) {
                badRoutes.add(route);
                Logger.getLogger("oracle.diagram.oppparse")
                        .log(Level.WARNING, "Migration error migrating document", ex);
            }
        }

        for (OPPEdgeRoute route : badRoutes) {
            _allRoutes.remove(route);
        }
        
        // The exception reaches the caller when every route, the active one included, failed to
        // resolve.
        if (_allRoutes.isEmpty()) {
            throw new IllegalStateException("no edge routes found for OPPDiagramEdge");
        }
    }

    void visit(OPPDiagramVisitor visitor, boolean nodePass) {
        // Edges report themselves and their internal shapes only when nodePass is false. On the
        // node pass, an edge does nothing.
        if (!nodePass) {
             visitor.visitEdgeShape(this);
            for (OPPDiagramShape s : getInternalShapes()) {
                s.visit(visitor, nodePass);
            }
        }
    }
}
