/*
 * Holds a string key and value as XMI bean properties, rejecting null for both.
 */
package oracle.diagram.dif;

import oracle.mof.xmi.XMIBean;

/**
 * A key-value pair; the key can only be set once.
 */
public class Property
{
    private String m_key;
    
    private String m_value;

    public Property() {}    

    @XMIBean
    public String getKey() {
        return m_key;
    }

    @XMIBean
    public void setKey(String key) {
        if (key == null) {
            throw new IllegalArgumentException("Missing key");
        }
        // The key is write-once: a second setKey call throws even with the same key, while
        // setValue may be called repeatedly.
        if (m_key != null) {
            throw new IllegalStateException("Key already set");
        }
        m_key = key;
    }

    @XMIBean
    public String getValue() {
        return m_value;
    }

    @XMIBean
    public void setValue(String value) {
        if (value == null) {
            throw new IllegalArgumentException("Missing value");
        }
        m_value = value;
    }
}
