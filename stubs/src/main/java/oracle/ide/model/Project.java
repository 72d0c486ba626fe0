/* Stand-in for the IDE host's Project: a node holding a project's settings (plain replacement, see README). */
package oracle.ide.model;

import java.net.URL;

public class Project extends Node {
    public Project() {
    }

    public Project(URL url) {
        super(url);
    }
}
