package oracle.diagram.framework.accessibility;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;

import java.awt.Color;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.diagram.framework.graphic.IMultipresentationContainer;

/**
 * A Dialog that is used for accessibility purposes.
 */
public abstract class ADACreateNode extends ADACreate
{
  /** Prefix for getting text to tell a user to select their 
   * parent. */
  protected static final String PARENT_SUBKEY = "parent";

  /** Create a node creation dialog */
  protected ADACreateNode()
  {
    super();
  }
  
    /**
     * Name of resources to use for our text.
     * @return The resource name.
     */
    protected String getBaseResourceKey()
    {
      return "ADACreateNode";
  }
  
  /**
   * Create the node.
   */
  public boolean createNode()
  {

    List <IlvGraphic> contexts = getValidContexts();
    // With no valid parent no dialog is shown and false is returned.
    if (contexts.isEmpty()) {
      return false;
    }
    
    // With one parent the node is created there directly, without a dialog.
    if(contexts.size() == 1) {
      return createNode(contexts.iterator().next());
    }
    else {
      final JList visualList = new JList(contexts.toArray());
      visualList.setBorder(new LineBorder(Color.BLACK));
      // The parent prompt becomes the list's component name; no visible label is added.
      visualList.setName(getResources().
                                      getString(makeResKey(getBaseResourceKey(),
                                                           PARENT_SUBKEY, TEXT_SUFFIX)));
      visualList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      visualList.setCellRenderer(new GraphicListCellRenderer());
      visualList.setVisibleRowCount(10);
      final ADACreateDialog dlg = new ADACreateDialog(new JScrollPane(visualList));
      
      // OK follows the list selection; the preselection below fires this listener, so OK starts
      // enabled.
      ListSelectionListener lsl = new ListSelectionListener() 
      {
        public void valueChanged(ListSelectionEvent e)
        {
          dlg.setOKButtonEnabled(!visualList.isSelectionEmpty());
        }
      };
      
      visualList.addListSelectionListener(lsl);
      // Preselection order: the initial selection, then its current presentation, then getRoot(),
      // then the first entry.
      IlvGraphic singleSelectionGraphic = getInitialSelection();
      int singleSelectionIndex = contexts.indexOf(singleSelectionGraphic);
      if ((singleSelectionIndex == -1) && (singleSelectionGraphic != null) && 
          (singleSelectionGraphic instanceof IMultipresentationContainer)) {
        IlvGraphic pres = ((IMultipresentationContainer)singleSelectionGraphic).getCurrentPresentation();
        singleSelectionIndex = contexts.indexOf(pres);
      }
      if (singleSelectionIndex != -1) {
        visualList.addSelectionInterval(singleSelectionIndex, 
                                        singleSelectionIndex);
      }
      else {
        // Matches only if the manager returned by getRoot is itself one of the listed contexts.
        int diagramIndex = contexts.indexOf(getRoot());
        if (diagramIndex != -1) {
          visualList.addSelectionInterval(diagramIndex, diagramIndex);
        }
        else if (!(contexts.isEmpty())) {
          visualList.addSelectionInterval(0, 0);
        }
      }
      boolean result = dlg.runDialog();
      if(result) {
        // OK is enabled only with a selection, so the value passed to createNode is non-null.
        return createNode((IlvGraphic)visualList.getSelectedValue());
      }
      else {
        return result;
      }
    }
  }

  /**
   * Get the default root for newly created nodes.
   * @return The default root.
   */
  protected abstract IlvManager getRoot();
  
  /**
   * Get a list of valid parents.
   * @return The list of valid parents.
   */
  protected abstract List<IlvGraphic> getValidContexts();
  
  /**
   * Create a node within the given context.
   * @param context The context to be contained in.
   * @return true if the node was created
   */
  protected abstract boolean createNode(IlvGraphic context);
  
}
