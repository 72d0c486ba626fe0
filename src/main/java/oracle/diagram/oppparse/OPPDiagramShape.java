package oracle.diagram.oppparse;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OPPDiagramShape extends OPPDiagramElement {
    private static final List<OPPTopLevelShape> EMPTY_SHAPES =
            Collections.unmodifiableList(new ArrayList<OPPTopLevelShape>(0));
    private static final List<OPPDiagramShape> EMPTY_INTERNAL_SHAPES =
            Collections.unmodifiableList(new ArrayList<OPPDiagramShape>(0));

    private final String _name;
    private OPPShapeState _state = OPPShapeState.NORMAL;
    private Point2D _position = null;
    private boolean _visible = true;
    private final List<OPPDiagramShape> _internalShapes;
    private final Map<OPPShapeState, OPPShapeStateData> _states =
            new HashMap<OPPShapeState, OPPShapeStateData>();
    private final OPPDisplayData _displayData;

    OPPDiagramShape(OPPContainer parent, XMLElement element) {
        this(parent, element, false);
    }

    OPPDiagramShape(OPPContainer parent, XMLElement element, boolean cacheShape) {
        super(parent, element);

        // The shape is registered before its children are parsed. Internal shapes use the
        // two-argument constructor, so they are never cached.
        if (cacheShape) {
            getContext().cacheShape(this);
        }

        _name = OPPParseUtil.getNameAttribute(element);

        XMLElement gd = OPPParseUtil.getNamedChild(element, "infoMap", "graphicalData");
        if (gd != null) {
            NodeList children = gd.getChildNodes();
            // When a graphicalData property name repeats, the last occurrence wins.
            for (int i = 0, isize = children.getLength(); i < isize; i++) {
                Node node = children.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    XMLElement child = (XMLElement)node;
                    String name = OPPParseUtil.getNameAttribute(child);
                    if ("elementPosition".equals(name)) {
                        _position = (Point2D)OPPParseUtil.parseTypedProperty(child);
                    } else if ("visibility".equals(name)) {
                        _visible = ((Boolean)OPPParseUtil.parseTypedProperty(child)).booleanValue();
                    } else if ("shapeState".equals(name)) {
                        String state = (String)OPPParseUtil.parseTypedProperty(child);
                        if ("iconic".equals(state)) {
                            _state = OPPShapeState.ICONIC;
                        } else if ("symbolic".equals(state)) {
                            // The stored value "symbolic" maps to NORMAL.
                            _state = OPPShapeState.NORMAL;
                        } else if ("expanded".equals(state)) {
                            _state = OPPShapeState.EXPANDED;
                        } else {
                            // An unknown shapeState fails the whole parse. Unknown names in
                            // diagramStateProperties are skipped instead.
                            throw new IllegalArgumentException("unrecognized state: " + state);
                        }
                    } else if ("diagramStateProperties".equals(name)) {
                        populateStateData(child);
                    }
                }
            }
        }

        // A shape without elementPosition is placed at (0, 0), so getExtent never sees a null
        // position.
        if (_position == null) {
            _position = new Point2D.Float(0, 0);
        }

        XMLElement dd = OPPParseUtil.getNamedChild(element, "infoMap", "displayData");
        if (dd != null) {
            _displayData = new OPPDisplayData(this, dd);
        } else {
            _displayData = null;
        }

        // Without a containedShapes element the shared EMPTY_INTERNAL_SHAPES is used.
        // If the element's child list is null, internal shapes are set to null.
        XMLElement contained = OPPParseUtil.getNamedChild(element, "infoMap", "containedShapes");
        if (contained != null) {
            NodeList cs = contained.getChildrenByTagName("infoMap");
            if (cs != null) {
                List<OPPDiagramShape> l = new ArrayList<OPPDiagramShape>(cs.getLength());
                for (int i = 0, isize = cs.getLength(); i < isize; i++) {
                    XMLElement child = (XMLElement)cs.item(i);
                    l.add(new OPPDiagramShape(this, child));
                }
                
                _internalShapes = Collections.unmodifiableList(l);
            } else {
                _internalShapes = null;
            }
        } else {
            _internalShapes = EMPTY_INTERNAL_SHAPES;
        }
    }

    /**
     * Gets the name of this OPPDiagramElement.  This is the element name or null if
     * it has no name.
     */
    public final String getName() {
        return _name;
    }

    /**
     * Indicates if this OPPDiagramElement is visible or not. This is orthogonal to the
     * "state" property.
     */
    public final boolean isVisible() {
        return _visible;
    }

    /**
     * Specifies the placement of the upper left corner of the shape.
     */
    public final Point2D getPosition() {
        return _position;
    }

    /**
     * Gets the state of the OPPDiagramElement at load time.
     */
    public final OPPShapeState getState() {
        return _state;
    }

    /**
     * Gets a list of internal child shapes for this shape.
     */
    public final List<OPPDiagramShape> getInternalShapes() {
        return _internalShapes;
    }

    /**
     * Gets the available shape states with an OPPShapeStateData for
     * this OPPDiagramShape. Not all OPPDiagramShapes will have all
     * available states.
     * The returned instance is view-only.
     *
     * @return Set<OPPShapeState>
     */
    public final Set<OPPShapeState> getAvailableStates() {
        return Collections.unmodifiableSet(_states.keySet());
    }

    /**
     * Gets the state information for a given OPPShapeState.
     * The value may be null. A null value indicates that no
     * data for that OPPShapeState has been specified.
     * <p/>
     * Consult the getAvailableStates() method and call this method
     * per the Set returned from that method for the possible
     * available OPPShapeStates.
     */
    public final OPPShapeStateData getShapeStateData(OPPShapeState state) {
        return _states.get(state);
    }

    /**
     * Gets the list of child OPPTopLevelShapes for this OPPDiagramShape
     * based upon the current OPPShapeState.
     * If not null, the returned instance is view-only.
     * 
     * @return List<OPPTopLevelShape>
     */
    public final List<OPPTopLevelShape> getCurrentChildShapes() {
        return getChildShapes(getState());
    }

    /**
     * Gets the list of child OPPTopLevelShapes for this OPPDiagramShape
     * based upon the OPPShapeState provided.
     * If not null, the returned instance is view-only.
     * 
     * @return List<OPPTopLevelShape>
     */
    public final List<OPPTopLevelShape> getChildShapes(OPPShapeState state) {
        // Only the EXPANDED state can have child shapes. Every other state yields the shared empty
        // list.
        if (state == OPPShapeState.EXPANDED) {
            OPPShapeStateData data = getShapeStateData(state);
            if (data != null) {
                return data.getChildShapes();
            }
        }
        return EMPTY_SHAPES;
    }

    public final Rectangle2D getCurrentExtent() {
        return getExtent(getState());
    }

    /**
     * Gets the actual size of the OPPDiagramShape based
     * upon the current OPPShapeState.
     */
    public final OPPDimension getCurrentSize() {
        return getSize(getState());
    }

    /**
     * Gets the actual size of the OPPDiagramShape based
     * upon the given OPPShapeState.
     */
    public final OPPDimension getSize(OPPShapeState state) {
        OPPShapeStateData data = getShapeStateData(state);
        if (data != null) {
            return data.getShapeSize();
        }
        return null;
    }

    /**
     * Gets the extent of the OPPDiagramShape based
     * upon the given OPPShapeState.
     */
    public final Rectangle2D getExtent(OPPShapeState state) {
        // The position is the top-left corner. For example, position (10, 20) with size 100x40
        // gives x from 10 to 110 and y from 20 to 60.
        OPPShapeStateData data = getShapeStateData(state);
        if (data != null) {
            OPPDimension size = data.getShapeSize();
            if (size != null) {
                return new Rectangle2D.Float(
                        (float)_position.getX(), (float)_position.getY(),
                        size.getWidth(), size.getHeight());
            }
        }
        return null;
    }

    /**
     * The Display Data Property Model, if available.
     */
    public final OPPDisplayData getDisplayData() {
        return _displayData;
    }

    void resolveShapeReferences() {
        // resolve references for the internal shapes and for the child shapes
        // of every available state

        // iteration 1
        for (OPPDiagramShape shape : getInternalShapes()) {
            shape.resolveShapeReferences();
        }

        // iteration 2
        for (OPPShapeState state : getAvailableStates()) {
            for (OPPTopLevelShape shape : getShapeStateData(state).getChildShapes()) {
                shape.resolveShapeReferences();
            }
        }
    }

    void visit(OPPDiagramVisitor visitor, boolean nodePass) {
        // default - no-op
    }

    /**
     * Names other than iconic, symbolic and expanded are ignored. A repeated name replaces the
     * earlier entry.
     */
    protected void populateStateData(XMLElement dsp) {
        NodeList states = dsp.getChildrenByTagName("infoMap");
        for (int i = 0, isize = states.getLength(); i < isize; i++) {
            XMLElement state = (XMLElement)states.item(i);
            String name = OPPParseUtil.getNameAttribute(state);

            OPPShapeState istate;
            if ("iconic".equals(name)) {
                istate = OPPShapeState.ICONIC;
            } else if ("symbolic".equals(name)) {
                istate = OPPShapeState.NORMAL;
            } else if ("expanded".equals(name)) {
                istate = OPPShapeState.EXPANDED;
            } else {
                continue;
            }

            _states.put(istate, new OPPShapeStateData(this, istate, state));
        }
    }
}
