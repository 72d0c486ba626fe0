/*
 * Root of a parsed diagram. From one XML element the constructor reads page geometry, print
 * settings, display preferences, the top-level shapes of the base layer and the artifacts, then
 * lets every shape resolve its references. It keeps the XML document so that removing a shape can
 * edit the structure section in place. Shapes that report themselves deleted are dropped each time
 * getShapes is called.
 */
package oracle.diagram.oppparse;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class OPPDiagram extends OPPContainer
{
  OPPDiagram(OPPParseContext context, XMLDocument xmlDoc,
                    XMLElement xmlSource)
  {
    // The element references come from the diagramProperty child, not from the diagram element
    // itself.
    super(context, null, xmlSource, OPPParseUtil.getSingleChild(xmlSource, "diagramProperty"));
    _xmlDoc = xmlDoc;
    _name =
      (String)OPPParseUtil.parseTypedProperty(OPPParseUtil.getNamedChild(xmlSource, "string", "diagramName"));

    XMLElement dp = OPPParseUtil.getSingleChild(xmlSource, "diagramProperty");


    XMLElement diagTL = OPPParseUtil.getNamedChild(dp, "point", "pageTL");
    _diagTL =
      (Point2D)OPPParseUtil.parseTypedProperty(diagTL);

    XMLElement diagSize = OPPParseUtil.getNamedChild(dp, "point", "pageSize");
    Point2D tmp =  (Point2D)OPPParseUtil.parseTypedProperty(diagSize);

    // pageSize is stored as a point. Its x and y become the width and height, narrowed to float.
    _diagSize = new OPPDimension((float)tmp.getX(), (float)tmp.getY());


    _printSettings = new OPPPrintSettings(this, dp);

    _prefs = new OPPDiagramDisplayPreferences(this, dp);

    XMLElement layer = OPPParseUtil.getSingleChild(xmlSource, "layer");

    XMLElement base = OPPParseUtil.getNamedChild(layer, "infoList", "base");
    // Shapes come from the infoList named base inside the layer child. The list is fixed once
    // built, and getShapes filters out deleted shapes instead of removing them.
    _contents =
        Collections.unmodifiableList(OPPParseUtil.getShapesUsed(this, base));

    List<OPPArtifact> artifactList = new ArrayList<OPPArtifact>();

    NodeList artifacts =
      xmlSource.getChildrenByTagName("artifact", "http://xmlns.oracle.com/jdeveloper/modeler/artifact");
    if (artifacts != null)
    {
      int isize = artifacts.getLength();
      for (int i = 0; i < isize; i++)
      {
        XMLElement artifact = (XMLElement)artifacts.item(i);
        // Top-level artifacts get the parse context as their cache and have no owner. Nested
        // artifacts register through the same context as they are built.
        artifactList.add(new OPPArtifact(context, null, artifact));
      }
    }

    _artifacts = Collections.unmodifiableCollection(artifactList);

    // Runs only after every shape and artifact has been constructed, so reference resolution sees
    // the complete set.
    for (OPPDiagramShape s: _contents)
      s.resolveShapeReferences();
  }

  /**
   * Removes from the structure section the first shape record whose elemRef value equals the value
   * of this shape's primary element reference. Any later matches are left in place.
   */
  void removeStructureRecord(OPPTopLevelShape shape)
  {
    OPPElementReference er = shape.getPrimaryElementReference();
    XMLElement structure = OPPParseUtil.getSingleChild(getXMLSource(), "structure");
    NodeList shapesList = structure.getChildrenByTagName("shape");
    int isize = shapesList.getLength();
    for (int i = 0; i < isize; i++)
    {
      Node node = shapesList.item(i);
      if (isMatchingStructureRecord((XMLElement) node, er))
      {
        node.getParentNode().removeChild(node);
        break;
      }
    }
  }


  private boolean isMatchingStructureRecord(XMLElement sr, OPPElementReference ref)
  {
    XMLElement er = OPPParseUtil.getSingleChild(sr, "elemRef");
    if (ref.getValue().equals(OPPParseUtil.getValueAttribute(er)))
      return true;
    return false;
  }

  public final OPPDiagramDisplayPreferences getDisplayPreferences()
  {
    return _prefs;
  }

  public final OPPPrintSettings getPrintSettings()
  {
    return _printSettings;
  }

  public final Point2D getDiagramTopLeft()
  {
    // Returns a new point on each call, so a caller cannot move the stored top-left corner.
    return new Point2D.Float((float)_diagTL.getX(), (float)_diagTL.getY());
  }

  public final OPPDimension getDiagramSize()
  {
    return _diagSize;
  }

  public final Collection<OPPTopLevelShape> getShapes()
  {
    // Builds a new list on every call, so shapes deleted since construction drop out.
    List<OPPTopLevelShape> filtered = new ArrayList<OPPTopLevelShape>(_contents.size());
    for (OPPTopLevelShape s: _contents)
    {
      if (!s.isDeleted())
        filtered.add(s);
    }

    return Collections.unmodifiableCollection(filtered);
  }

  public final Collection<OPPArtifact> getArtifacts()
  {
    return _artifacts;
  }

  public final OPPArtifact getArtifact(OPPCID cid)
  {
    // Looks the CID up in the parse context that artifacts registered with. Only artifacts whose
    // CID has a GUID can be found this way.
    return getContext().resolveCID(cid);
  }

  public final XMLDocument getXMLDocument()
  {
    return _xmlDoc;
  }

  /**
   * Visit order is the diagram, then each live node shape with the flag true, then every live
   * shape with the flag false, so nodes are visited twice. Both passes use one snapshot from
   * getShapes.
   */
  public final void visit(OPPDiagramVisitor visitor)
  {
    visitor.visitDiagram(this);
    Collection<OPPTopLevelShape> shapes = getShapes();
    for (OPPTopLevelShape s : shapes)
    {
      if (s instanceof OPPDiagramNode)
        s.visit(visitor, true);
    }
    for (OPPTopLevelShape s : shapes)
      s.visit(visitor, false);
  }

  public static final OPPDiagram getDiagram(OPPContainer item)
  {
    return (OPPDiagram)item.getRoot();
  }

  private final XMLDocument _xmlDoc;
  private final String _name;
  private final List<OPPTopLevelShape> _contents;
  private final OPPPrintSettings _printSettings;
  private final OPPDiagramDisplayPreferences _prefs;
  private Point2D _diagTL;
  private OPPDimension _diagSize;
  private final Collection<OPPArtifact> _artifacts;


}
