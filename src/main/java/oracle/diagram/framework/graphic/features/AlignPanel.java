/*
 * Builds a Swing panel with two groups of radio buttons, one per alignment axis, and two size
 * check boxes, and mirrors every click into a private AlignFormat. jbInit, run once from the
 * constructor, creates the controls and names each one before passing it to the resource picker.
 * It also wires all of them to one ActionController and lays out three titled sub-panels. The
 * controller is the only writer of the shared format, and getAlignFormat hands out that same
 * object. showDialog wraps the panel in a new dialog, runs it and reports how it was closed, so a
 * caller reads the format after it returns.
 */
package oracle.diagram.framework.graphic.features;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.dialogs.WizardLauncher;
import oracle.ide.help.HelpSystem;
import oracle.javatools.util.ResourcePicker;

/**
 * This class provides a Panel allowing the user to specify
 * the alignment configurations.
 */
public class AlignPanel extends JPanel {


    /**
     * Shared by all instances: the panel's and dialog's text comes from this one bundle. If the
     * bundle cannot be found, getBundle throws when the class is initialised.
     */
    private static final ResourcePicker rp =
        new ResourcePicker(ResourceBundle.getBundle("oracle.diagram.res.FeatureResources"));

    /**
     * Starts at NONE/NONE with both flags false. This matches the buttons selected and the boxes
     * left unchecked at the end of jbInit, so the format is consistent even if the user clicks
     * nothing.
     */
    private AlignFormat _internFormat;
    /**
     * When true, jbInit disables the horizontal Top, Center and Bottom buttons; both flags are
     * read only there.
     */
    private boolean _disableHorizontal;
    private boolean _disableVertical;

    private JPanel _hPanel;
    private JPanel _vPanel;
    private JPanel _sizePanel;

    private ButtonGroup _hGroup;
    private ButtonGroup _vGroup;
    private JRadioButton _hNone;
    private JRadioButton _hTop;
    private JRadioButton _hCenter;
    private JRadioButton _hBottom;
    private JRadioButton _vNone;
    private JRadioButton _vLeft;
    private JRadioButton _vCenter;
    private JRadioButton _vRight;
    private JCheckBox _sameWidth;
    private JCheckBox _sameHeight;

    public AlignPanel() {
        this(false, false);
    }

