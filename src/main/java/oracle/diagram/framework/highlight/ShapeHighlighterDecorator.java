/*
 * Wraps a ShapeHighlighter and records in a set which graphics were highlighted through it, so
 * reset can unhighlight just those. Show and hide pass straight through and act on the whole
 * highlighter.
 */
package oracle.diagram.framework.highlight;

import ilog.views.IlvGraphic;

import java.util.HashSet;
import java.util.Set;

/**
 * A simple decorator for adding and removing highlights from the ShapeHighlighter plugin
 * that will manage the added highlights.
 */
public class ShapeHighlighterDecorator {
    private ShapeHighlighter m_highlighter;
    /**
     * A set, so a graphic highlighted twice through this decorator is stored once and reset
     * unhighlights it only once.
     */
    private Set<IlvGraphic> m_highlightedGraphics = new HashSet<IlvGraphic>();
    
    public ShapeHighlighterDecorator(ShapeHighlighter shapeHighlighter) {
        super();
        if (shapeHighlighter == null) {
            throw new IllegalArgumentException("shapeHighlighter is null");
        }
        m_highlighter = shapeHighlighter;
    }
    
    public void highlightGraphic(IlvGraphic graphic, boolean immediateRedraw) {
        m_highlighter.highlightGraphic(graphic, immediateRedraw);
        m_highlightedGraphics.add(graphic);
        
    }
    
    public void unhighlightGraphic(IlvGraphic graphic, boolean immediateRedraw) {
        m_highlighter.unhighlightGraphic(graphic, immediateRedraw);
        m_highlightedGraphics.remove(graphic);
    }
    
    public void reset() {
        // Each call removes one reference in the highlighter's default group; the highlight
        // disappears only when that graphic's count reaches zero.
        for (IlvGraphic graphic : m_highlightedGraphics) {
            m_highlighter.unhighlightGraphic(graphic, false);
        }
        m_highlightedGraphics.clear();
    }
    
    public void showHighlighters(boolean immediateRedraw) {
        m_highlighter.showHighlighters(immediateRedraw);
    }
    
    public void hideHighlighters(boolean immediateRedraw) {
        m_highlighter.hideHighlighters(immediateRedraw);
    }
}
