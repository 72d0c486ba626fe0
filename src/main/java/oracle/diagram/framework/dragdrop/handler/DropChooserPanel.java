/*
 * Builds the list from which the user picks one or more drop handlers. The constructor decides
 * whether a project is present, and that one flag controls whether a filter combo is created, how
 * many FilterItems exist and how the layout is sized. Each FilterItem holds a sorted subset of the
 * available handlers and its own initial selection. Changing the combo makes the chosen item
 * refill the shared JList, and getSelection reads back whatever the user selected.
 */
package oracle.diagram.framework.dragdrop.handler;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.ide.Context;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.javatools.columnlayout.LayoutBuilder;

/**
 * A JPanel allowing the user to choose one or more drop handlers for some set
 * of items.
 */
public class DropChooserPanel
    extends JPanel
{
    private ResourcePicker m_rp;
    private Context m_context;
    private Set<SubDropHandler> m_availableHandlers;
    private HintLabel m_hintText;
    private JLabel m_filterByLabel;
    private JComboBox m_filterByCombo;
    private JScrollPane m_scrollPane;
    private JList m_optionsList;
    /**
     * Index 0 holds every available handler. Index 1 exists only when there is a project and holds
     * the handlers that match its technology scope.
     */
    private final FilterItem[] m_items;
    /**
     * Fixed once in the constructor, because the label and combo exist only when it is true, so
     * every use of them is guarded by it.
     */
    private final boolean m_hasProjectContext;

    public DropChooserPanel(ResourcePicker rp, Context context, 
                            Set<SubDropHandler> available,
                            Set<SubDropHandler> conflicted)
    {
        super();

        m_rp = rp;
        m_context = context;
        // The context is dereferenced here, so a null context throws NullPointerException.
        m_hasProjectContext = context.getProject() != null;
        // The array length is 2 with a project and 1 without.
        m_items = new FilterItem[m_hasProjectContext ? 2 : 1];
        m_availableHandlers = available;
        
        setName("DropChooserPanel");
        // m_rp, m_items and m_availableHandlers must be set before this call, because FilterItem
        // reads its text from m_rp and the handler loop fills m_items. Layout must follow, since
        // it adds the components created here.
        createComponents();
        layoutComponents();
        // Called last, once every child component exists and has its name.
        rp.start(this);
    }
    
    private boolean hasProjectContext()
    {
        return m_hasProjectContext;
    }

    private void createComponents()
    {
        m_hintText = new HintLabel();
        m_hintText.setName("HintText");
        
        if (hasProjectContext()) {
            m_filterByLabel = new JLabel();
            m_filterByLabel.setName("FilterLabel");
            m_filterByCombo = new JComboBox();
            m_filterByLabel.setLabelFor(m_filterByCombo);
        }

        m_optionsList = new JList();
        m_scrollPane = new JScrollPane(m_optionsList);
        // Multiple selection lets the user pick several conflicting handlers; getSelection returns
        // all of them.
        m_optionsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        m_optionsList.setCellRenderer(new HandlerCellRenderer());
        
        m_items[0] = new FilterItem("DropChooserPanel.AllTechnologies");
        TechnologyScope ts = null;
        if (hasProjectContext()) {
            TechnologyScopeConfiguration tsc = 
                TechnologyScopeConfiguration.getInstance(m_context.getProject());
            ts = tsc.getTechnologyScope();
            m_items[1] = new FilterItem("DropChooserPanel.ProjectTechnologies");
            m_filterByCombo.addItem(m_items[0]);
            m_filterByCombo.addItem(m_items[1]);
        }
        for (SubDropHandler handler : m_availableHandlers) {
            m_items[0].addHandler(handler);
            if (hasProjectContext()) {
                TechId[] ids = handler.getFilterTechIds();
                // A handler that returns no filter IDs appears only under all technologies.
                if (ids != null) {
                    for (TechId id : ids) {
                        if (ts.contains(id)) {
                            m_items[1].addHandler(handler);
                            // Stops after the first matching ID so that a handler with several
                            // in-scope IDs is added to the project item only once.
                            break;
                        }
                    }
                }
            }
        }
        m_items[0].sort();
        if (hasProjectContext()) {
            m_items[1].sort();
            // If no handler matches the project scope, the combo starts on "all technologies" and
            // is disabled, so the user never sees an empty list; otherwise it starts on the
            // project subset.
            m_filterByCombo.setSelectedIndex(m_items[1].isEmpty() ? 0 : 1);
            m_filterByCombo.setEnabled(!m_items[1].isEmpty());
        }
        // The combo's selection was set before its listener exists, so the first fill of the list
        // has to be done here explicitly.
        populateOptions();
        if (hasProjectContext()) {
            m_filterByCombo.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    populateOptions();
                }
            });
        }
    }
    
    protected void populateOptions()
    {
        FilterItem scope =
            hasProjectContext() ? 
            (FilterItem)m_filterByCombo.getSelectedItem() : m_items[0];
        scope.populate();
    }

    /**
     * Layout the components using LayoutBuilder.
     */
    public void layoutComponents()
    {
        LayoutBuilder builder = new LayoutBuilder();
        // Three columns fit the label, the combo and the filler row, while the hint and the list
        // span every column.
        int columns = hasProjectContext() ? 3 : 1;

        builder.setDefaultAnchor(18);
        builder.add(m_hintText, LayoutBuilder.GROUP_INSETS, columns, false, true);
        builder.nl();
        if (hasProjectContext()) {
            builder.add(m_filterByLabel, LayoutBuilder.LABEL_INSETS, 1, false, false);
            builder.add(m_filterByCombo, LayoutBuilder.CONTROL_INSETS, 1, false, false);
            builder.addHFiller();
            builder.nl();
        }
        builder.add(m_scrollPane, LayoutBuilder.ZERO_INSETS, columns, true, true);

        builder.addToPanel(this);
    }

    /**
     * Gets the JList that holds the handlers.
     * 
     * @return The JList
     */
    public JList getHandlerList()
    {
        return m_optionsList;
    }

    /**
     * Gets the current set of selections from the JList.
     * 
     * @return The set of SubDropHandlers selected
     */
    public Set<SubDropHandler> getSelection()
    {
        HashSet<SubDropHandler> selection = new HashSet<SubDropHandler>();
        for (Object selectedValue : m_optionsList.getSelectedValues())
            selection.add((SubDropHandler)selectedValue);
        return selection;
    }

    /**
     * A listcell renderer that displays the DropHandler's name property
     */
    private class HandlerCellRenderer
        extends DefaultListCellRenderer
    {
        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus)
        {
            // Passing the handler's name instead of the handler makes the default renderer show
            // that text.
            return super.getListCellRendererComponent(list, 
                    ((SubDropHandler)value).getName(), index, isSelected, cellHasFocus);
        }
    }
    
    /**
     * An item which populates the DropHandler list with the subset that is 
     * appropriate for a specific technology scope.
     */
    private class FilterItem
    {
        private String m_description;
        private ArrayList<SubDropHandler> m_handlers = new ArrayList<SubDropHandler>();
        /**
         * Stays 0 when no handler is in the list.
         */
        private int m_initialSelection;
        
        private FilterItem(String descKey)
        {
            m_description = m_rp.getString(descKey);
        }
        
        public void addHandler(SubDropHandler handler) { m_handlers.add(handler); }
        public boolean isEmpty() { return m_handlers.isEmpty(); }
        
        public void sort()
        {
            Collections.sort(m_handlers, new Comparator<SubDropHandler>()
            {
                public int compare(SubDropHandler h1, SubDropHandler h2)
                {
                    // Sorts by name in ascending, case-sensitive String order; both the list order
                    // and m_initialSelection depend on this order.
                    return h1.getName().compareTo(h2.getName());
                }
            });
            
            // Records, for each SelectionPreference value, the first index in name order of a
            // handler that reports it, with -1 meaning none.
            int[] initialIndices = 
                new int[SelectionPreference.values().length];
            for (int i = 0; i < initialIndices.length; i++)
                initialIndices[i] = -1;
            int size = m_handlers.size();
            for (int i = 0; i < size; i++) {
                SelectionPreference sp = 
                    m_handlers.get(i).getSelectionPreference(m_context);
                if (initialIndices[sp.ordinal()] == -1)
                    initialIndices[sp.ordinal()] = i;
            }
            // The lowest-ordinal preference present wins. For example, sorted [A: ordinal 1, B:
            // ordinal 0, C: ordinal 0] gives indices {1, 0}, so the selection is 1, which is B.
            for (int index : initialIndices)
                if (index != -1) {
                    m_initialSelection = index;
                    break;
                }
        }
        
        public void populate()
        {
            // The data is replaced before the selection is set, so the index applies to this
            // item's handlers.
            m_optionsList.setListData(m_handlers.toArray());
            m_optionsList.setSelectedIndex(m_initialSelection);
        }
        
        /**
         * JComboBox shows each item through toString, so the combo displays the description from
         * the resource bundle.
         */
        public String toString() { return m_description; }
    }
}
