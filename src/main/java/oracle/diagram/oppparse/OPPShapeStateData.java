package oracle.diagram.oppparse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.xml.parser.v2.XMLElement;

/**
 * Models shape data for one {@link OPPShapeState}.
 * 
 */
public final class OPPShapeStateData extends OPPXMLElementAdapter
  implements OPPParseConstants
{
  /**
   * One shared immutable empty list is used for every state that records no child shapes.
   */
  private static final List<OPPTopLevelShape> EMPTY_SHAPES =
    Collections.unmodifiableList(new ArrayList<OPPTopLevelShape>(0));
  private final OPPContainer _parent;
  private final OPPShapeState _type;
  private OPPInsets _insets;
  private OPPDimension _size;
  private List<OPPTopLevelShape> _shapesUsed = null;

  OPPShapeStateData(OPPContainer parent, OPPShapeState type,
                    XMLElement xmlSource)
  {
    super(xmlSource);
    _parent = parent;
    _type = type;
    {
      //init to zero, in case not set
      final XMLElement insets = OPPParseUtil.getNamedChild(xmlSource, "insets",
                                                           "containerInsets");
      // Missing containerInsets default to zero, so getInsets never returns null.
      _insets = (insets != null ? (OPPInsets)OPPParseUtil.parseTypedProperty(insets) :
                 new OPPInsets(0, 0, 0, 0));
    }
    {
      final XMLElement size = OPPParseUtil.getNamedChild(xmlSource, "dimension",
                                                         "elementSize");
      // Missing elementSize leaves the size null.
      _size = (size != null ? (OPPDimension)OPPParseUtil.parseTypedProperty(size) :
               null);
    }
    {
      //get list of shapes used if for expanded mode
      final XMLElement shapesUsed =
        OPPParseUtil.getNamedChild(xmlSource, "infoList", "shapesUsed");
      // Child shapes are parsed only for EXPANDED. A shapesUsed list under any other state is
      // ignored.
      if (shapesUsed != null && OPPShapeState.EXPANDED.equals(type))
        _shapesUsed =
            Collections.unmodifiableList(OPPParseUtil.getShapesUsed(parent,
                                                                    shapesUsed));
      else
        _shapesUsed = EMPTY_SHAPES;
    }
  } // OPPShapeStateData

  /**
   * Get the parent of shape state data
   */
  public final OPPContainer getParent()
  {
    return _parent;
  }

  /**
   * Get the type of shape state data
   */
  public final OPPShapeState getType()
  {
    return _type;
  }

  /**
   * Get the size attribute. May be null.
   */
  public final OPPDimension getShapeSize()
  {
    return _size;
  }

  /**
   * Get the inset attribute. This is always set, default value is 0.
   */
  public final OPPInsets getInsets()
  {
    return _insets;
  }

  /**
   * Get any children which might be recorded for this container
   * for the current state.<p>
   * Children are only recorded for the expanded state. Deleted shapes
   * are left out of the returned list.
   * @see OPPDiagramNode#getChildShapes(OPPShapeState)
   */
  public final List<OPPTopLevelShape> getChildShapes()
  {
    // The list is rebuilt on each call because delete() can flag shapes after parsing. An empty
    // list is returned as is.
    if (_shapesUsed.isEmpty())
      return _shapesUsed;
    List<OPPTopLevelShape> filtered =
      new ArrayList<OPPTopLevelShape>(_shapesUsed.size());
    for (OPPTopLevelShape s : _shapesUsed)
    {
      if (!s.isDeleted())
        filtered.add(s);
    }
    return Collections.unmodifiableList(filtered);
  }
} // OPPShapeStateData
