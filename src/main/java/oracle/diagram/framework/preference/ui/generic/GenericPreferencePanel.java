/*
 * Shows one property inspector per PageData in a titled container, under a hint label. The
 * constructor creates the inspectors in page order. onEntry copies each page's preferences from
 * the store the page supplies for the context into a fresh MapPreferenceStore and binds that store
 * to the inspector at the same index. onExit copies the edited values back. Edits therefore live
 * only in the scratch stores until onExit, and inspector i must always correspond to _pages[i].
 */
package oracle.diagram.framework.preference.ui.generic;

import java.awt.BorderLayout;

import javax.swing.JLabel;

import oracle.bali.inspector.PropertyInspector;
import oracle.bali.inspector.PropertyInspectorContainer;
import oracle.diagram.framework.preference.MapPreferenceStore;
import oracle.diagram.framework.preference.PreferenceStore;
import oracle.diagram.framework.preference.PreferenceStorePropertyModel;
import oracle.diagram.framework.preference.PreferenceUtil;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;

/**
 * Generic preference UI panel.
 * Create an array of <code>PageData</code> objects
 * to represent the preference pages. Put your
 * text (as a String) in the <code>hintText</code>
 * attribute.
 * 
 */
public class GenericPreferencePanel extends DefaultTraversablePanel
{
  public GenericPreferencePanel(String hintText,PageData[] pages)
  {
    _pages = pages;

    BorderLayout layout = new BorderLayout();
    setLayout(layout);

    _hintLabel = new JLabel();
    _hintLabel.setText(hintText);
    add(_hintLabel, BorderLayout.NORTH);

    _container = new PropertyInspectorContainer();
    // Clearing the container first keeps inspector indexes aligned with the page array used in
    // onEntry and onExit.
    _container.removeAllInspectors();
    add(_container, BorderLayout.CENTER);

    for (PageData p : _pages)
    {
      PropertyInspector inspector = new PropertyInspector();
      // The inspectors are shown without an action toolbar.
      inspector.setActionToolBar(null);
      
      _container.addInspector(inspector, p.getTitle());
      _container.setComponentTitle(inspector, p.getTitle());
    }

    validate();
  }

  public void onEntry(TraversableContext dataContext)
  {
    super.onEntry(dataContext);

    // Each entry starts on the first page.
    _container.setSelectedComponent(_container.getInspector(0));

    for (int i = 0; i < _pages.length; i++)
    {
      // A new scratch store on each entry reloads values from the context's store rather than
      // reusing a previous visit's store.
      PreferenceStore store = new MapPreferenceStore();

      // Copies the page's defined preferences from the context's store into the scratch store that
      // the inspector edits.
      PreferenceUtil.copyPreferences(
        _pages[i].getPreferences(),
        _pages[i].getPreferenceStore(dataContext),
        store);

      PreferenceStorePropertyModel model =
        new PreferenceStorePropertyModel(
          _pages[i].getTitle(),
          _pages[i].getPreferences(),
          store);

      ((PropertyInspector)_container.getInspector(i)).setUnderlyingPropertyModel(model);
    }
  }
  
  public void onExit(TraversableContext dataContext)
       throws TraversalException
  {
    for (int i = 0; i < _pages.length; i++)
    {
      // The cast relies on onEntry having installed a PreferenceStorePropertyModel, so onEntry
      // must run before onExit.
      PreferenceStorePropertyModel model =
        (PreferenceStorePropertyModel)((PropertyInspector)_container.getInspector(i)).getUnderlyingPropertyModel();
      
      PreferenceStore store = model.getPreferenceStore();

      // Writes the edited values from the scratch store back into the page's store for this
      // context.
      PreferenceUtil.copyPreferences(
        _pages[i].getPreferences(),
        store,
        _pages[i].getPreferenceStore(dataContext));
    }
   
    // The superclass exit runs only after every page has been committed.
    super.onExit(dataContext);
  }

  private final PageData[] _pages;

  private PropertyInspectorContainer _container = null;
  private JLabel                     _hintLabel = null;
}
