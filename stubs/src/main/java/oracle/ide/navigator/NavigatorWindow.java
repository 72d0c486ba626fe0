/* Stand-in for the IDE host's navigator: a tree of the documents it was asked to show, answering Select in Navigator by selecting the context's node (plain replacement, see README). */
package oracle.ide.navigator;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import oracle.ide.Context;
import oracle.ide.IdeConstants;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.view.View;

/**
 * Lists only the nodes passed to selectNode, as flat leaves under a hidden root, and matches them
 * by identity, unlike the host's navigator, which shows the workspace and its projects as a nested
 * tree.
 */
public class NavigatorWindow extends View implements Controller {
    private static NavigatorWindow _instance;

    private final DefaultMutableTreeNode _root = new DefaultMutableTreeNode();
    private final DefaultTreeModel _model = new DefaultTreeModel(_root);
    private final JTree _tree = new JTree(_model);
    private final JScrollPane _gui = new JScrollPane(_tree);

    private NavigatorWindow() {
        _tree.setRootVisible(false);
        _tree.addTreeSelectionListener(e -> updateSelection());
        _gui.setPreferredSize(new Dimension(160, 0));
        IdeAction.get(IdeConstants.SELECT_IN_NAVIGATOR_CMD_ID).addController(this);
    }

    /** The host's one navigator, made on first use. */
    public static synchronized NavigatorWindow getNavigatorWindow() {
        if (_instance == null) {
            _instance = new NavigatorWindow();
        }
        return _instance;
    }

    @Override
    public Component getGUI() {
        return _gui;
    }

    @Override
    protected Element[] getSelectionFromUI() {
        TreePath path = _tree.getSelectionPath();
        return path == null ? null
            : new Element[] { (Element)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject() };
    }

    /** Selects the node in the tree, listing it first if it is not listed yet. */
    public void selectNode(Node node) {
        DefaultMutableTreeNode item = null;
        for (Enumeration<TreeNode> e = _root.children(); e.hasMoreElements(); ) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)e.nextElement();
            if (child.getUserObject() == node) {
                item = child;
            }
        }
        if (item == null) {
            item = new DefaultMutableTreeNode(node, false);
            _model.insertNodeInto(item, _root, _root.getChildCount());
        }
        TreePath path = new TreePath(item.getPath());
        _tree.setSelectionPath(path);
        _tree.scrollPathToVisible(path);
    }

    public boolean handleEvent(IdeAction action, Context context) {
        if (action.getCommandId() != IdeConstants.SELECT_IN_NAVIGATOR_CMD_ID || context.getNode() == null) {
            return false;
        }
        selectNode(context.getNode());
        return true;
    }

    public boolean update(IdeAction action, Context context) {
        if (action.getCommandId() != IdeConstants.SELECT_IN_NAVIGATOR_CMD_ID) {
            return false;
        }
        action.setEnabled(context != null && context.getNode() != null);
        return true;
    }
}
