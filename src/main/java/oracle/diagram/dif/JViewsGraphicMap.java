package oracle.diagram.dif;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;

/**
 * A map of diagram elements to Graphic objects
 */
public class JViewsGraphicMap
    extends GraphicMap<IlvGraphic> 
{
    /**
     * The key storing the element on the graphic, which is the reverse direction of the map.
     */
    private static final String DIAGRAM_ELEMENT
        = "oracle.diagram.dif.DiagramElement";
   
    public DiagramElement findDiagramElement(IlvGraphic graphic) {
        return (DiagramElement)
            graphic.getProperty(DIAGRAM_ELEMENT);
    }
    
    /**
     * Keeps both directions consistent: the graphic's property and the map entry.
     */
    public IlvGraphic linkGraphic(DiagramElement element, IlvGraphic graphic) {
        // check references in both directions
        if (element == null && graphic == null) {
            throw new IllegalArgumentException("Missing arguments");
        }
        // As in GraphicMap, a null graphic removes the element's mapping; unlink also drops the
        // element property from the graphic it pointed at.
        if (graphic == null) {
            return unlink(element);
        }
        
        // remove existing diagram element property
        DiagramElement oldElement
            = findDiagramElement(graphic);
        // The old element's map entry is dropped so it no longer points at this graphic.
        if (oldElement != null) {
            super.linkGraphic(oldElement, null);
        }
        // The element's old graphic loses the property, so it no longer maps back to the element.
        IlvGraphic oldGraphic = findGraphic(element);
        if (oldGraphic != null && oldGraphic != graphic) {
            oldGraphic.removeProperty(DIAGRAM_ELEMENT);
        }
        
        // survived - establish link
        graphic.setProperty(DIAGRAM_ELEMENT, element);
        // A null element leaves no map entry for this graphic.
        return element == null
            ? null
            : super.linkGraphic(element, graphic);
    }

    public IlvGrapher findDiagramGraphic(Diagram diagram) {
        return (IlvGrapher) findGraphic(diagram);
    }
    
    public IlvGraphic findNodeGraphic(GraphNode node) {
        return findGraphic(node);
    }

    public IlvLinkImage findEdgeGraphic(GraphEdge edge) {
        return (IlvLinkImage) findGraphic(edge);
    }
    
    protected void unlinkImpl(DiagramElement element, IlvGraphic graphic) {
        super.unlinkImpl(element, graphic);
        if (graphic != null) {
            // Removing the property undoes the reverse link kept on the graphic.
            graphic.removeProperty(DIAGRAM_ELEMENT);
        }
    }
}
