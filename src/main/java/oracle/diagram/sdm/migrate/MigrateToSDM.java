/*
 * Converts a parsed OPP diagram into an SDM model. A visitor creates the model when it reaches the
 * diagram and then one SDM node or link per shape, recording each OPP-to-SDM pair so children find
 * their parent and edges find their endpoints. Edges whose endpoints are not yet created are
 * queued and retried after the visit; those that still cannot connect are removed. Notes and note
 * attachments get generated IDs and optional persisted size or polyline data, and other objects
 * take their element reference value as ID. State is per run and reset by clear, so an instance
 * handles one migration at a time.
 */
package oracle.diagram.sdm.migrate;

import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.model.IlvDefaultSDMModel;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.diagram.oppparse.OPPDiagram;
import oracle.diagram.oppparse.OPPDiagramEdge;
import oracle.diagram.oppparse.OPPDiagramNode;
import oracle.diagram.oppparse.OPPDiagramParser;
import oracle.diagram.oppparse.OPPDiagramShape;
import oracle.diagram.oppparse.OPPDiagramVisitor;
import oracle.diagram.oppparse.OPPEdgeRoute;
import oracle.diagram.oppparse.OPPTopLevelShape;
import oracle.diagram.sdm.graphic.PolyPointsPersistedUtil;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

public class MigrateToSDM
{
  /**
   * Optional data persisted for an object, chosen per tag by getOptionalFeatures.
   */
  public enum Feature
  {
    POLYPOINTS_PERSISTED,
    SIZE_PERSISTED
  }
  
  private static final String CSS_PROPERTY = "CSSclass";
  
  private static final String SDM_PREFIX = "sdm:";
  
  private static final Set<Feature> NOTE_FEATURES = 
    Collections.unmodifiableSet(Collections.singleton(Feature.SIZE_PERSISTED));
  
  private static final Set<Feature> ATTACHMENT_FEATURES = 
    Collections.unmodifiableSet(Collections.singleton(Feature.POLYPOINTS_PERSISTED));

  private final boolean                      _useRDF;
  /**
   * Maps each created OPP shape to its SDM object; parents and edge endpoints are resolved through
   * it.
   */
  private final Map<OPPTopLevelShape, Object> _mapOPPToSDM = 
     new HashMap<OPPTopLevelShape, Object>(1365);
  /**
   * Edges created before both their endpoints were mapped, waiting for connectRemainingEdges.
   */
  private final List<OPPDiagramEdge>           _edgesToConnect = 
     new ArrayList<OPPDiagramEdge>(512);
  private IlvSDMModel _model;
  private final OPPDiagramVisitor              _visitor = new DiagramVisitor();
  /**
   * Counters for generated IDs, incremented before use so the first note is note1.
   */
  private int _noteCount;
  private int _attachmentCount;
  
  public static IlvSDMModel migrateToNewModel(URL oldDiagramURL,
                                              MigrateToSDM migrator) throws Exception
  {
    OPPDiagram diagram = OPPDiagramParser.parseDiagram(oldDiagramURL);
    return migrateToNewModel(diagram, migrator);
  }
  
  /**
   * Order matters: clear resets counters and maps, the visit builds the model, then deferred edges
   * are connected before the model is returned.
   */
  public static IlvSDMModel migrateToNewModel(OPPDiagram diagram,
                                              MigrateToSDM migrator)
  {
    migrator.clear();
    diagram.visit(migrator.getDiagramVisitor());
    migrator.connectRemainingEdges();
    return migrator.getModel();
  }

  private final OPPDiagramVisitor getDiagramVisitor()
  {
    return _visitor;
  }
  
  protected MigrateToSDM(boolean useRDF)
  {
    _useRDF = useRDF;
  }

  protected final boolean isUsingRDF()
  {
    return _useRDF;
  }

  /**
   * In RDF mode unqualified names get the prefix, so "x" becomes "sdm:x" while "sdm:nodeWidth"
   * stays as is because it has a colon; otherwise names pass through unchanged.
   */
  protected String makePropertyName(String propertyName)
  {
    if (isUsingRDF())
    {
      if (propertyName.indexOf(':')!=-1)
        return propertyName;
      return SDM_PREFIX+propertyName;
    }
    return propertyName;
  }

  protected IlvSDMModel createSDMModel()
  {
    return new IlvDefaultSDMModel();
  }

  /**
   * Chosen by the object's tag: notes get persisted size, attachments persisted polyline points,
   * anything else no features.
   */
  protected Set<Feature> getOptionalFeatures(Object sdmObject)
  {
    if (getDefaultNoteTag().equals(getModel().getTag(sdmObject)))
      return getDefaultNoteFeatures();
    
    if (getDefaultAttachmentTag().equals(getModel().getTag(sdmObject)))
      return getDefaultAttachmentFeatures();

    return Collections.emptySet();
  }
  
