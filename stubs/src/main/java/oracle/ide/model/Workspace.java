/* Stand-in for the IDE host's Workspace: a node holding projects (plain replacement, see README). */
package oracle.ide.model;

public class Workspace extends Node {
}
