/*
 * Shows and sets the zoom of a diagram view from a toolbar drop-down. The constructor fills the
 * list with zoom actions, sizes the box, shows the current zoom, and then listens to the view's
 * transformer changes and to user selection. A transformer change runs updateZoomDisplay. That
 * method either selects the matching preset or clears the selection so that the renderer shows a
 * formatted custom percentage. A user selection runs the item's action through performZoomAction,
 * and the _ignore counter keeps selections made by updateZoomDisplay off that path. dispose
 * detaches the transformer listener from the view.
 */
package oracle.diagram.framework.toolbar;

import ilog.views.IlvManagerView;
import ilog.views.event.TransformerChangedEvent;
import ilog.views.event.TransformerListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.view.ViewUtil;
import oracle.diagram.res.ActionResource;
import oracle.ide.controller.IdeAction;
import oracle.ide.view.View;

public class ZoomComboBox extends JComboBox {
  /**
   * Pattern read once from the action resource bundle; MessageFormat fills it with the percentage
   * as its only argument.
   */
  private static final String CUSTOM_PERCENT_FORMAT;
  private IlvManagerView _mgrView;
  /**
   * Text shown when the zoom matches no preset. It is null while a preset is selected, and
   * MyCellRenderer reads it for a null value.
   */
  private String _customZoom;
  
  static {
    ResourceBundle rb = ActionResource.getBundle();
      CUSTOM_PERCENT_FORMAT =
          rb.getString("ZoomCustomPercentFormat.text");
  }

  private final TransformerListener _txl = new TransformerListener() {
      public void transformerChanged(TransformerChangedEvent tce) {
          updateZoomDisplay();
      }
  };

  /**
   * Above zero while updateZoomDisplay changes the selection, so the action listener ignores the
   * events that setSelectedIndex fires. It is raised in the try block and lowered in the finally
   * block.
   */
  private int _ignore;
  
  public ZoomComboBox(View view, IlvManagerView mgrView) {
    super();
    
    putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);

    _mgrView = mgrView;
    
    setEditable(false);
    setRenderer(new MyCellRenderer());
    setRequestFocusEnabled(false);
    // Width comes from this prototype, a five-digit percentage, rather than from the item names.
    setPrototypeDisplayValue(formatPercentageString(99999));

    // Order matters, because updateZoomDisplay selects by the index of ViewUtil.ZOOM_PERCENTAGES,
    // so these preset items must stay in that array's order.
    addItem(new ActionZoomItem(Actions.ZOOM_400_PERCENT.newLocalAction(view)));
    addItem(new ActionZoomItem(Actions.ZOOM_200_PERCENT.newLocalAction(view)));
    addItem(new ActionZoomItem(Actions.ZOOM_150_PERCENT.newLocalAction(view)));
    addItem(new ActionZoomItem(Actions.ZOOM_125_PERCENT.newLocalAction(view)));
    addItem(new ActionZoomItem(Actions.ZOOM_100_PERCENT.newLocalAction(view)));
    addItem(new ActionZoomItem(Actions.ZOOM_75_PERCENT.newLocalAction(view)));
    addItem(new ActionZoomItem(Actions.ZOOM_50_PERCENT.newLocalAction(view)));
    addItem(new ActionZoomItem(Actions.ZOOM_40_PERCENT.newLocalAction(view)));
    addItem(new ActionZoomItem(Actions.ZOOM_25_PERCENT.newLocalAction(view)));
    addItem(new ActionZoomItem(Actions.ZOOM_15_PERCENT.newLocalAction(view)));
    addItem(new ActionZoomItem(Actions.ZOOM_10_PERCENT.newLocalAction(view)));
    addItem(new ActionZoomItem(Actions.ZOOM_5_PERCENT.newLocalAction(view)));
    addItem(new ActionZoomItem(Actions.ZOOM_SELECTED.newLocalAction(view)));
    addItem(new ActionZoomItem(Actions.ZOOM_FIT_TO_WINDOW.newLocalAction(view)));

    // Shows all fourteen items without a scroll bar.
    setMaximumRowCount(getItemCount());

    // Fixing the minimum and maximum to the preferred size keeps a layout from stretching or
    // squeezing the box.
    Dimension preferred = getPreferredSize();
    setMaximumSize(preferred);
    setMinimumSize(preferred);
    
    // The first display is set before the action listener below exists, so this selection cannot
    // start a zoom.
    updateZoomDisplay();
    _mgrView.addTransformerListener(_txl);
    
    addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          if (_ignore > 0) {
            return;
          }
          
          ActionZoomItem item =
            (ActionZoomItem) getSelectedItem();
          // On failure the stack trace is printed and hidePopup is skipped, so the popup stays as
          // it is.
          try {
            performZoomAction(item);
            hidePopup();
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      });
  } 
  
  /**
   * After this call getView returns null, so updateZoomDisplay does nothing, and a second call has
   * no effect.
   */
  public void dispose() {
    if (_mgrView != null) {
        _mgrView.removeTransformerListener(_txl);
        _mgrView = null;
    }
  } 

  /**
   * Subclasses can override this hook; the default runs the item's IDE action.
   */
  protected void performZoomAction(ActionZoomItem ai) throws Exception {
    ai.getAction().performAction();
  }

  protected static String formatPercentageString(int percentage) {
    return MessageFormat.format(CUSTOM_PERCENT_FORMAT,
                                new Object[] {
                                Integer.valueOf(percentage) });
  }

  protected void updateZoomDisplay() {
      // Kept so that a repaint is forced only when the custom text really changes.
      String lastCustomValue = _customZoom;
      _customZoom = null;
      
      try {
        _ignore++;
        IlvManagerView view = getView();
        if (view != null) {
          int scale = ViewUtil.getCurrentPercentageZoom(view);
          
          // Example: a scale of 150 equal to ZOOM_PERCENTAGES[2] selects combo item 2. A scale
          // that matches no entry falls through to the custom text.
          for (int i = 0; i < ViewUtil.ZOOM_PERCENTAGES.length; ++i) {
              if (scale == ViewUtil.ZOOM_PERCENTAGES[i]) {
                  // matches predefined value, show predefined value
                  setSelectedIndex(i);
                  // The finally block still runs on this return, so _ignore is restored.
                  return;
              }
          }
          
          // not matched, set display value to current, but don't select it
          _customZoom = formatPercentageString(scale);
          
          // With no selection the combo renders a null value, which MyCellRenderer replaces with
          // _customZoom. If nothing was selected already, setSelectedIndex(-1) changes nothing, so
          // new text needs an explicit repaint.
          if (getSelectedIndex() != -1) {
            setSelectedIndex(-1);
          }
          else {
            if (!_customZoom.equals(lastCustomValue)) {
              repaint();
            }
          }
        }
      }
      finally {
        _ignore--;
      }
  }

  protected final IlvManagerView getView() {
      return _mgrView;
  }

  private static class ActionZoomItem {
    private final IdeAction _action;

    public ActionZoomItem(IdeAction action) {
      _action = action;
    }

    public String toString() {
      // The action's Name value is the text the default renderer shows for each item.
      return (String) _action.getValue("Name");
    }

    public IdeAction getAction() {
      return _action;
    }
  }

  private class MyCellRenderer extends DefaultListCellRenderer {
    public MyCellRenderer() {
      super();
    } 

    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus
    ) {
      // no item selected: show the custom zoom value
      if (value == null) {
          value = _customZoom;
      }

      return super.getListCellRendererComponent(list,
                                                value,
                                                index,
                                                isSelected,
                                                cellHasFocus);
    }
  }
}
