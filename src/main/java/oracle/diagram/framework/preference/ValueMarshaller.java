/*
 * Converts preference values to stored strings and back, given the expected type.
 */
package oracle.diagram.framework.preference;

public interface ValueMarshaller {
    public String encodeValue(Object value);
    public Object decodeValue(Class type, String value);
}
