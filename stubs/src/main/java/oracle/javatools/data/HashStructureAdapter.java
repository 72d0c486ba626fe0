/* Stand-in for the host library's HashStructureAdapter: a typed view over a HashStructure that copies into another adapter (plain replacement, see README). */
package oracle.javatools.data;

public class HashStructureAdapter {
    protected final HashStructure _hash;

    protected HashStructureAdapter(HashStructure hash) {
        _hash = hash;
    }

    /** Copies this adapter's structure into the target adapter's structure; a null target gets a new structure. */
    public Object copyTo(Object target) {
        if (target == null) {
            HashStructure copy = HashStructure.newInstance();
            _hash.copyTo(copy);
            return copy;
        }
        _hash.copyTo(((HashStructureAdapter)target)._hash);
        return target;
    }
}
