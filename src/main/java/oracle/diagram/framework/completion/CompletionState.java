package oracle.diagram.framework.completion;

/**
 * Represents the state associated to a completion "request".
 * A completion request is initiated by the CompletionPopup
 * when the text is changed in the underlying JTextComponent (for instance when 
 * a new character is konwn)
 * 
 */
public class CompletionState {
    private String m_textToComplete;
    private int m_state;
    
    /**
     * Creates a CompletionState object with the specified non-null text to complete
     * and the state value.
     * 
     * @param textToComplete the string text to be completed.
     * @param state the state associated to the text to complete.
     */
    public CompletionState(String textToComplete, int state){
        // The text must not be null because equals() dereferences it.
        if(textToComplete == null){
            throw new IllegalArgumentException("textToComplete cannot be null");
        }
        m_state   = state;
        m_textToComplete   = textToComplete;
    }
    
    /**
     * Returns the string representing the text to complete.
     * 
     * @return this state text to complete.
     */
    public String getTextToComplete(){
        return m_textToComplete;
    }
    
    /**
     * Returns the state value.
     * 
     * @return stateID.
     */
    public int getState(){
        return m_state;
    }
    
    /**
     * Returns true if the completionState parameter has the same state value
     * and the same text to complete as this object.
     * 
     * @return true if this object is equals to the completionState.
     */
    public boolean equals(Object completionState){
        // CompletionUpdater uses this to discard results whose request no longer matches: both the
        // state value and the text must be exactly equal.
        if(completionState instanceof CompletionState){
            int   sstate   = ((CompletionState)completionState).getState();
            String stext = ((CompletionState)completionState).getTextToComplete();
            return sstate == m_state && m_textToComplete.equals(stext);
        }
        return false;
    }
}
