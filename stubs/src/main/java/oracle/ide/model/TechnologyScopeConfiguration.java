/* Stand-in for the IDE host's TechnologyScopeConfiguration: the technology scope kept per project (plain replacement, see README). */
package oracle.ide.model;

import java.util.Map;
import java.util.WeakHashMap;

public final class TechnologyScopeConfiguration {
    private static final Map<Project, TechnologyScopeConfiguration> _configs =
        new WeakHashMap<Project, TechnologyScopeConfiguration>();

    private TechnologyScope _scope = new TechnologyScope();

    private TechnologyScopeConfiguration() {
    }

    public static synchronized TechnologyScopeConfiguration getInstance(Project project) {
        TechnologyScopeConfiguration c = _configs.get(project);
        if (c == null) {
            c = new TechnologyScopeConfiguration();
            _configs.put(project, c);
        }
        return c;
    }

    /** A copy of the project's scope; changes take effect through setTechnologyScope. */
    public TechnologyScope getTechnologyScope() {
        return new TechnologyScope(_scope);
    }

    public void setTechnologyScope(TechnologyScope scope) {
        _scope = new TechnologyScope(scope);
    }
}
