package oracle.diagram.dif;

import oracle.mof.xmi.XMIBean;

/**
 * The abstract semantic model element for a diagram node.
 */
public abstract class SemanticModelBridge
{
    /** the presentation */
    private String m_presentation;
    
    /** the associated diagram element */
    private GraphElement m_graphElement;

    public SemanticModelBridge() {}    

    @XMIBean
    public String getPresentation() {
        return m_presentation;
    }

    @XMIBean
    public void setPresentation(String presentation) {
        // Null is rejected. Until the first call the presentation is null.
        if (presentation == null) {
            throw new IllegalArgumentException("Missing presentation");
        }
        m_presentation = presentation;
    }
    
    /**
     * Returns the diagram element that uses this semantic model object.
     * @return diagram element
     */        
    public GraphElement getGraphElement() {
        return m_graphElement;
    }

    /**
     * Sets the graphic element that uses this semantic model object.
     * @param graphElement  graph element
     */        
    void setGraphElement(GraphElement graphElement) {
        // Package-private so that only GraphElement.setSemanticModel sets this back-pointer.
        m_graphElement = graphElement;
    }
}
