/*
 * Turns unmodified Page Up, Page Down and arrow key presses inside a diagram view into keyboard
 * navigation directions. Each direction is forwarded to the KeyboardNavigationPlugin found on that
 * view.
 */
package oracle.diagram.framework.accessibility;

import ilog.views.IlvManagerView;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import oracle.diagram.core.plugin.PluginUtil;

public class NavigationKeyListener extends KeyAdapter {

    public NavigationKeyListener() {
    }

    @Override
    public void keyPressed(KeyEvent keyEvent) {
        // Events already consumed by another listener are left alone.
        if (!keyEvent.isConsumed()) {
            Component component;
            // Walks up the parent chain from the event source until it finds an IlvManagerView or
            // runs out, so keys typed in components nested inside the view still navigate.
            for (component = keyEvent.getComponent(); !(component instanceof IlvManagerView) && (component != null); component = component.getParent());
            IlvManagerView view = component instanceof IlvManagerView ? (IlvManagerView)component : null;
            if (view == null) { return;
            }
            // Any held modifier key or mouse button leaves the event unconsumed for other
            // handlers, so Shift+Up is not treated as Up.
            boolean modified = keyEvent.getModifiersEx() != 0;
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.VK_PAGE_UP:
                    if (!modified) {
                        // Consumed before navigate runs, so the key is swallowed even when the
                        // view has no navigation plugin.
                        keyEvent.consume();
                        navigate(view, KeyboardNavigationPlugin.Direction.PARENT);
                    }
                    break;
                case KeyEvent.VK_PAGE_DOWN:
                    if (!modified) {
                      keyEvent.consume();
                      navigate(view, KeyboardNavigationPlugin.Direction.CHILD);
                    }
                    break;
                case KeyEvent.VK_LEFT:
                    if (!modified) {
                        keyEvent.consume();
                        navigate(view, KeyboardNavigationPlugin.Direction.LEFT);
                    }
                    break;
                case KeyEvent.VK_UP:
                    if (!modified) {
                        keyEvent.consume();
                        navigate(view, KeyboardNavigationPlugin.Direction.UP);
                    }
                    break;
                case KeyEvent.VK_RIGHT:
                    if (!modified) {
                        keyEvent.consume();
                        navigate(view, KeyboardNavigationPlugin.Direction.RIGHT);
                    }
                    break;
                case KeyEvent.VK_DOWN:
                    if (!modified) {
                        keyEvent.consume();
                        navigate(view, KeyboardNavigationPlugin.Direction.DOWN);
                    }
                    break;
            }
        }
    }

    /**
     * Does nothing when the view has no KeyboardNavigationPlugin.
     */
    protected void navigate(IlvManagerView view, KeyboardNavigationPlugin.Direction direction) {
        KeyboardNavigationPlugin knp = PluginUtil.getPlugin(view, KeyboardNavigationPlugin.class);
        if (knp != null) {
          knp.navigate(direction);
        }
    }
}
