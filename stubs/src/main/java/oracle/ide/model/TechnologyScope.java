/* Stand-in for the IDE host's TechnologyScope: the set of technologies of a project (plain replacement, see README). */
package oracle.ide.model;

import java.util.LinkedHashSet;
import java.util.Set;

public class TechnologyScope {
    private final Set<TechId> _ids = new LinkedHashSet<TechId>();

    public TechnologyScope() {
    }

    public TechnologyScope(TechnologyScope other) {
        _ids.addAll(other._ids);
    }

    public boolean isEmpty() { return _ids.isEmpty(); }
    public void add(TechId id) { _ids.add(id); }
    public boolean contains(TechId id) { return _ids.contains(id); }
}
