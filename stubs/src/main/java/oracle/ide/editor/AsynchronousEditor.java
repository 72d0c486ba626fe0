/* Stand-in for the IDE host's AsynchronousEditor: loads its content off the event thread, shows a placeholder until then, and opens, activates and closes through the *Impl(contentAvailable) hooks (plain replacement, see README). */
package oracle.ide.editor;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;

public abstract class AsynchronousEditor extends Editor {
    private JPanel _gui;
    private Component _notInitializedGUI;
    private boolean _openRequested;
    private boolean _opened;

    protected AsynchronousEditor() {
    }

    /** Loads the content for the context; runs off the event thread. */
    protected abstract void getEditorContent(Context context);

    /** The GUI for the loaded content. */
    protected abstract Component getGUIComponent();

    protected abstract boolean isContentModelLoaded();

    protected void openImpl(boolean contentAvailable) throws OpenAbortedException {
    }

    protected void activateImpl(boolean contentAvailable) {
    }

    protected void deactivateImpl(boolean contentAvailable) {
    }

    protected void closeImpl(boolean contentAvailable) {
    }

    protected Component createEditorNotInitializedGUI() {
        return new JLabel("Loading...", SwingConstants.CENTER);
    }

    protected final synchronized Component getEditorNotInitializedGUI() {
        if (_notInitializedGUI == null) {
            _notInitializedGUI = createEditorNotInitializedGUI();
        }
        return _notInitializedGUI;
    }

    /** The editor's container: the placeholder until the content's GUI replaces it. */
    @Override
    public synchronized Component getGUI() {
        if (_gui == null) {
            _gui = new JPanel(new BorderLayout());
            _gui.add(getEditorNotInitializedGUI(), BorderLayout.CENTER);
        }
        return _gui;
    }

    @Override
    protected void doSetContext(Context context) {
        delayContextSet(context);
    }

    /** Keeps the context, loads the content on a worker thread, then finishes a pending open on the event thread. */
    protected void delayContextSet(final Context context) {
        super.doSetContext(context);
        Thread loader = new Thread(new Runnable() {
            public void run() {
                try {
                    getEditorContent(context);
                } catch (RuntimeException e) {
                    FeedbackManager.reportException("AsynchronousEditor.getEditorContent", e);
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        finishOpen();
                    }
                });
            }
        }, "editor content loader");
        loader.setDaemon(true);
        loader.start();
    }

    @Override
    public void open() throws OpenAbortedException {
        synchronized (this) {
            _openRequested = true;
        }
        if (isContentModelLoaded()) {
            if (SwingUtilities.isEventDispatchThread()) {
                finishOpen();
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        finishOpen();
                    }
                });
            }
        }
    }

    private void finishOpen() {
        synchronized (this) {
            if (!_openRequested || _opened || !isContentModelLoaded()) {
                return;
            }
            _opened = true;
        }
        try {
            openImpl(true);
        } catch (OpenAbortedException e) {
            return;
        }
        switchEditorGUI(getGUIComponent());
        if (isActivated()) {
            activateImpl(true);
        }
    }

    /** Puts the new GUI into the editor's container in place of what it held. */
    protected void switchEditorGUI(Component newEditorGUI) {
        if (newEditorGUI == null) {
            return;
        }
        JComponent gui = (JComponent)getGUI();
        gui.removeAll();
        gui.add(newEditorGUI, BorderLayout.CENTER);
        gui.revalidate();
        gui.repaint();
    }

    @Override
    public void activate() {
        super.activate();
        activateImpl(isOpened());
    }

    @Override
    public void deactivate() {
        deactivateImpl(isOpened());
        super.deactivate();
    }

    @Override
    public void close() {
        closeImpl(isOpened());
        synchronized (this) {
            _opened = false;
            _openRequested = false;
        }
    }

    private synchronized boolean isOpened() {
        return _opened;
    }
}
