/* Stand-in for the IDE host's ToolbarItem: a toolbar component that releases its action on dispose (plain replacement, see README). */
package oracle.ide.controls;

public interface ToolbarItem {
    void dispose();
}
