/*
 * Wraps a non-null string and an optional icon as one completion entry; its text, ordering, string
 * form, hash and equality all come from the string alone, so two items with the same text but
 * different icons are equal.
 */
package oracle.diagram.framework.completion;

import javax.swing.Icon;

/**
 * DefaultCompletionItem implements a String based CompletionItem.
 */
public class DefaultCompletionItem implements CompletionItem {
    private String m_stringItem;
    private Icon m_icon; 

    public DefaultCompletionItem(String item, Icon icon) {
        if(item == null){
            throw new IllegalArgumentException("item must not be null");
        }
        m_stringItem = item;
        m_icon       = icon;
    }

    public String getCompletionText() {
        return m_stringItem;
    }
    
    public Icon getIcon(){
        return m_icon;
    }

    /**
     * Compares against any CompletionItem by its text, so sorting orders entries lexicographically
     * and case-sensitively, putting "Zeta" before "alpha".
     */
    public int compareTo(CompletionItem completionItem) {
        return m_stringItem.compareTo(completionItem.getCompletionText());
    }


    public String toString() {
        return m_stringItem;
    }

    @Override
    public int hashCode() {
        return m_stringItem.hashCode();
    }

    @Override
    public boolean equals(Object completionItem) {
        if (completionItem instanceof DefaultCompletionItem) {
            return ((DefaultCompletionItem)completionItem).m_stringItem.equals(m_stringItem);
        } 
        return false;
    }
}
