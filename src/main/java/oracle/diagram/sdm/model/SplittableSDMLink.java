package oracle.diagram.sdm.model;

import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.model.IlvMutableSDMLink;

/**
 * The canSplitLink checks are asked before a split, either by destination tag or by concrete node.
 * afterSplit is only called once the split has happened, with the model and the chosen node.
 */
public interface SplittableSDMLink extends IlvMutableSDMLink
{
    /**
     * Returns <code>true</code> if this link may be split,
     * <code>false</code> otherwise.
     * @param destinationTag the tag of a potential destination node to
     * split this link to
     */
    public boolean canSplitLink(String destinationTag);


    /**
     * Returns <code>true</code> if this link may be split to
     * the specified destination node, <code>false</code> otherwise.
     * @param destinationNode the node this link might be split to.
     * @see #afterSplit
     */
    public boolean canSplitLink(Object destinationNode);


    /**
     * This method will be called if this link is split to the
     * specified destination node.
     * @param model The model
     * @param destinationNode The destination node this link is split to.
     * @see #canSplitLink
     */
    public void afterSplit(IlvSDMModel model, Object destinationNode);

}
