/* Stand-in for the IDE host's ElementAttributes: the attribute flags of an element and a set of them (plain replacement, see README). */
package oracle.ide.model;

public class ElementAttributes extends Attributes {
    public static final int SAVEABLE = 1;
    public static final int SAVEABLE_AS = 1 << 1;
    public static final int ERASEABLE = 1 << 2;
    public static final int EDITOR_SAVEABLE_AS = 1 << 3;
    public static final int CLOSEABLE = 1 << 4;
    public static final int RENAMEABLE = 1 << 5;
    public static final int PRINTABLE = 1 << 6;

    public ElementAttributes() {
    }
}
