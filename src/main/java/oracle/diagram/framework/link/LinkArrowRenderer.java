package oracle.diagram.framework.link;

import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Graphics;

/**
 * Extension to the toolkit's link arrow renderer interface, exposing
 * the arrow drawing methods publicly.
 */
public interface LinkArrowRenderer {

    /**
     * @see ilog.views.link.IlvLinkArrowRenderer#drawArrow(java.awt.Graphics, ilog.views.IlvPoint, ilog.views.IlvPoint, ilog.views.IlvTransformer)
     */
    public void publicDrawArrow(Graphics g, IlvPoint from, IlvPoint to,
                                IlvTransformer t);

    /**
     * @see ilog.views.link.IlvLinkArrowRenderer#arrowBBox(ilog.views.IlvPoint, ilog.views.IlvPoint, ilog.views.IlvTransformer)
     */
    public IlvRect publicArrowBBox(IlvPoint from, IlvPoint to,
                                   IlvTransformer t);

}
