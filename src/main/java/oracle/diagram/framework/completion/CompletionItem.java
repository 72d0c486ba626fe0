package oracle.diagram.framework.completion;

import javax.swing.Icon;

/**
 * One entry of the completion popup. The popup shows toString() with the icon, and sorts the
 * entries by their natural order.
 */
public interface CompletionItem extends Comparable<CompletionItem> {
    /**
     * Returns the text this item completes to.
     */
    public String getCompletionText();

    /**
     * Returns the icon shown beside the item, or null.
     */
    public Icon getIcon();
}
