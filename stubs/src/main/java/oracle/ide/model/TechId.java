/* Stand-in for the IDE host's TechId: the id of a technology a project uses (plain replacement, see README). */
package oracle.ide.model;

public final class TechId {
    private final String _id;

    public TechId(String id) {
        _id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TechId && ((TechId)o)._id.equals(_id);
    }

    @Override
    public int hashCode() { return _id.hashCode(); }

    @Override
    public String toString() { return _id; }
}
