/*
 * Keeps the endpoints of other links pinned to the same relative spot on one host link as that
 * link changes shape. Each attached endpoint is a LinkEnd that stores a segment index of the host
 * link and a fraction along that segment. The connect, ensure and disconnect calls register ends
 * in m_ends and on the attached link under FROM_END or TO_END. When the host link moves or
 * reshapes, every end is re-placed from its stored position. If the host link's point count has
 * changed, each end first re-solves its position by intersecting its own end segment with the host
 * link. onInstall must run before any after-callback, because checkPointCount reads m_link.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.graphic.linkpolicy.IlvAbstractLinkShapePolicy;
import ilog.views.graphic.linkpolicy.IlvLinkShapePolicy;
import ilog.views.graphic.linkpolicy.IlvPolicyAwareLinkImage;

import java.util.ArrayList;

import oracle.diagram.framework.manager.ManagerUtil;

public class Edge2EdgeLinkShapePolicy extends IlvAbstractLinkShapePolicy
{
   Edge2EdgeLinkShapePolicy()
   {
   }

   @Override
   public void onInstall(IlvLinkImage link)
   {
       super.onInstall(link);
       // The point count recorded here is the baseline that checkPointCount compares against on
       // every later callback.
       m_link = link;
       m_pointCount = m_link.getPointsCardinal();
   }
        
    public void afterApplyTransform(IlvLinkImage iIlvLinkImage,
                                    IlvTransformer iIlvTransformer)
    {
        super.afterApplyTransform(iIlvLinkImage, iIlvTransformer);
        // Indexes 0 to count-1 cover every stored segment, so all ends move; when the count
        // changed, checkPointCount has already moved them and returns false.
        if(checkPointCount())
            updateLinks(0, m_pointCount - 1);
    }

    public void afterFromNodeMoved(IlvLinkImage iIlvLinkImage)
    {
        super.afterFromNodeMoved(iIlvLinkImage);
        if(checkPointCount())
            updateLinks(0, m_pointCount - 1);
    }

    public void afterInsertPoint(IlvLinkImage iIlvLinkImage, int iInt,
                                 IlvTransformer iIlvTransformer)
    {
        super.afterInsertPoint(iIlvLinkImage, iInt, iIlvTransformer);
        // Inserting or removing a point only rechecks the count; a changed count makes every end
        // re-solve and move, and no segment-wise update follows.
        checkPointCount();
    }

    public void afterMovePoint(IlvLinkImage iIlvLinkImage, int iInt,
                               IlvTransformer iIlvTransformer)
    {
        super.afterMovePoint(iIlvLinkImage, iInt, iIlvTransformer);
        if(checkPointCount())
            updateLinks(0, m_pointCount - 1);
    }

    public void afterRemovePoint(IlvLinkImage iIlvLinkImage, int iInt,
                                 IlvTransformer iIlvTransformer)
    {
        super.afterRemovePoint(iIlvLinkImage, iInt, iIlvTransformer);
        checkPointCount();
    }

    public void afterToNodeMoved(IlvLinkImage iIlvLinkImage)
    {
        super.afterToNodeMoved(iIlvLinkImage);
        if(checkPointCount())
            updateLinks(0, m_pointCount - 1);
    }

    public void afterSetIntermediateLinkPoints(IlvLinkImage iIlvLinkImage)
    {
        super.afterSetIntermediateLinkPoints(iIlvLinkImage);
        if(checkPointCount())
            updateLinks(0, m_pointCount - 1);
    }
    
    /**
     * A true flag means the attached link's from end. The new LinkEnd computes and applies its
     * position in its constructor, and the property lets ensureConnection and disconnectLink find
     * it later.
     */
    public void connectLink(IlvLinkImage iIlvLinkImage, boolean iBoolean)
    {
        String pname = iBoolean ? FROM_END : TO_END;
        LinkEnd end = new LinkEnd(iIlvLinkImage, iBoolean);
        m_ends.add(end);
        iIlvLinkImage.setProperty(pname, end);
    }

    public void ensureConnection(IlvLinkImage iIlvLinkImage, boolean iBoolean)
    {
        String pname = iBoolean ? FROM_END : TO_END;
        LinkEnd end = (LinkEnd)iIlvLinkImage.getProperty(pname);
        // An end stored on the link but absent from this policy's list belongs to another policy
        // instance, so it is detached there and copied into this one.
        if (end != null && !m_ends.contains(end))
        {
            end.getPolicy().disconnectLink(iIlvLinkImage, iBoolean);
            end = new LinkEnd(end);
            m_ends.add(end);
            iIlvLinkImage.setProperty(pname, end);
        }
    }

    public void disconnectLink(IlvLinkImage iIlvLinkImage, boolean iBoolean)
    {
        String pname = iBoolean ? FROM_END : TO_END;
        LinkEnd end = (LinkEnd)iIlvLinkImage.getProperty(pname);
        // Nothing was recorded for this end, so there is nothing to remove.
        if (end == null)
            return;
        m_ends.remove(end);
        iIlvLinkImage.removeProperty(pname);
    }
    
    private void updateLinks(int iSegmentStart, int iSegmentEnd)
    {
        for (LinkEnd end : m_ends)
        {
            int segment = end.m_segment;
            // The range is inclusive at both ends.
            if (iSegmentStart <= segment && segment <= iSegmentEnd)
                end.move();
        }
    }
    
    /**
     * Example: the host link had 3 points and a point was inserted, giving 4; a stored segment 1
     * with t 0.5 no longer names the same spot. Each end re-solves with an unlimited search
     * distance, the new count becomes the baseline, and false tells callers the ends were already
     * moved.
     */
    private boolean checkPointCount()
    {
        int pointCount = m_link.getPointsCardinal();
        if (m_pointCount != m_link.getPointsCardinal())
        {
            for (LinkEnd end : m_ends)
                end.tCalc(Double.POSITIVE_INFINITY);
            m_pointCount = pointCount;
            return false;    
        }
        return true;
    }
    public static Edge2EdgeLinkShapePolicy findPolicy(IlvGraphic iIlvGraphic)
    {
        if (iIlvGraphic instanceof IlvPolicyAwareLinkImage)
        {
            IlvLinkShapePolicy policy = ((IlvPolicyAwareLinkImage)iIlvGraphic).getLinkShapePolicy();
            // Walks the chain of child policies and gives null once the chain reaches a policy
            // that is not an IlvAbstractLinkShapePolicy, including a null one.
            while (!(policy instanceof Edge2EdgeLinkShapePolicy))
            {
                if (!(policy instanceof IlvAbstractLinkShapePolicy))
                    return null;
                policy = ((IlvAbstractLinkShapePolicy)policy).getChildPolicy();
            }
            return (Edge2EdgeLinkShapePolicy)policy;
        }
        return null;            
    }
    
    /**
     * One endpoint of another link attached to the host link m_link. Position t runs from 0 at
     * host point m_segment to 1 at host point m_segment+1.
     */
    private class LinkEnd
    {
        public LinkEnd(IlvLinkImage iIlvLinkImage, boolean iBoolean)
        {
            m_endLink = iIlvLinkImage;
            m_origin = iBoolean;
            tCalc(Double.POSITIVE_INFINITY);
        }
        
        public LinkEnd(LinkEnd iLinkEnd)
        {
            m_endLink = iLinkEnd.m_endLink;
            m_origin = iLinkEnd.m_origin;
            m_segment = iLinkEnd.m_segment;
            m_t = iLinkEnd.m_t;
            // Compares this policy's point count with that of the source end's policy: if they
            // match, the stored segment and t are reused; otherwise the position is solved again.
            if (m_pointCount == iLinkEnd.getPolicy().m_pointCount) 
                move();
            else
                tCalc(Double.POSITIVE_INFINITY);
        }
        
        public Edge2EdgeLinkShapePolicy getPolicy()
        {
            return Edge2EdgeLinkShapePolicy.this;
        }
    
        /**
         * Finds the point where the infinite line through the attached link's last segment crosses
         * a host segment. Among crossings that fall within their segment, it keeps the one nearest
         * the endpoint whose squared distance does not exceed minDistance. The host points are
         * converted into the attached link's grapher.
         */
        public void tCalc(double minDistance)
        {
            IlvGrapher parent = (IlvGrapher)m_link.getGraphicBag();
            IlvGrapher grapher = (IlvGrapher)m_endLink.getGraphicBag();
            if (grapher == null)
                grapher = (IlvGrapher)m_link.getTopLevelGraphicBag();
            IlvTransformer trans = getConversionTransformer(grapher, parent);
            // Find an endpoint and another point not coincident with it
            int numPoints = m_endLink.getPointsCardinal();
            // For the from end, this uses point 0 and its neighbour 1; for the to end, it uses the
            // last point and the one before it.
            IlvPoint p1 = m_endLink.getPointAt(m_origin ? 0 : numPoints - 1, null);  
            int otherPoint = m_origin ? 1 : numPoints - 2;
            double x1, y1, x2, y2, x1_x2, y1_y2;
            do
            {
                IlvPoint p2 = m_endLink.getPointAt(otherPoint, null);
                x1 = p1.getX();
                y1 = p1.getY();
                x2 = p2.getX();
                y2 = p2.getY(); 
                x1_x2 = x1 - x2;
                y1_y2 = y1 - y2;
                // Skips neighbours that coincide with the endpoint. If every point coincides, both
                // differences stay 0, so every detdiv below is 0 and the previous segment and t
                // are kept.
                if (m_origin ? ++otherPoint == numPoints : --otherPoint < 0)
                    break;
            }while (x1_x2 == 0 && y1_y2 == 0);
            // transform the points because it might not be a member of m_link's manager
            IlvPoint points[] = m_link.getLinkPoints(trans);
            for (int i = points.length - 1; i > 0; i--)
            {
                IlvPoint p3 = points[i];
                IlvPoint p4 = points[i - 1];
                double x3 = p3.getX();
                double y3 = p3.getY();
                double x4 = p4.getX();
                double y4 = p4.getY(); 
                double x3_x4 = x3 - x4;
                double y3_y4 = y3 - y4;
                // A zero cross product means the two lines are parallel, so there is no single
                // crossing.
                double detdiv = x1_x2 * y3_y4 - y1_y2 * x3_x4;
                if (detdiv == 0)
                    continue;
                double x;
                double y;
                double t;
                double det12 = x1 * y2 - y1 * x2;
                double res;
                double det34 = x3 * y4 - y3 * x4;
                // Example: the end line runs through (0,0) and (0,10), and the segment runs from
                // (-5,5) to (5,5). Then detdiv=100, det12=0 and det34=50, which gives x=0 and y=5,
                // a squared distance of 25, and t=(0+5)/10=0.5.
                x = (det12 * x3_x4 - x1_x2 * det34) / detdiv;
                y = (det12 * y3_y4 - y1_y2 * det34) / detdiv;
                res = Math.pow(x - x1, 2) + Math.pow(y - y1, 2);
                // minDistance shrinks only when a crossing is accepted, so the search ends with
                // the closest valid crossing.
                if (res > minDistance)
                    continue;
                t = -1.0;
                if (x3 != x4)
                    t = (x - x4) / (x3 - x4);
                else if (y3 != y4)
                    t = (y - y4) / (y3 - y4);
                else if (x4 == x && y4 == y)
                    t = 0.0;
                // Only crossings on the segment itself count, not on its extension.
                if (0.0 <= t && t <= 1.0)
                {
                    minDistance = res;
                    m_t = t;
                    m_segment = i - 1;
                }
            }
            // When no crossing was accepted, an old segment index can exceed the shortened host
            // link; the clamp keeps m_segment+1 a valid point index.
            if (m_segment > points.length - 2)
                m_segment = points.length - 2;
            move();
        }

        public void move()
        {
            // When the attached link is in a manager, moveImpl runs through applyToObject with
            // redraw requested, so the manager handles the change; otherwise it runs directly.
            IlvManager m = (IlvManager)m_endLink.getGraphicBag();
            if (m != null)
            {
                m.applyToObject(m_endLink, 
                                new IlvApplyObject()
                                {
                                    public void apply(IlvGraphic iIlvGraphic, 
                                                      Object iObject)
                                    {
                                        moveImpl();
                                    }
                                }, 
                                null, true);
            }
            else
            {
                moveImpl();
            }            
        }

        private void  moveImpl()
        {
            IlvLinkConnector connector = IlvLinkConnector.Get(m_endLink, m_origin);
            IlvPoint seg1 = m_link.getPointAt(m_segment, null);
            IlvPoint seg2 = m_link.getPointAt(m_segment + 1, null);
            // Interpolates between the segment's two points in the host link's own coordinates,
            // since getPointAt is given no transformer.
            double x = (1 - m_t) * seg1.getX() + m_t * seg2.getX();
            double y = (1 - m_t) * seg1.getY() + m_t * seg2.getY();
            IlvGraphic node = m_origin ? m_endLink.getFrom() : m_endLink.getTo();
            IlvLinkConnector fakeConnector = IlvLinkConnector.GetAttached(node);
            IlvTransformer tx = null;
            IlvPoint connPoint = new IlvPoint((float)x, (float)y);
            // The point is passed to the connector only when the node's attached connector is the
            // link's connector; otherwise it is only stored under CONN_SOURCE or CONN_DEST.
            if ( fakeConnector == connector )
            {
                node = connector.getNode();
                IlvManager nodeBag = (IlvManager)node.getGraphicBag();
                IlvLinkConnector otherConnector = IlvLinkConnector.Get(m_endLink, !m_origin);
                IlvGraphic otherNode = otherConnector.getNode();
                IlvManager linkManager = IlvGrapher.getLowestCommonGrapher(node, otherNode);
                IlvManager endPointLinkManager = ManagerUtil.getManager(m_link);
                // If the node's manager is the host link's manager, the point is converted into
                // the lowest common grapher of both nodes. Otherwise it is passed unconverted
                // along with a conversion transformer between the host link's manager and the
                // node's manager.
                if (nodeBag == endPointLinkManager)
                {
                    tx = ManagerUtil.getConversionTransformer(linkManager, nodeBag);
                    tx.apply(connPoint);
                }
                else
                {
                    tx = ManagerUtil.getConversionTransformer(endPointLinkManager, nodeBag);
                }
                connector.connectLink(m_endLink, connPoint, m_origin, tx);
            }
            else
            {
                m_endLink.setProperty(m_origin ? CONN_SOURCE : CONN_DEST, connPoint);
            }
        }

        private IlvLinkImage m_endLink;
        private boolean m_origin;
        private int m_segment;
        private double m_t;
    }

    /**
     * These hold the last point count seen on the host link, the ends attached to it, and the host
     * link set by onInstall.
     */
    private int m_pointCount;    
    private ArrayList<LinkEnd> m_ends = new ArrayList<LinkEnd>();
    private IlvLinkImage m_link;
    /**
     * Property associated with endpoints of a link that are connected to a link. 
     * Endpoints have to manage each other because each one does not know
     * where the other one is relative to its link.
     * @see #FROM_END
     * @see #TO_END
     */
    private static final String FROM_END = 
        "oracle.diagram.framework.Edge2EdgeLinkShapePolicy.FromEnd";
    private static final String TO_END = 
        "oracle.diagram.framework.Edge2EdgeLinkShapePolicy.ToEnd";
    
    /**
     * These are the property keys on an attached link that hold the computed point when that end
     * is not connected through the node's attached connector.
     */
    public static final String CONN_SOURCE = "oracle.diagram.framework.Edge2EdgeLinkShapePolicy.ConnSource";
    public static final String CONN_DEST = "oracle.diagram.framework.Edge2EdgeLinkShapePolicy.ConnDest";
    
    /**
     * Falls back to inverting the opposite-direction conversion when the direct lookup throws
     * IllegalStateException.
     */
    private static IlvTransformer getConversionTransformer(IlvManager toManager, 
                                                           IlvManager fromManager)
    {
        try
        {
            return ManagerUtil.getConversionTransformer(toManager, fromManager);
        }
        catch (IllegalStateException ise)
        {
            //fromManager isn't nested in toManager so that the transformation can be reversed
            IlvTransformer trans = new IlvTransformer();
            ManagerUtil.getConversionTransformer(fromManager, toManager).computeInverse(trans);
            return trans;
        }
    }
}
