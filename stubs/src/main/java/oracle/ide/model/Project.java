/* Stand-in for the IDE host's Project: a node holding a project's settings (plain replacement, see README). */
package oracle.ide.model;

public class Project extends Node {
}
