package oracle.diagram.framework.accessibility;

import ilog.views.IlvGraphic;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.diagram.framework.graphic.IMultipresentationContainer;
import oracle.javatools.columnlayout.LayoutBuilder;

/**
 * A specialized dialog box for description for specifying a 
 * connection.
 */
public abstract class ADACreateLink extends ADACreate
{
    /**
     * The constant prefix for getting the text that describes selection of 
     * a new link source.
     */
    protected static String SOURCE_SUBKEY = "source";
    /**
     * The constant prefix for getting the text that describes selection of 
     * a target for the new link.
     */
    protected static String TARGET_SUBKEY = "destination";
    
    /** Create a link creation dialog */
    protected ADACreateLink()
    {
        super();
    }
  
  /**
   * Create the link.
   */
  public boolean createLink()
  {
    // Retrieve candidate source.
    List <IlvGraphic> srcs = getValidSources();
    
    // With no candidate sources no dialog is shown and false is returned.
    if(srcs.isEmpty()) {
      return false;
    }
    // Create ui for selecting source.
    JList sourceList =  new JList(srcs.toArray());
    JLabel sourceListLabel = new JLabel();
    sourceListLabel.setText(getResources().
                            getString(makeResKey(getBaseResourceKey(),
                                                 SOURCE_SUBKEY, TEXT_SUFFIX)));
    // The mnemonic is the first character of the resource string; an empty string throws
    // StringIndexOutOfBoundsException.
    sourceListLabel.setDisplayedMnemonic(getResources().
       getString(makeResKey(getBaseResourceKey(), SOURCE_SUBKEY,
                            MNEMONIC_SUFFIX)).charAt(0));
    sourceList.setBorder(new LineBorder(Color.BLACK));
    sourceListLabel.setLabelFor(sourceList);
    sourceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    sourceList.setCellRenderer(new GraphicListCellRenderer());
    sourceList.setVisibleRowCount(10);
    // Create UI for selecting target.
    ListModel destinationModel = new DefaultListModel();
    final JList destinationList = new JList(destinationModel);
    destinationList.setBorder(new LineBorder(Color.BLACK));
   
    JLabel destinationListLabel = new JLabel();
    destinationListLabel.setText(getResources().
                            getString(makeResKey(getBaseResourceKey(), 
                                                 TARGET_SUBKEY, TEXT_SUFFIX)));
    destinationListLabel.setDisplayedMnemonic(getResources().
       getString(makeResKey(getBaseResourceKey(), TARGET_SUBKEY, 
                            MNEMONIC_SUFFIX)).charAt(0));
    destinationListLabel.setLabelFor(destinationList);
    destinationList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    destinationList.setCellRenderer(new GraphicListCellRenderer());
    // Lay out the labels in one row and the two lists side by side below them.
    LayoutBuilder builder = new LayoutBuilder();
    Insets i = new Insets(2, 2, 2, 2);
    JPanel listLayout = new JPanel(new GridBagLayout());
    builder.add(sourceListLabel, i, 1, false, false);
    builder.addVGap();
    builder.add(destinationListLabel, i, 1, false, false);
    builder.nl();
    builder.add(new JScrollPane(sourceList), i, 1, true, true);
    builder.addVGap();
    builder.add(new JScrollPane(destinationList), i, 1, true, true);
    builder.nl();
    builder.addToPanel(listLayout);
    final ADACreateDialog dlg = new ADACreateDialog(listLayout);
    // Rebuild the destination list whenever the source changes.
    final JList sourceListDup = sourceList;                                                      
    ListSelectionListener rebuildTargetListListener = new ListSelectionListener() 
    {
      public void valueChanged(ListSelectionEvent e)
      {
          // Runs on every selection event, including adjusting ones, and rebuilds the target list
          // each time.
          IlvGraphic source = (IlvGraphic)sourceListDup.getSelectedValue();
          
          if (source != null) {
            DefaultListModel newModel = new DefaultListModel();
            for(IlvGraphic g:getValidTargets(source)) {
              newModel.addElement(g);
            }
            // Replacing the model clears the target selection, so OK turns off until a target is
            // selected again.
            destinationList.setModel(newModel);
          }
          else {
            destinationList.setModel(new DefaultListModel());
          }
          
          // Preselecting the first target fires okayListener, which enables OK; with no targets OK
          // stays disabled.
          if (destinationList.getModel().getSize() > 0) {
            destinationList.setSelectedIndex(0);
          }
      }
    };
    sourceList.addListSelectionListener(rebuildTargetListListener);
    
    // Disable the OK button when no entry is selected
    ListSelectionListener okayListener = new ListSelectionListener() 
    {
      public void valueChanged(ListSelectionEvent event)
      {
        // The event is not read, so this can also be called directly with null to set the initial
        // state.
        dlg.setOKButtonEnabled(!destinationList.isSelectionEmpty());
      }
        
    };

    // Initialize the enablement of the button
    okayListener.valueChanged(null);
    // Listen to selection changes
    destinationList.addListSelectionListener(okayListener);
    // Initial source: the initial selection if it is a candidate, else its current presentation
    // for a multi-presentation container, else the first source.
    IlvGraphic singleSelectionGraphic = getInitialSelection();
    int singleSelectionIndex = srcs.indexOf(singleSelectionGraphic);
    if ((singleSelectionIndex == -1) && (singleSelectionGraphic != null) && 
        (singleSelectionGraphic instanceof IMultipresentationContainer)) {
      IlvGraphic pres = ((IMultipresentationContainer)singleSelectionGraphic).getCurrentPresentation();
      singleSelectionIndex = srcs.indexOf(pres);
    }
    if ((singleSelectionIndex == -1) && !(srcs.isEmpty())) {
      singleSelectionIndex = 0;
    }
    
    if (singleSelectionIndex != -1) {
      // Selecting after both listeners are attached fills and preselects the target list before
      // the dialog shows.
      sourceList.addSelectionInterval(singleSelectionIndex, 
                                      singleSelectionIndex);
    }
    // OK is enabled only while a target is selected, and targets exist only for a selected source,
    // so both values passed to createLink are non-null.
    boolean result = dlg.runDialog();
    if(result) {
      return createLink((IlvGraphic)sourceList.getSelectedValue(),
                        (IlvGraphic)destinationList.getSelectedValue());
    }
    else {
      // Cancel returns false without calling createLink.
      return result;
    }
  }

  /**
   * The name of the resources that describe what we are doing.
   * @return The base resource name.
   */
  protected String getBaseResourceKey()
  {
    return "ADACreateLink";
  }
  
  
  /**
   * Create the final link.
   * @param source The source component.
   * @param target The target component.
   * @return true if the link was created
   */
  protected abstract boolean createLink(IlvGraphic source, IlvGraphic target);
  
  /**
   * Get valid sources for a link.
   * @return The valid sources.
   */
  protected abstract List<IlvGraphic> getValidSources();
  
  /**
   * The valid targets for a given source.
   * @param source  The source node.
   * @return The valid targets.
   */
  protected abstract List<IlvGraphic> getValidTargets(IlvGraphic source);
    
    
}
