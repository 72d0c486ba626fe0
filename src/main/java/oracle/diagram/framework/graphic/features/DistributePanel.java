/*
 * Builds a panel with two titled groups of radio buttons, one for the horizontal and one for the
 * vertical distribution mode, and shows it inside a dialog. Every button click writes the matching
 * mode into a single DistributeFormat held by the panel, which the caller reads through
 * getDistributeFormat once the dialog returns. Both groups start on None, which matches the
 * format's defaults, and the constructor flags can limit either group to None.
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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.dialogs.WizardLauncher;
import oracle.ide.help.HelpSystem;
import oracle.javatools.util.ResourcePicker;

/** 
 * Creates the Distribute Panel that the Distribute dialog displays
 */
public class DistributePanel extends JPanel
{

    /**
     * Construct a distribute panel able to change the format in both directions. 
     */
    public DistributePanel()
    {
        // Both directions are left enabled.
        this(false, false);
    }
    
    /** 
     * Creates a new Distribute Panel
     * @param disableHorizontal Disable the horizontal distribution stuff.
     * @param disableVertical Disable the vertical distribution stuff.
     */
    public DistributePanel(boolean disableHorizontal, boolean disableVertical)
    {
        super();
        // The flags must be set before jbInit, which reads them to disable buttons.
        _disableHorizontal = disableHorizontal;
        _disableVertical = disableVertical;
        
        // Created before jbInit so that it exists before any listener can fire; it starts with
        // NONE in both directions.
        _internFormat = new DistributeFormat();
        try 
        {
            jbInit();
        } 
        catch (Exception e) 
        {
            // A failure in jbInit is only printed, and construction still completes with whatever
            // parts were built.
            e.printStackTrace();
        }
    }
    
    /**
     * Answers the internal Distribute Format.
     * @return The distribute format
     */
    public DistributeFormat getDistributeFormat()
    {
        return _internFormat;
    }
     
    protected void jbInit() throws Exception 
    {
        GridBagLayout layout = new GridBagLayout();        
        // One listener serves all ten buttons and tells them apart by the identity of the event
        // source.
        ActionListener aListener = new ActionController();

        setLayout(layout);
        setSize(new Dimension(400,300));
                
        _hGroup = new ButtonGroup();
        _hNone = new JRadioButton("!NLS:HNone");
        _hLeft = new JRadioButton("!NLS:HLeft");
        _hCenter = new JRadioButton("!NLS:HCenter");
        _hSpacing = new JRadioButton("!NLS:HSpacing");
        _hRight = new JRadioButton("!NLS:HRight");
        // Only the four non-None buttons are disabled, so None, which is preselected, is the only
        // horizontal mode the user can end up with.
        if (_disableHorizontal) {
            _hLeft.setEnabled(false);
            _hCenter.setEnabled(false);
            _hSpacing.setEnabled(false);
            _hRight.setEnabled(false);
        }
        
        // Each button gets its name before rp.fillComponent is called on it.
        _hNone.setName("DistributeHorizontalNone");
        rp.fillComponent(_hNone);
        _hLeft.setName("DistributeHorizontalLeft");
        rp.fillComponent(_hLeft);
        _hCenter.setName("DistributeHorizontalCenter");
        rp.fillComponent(_hCenter);
        _hSpacing.setName("DistributeHorizontalSpacing");
        rp.fillComponent(_hSpacing);
        _hRight.setName("DistributeHorizontalRight");
        rp.fillComponent(_hRight);

        // The group keeps at most one horizontal button selected; the vertical group is separate,
        // so each direction holds its own choice.
        _hGroup.add(_hNone);        
        _hGroup.add(_hLeft);
        _hGroup.add(_hCenter);
        _hGroup.add(_hSpacing);
        _hGroup.add(_hRight);

        _hNone.addActionListener(aListener);
        _hLeft.addActionListener(aListener);
        _hCenter.addActionListener(aListener);
        _hSpacing.addActionListener(aListener);
        _hRight.addActionListener(aListener);
        
        GridBagLayout hLayout = new GridBagLayout(); 
        _hPanel = new JPanel(hLayout);
        // Group titles come from resource keys in the shared bundle.
        Border hBorder = BorderFactory.createTitledBorder(rp.getStringResource("DistributeHorizontalPanel.text"));
        _hPanel.setBorder(hBorder);

        GridBagLayout vLayout = new GridBagLayout(); 
        _vPanel = new JPanel(vLayout);
        Border vBorder = BorderFactory.createTitledBorder(rp.getStringResource("DistributeVerticalPanel.text"));
        _vPanel.setBorder(vBorder);
        
        // One constraints object is reused for every call; GridBagLayout.setConstraints stores a
        // copy, so changing c later does not alter constraints already registered.
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
 
        // A width of 1 lets the two group panels sit side by side in one row of this panel.
        c.gridwidth = 1;

        layout.setConstraints(_hPanel, c);    
        layout.setConstraints(_vPanel, c);    
          
        // REMAINDER ends the row at each button, so the buttons stack one per line inside their
        // group.
        c.gridwidth = GridBagConstraints.REMAINDER;

        hLayout.setConstraints(_hNone, c);
        _hPanel.add(_hNone);

        hLayout.setConstraints(_hLeft, c);
        _hPanel.add(_hLeft);

        hLayout.setConstraints(_hCenter, c);
        _hPanel.add(_hCenter);

        hLayout.setConstraints(_hSpacing, c);
        _hPanel.add(_hSpacing);

        hLayout.setConstraints(_hRight, c);
        _hPanel.add(_hRight);

        _vGroup = new ButtonGroup();        
        _vNone = new JRadioButton("!NLS:VNone");
        _vTop = new JRadioButton("!NLS:VTop");
        _vCenter = new JRadioButton("!NLS:VCenter");
        _vSpacing = new JRadioButton("!NLS:VSpacing");
        _vBottom = new JRadioButton("!NLS:VBottom");
        // As in the horizontal group, None stays enabled and selectable.
        if (_disableVertical) {
            _vTop.setEnabled(false);
            _vCenter.setEnabled(false);
            _vSpacing.setEnabled(false);
            _vBottom.setEnabled(false);
        }
        
        _vNone.setName("DistributeVerticalNone");
        rp.fillComponent(_vNone);
        _vTop.setName("DistributeVerticalTop");
        rp.fillComponent(_vTop);
        _vCenter.setName("DistributeVerticalCenter");
        rp.fillComponent(_vCenter);
        _vSpacing.setName("DistributeVerticalSpacing");
        rp.fillComponent(_vSpacing);
        _vBottom.setName("DistributeVerticalBottom");
        rp.fillComponent(_vBottom);

        _vGroup.add(_vNone);
        _vGroup.add(_vTop);
        _vGroup.add(_vCenter);
        _vGroup.add(_vSpacing);
        _vGroup.add(_vBottom);

        _vNone.addActionListener(aListener);
        _vTop.addActionListener(aListener);
        _vCenter.addActionListener(aListener);
        _vSpacing.addActionListener(aListener);
        _vBottom.addActionListener(aListener);

        c.gridwidth = GridBagConstraints.REMAINDER;

        vLayout.setConstraints(_vNone, c);
        _vPanel.add(_vNone);

        vLayout.setConstraints(_vTop, c);
        _vPanel.add(_vTop);

        vLayout.setConstraints(_vCenter, c);
        _vPanel.add(_vCenter);

        vLayout.setConstraints(_vSpacing, c);
        _vPanel.add(_vSpacing);

        vLayout.setConstraints(_vBottom, c);
        _vPanel.add(_vBottom);
       
        // The group panels are added here and use the constraints registered on layout above.
        this.add(_hPanel);
        this.add(_vPanel);

        // setSelected does not fire ActionEvents, so _internFormat is not touched here; it already
        // holds NONE in both directions.
        _hNone.setSelected(true);
        _vNone.setSelected(true);
    }