  /**
   * The two note element types map to the default tags; any other type is used as the tag, and a
   * null type makes createAndAddShape skip the shape.
   */
  protected String getTag(OPPTopLevelShape shape)
  {
    if ("DiagramNote".equals(shape.getPrimaryElementReference().getType()))
      return getDefaultNoteTag();
    
    if ("DiagramNoteConnector".equals(shape.getPrimaryElementReference().getType()))
      return getDefaultAttachmentTag();
    
    return shape.getPrimaryElementReference().getType();
  }

  protected String getDefaultNoteTag()
  {
    return "note";
  }

  protected Set<Feature> getDefaultNoteFeatures()
  {
    return NOTE_FEATURES;
  }

  protected String getDefaultNoteTextProperty()
  {
    return "label";
  }
  
  protected String getDefaultAttachmentTag()
  {
    return "attachment";
  }

  protected Set<Feature> getDefaultAttachmentFeatures()
  {
    return ATTACHMENT_FEATURES;
  }

  /**
   * Null means no CSS class property is written; subclasses can supply one per shape.
   */
  protected String getCSSClass(OPPTopLevelShape shape)
  {
    return null;
  }
  
  protected void initializeNodeProperties(Object sdmNode, OPPDiagramNode node)
  {
    String css = getCSSClass(node);
    if (css != null)
      getModel().setObjectProperty(sdmNode, CSS_PROPERTY, css);
    getModel().setObjectProperty(sdmNode, makePropertyName("x"), node.getPosition().getX());
    getModel().setObjectProperty(sdmNode, makePropertyName("y"), node.getPosition().getY());
    
    Set<Feature> features = getOptionalFeatures(sdmNode);

    if (features.contains(Feature.SIZE_PERSISTED))
    {
      getModel().setObjectProperty(sdmNode, makePropertyName("sdm:nodeWidth"), node.getCurrentSize().getWidth());
      getModel().setObjectProperty(sdmNode, makePropertyName("sdm:nodeHeight"), node.getCurrentSize().getHeight());
    }
    if (getDefaultNoteTag().equals(getModel().getTag(sdmNode)))
    {
      // Note text is copied from the display data's "text" value into the label property.
      String text = (String)node.getDisplayData().getPropertyValue("text");
      getModel().setObjectProperty(sdmNode, getDefaultNoteTextProperty(), text);
    }
  }

  protected void initializeLinkProperties(Object sdmLink, OPPDiagramEdge edge)
  {
    String css = getCSSClass(edge);
    if (css != null)
      getModel().setObjectProperty(sdmLink, CSS_PROPERTY, css);
    
    Set<Feature> features = getOptionalFeatures(sdmLink);

    if (features.contains(Feature.POLYPOINTS_PERSISTED))
    {
      // The endpoint extents and route points are converted to float geometry and encoded together
      // into a single polyPoints string.
      OPPEdgeRoute route = edge.getOriginalRoute();
      
      OPPDiagramShape src = route.getSource();
      OPPDiagramShape dst = route.getDestination();
      
      Rectangle2D srcExtent = src.getCurrentExtent();
      IlvRect rSrc = new IlvRect((float)srcExtent.getX(),
                                 (float)srcExtent.getY(),
                                 (float)srcExtent.getWidth(),
                                 (float)srcExtent.getHeight());
      
      Rectangle2D dstExtent = dst.getCurrentExtent();
      IlvRect rDst = new IlvRect((float)dstExtent.getX(),
                                 (float)dstExtent.getY(),
                                 (float)dstExtent.getWidth(),
                                 (float)dstExtent.getHeight());
      
      List<Point2D> routePoints = route.getPoints();
      IlvPoint[] points = new IlvPoint[routePoints.size()];
      int i =0;
      for (Point2D point : routePoints)
      {
        points[i++] = new IlvPoint((float)point.getX(), (float)point.getY());
      }
      
      String data = PolyPointsPersistedUtil.encodeLinkData(rSrc, points, rDst);
      getModel().setObjectProperty(sdmLink, makePropertyName("sdm:polyPoints"), data);
    }
  }

  /**
   * Notes and attachments get tag plus counter, e.g. the third note gets "note3"; everything else
   * uses the element reference value.
   */
  protected void initializeObjectID(Object sdmObject, OPPTopLevelShape shape)
  {
    if (getDefaultNoteTag().equals(getModel().getTag(sdmObject)))
    {
      String id = getDefaultNoteTag()+ ++_noteCount;
      getModel().setID(sdmObject, id);
    }
    else if (getDefaultAttachmentTag().equals(getModel().getTag(sdmObject)))
    {
      String id = getDefaultAttachmentTag()+ ++_attachmentCount;
      getModel().setID(sdmObject, id);
    }
    else
      getModel().setID(sdmObject, shape.getPrimaryElementReference().getValue());
  }

