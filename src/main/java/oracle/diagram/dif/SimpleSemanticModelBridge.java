package oracle.diagram.dif;

import oracle.mof.xmi.XMIBean;

/**
 * A semantic model element for a diagram node that carries type information.
 */
public class SimpleSemanticModelBridge
    extends SemanticModelBridge
{
    /** the type information */
    private String m_typeInfo;

    public SimpleSemanticModelBridge() {}    

    @XMIBean
    public String getTypeInfo() {
        return m_typeInfo;
    }

    @XMIBean
    public void setTypeInfo(String typeInfo) {
        // Null is rejected. Until the first call getTypeInfo returns null.
        if (typeInfo == null) {
            throw new IllegalArgumentException("Missing typeInfo");
        }
        m_typeInfo = typeInfo;
    }
}