    public AlignPanel(boolean disableHorizontal, boolean disableVertical) {
        super();

        _disableHorizontal = disableHorizontal;
        _disableVertical = disableVertical;

        _internFormat = new AlignFormat();

        // Any exception from jbInit is only printed. The constructor still returns normally, and
        // the panel may be left with some controls missing.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the AlignFormat corresponding to the selected settings
     */
    public AlignFormat getAlignFormat() {
        // Returns the live object the controller keeps writing to, not a copy, so later clicks
        // change a format already handed out.
        return _internFormat;
    }

    protected void jbInit() throws Exception {
        GridBagLayout layout = new GridBagLayout();

        ActionListener aListener = new ActionController();

        this.setLayout(layout);
        this.setSize(new Dimension(300, 400));

        // Horizontal
        _hGroup = new ButtonGroup();
        _hNone = new JRadioButton("!NLS:HNone");
        _hTop = new JRadioButton("!NLS:HLeft");
        _hCenter = new JRadioButton("!NLS:HCenter");
        _hBottom = new JRadioButton("!NLS:HRight");

        // Only the three positioning buttons are disabled. None stays usable and selected, so this
        // axis can only end up NONE.
        if (_disableHorizontal) {
            _hTop.setEnabled(false);
            _hCenter.setEnabled(false);
            _hBottom.setEnabled(false);
        }

        // Each name is set before fillComponent so the component already carries it when the
        // picker fills it; showDialog names the dialog in the same order.
        _hNone.setName("AlignHorizontalNone");
        rp.fillComponent(_hNone);
        _hTop.setName("AlignHorizontalTop");
        rp.fillComponent(_hTop);
        _hCenter.setName("AlignHorizontalCenter");
        rp.fillComponent(_hCenter);
        _hBottom.setName("AlignHorizontalBottom");
        rp.fillComponent(_hBottom);

        // Grouping makes the four buttons mutually exclusive, so selecting one deselects the
        // others.
        _hGroup.add(_hNone);
        _hGroup.add(_hTop);
        _hGroup.add(_hCenter);
        _hGroup.add(_hBottom);

        // One listener serves all ten controls, and ActionController tells them apart by identity.
        _hNone.addActionListener(aListener);
        _hTop.addActionListener(aListener);
        _hCenter.addActionListener(aListener);
        _hBottom.addActionListener(aListener);

        GridBagLayout hLayout = new GridBagLayout();
        _hPanel = new JPanel(hLayout);
        Border hBorder =
            BorderFactory.createTitledBorder(rp.getStringResource("AlignHorizontalPanel.text"));
        _hPanel.setBorder(hBorder);

        // Vertical
        GridBagLayout vLayout = new GridBagLayout();
        _vPanel = new JPanel(vLayout);
        Border vBorder = BorderFactory.createTitledBorder(rp.getStringResource("AlignVerticalPanel.text"));
        _vPanel.setBorder(vBorder);

        // Size
        GridBagLayout sLayout = new GridBagLayout();
        _sizePanel = new JPanel(sLayout);
        Border sBorder = BorderFactory.createTitledBorder(rp.getStringResource("AlignSizePanel.text"));
        _sizePanel.setBorder(sBorder);

        // One constraints object is reused for every component. GridBagLayout.setConstraints
        // stores a copy, so changing gridwidth afterwards does not affect components already set.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        c.gridwidth = 1;
        // gridwidth 1 for the horizontal panel and REMAINDER for the vertical one put them side by
        // side on the first row; the size panel, also REMAINDER, gets a row of its own below.
        layout.setConstraints(_hPanel, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(_vPanel, c);
        layout.setConstraints(_sizePanel, c);


        // HPanel
        c.gridwidth = GridBagConstraints.REMAINDER;
        // With gridwidth REMAINDER each radio button ends its row, so the four stack in a single
        // column.
        hLayout.setConstraints(_hNone, c);
        _hPanel.add(_hNone);
        hLayout.setConstraints(_hTop, c);
        _hPanel.add(_hTop);
        hLayout.setConstraints(_hCenter, c);
        _hPanel.add(_hCenter);
        hLayout.setConstraints(_hBottom, c);
        _hPanel.add(_hBottom);

        // VPanel
        _vGroup = new ButtonGroup();
        _vNone = new JRadioButton("!NLS:VNone");
        _vLeft = new JRadioButton("!NLS:VTop");
        _vCenter = new JRadioButton("!NLS:VCenter");
        _vRight = new JRadioButton("!NLS:VBottom");

        // As on the horizontal axis, only None stays enabled when vertical alignment is disabled.
        if (_disableVertical) {
            _vLeft.setEnabled(false);
            _vCenter.setEnabled(false);
            _vRight.setEnabled(false);
        }

        _vNone.setName("AlignVerticalNone");
        rp.fillComponent(_vNone);
        _vLeft.setName("AlignVerticalLeft");
        rp.fillComponent(_vLeft);
        _vCenter.setName("AlignVerticalCenter");
        rp.fillComponent(_vCenter);
        _vRight.setName("AlignVerticalRight");
        rp.fillComponent(_vRight);

        _vGroup.add(_vNone);
        _vGroup.add(_vLeft);
        _vGroup.add(_vCenter);
        _vGroup.add(_vRight);

        _vNone.addActionListener(aListener);
        _vLeft.addActionListener(aListener);
        _vCenter.addActionListener(aListener);
        _vRight.addActionListener(aListener);

        // Same single-column stacking as the horizontal panel.
        c.gridwidth = GridBagConstraints.REMAINDER;
        vLayout.setConstraints(_vNone, c);
        _vPanel.add(_vNone);
        vLayout.setConstraints(_vLeft, c);
        _vPanel.add(_vLeft);
        vLayout.setConstraints(_vCenter, c);
        _vPanel.add(_vCenter);
        vLayout.setConstraints(_vRight, c);
        _vPanel.add(_vRight);

        // SizePanel
        _sameWidth = new JCheckBox("!NLS:Width");
        _sameHeight = new JCheckBox("!NLS:Height");

        _sameWidth.setName("AlignSameWidth");
        rp.fillComponent(_sameWidth);
        _sameHeight.setName("AlignSameHeight");
        rp.fillComponent(_sameHeight);

        _sameWidth.addActionListener(aListener);
        _sameHeight.addActionListener(aListener);

        // gridwidth is put back to 1 so the width and height boxes sit next to each other on one
        // row.
        c.gridwidth = 1;
        sLayout.setConstraints(_sameWidth, c);
        _sizePanel.add(_sameWidth);

        sLayout.setConstraints(_sameHeight, c);
        _sizePanel.add(_sameHeight);

        // Adding in this order matches the row breaks set earlier: horizontal, then vertical
        // closing the first row, then size.
        this.add(_hPanel);
        this.add(_vPanel);
        this.add(_sizePanel);

        // Set default values
        _hNone.setSelected(true);
        _vNone.setSelected(true);
    }

    /**
     * Turns each click into one setter call on _internFormat and keeps no state of its own.
     */
    private final class ActionController implements ActionListener {
        public ActionController() {
            super();
        }

        public void actionPerformed(ActionEvent evt) {
            Object source = evt.getSource();

            // Each radio button sets one fixed mode. The source is compared by identity against
            // all eight buttons, and at most one comparison matches.
            if (source instanceof JRadioButton) {
                if (source == _hNone) {
                    _internFormat.setHorizontalMode(AlignFormat.HorizontalMode.NONE);
                }
                if (source == _hTop) {
                    _internFormat.setHorizontalMode(AlignFormat.HorizontalMode.TOP);
                }
                if (source == _hCenter) {
                    _internFormat.setHorizontalMode(AlignFormat.HorizontalMode.CENTER);
                }
                if (source == _hBottom) {
                    _internFormat.setHorizontalMode(AlignFormat.HorizontalMode.BOTTOM);
                }
                if (source == _vNone) {
                    _internFormat.setVerticalMode(AlignFormat.VerticalMode.NONE);
                }
                if (source == _vLeft) {
                    _internFormat.setVerticalMode(AlignFormat.VerticalMode.LEFT);
                }
                if (source == _vCenter) {
                    _internFormat.setVerticalMode(AlignFormat.VerticalMode.CENTER);
                }
                if (source == _vRight) {
                    _internFormat.setVerticalMode(AlignFormat.VerticalMode.RIGHT);
                }
            } else if (source instanceof JCheckBox) {
                // Check boxes copy their current selected state rather than a fixed value, so
                // unchecking sets the flag back to false.
                if (source == _sameWidth) {
                    _internFormat.setAdjustWidth(_sameWidth.isSelected());
                }
                if (source == _sameHeight) {
                    _internFormat.setAdjustHeight(_sameHeight.isSelected());
                }
            }
        }

    }

    /**
     * Each showDialog call creates a fresh instance around the given frame.
     */
    private static final class AlignDialog extends JEWTDialog {
        public AlignDialog(Frame pFrame) {
            super(pFrame, "!NLS:Title", 7);
        }
    };

    /**
     * Display a dialog within the passed Frame containing this panel.
     * @param pFrame a parent frame for a dialog
     * @return true if the dialog has been closed by OK button false otherwise
     */
    public boolean showDialog(Frame pFrame) {

        AlignDialog aDialog = new AlignDialog(pFrame);

        // The panel itself becomes the dialog content, so calling showDialog again on the same
        // panel shows its last selections and keeps writing to the same format.
        aDialog.setContent(this);
        aDialog.setResizable(true);
        aDialog.setName("AlignDialog");
        rp.fillComponent(aDialog);
        // The help topic is registered on the panel, not on the dialog.
        HelpSystem.getHelpSystem().registerTopic(this, "f1_mcomdalignprops_html");

        // Returns true when the dialog was closed by OK. Clicks have already changed the format
        // either way, so a caller should use it only on true.
        return WizardLauncher.runDialog(aDialog);
    };


}
