package oracle.diagram.framework.graphic.layout;

import ilog.views.IlvGraphic;

/**
 * Layout listener for a <code>AbstractLayout</code>
 */
public interface LayoutListener
{
    /**
     * Called while AbstractLayout holds the lock on its listener list.
     */
    public void layoutPerformed(IlvGraphic container);
}
