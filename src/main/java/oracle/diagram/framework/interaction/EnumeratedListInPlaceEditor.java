package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;

/**
 * An in-place inplaceEditor that can be used to edit labels in a combo box.
 *
 */
public abstract class EnumeratedListInPlaceEditor
  extends ComponentInPlaceEditor
{
  /**
   * Constructs an enumerated node inplaceEditor.
   * @param editInteractor parent edit interactor handling inplaceEditor
   * @param initialContext initial edition context.
   */
  public EnumeratedListInPlaceEditor(EditInteractor editInteractor,
                                     InPlaceEditContext initialContext)
  {
    super(editInteractor, initialContext);
  }


  /**
   * Returns the enumerated node editor's combo box component.
   * @return JComboBox
   */
  private final JComboBox getCombo()
  {
    // The component set in editImpl is always a JComboBox.
    return (JComboBox) getComponent();
  }

  /**
   * Recalculates the dimension of the value editor.
   */
  protected void recalculateDimensions()
  {
    // Example: a label box of 40 by 12 at (100, 50) with a preferred combo size of 80 by 22 gives
    // bounds (97, 45, 80, 22). The combo is never smaller than its preferred size.
    IlvTransformer transformer = getDrawingTransformer();
    IlvRect r = getLabelBBox(getEditedObject(), transformer);
    r.x -= 3f;
    r.y += -5f;
    Dimension d = getCombo().getPreferredSize();
    r.width = Math.max(r.width, d.width);
    r.height = Math.max(r.height, d.height);
    // Position is rounded and size is rounded up, so a width of 40.2 becomes 41 and the component
    // is never narrower than the label box.
    setComponentBounds(Math.round(r.x),
                       Math.round(r.y),
                       (int) Math.ceil(r.width),
                       (int) Math.ceil(r.height));
  }

  @Override
  protected void cleanUpComponent() 
  {
    // Listeners and the verifier are removed only while both the combo and the view exist.
    if(
        (getCombo()!= null) && 
        (getManagerView() != null))
    {
      _inputVerifier.setEnabled(false);
      _inputVerifier = null;
      getCombo().setInputVerifier(null);
      getCombo().removeKeyListener(_keyListener);
      getCombo().removeActionListener(_commitListener);
    }
  }

  /**
   * Prepares the GUI for edition.
   *
   * @param font the initial edition font.
   */
  @Override
  public void editImpl(Font font)
  {
    // Create input verifier of the super class (cancel support)
    _inputVerifier = new ComponentInPlaceEditor.EditingInputVerifier();

    // Build the combo box and select the label of the graphic node
    InPlaceEditContext context = getContext();    
    // The edited object must implement IlvLabelInterface, because its label selects the initial
    // item.
    JComboBox combo =
     new JComboBox(getDroplistOptions(context, getEditedObject()));
    setComponent(combo);
    combo.setName(getComboBoxName(getEditedObject()));
    String label = ((IlvLabelInterface) getEditedObject()).getLabel();
    // The combo stays hidden while it is added and sized, so it never appears at a stale position.
    combo.setVisible(false); 
    combo.setSelectedItem(label);
    combo.setFont(font);
    getManagerView().add(getCombo());
    
    recalculateDimensions();
    // The commit listener is added after the initial selection, so selecting the current label
    // does not commit.
    combo.addActionListener(_commitListener);
    combo.setInputVerifier(_inputVerifier);
    // Focusing the combo does not run the input verifier of the component that is losing focus.
    combo.setVerifyInputWhenFocusTarget(false);
    combo.addKeyListener(_keyListener);          
    combo.setVisible(true);    
    
    // Gaining focus opens the list, so the focus request below shows the options at once.
    combo.addFocusListener(new FocusAdapter()
    {      
      public void focusGained(FocusEvent e)
      {
        combo.showPopup();
      }      
    });    
    
    combo.requestFocusInWindow();
  }
  
  /**
   * Gets the bounds of the in place editor component.
   * @return always null.
   */
  @Override
  protected Rectangle getEditComponentBounds()
  {
    // Null bounds make the view transformer listener pop this editor on zoom instead of repainting
    // and committing.
    return null;
  }

  /**
   * Gets the success of the label setting.
   *
   * @param obj   ilog graphic representing the node.
   * @param label the string to be submitted as the node's label.
   *
   * @return true if the label was set.
   */
  @Override
  protected boolean setObjectLabel(IlvGraphic obj, String label)
  {
    // Select the label in the combo box
    getCombo().setSelectedItem(label);
    // The label is only selected in the combo, so this always reports success and the recorded
    // exit status is always COMMIT.
    return true;
  }

  /**
   * Sets the label and records the resulting exit status.
   * @param obj edited object.
   * @param label new label.
   */
  @Override
  protected void setObjectLabelWithUndo(IlvGraphic obj, String label)
  {    
    EditInteractor.Status status = setObjectLabel(obj, label)?EditInteractor.Status.COMMIT:EditInteractor.Status.ABORT;
    getEditInteractor().setExitStatus(status);
  }

  /**
   * Reverts the changes of an edit. Does nothing.
   */
  @Override
  protected final void revertImpl()
  {

  }
  

  /**
   * Returns the current edited value of the component.
   * @return Object editedValue
   */
  @Override
  protected Object getComponentValue()
  {
    return getCombo().getSelectedItem();
  }

  /**
   * Returns the object that represents the droplist options on the edited object
   * in this context.
   *
   * @param context      the edit context.
   * @param editedObject the ilog edited object.
   *
   * @return an object that represents the droplist options for the object.
   */
  protected abstract Object[] getDroplistOptions(InPlaceEditContext context,
                                                 IlvGraphic editedObject);

  /**
   * Gets the ComboBox name used for the cell editor.
   * @param editedObject the edited object to get the name for.
   * @return the ComboBox name.
   */
  protected abstract String getComboBoxName(IlvGraphic editedObject);

  private ComponentInPlaceEditor.EditingInputVerifier _inputVerifier;

  /**
   * Command listener for the enumerated label.
   */
  private final class CommitListener
    implements ActionListener
  {
    /**
     * Commits the edition when the combo box fires an action.
     */
    public void actionPerformed(ActionEvent evt)
    {
      // Every combo action ends the edit as a one-shot commit, with no reinvocation.
      commit(COMMIT_TYPE_ONE_SHOT);
    }

  }

  private CommitListener _commitListener = new CommitListener();
  private final KeyListener _keyListener = new MyKeyListener();
}