    private final class ActionController implements ActionListener
    {
        public void actionPerformed(ActionEvent evt) 
        {
            Object source = evt.getSource();
            
            // Non-radio sources are ignored; each radio button sets only its own direction and
            // leaves the other direction unchanged.
            if (!(source instanceof JRadioButton)) return;

            if (source == _hNone) 
                _internFormat.setHorizontalDistributeMode(DistributeFormat.HorizontalMode.NONE);
            else if (source == _hLeft) 
                _internFormat.setHorizontalDistributeMode(DistributeFormat.HorizontalMode.LEFT);
            else if (source ==_hCenter) 
                _internFormat.setHorizontalDistributeMode(DistributeFormat.HorizontalMode.CENTER);
            else if (source == _hSpacing) 
                _internFormat.setHorizontalDistributeMode(DistributeFormat.HorizontalMode.SPACING);
            else if (source == _hRight) 
                _internFormat.setHorizontalDistributeMode(DistributeFormat.HorizontalMode.RIGHT);
            else if (source == _vNone) 
                _internFormat.setVerticalDistributeMode(DistributeFormat.VerticalMode.NONE);
            else if (source == _vTop) 
                _internFormat.setVerticalDistributeMode(DistributeFormat.VerticalMode.TOP);
            else if (source ==_vCenter) 
                _internFormat.setVerticalDistributeMode(DistributeFormat.VerticalMode.CENTER);
            else if (source == _vSpacing) 
                _internFormat.setVerticalDistributeMode(DistributeFormat.VerticalMode.SPACING);
            else if (source == _vBottom) 
                _internFormat.setVerticalDistributeMode(DistributeFormat.VerticalMode.BOTTOM);
        }
    }
    
   /** 
    * The Distribute dialog 
    */
    private static final class DistributeDialog extends JEWTDialog
    {
        public DistributeDialog(final Frame  pFrame)
        {
            // 7 is the dialog's button mask
            super(pFrame, "!NLS:Title", 7);
        }
    }
    
    /**
     * Shows this panel in the Distribute dialog.
     * @param pFrame
     * @return The result of running the Distribute dialog
     */
    public boolean showDialog(final Frame  pFrame)
    {
        // Each call wraps this same panel in a new dialog.
        DistributeDialog dDialog = new DistributeDialog(pFrame);
        dDialog.setContent(this);
        dDialog.setResizable(true);
        dDialog.setName("DistributeDialog");
        rp.fillComponent(dDialog);
        // The help topic is registered against this panel, the dialog's content.
        HelpSystem.getHelpSystem().registerTopic(this, "f1_mcomddistribelems_html");
        // The dialog's result is returned as is; the format already reflects the clicks either
        // way, and DefaultDistributePlugin takes it only on true.
        return WizardLauncher.runDialog(dDialog);   
    }
    
    /**
     * Read only in jbInit, so changing them after construction has no effect.
     */
    private boolean _disableHorizontal, _disableVertical;
    /**
     * Static, so all panels share one picker over the FeatureResources bundle.
     */
    private static final ResourcePicker rp = 
        new ResourcePicker(ResourceBundle.getBundle("oracle.diagram.res.FeatureResources"));

    /**
     * Returned directly by getDistributeFormat and not copied.
     */
    private DistributeFormat _internFormat;
    private ButtonGroup _hGroup, _vGroup;        
    private JRadioButton _hNone, _hLeft, _hCenter, _hSpacing, _hRight;
    private JRadioButton _vNone, _vTop, _vCenter, _vSpacing, _vBottom;
    private JPanel _hPanel, _vPanel;
}
