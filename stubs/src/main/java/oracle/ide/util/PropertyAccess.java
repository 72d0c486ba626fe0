/* Stand-in for the IDE host's PropertyAccess: string properties by name (plain replacement, see README). */
package oracle.ide.util;

public interface PropertyAccess {
    String getProperty(String key, String defaultValue);
    void setProperty(String key, String value);
}
