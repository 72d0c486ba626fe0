package oracle.diagram.framework.completion;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * The CompletionPopup allows to entend a javax.swing.text.JTextComponent with code completion functionality.
 * 
 * <p>
 * This class require a delegate (CompletionDelegate object) which needs to be set with
 * the method {@link #setDelegate(CompletionDelegate)} otherwise will never trigger any
 * code completion.
 * 
 * <p>
 * This class is not designed to be extended.
 */
public class CompletionPopup implements ActionListener {
    // the delay before triggering the completion when the user is continuously
    // typing.
    private static final int POPUP_DELAY = 500;
    /**
     * The text component whose key and document events drive completion; fixed at construction.
     */
    private JTextComponent m_text;
    private Listener m_listener;
    private CompletionList m_completionList;
    /**
     * One-shot delay timer, created lazily by refresh() and dropped whenever the popup hides.
     */
    private Timer m_timer;
    private CompletionDelegate m_delegate;
    // contains the last completion item that was used to complete
    // the text (e.g., chooses from the list in the popup).
    private CompletionItem m_lastCompletionItem;
    // flag indicating to refresh (i.e., trigger the code completion)
    // when the text is changed in the underlying JTextComponent instance. 
    // This flag is used when the code completion
    // has been probed manually (e.g., for instance when using the Ctrl+Space
    // keyboard combination or when the user has used the right/left arrows keys to move within
    // the text).
    private boolean m_refreshOnTextChange = true;
    private volatile CompletioResults m_matchResults;
    
    
    /**
     * Construct a CompletionPopup object and associate it with the specified JTextComponent.
     */
    public CompletionPopup(JTextComponent text) {
        
        if (text == null) {
            throw new IllegalArgumentException("A not null JTextComponent instance must be provided");
        }
        m_text = text;
        m_completionList = new CompletionList();
        m_listener = new Listener();
        // Key events handle navigation and Ctrl+Space; document events schedule completion through
        // refresh().
        m_text.addKeyListener(m_listener);
        m_text.getDocument().addDocumentListener(m_listener);
    }
    
    /**
     * Returns true if the popup window is shown.
     */
    final public boolean isShowing() {
        // True exactly while a Popup object exists; hide() sets it back to null.
        return m_completionList.isShowing();
    }
    
    /**
     * Set the delegate object in charge of retrieving the possible completion
     * items based on the current text contents.
     */
    public void setDelegate(CompletionDelegate delegate){
        m_delegate = delegate;
    }
    
    /**
     * Returns the CompletionDelegate object used to get the completion items
     */
    public CompletionDelegate getDelegate(){
        return m_delegate;
    }
    
    /**
     * Set the content of the completion popup and shows it.
     */
    private void updateEntries(CompletioResults fetchResults) {
        // don't bother if the text no longer has the focus.
        if (!m_text.hasFocus()) {
            return;
        }

        // Hide first: showPopup does nothing while a popup is showing, so without this new results
        // would never replace the old list. With zero results the popup simply stays hidden.
        hidePopup();

        int numResults = fetchResults.getNumEntries();
        if (numResults > 0) {
            showPopup(fetchResults);
        }
    }
    
    
    private void showPopup(CompletioResults fetchResults) {
        if (!m_completionList.isShowing()) {
            m_completionList.show(fetchResults);
        }
    }
    
    
    private void hidePopup() {
        if (m_completionList.isShowing()) {
            m_completionList.hide();
            m_lastCompletionItem = null;
            // Dropping the timer makes the next refresh() build a fresh one.
            if (m_timer != null && m_timer.isRunning()) {
                m_timer.stop();
            }
            m_timer = null;
        }
    }
    
    
    /**
     * Removes any resources being hold by this object and detach the associated
     * JTextComponent instance.
     */
    public void dispose(){
        m_text.removeKeyListener(m_listener);
        m_text.getDocument().removeDocumentListener(m_listener);
        hidePopup();
        m_listener = null;
        if (m_timer != null) {
            m_timer.stop();
            m_timer = null;
        }
        
        if (m_delegate != null) {
            m_delegate.cleanup();
        }
    }
    
    
    private void refresh() {
        if (!m_refreshOnTextChange) {
            return;
        }
        // without a delegate no completion can be triggered.
        if (m_delegate == null) {
            return;
        }
        // check if the completion just indicate if it is "ok" to
        // show the completion popup window.
        if (m_delegate.allowAutoPopup() || isShowing()) {
            if (m_timer == null) {
                m_timer = new Timer(POPUP_DELAY, this);
                m_timer.setRepeats(false);
            }
            // A pending timer is not restarted, so a burst of edits triggers completion once,
            // POPUP_DELAY ms after the first edit. Swing fires the timer on the event thread,
            // calling actionPerformed.
            if (!m_timer.isRunning()) {
                m_timer.start();
            }
        }
    }
    
    
    private CompletionState getCompletionState(){
        CompletionState completionState = null;
        String str = m_text.getText();
        // Both offsets are equal when nothing is selected, giving the caret position.
        int offsetStart = m_text.getSelectionStart();
        int offsetEnd = m_text.getSelectionEnd();

        if (m_delegate != null) {
            completionState = m_delegate.getCompletionState(str, offsetStart, offsetEnd);
        }
        
        return completionState;
    }
    
    private void triggerPopup() {
        CompletionState completionState = getCompletionState();
        if (completionState != null) {
            String textToComplete = completionState.getTextToComplete();
            int minLength = m_delegate.getMinimumTextToCompleteLength();
            // Too short a text hides the popup; e.g. with a minimum of 2, "a" hides and "ab"
            // fetches.
            if (textToComplete.length() >= minLength) {
                // Items are fetched off the event thread so a slow delegate does not block typing;
                // results come back through invokeLater.
                new Thread(new CompletionRetriever(completionState)).start();
                return;
            }
        }
        hidePopup();
    }
    
    public void actionPerformed(ActionEvent e) {
        triggerPopup();
    }
    

    /**
     * Runs on the retriever thread. The list returned is sorted in place there, so the delegate
     * must hand back a mutable list.
     */
    private List<CompletionItem> getCompletionItems(CompletionState completionState) {
        List<CompletionItem> completionItems = new ArrayList<CompletionItem>();        
        if (m_delegate != null) {
            completionItems = m_delegate.getCompletionItems(completionState);
        }
        return completionItems;
    }
    

    private void insertCompletion(CompletionItem completionItem) {
        StringBuilder stringBuilder = new StringBuilder(m_text.getText());
        int offsetStart = m_text.getSelectionStart();
        int offsetEnd = m_text.getSelectionEnd();
        
        if (m_delegate != null) {
            int caretPos = m_delegate.completeText(stringBuilder, offsetStart, offsetEnd, completionItem);
            // store the last used completion item so we can use 
            // it later.
            m_lastCompletionItem = completionItem;
            // setText replaces the whole document and raises document events. The caller has
            // turned m_refreshOnTextChange off so these schedule no completion; it is turned back
            // on once the text is set.
            m_text.setText(stringBuilder.toString());
            // The delegate's return value decides where the caret lands, not the end of the
            // inserted text.
            m_text.setCaretPosition(caretPos);
            m_refreshOnTextChange = true;
        }
    }
    
    
    private class CompletionUpdater implements Runnable {
        private CompletioResults m_completionResults; 
        
        public CompletionUpdater(CompletioResults completionResults) {
            m_completionResults = completionResults;
        }
        
        public void run() {
            // Results arrive some time after the request. They are dropped if the field lost focus
            // or the text has changed since, so stale items are never shown.
            if(m_text.hasFocus()) {
                CompletionState currentState = getCompletionState();
                
                if(currentState != null){
                    CompletionState resultState = m_completionResults.getCompletionState();
                    // only show the results if the state hasn't changed since they were requested.
                    if(currentState.equals(resultState)){
                        updateEntries(m_completionResults);
                    }
                }
            }
        }
    }

    
    private class CompletionRetriever implements Runnable {
        private CompletionState m_completionState;
        
        public CompletionRetriever(CompletionState completionState) {
            m_completionState = completionState;
        }
        
        public void run() {

             //Get the completion items
             List<CompletionItem> completionItems = getCompletionItems(m_completionState);

             //Sort them according to whatever CompletionItem does
             Collections.sort(completionItems);
             
             //Trigger the update
             SwingUtilities
                     .invokeLater(new CompletionUpdater(new CompletioResults(m_completionState,
                                                                             completionItems)));
        }
    }

    
    /**
     * Pairs the items with the state they were fetched for. The range end is exclusive.
     */
    private static class CompletioResults {
        private final List<CompletionItem> m_completionItems;
        private final CompletionState m_completionState;
        private final int m_startRange;
        private final int m_endRange;
        
        
        public CompletioResults(CompletionState completioState,
                                List<CompletionItem> completioItems,
                                int startRange,
                                int endRange) {
            m_completionItems = completioItems;
            m_completionState = completioState;
            m_startRange = startRange;
            m_endRange = endRange;
        }
        
        public CompletioResults(CompletionState completionState, List<CompletionItem> matches) {
            // Covers the whole list; e.g. 4 items give range 0..4 and 4 entries.
            this(completionState, matches, 0, matches.size());
        }
        
        public CompletionState getCompletionState(){
            return m_completionState;
        }
        
        public List<CompletionItem> getFetchedEntries() {
            return m_completionItems;
        }
        
        public int getStartOfRange() {
            return m_startRange;
        }

        public int getEndOfRange() {
            return m_endRange;
        }
        
        private int getNumEntries() {
            return m_endRange - m_startRange;
        }
                
    };
    
    private class Listener extends MouseAdapter implements 
        KeyListener,
        DocumentListener,
        ListSelectionListener {
        
        public void mousePressed(MouseEvent e) {
        
        }
        
        
        public void keyTyped(KeyEvent e) {

        }


        public void keyPressed(KeyEvent e) {

            // Every key pressed with Ctrl down ends here, so Ctrl+arrows and Ctrl+Enter skip the
            // cases below. Ctrl+Space while hidden bypasses both the timer and allowAutoPopup().
            if (e.isControlDown()) {
                char c = e.getKeyChar();
                if (c == ' ' && !isShowing()) {
                    m_refreshOnTextChange = true;
                    triggerPopup();
                    e.consume();
                }
                return;
            }

            int keyCode = e.getKeyCode();

            switch (keyCode) {
            // Caret moves do not change the document, so no document event arrives and refresh is
            // called directly.
            case KeyEvent.VK_LEFT:            
            case KeyEvent.VK_RIGHT:
                // Make sure the the code completion is refresh
                // for right/left key arrow pressed.
                m_refreshOnTextChange = true;
                refresh();
                break;
            case KeyEvent.VK_ENTER:
                // Enter is consumed only while the popup shows; otherwise it reaches the text
                // component as usual.
                boolean hidePopup = true;
                if (m_completionList.isShowing()) {
                    // check if we should refresh the popup window
                    // the last completion parameter has been successful.
                    if(m_delegate != null && m_lastCompletionItem != null){
                         // The delegate may keep the popup open after a commit to offer follow-on
                         // items; refresh() then restarts the timer because the popup is still
                         // showing.
                         if(m_delegate.refreshCompletionPopupOnCommit(m_lastCompletionItem)){
                             hidePopup = false;
                             m_refreshOnTextChange = true;
                             refresh();
                         }
                    }
                    if (hidePopup) {
                        hidePopup();
                    }
                    e.consume();
                }
                break;
            case KeyEvent.VK_ESCAPE:
                hidePopup();
                e.consume();
                break;

            // Up and Down are consumed even with no popup; the select methods then do nothing.
            case KeyEvent.VK_UP:
                m_completionList.selectPreviousEntry();
                e.consume();
                break;

            case KeyEvent.VK_DOWN:
                m_completionList.selectNextEntry();
                e.consume();
                break;

            default:
                // popup will autoshow if required
                break;
            }
        }


        public void keyReleased(KeyEvent e) {
            // we don't process this
        }


        public void insertUpdate(DocumentEvent e) {
            refresh();
        }


        public void removeUpdate(DocumentEvent e) {
            refresh();
        }


        public void changedUpdate(DocumentEvent e) {
            refresh();
        }


        public void valueChanged(ListSelectionEvent e) {
            // Every selection change, including one made with Up or Down, writes the item into the
            // text at once.
            if (e.getFirstIndex() != -1) {
                CompletionItem value =
                        (CompletionItem)m_completionList.getSelectedValue(); // SELECTED ITEM
                
                /* we shouldn't try to refresh when substituting the value in the text */
                m_refreshOnTextChange = false;
                
                insertCompletion(value);
            }
        }     
    }
    
    /**
     * Used to encapsulate management of the completion entry popup. 
     *
     */
    private class CompletionList {

        /**
         * Built on the first show and reused afterwards with a new model.
         */
        private JList m_list;
        private Popup m_popup;
        private HierarchyListener m_hierarchyListener;


        public CompletionList() {
          
        }


        private void show(CompletioResults fetchResults) {
            JTextComponent field = m_text;

            List<CompletionItem> entries = fetchResults.getFetchedEntries();
            RangeListModel<CompletionItem> model = new RangeListModel<CompletionItem>(entries);

            JScrollPane scrollPane = null;
            if (m_list == null) {
                // create and display
                m_list = new JList(model);
                m_list.setCellRenderer(new DefaultListCellRenderer(){
                    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                        Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                        if(c instanceof JLabel){
                            CompletionItem item = (CompletionItem)value;
                            Icon icon = item.getIcon();        
                            if(icon != null){
                                ((JLabel)c).setIcon(icon);
                            }
                        }
                        return c;
                    }
                });
                scrollPane = new JScrollPane(m_list);
                // Keeping the list out of focus leaves focus in the text component, so its key
                // listener still handles Up, Down, Enter and Escape.
                m_list.setFocusable(false);
            } else {
                m_list.setModel(model);
                // Reuses the scroll pane built on the first show by finding the list's ancestor.
                scrollPane =
                        (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, m_list);
            }

            int numEntries = fetchResults.getNumEntries();
            // At most 6 rows are visible; e.g. 3 entries give 3 rows, 20 entries give 6 rows with
            // scrolling.
            m_list.setVisibleRowCount(Math.min(6, numEntries));
            // Added on each show and removed in hide(); show only runs while hidden, so the calls
            // stay paired.
            m_list.addListSelectionListener(m_listener);

            // decide which scroll bars should be shown
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

            m_list.revalidate();

            // hide() clears m_popup, so a new Popup is created for every show.
            if (m_popup == null) {
                final Component popupOwner = field;
                // Listen for changes to the text component's parent and hide the popup
                // when the new parent is not showing.
                m_hierarchyListener = new HierarchyListener() {
                    public void hierarchyChanged(HierarchyEvent e) {
                        long flags = e.getChangeFlags();
                        if (e.getID() == HierarchyEvent.HIERARCHY_CHANGED) {
                            Component changed = e.getChanged();
                            Component changedParent = e.getChangedParent();
                            if ((changed == m_text) && (flags & HierarchyEvent.PARENT_CHANGED) ==
                                HierarchyEvent.PARENT_CHANGED) {
                                boolean isShowing = changedParent.isShowing();
                                if (!isShowing) {
                                    hidePopup();
                                }
                            }
                        }
                    }
                };
                field.addHierarchyListener(m_hierarchyListener);

                PopupFactory factory = PopupFactory.getSharedInstance();

                // getLocationOnScreen needs the field to be showing; updateEntries only gets here
                // while it has focus. The popup sits 1 pixel below the field's bottom edge.
                Point position = field.getLocationOnScreen();
                position.y = position.y + field.getHeight() + 1;
                m_popup = factory.getPopup(popupOwner, scrollPane, position.x, position.y);
                m_popup.show();
            }
        }


        private void selectNextEntry() {

            if (m_popup != null) { // is visible?

                final JList list = m_list;

                // -1 when nothing is selected, so the candidate 0 selects the first row.
                int currentRow = list.getSelectedIndex();
                int nextRowCandidate = currentRow + 1;
                int maxrow = list.getModel().getSize() - 1;

                // The last row stays selected. An empty model also returns here, since both values
                // are -1.
                if (currentRow == maxrow) {
                    return;
                }

                int nextRow = Math.max(0, nextRowCandidate);
                nextRow = Math.min(nextRow, maxrow);

                list.setSelectedIndex(nextRow);
                list.ensureIndexIsVisible(nextRow);
            }
        }


        private void selectPreviousEntry() {
            if (m_popup != null) { // is visible?
                final JList list = m_list;
                // With nothing selected the candidate -2 is clamped to 0, selecting the first row.
                int currentRow = list.getSelectedIndex();
                int nextRowCandidate = currentRow - 1;
                int maxrow = list.getModel().getSize() - 1;
                if (currentRow == 0) {
                    return;
                }

                int nextRow = Math.max(0, nextRowCandidate);
                nextRow = Math.min(nextRow, maxrow);

                list.setSelectedIndex(nextRow);
                list.ensureIndexIsVisible(nextRow);
            }
        }


        private Object getSelectedValue() {
            return m_list.getSelectedValue();
        }


        private void hide() {
            // Callers check isShowing() first; m_popup must not be null here.
            m_popup.hide();
            m_popup = null;
            m_list.removeListSelectionListener(m_listener);
            m_text.removeHierarchyListener(m_hierarchyListener);
            m_hierarchyListener = null;
        }


        private boolean isShowing() {
            return m_popup != null;
        }

    }
    
}