  protected final IlvSDMModel getModel()
  {
    return _model;
  }
  
  /**
   * The model becomes null here and is recreated when the visitor reaches the diagram.
   */
  protected void clear()
  {
    _attachmentCount = 0;
    _noteCount = 0;
    _model = null;
    _mapOPPToSDM.clear();
    _edgesToConnect.clear();
  }
  
  /**
   * Returns null and creates nothing when the tag is null or a non-root parent has not been mapped
   * yet, so parents must be visited before their children.
   */
  private final Object createAndAddShape(OPPTopLevelShape shape)
  {
    boolean isNode = (shape instanceof OPPDiagramNode);
    String tag = getTag(shape);
    if (tag != null)
    {
      Object parent = shape.getParent();
      boolean root = (parent instanceof OPPDiagram);
      Object sdmParent = root ? null : _mapOPPToSDM.get(parent);
      if (!root && (sdmParent == null))
        return null;
      Object sdm = isNode ? getModel().createNode(tag) :
                                getModel().createLink(tag);

      _mapOPPToSDM.put(shape, sdm);
      getModel().addObject(sdm, sdmParent, /* index */null);

      // Nodes get ID and properties at once; links get them only once connected, inside
      // connectEdge.
      if (!isNode)
      {
        OPPDiagramEdge edge = (OPPDiagramEdge)shape;        
        if (!connectEdge(edge, sdm))
          _edgesToConnect.add(edge);
      }
      else
      {
        initializeObjectID(sdm, shape);
        initializeNodeProperties(sdm, (OPPDiagramNode)shape);
      }
      return sdm;
    }
    return null;
  }
  
  private final boolean connectEdge(OPPDiagramEdge edge, Object sdmLink)
  {
      // Returns false without touching the link when an endpoint is missing or not yet mapped.
      OPPDiagramShape src = edge.getOriginalRoute().getSource();
      OPPDiagramShape dst = edge.getOriginalRoute().getDestination();
      
      if ((src == null) || (dst == null))
        return false;
      
      Object sdmFrom = _mapOPPToSDM.get(src);
      Object sdmTo   = _mapOPPToSDM.get(dst);
      
      if ((sdmFrom == null) || (sdmTo == null))
        return false;
      
      getModel().setFrom(sdmLink, sdmFrom);
      getModel().setTo(sdmLink, sdmTo);
    
      initializeObjectID(sdmLink, edge);
      initializeLinkProperties(sdmLink, edge);
      return true;
  }

  /**
   * Repeats passes over the queue, keeping only edges that failed; a pass where none connect ends
   * the loop and removes those pending links from the model.
   */
  private final void connectRemainingEdges()
  {
    List<OPPDiagramEdge> todo = new ArrayList<OPPDiagramEdge>(_edgesToConnect.size());
    
    while (true)
    {
      todo.clear();
      
      for (OPPDiagramEdge edge : _edgesToConnect)
      {
        Object link = _mapOPPToSDM.get(edge);
        if (!connectEdge(edge, link))
          todo.add(edge);
      }
      
      // For example, with 3 queued and 2 connecting, the queue shrinks to 1; a next pass with 1
      // failure out of 1 removes it, and an empty queue stops at once.
      if (todo.size() == _edgesToConnect.size())
      {
        // No much more progress possible!      
        for (OPPDiagramEdge edge : _edgesToConnect)
        {
          getModel().removeObject(_mapOPPToSDM.get(edge));
        }
        break;
      }
      _edgesToConnect.clear();
      _edgesToConnect.addAll(todo);
    }
  }
  
  /**
   * visitDiagram must run before any shape visit because it creates the model the shapes are added
   * to.
   */
  private final class DiagramVisitor implements OPPDiagramVisitor
  {
    public void visitDiagram(OPPDiagram diagram)
    {
      _model = createSDMModel();
    }
    
    public void visitEdgeShape(OPPDiagramEdge edge)
    {
      createAndAddShape(edge);
    }
    
    public void visitNodeShape(OPPDiagramNode node)
    {
      createAndAddShape(node);
    }    
  }
  
  public static void main(String[] args) throws Exception
  {
    // args[0] names the diagram file; the result, written with RDF property names, goes beside it
    // with "_migrated.xml" replacing the extension.
    URL src = URLFactory.newFileURL(args[0]);
    IlvSDMModel model = migrateToNewModel(src, new MigrateToSDM(/* RDF */true));
    URL dst = URLFactory.replacePathPart(src, URLFileSystem.getPathNoExt(src) + "_migrated.xml");
    SDMModelWriter.saveDocument(SDMModelWriter.buildDocument(model, true), dst);
  }
}
