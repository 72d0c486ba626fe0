/* Stand-in for the IDE host's Workspace: a node holding projects (plain replacement, see README). */
package oracle.ide.model;

import java.net.URL;

public class Workspace extends Node {
    public Workspace() {
    }

    public Workspace(URL url) {
        super(url);
    }
}
