package oracle.diagram.framework.completion;

import java.util.List;

/**
 * Supplies the completion logic of a CompletionPopup: what text is to be completed, the items
 * offered for it and how an item is put into the text.
 */
public interface CompletionDelegate {
    /**
     * Returns the state of a completion request for the text and selection, or null when there is
     * nothing to complete.
     */
    public CompletionState getCompletionState(String text, int selStart, int selEnd);

    /**
     * Returns the length the text to complete must have before the popup shows.
     */
    public int getMinimumTextToCompleteLength();

    /**
     * Returns whether typing opens the popup by itself.
     */
    public boolean allowAutoPopup();

    /**
     * Returns the items for the state. Called on a background thread; the list returned is sorted
     * in place, so it must be mutable.
     */
    public List<CompletionItem> getCompletionItems(CompletionState state);

    /**
     * Puts the item into the text buffer and returns the new caret position.
     */
    public int completeText(StringBuilder text, int selStart, int selEnd, CompletionItem item);

    /**
     * Returns whether the popup stays open and refreshes after the item was committed.
     */
    public boolean refreshCompletionPopupOnCommit(CompletionItem lastItem);

    /**
     * Releases what the delegate holds; called when the popup is disposed.
     */
    public void cleanup();
}
