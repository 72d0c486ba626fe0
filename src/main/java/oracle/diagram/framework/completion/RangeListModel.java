/*
 * Exposes a window [start, end) over a private copy of a list as a Swing list model, starting out
 * covering the whole copy. setRange moves the window after clamping it to the copy's bounds.
 * Registered listeners hear of it only when the window actually changes.
 */
package oracle.diagram.framework.completion;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Represent a sub-range of a List<T> storage. 
 * 
 */
public class RangeListModel<T> implements ListModel{
    private List<T>             m_storage;
    private int                 m_start;
    private int                 m_end;
    private List<ListDataListener> m_dataListeners;

    
    public RangeListModel(List<T> storage){
        if(storage == null){
            throw new IllegalArgumentException("storage is null");
        }
        // The copy means later changes to the caller's list never show through, so the bounds
        // checks below stay valid.
        m_storage       = new ArrayList<T>(storage);
        m_start         = 0;
        m_end           = m_storage.size(); 
        m_dataListeners = new LinkedList<ListDataListener>();
    }

    public int getSize() {
        return m_end - m_start;
    }

    public T getElementAt(int index) {
        // Index is relative to the window. With start 2 and end 5, index 0 maps to stored element
        // 2, and index 3 falls outside and returns null.
        int actualIndex = m_start + index;
        if( actualIndex >= m_start &&       
            actualIndex <  m_end) {
            return m_storage.get(actualIndex);
        }
        return null;
    }
    
    public void setRange(int start, int end){
        int oldStart = m_start;
        int oldEnd = m_end;
        
        int n  = m_storage.size();
        // Start is clamped into [0, n] and end into [start, n]. For n = 4, setRange(-1, 9) gives
        // start 0 and end 4.
        m_start = start < 0?0:(start > n?n:start);
        m_end   = end   < m_start ? m_start : (end > n ?n:end);
        
        if(oldStart != m_start || oldEnd !=m_end){
            ListDataEvent e = new ListDataEvent(this, 
                                                ListDataEvent.CONTENTS_CHANGED, 
                                                0, 
                                                m_end - m_start - 1);
            fireListDataEvent(e);
        }
    }

    public void addListDataListener(ListDataListener l) {
        if(l != null){
            m_dataListeners.add(l);
        }
    }

    public void removeListDataListener(ListDataListener l) {
        if(l != null){
            m_dataListeners.remove(l);
        }
    }
    
    
    protected void fireListDataEvent(ListDataEvent e){
        for(ListDataListener l: m_dataListeners){
            l.contentsChanged(e);
        }
    }
}
