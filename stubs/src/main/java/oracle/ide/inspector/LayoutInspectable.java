/* Stand-in for the IDE host's LayoutInspectable: an Inspectable base for layout-aware inspection (plain replacement, see README). */
package oracle.ide.inspector;

public abstract class LayoutInspectable implements Inspectable {
}
