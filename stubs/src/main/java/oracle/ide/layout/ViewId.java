/* Stand-in for the IDE host's ViewId: the type and name that identify a dockable view (plain replacement, see README). */
package oracle.ide.layout;

public final class ViewId {
    private final String _type;
    private final String _name;

    public ViewId(String type, String name) {
        _type = type;
        _name = name;
    }

    public String getId() {
        return _type + "." + _name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ViewId && getId().equals(((ViewId)o).getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
    public String toString() {
        return getId();
    }
}
