/* Stand-in for the widget library's JEWTDialog: a modal JDialog with OK / Cancel / Help buttons around a content component; runDialog shows it and says whether OK closed it (plain replacement, see README). */
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class JEWTDialog extends JDialog {
    public static final int BUTTON_OK = 1;
    public static final int BUTTON_CANCEL = 2;
    public static final int BUTTON_HELP = 4;
    public static final int BUTTON_DEFAULT = BUTTON_OK | BUTTON_CANCEL;

    private final JPanel _buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private final JButton _ok = new JButton("OK");
    private final JButton _cancel = new JButton("Cancel");
    private final JButton _help = new JButton("Help");
    private Component _content;
    private Component _initialFocus;
    private Component _centerOver;
    private boolean _okPressed;

    public JEWTDialog(Frame parent) {
        this(parent, null, BUTTON_DEFAULT);
    }

    public JEWTDialog(Frame parent, String title, int buttonMask) {
        super(parent, title, true);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(_buttons, BorderLayout.SOUTH);
        _buttons.add(_ok);
        _buttons.add(_cancel);
        _buttons.add(_help);
        _ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dismissDialog(false);
            }
        });
        _cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dismissDialog(true);
            }
        });
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                dismissDialog(true);
            }
        });
        setButtonMask(buttonMask);
        getRootPane().setDefaultButton(_ok);
    }

    public void setButtonMask(int mask) {
        _ok.setVisible((mask & BUTTON_OK) != 0);
        _cancel.setVisible((mask & BUTTON_CANCEL) != 0);
        _help.setVisible((mask & BUTTON_HELP) != 0);
    }

    public void setContent(Component content) {
        if (_content != null) {
            getContentPane().remove(_content);
        }
        _content = content;
        getContentPane().add(content, BorderLayout.CENTER);
    }

    public void setPreferredSize(int width, int height) {
        setPreferredSize(new Dimension(width, height));
    }

    public void setInitialFocus(Component c) {
        _initialFocus = c;
    }

    public void setCenterOver(Component c) {
        _centerOver = c;
    }

    public void setOKButtonEnabled(boolean enabled) {
        _ok.setEnabled(enabled);
    }

    /** Shows the dialog modally; true when it was closed with OK. */
    public boolean runDialog() {
        _okPressed = false;
        if (getWidth() == 0) {
            pack();
        }
        setLocationRelativeTo(_centerOver);
        if (_initialFocus != null) {
            _initialFocus.requestFocusInWindow();
        }
        setVisible(true);
        return _okPressed;
    }

    /** Closes the dialog, as OK unless cancelled. */
    protected void dismissDialog(boolean cancelled) {
        _okPressed = !cancelled;
        setVisible(false);
    }
}
