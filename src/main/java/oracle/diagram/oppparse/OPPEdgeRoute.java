package oracle.diagram.oppparse;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 * Edge routes are represented by this class. A snake or an intelligent flow can
 * dynamically work out the connection points during run-time, they set the route
 * for the line, but the connection points are unknown.
 */
public final class OPPEdgeRoute
  extends OPPXMLElementAdapter implements OPPParseConstants {
  private final OPPDiagramEdge _parent;
  private final boolean _isSurrogateEntry;

  private final OPPElementReference _srcRef;
  private final OPPElementReference _dstRef;

  private boolean _originalRoute = false;

  private final List<Point2D> _points;

  private long _srcDrUID = -1L;
  private long _dstDrUID = -1L;

  private OPPDiagramShape _src = null;
  private OPPDiagramShape _dst = null;

  private OPPConnectionPoint _srcCP = null;
  private OPPConnectionPoint _dstCP = null;

  /**
   * Regular entries read the references and points from the standard names, with the points held
   * inside the graphicalData map. Surrogate entries read them from "surrogate" names directly
   * under the element. Drawer UIDs are not read here, so they stay -1 until set.
   */
  OPPEdgeRoute(final OPPDiagramEdge parent, final XMLElement xmlSource,
               final boolean loadFromSurrogateTable) {
    super(xmlSource);
    _parent = parent;
    _isSurrogateEntry = loadFromSurrogateTable;

    XMLElement srcRef = null, dstRef = null;
    NodeList points = null;

    // If this is not from the surrogate table, load regularly
    if (!loadFromSurrogateTable) {
      srcRef = OPPParseUtil.getNamedChild(xmlSource, TAG_ELEMENT_REFERENCE, SOURCE_ELEMENT_REFERENCE_NAME);
      dstRef = OPPParseUtil.getNamedChild(xmlSource, TAG_ELEMENT_REFERENCE, DESTINATION_ELEMENT_REFERENCE_NAME);
      final XMLElement gd = OPPParseUtil.getNamedChild(xmlSource, TAG_INFO_MAP, GRAPHICAL_DATA_NAME);
      final XMLElement pointContainer = OPPParseUtil.getNamedChild(gd, TAG_ARRAY, POINTS_NAME);
      points = pointContainer.getChildrenByTagName(TAG_POINT);
    } else {
      srcRef = OPPParseUtil.getNamedChild(xmlSource, TAG_ELEMENT_REFERENCE, "surrogateSrcRef");
      dstRef = OPPParseUtil.getNamedChild(xmlSource, TAG_ELEMENT_REFERENCE, "surrogateDstRef");
      final XMLElement pointContainer = OPPParseUtil.getNamedChild(xmlSource, TAG_ARRAY, "surrogatePoints");
      points = pointContainer.getChildrenByTagName(TAG_POINT);
    }

    _srcRef = (OPPElementReference)OPPParseUtil.parseTypedProperty(srcRef);
    _dstRef = (OPPElementReference)OPPParseUtil.parseTypedProperty(dstRef);

    final List<Point2D> pointList = new ArrayList<Point2D>(points.getLength());
    for (int i = 0, isize = points.getLength(); i < isize; i++) {
      final XMLElement point = (XMLElement)points.item(i);
      pointList.add((Point2D)OPPParseUtil.parseTypedProperty(point));
    }

    // The point list is read-only, so callers cannot change the route.
    _points = Collections.unmodifiableList(pointList);
  }

  /**
   * Returns whether this route was loaded from the surrogate table.
   * @return true if this is a surrogate table entry
   */
  public final boolean isSurrogateTableEntry() {
    return _isSurrogateEntry;
  }

  public final OPPElementReference getSourceElementReference() {
    return _srcRef;
  }

  public final OPPElementReference getDestinationElementReference() {
    return _dstRef;
  }

  public final List<Point2D> getPoints() {
    return _points;
  }

  /**
   * A route is active exactly when it did not come from the surrogate table.
   */
  public final boolean isActiveRoute() {
    return !isSurrogateTableEntry();
  }

  public final boolean isOriginalRoute() {
    return _originalRoute;
  }

  /**
   * Returns the source drawer UID for this edge.
   * @return source UID
   */
  public final long getSourceDrUID() {
    return _srcDrUID;
  }

  /**
   * Returns the destination drawer UID for this edge.
   * @return destination UID
   */
  public final long getDestinationDrUID() {
    return _dstDrUID;
  }

  /**
   * Returns the source shape for this edge.
   * @return source shape
   */
  public final OPPDiagramShape getSource() {
    return _src;
  }

  /**
   * Returns the destination shape for this edge.
   * @return destination shape
   */
  public final OPPDiagramShape getDestination() {
    return _dst;
  }

  /**
   * Returns the source connection point for this edge.
   * @return source connection point, or null if it is not attached
   * to a connection point
   */
  public final OPPConnectionPoint getSourceConnectionPoint() {
    return _srcCP;
  }

  /**
   * Returns the destination connection point for this edge.
   * @return destination connection point, or null if it is not attached
   * to a connection point
   */
  public final OPPConnectionPoint getDestinationConnectionPoint() {
    return _dstCP;
  }

  final void setOriginalRoute(final boolean original) {
    _originalRoute = original;
  }

  final void setSourceDrUID(final long druid) {
    _srcDrUID = druid;
  }

  final void setDestinationDrUID(final long druid) {
    _dstDrUID = druid;
  }

  /**
   * A connection point makes its parent the shape and is kept as the connection point. Any other
   * element is taken as the shape itself, with no connection point. A UID the context cannot
   * resolve leaves both null.
   */
  private void setShapeAndConnectionPointFromDrUID(final long druid, boolean isSrc) {
    final OPPDiagramElement end =
      getEdge().getContext().resolveDrUID(druid);
    if (end instanceof OPPConnectionPoint) {
      if (isSrc) {
        _src = (OPPDiagramShape)end.getParent();
        _srcCP = (OPPConnectionPoint)end;
      } else {
        _dst = (OPPDiagramShape)end.getParent();
        _dstCP = (OPPConnectionPoint)end;
      }
    } else {
      if (isSrc) {
        _src = (OPPDiagramShape)end;
        _srcCP = null;
      } else {
        _dst = (OPPDiagramShape)end;
        _dstCP = null;
      }
    }
  }

  /**
   * Call this after the drawer UIDs are set and the document has been fully scanned. For surrogate
   * entries, the edge's current route must already be resolved, because guessDrUID reads its
   * shapes.
   */
  void resolveShapeReferences() {
    if (isActiveRoute()) {
      setShapeAndConnectionPointFromDrUID(_srcDrUID, true);
      setShapeAndConnectionPointFromDrUID(_dstDrUID, false);
    } else {
      // This is a surrogate table entry. Reuse the drawer UIDs of the
      // active route where the element references match, otherwise
      // guess the drawer UID from the shapes.
      final OPPEdgeRoute activeRoute = getEdge().getCurrentRoute();
      if (_srcRef.equals(activeRoute.getSourceElementReference())) {
        _srcDrUID = activeRoute.getSourceDrUID();
      } else {
        _srcDrUID = guessDrUID(true);
      }
      setShapeAndConnectionPointFromDrUID(_srcDrUID, true);

      if (_dstRef.equals(activeRoute.getDestinationElementReference())) {
        _dstDrUID = activeRoute.getDestinationDrUID();
      } else {
        _dstDrUID = guessDrUID(false);
      }
      setShapeAndConnectionPointFromDrUID(_dstDrUID, false);
    }
  }

  protected final OPPDiagramEdge getEdge() {
    return _parent;
  }

  /**
   * A single shape carrying the reference wins outright. Otherwise the search starts from the
   * matching end of the active route. It checks that end's ancestors (skipped for the original
   * route), then the end shape itself, then its descendants, and gives -1 if nothing matches.
   */
  private final long guessDrUID(final boolean src) {
    final OPPElementReference ref =
      src ? getSourceElementReference() : getDestinationElementReference();
    final Collection<OPPDiagramElement> possibles = getEdge().getContext().
                                                                 getShapesWithReference(ref);
    if (possibles.size() == 1) {
      return possibles.iterator().next().getDrUID();
    } else {
      final OPPEdgeRoute activeRoute = getEdge().getCurrentRoute();
      final OPPDiagramShape s =
        src ? activeRoute.getSource() : activeRoute.getDestination();
      // Unless this is the original route, search the parent chain
      if (!isOriginalRoute()) {
        OPPContainer check = s.getParent();
        // The upward walk stops at the first container that is not a shape.
        while ((check != null) && check instanceof OPPDiagramShape) {
          if (check.getPrimaryElementReference().equals(ref)) {
            return ((OPPDiagramShape)check).getDrUID();
          } else {
            check = check.getParent();
          }
        }
      }
      // We can also check s
      if (s.getPrimaryElementReference().equals(ref)) {
        return s.getDrUID();
      }
      // If we get here, we could not find the parent, so let's search
      // the children
      return guessDrUID(s, ref);
    }
  }

  /**
   * All direct internal shapes and children in every state are checked before recursing, so a
   * shallower match wins over a deeper one. -1 means no match, the same value used for an unset
   * UID.
   */
  private final long guessDrUID(final OPPDiagramShape s,
                                final OPPElementReference ref) {
    for (OPPDiagramShape i : s.getInternalShapes()) {
      if (i.getPrimaryElementReference().equals(ref)) {
        return i.getDrUID();
      }
    }
    for (OPPShapeState state : s.getAvailableStates()) {
      for (OPPDiagramShape c : s.getChildShapes(state)) {
        if (c.getPrimaryElementReference().equals(ref)) {
          return c.getDrUID();
        }
      }
    }
    // Still no hit, we need to do this recursively
    for (OPPDiagramShape i : s.getInternalShapes()) {
      final long result = guessDrUID(i, ref);
      if (result != -1) {
        return result;
      }
    }
    for (OPPShapeState state : s.getAvailableStates()) {
      for (OPPDiagramShape c : s.getChildShapes(state)) {
        final long result = guessDrUID(c, ref);
        if (result != -1) {
          return result;
        }
      }
    }
    // Nothing found
    return -1;
  }
}
