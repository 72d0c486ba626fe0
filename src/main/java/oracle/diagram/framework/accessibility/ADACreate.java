package oracle.diagram.framework.accessibility;

import ilog.views.IlvGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bm.util.ui.HintLabel;
import oracle.diagram.framework.graphic.GraphicDescriptor;
import oracle.diagram.framework.graphic.IMultipresentationView;
import oracle.diagram.res.AccessibilityResources;
import oracle.ide.Ide;
import oracle.ide.help.HelpSystem;

/**
 * Base class for accessible dialogs that create graphics.
 * By default, their text and documentation
 * come from localized resources.  It is possible override them.
 */
public abstract class ADACreate
{
  /**
   * The bundle for every key built by makeResKey, unless a subclass overrides getResources.
   */
  private static final ResourceBundle RB = AccessibilityResources.getBundle();

  /**
   * Suffix to be passed to makeResKey to retrieve the text for a component.
   */
  protected static final String TEXT_SUFFIX = "text";
  /**
   * Suffix to be passed to makeResKey to retrieve the mnemonic for
   * a component.
   */
  protected static final String MNEMONIC_SUFFIX = "mnemonic";
  /**
   * Key used to retrieve the title that is displayed in the title bar.
   */
  protected static final String TITLE_SUBKEY = "title";
  /** Key used to retrieve the hint displayed inside the dialog */
  protected static final String HINT_SUBKEY = "hint";

  /** Default constructor for ADACreate */
  protected ADACreate()
  {
    super();
  }

  /**
   * Retrieve the resource bundle for this object.
   * @return The resource bundle for this object.
   */
  protected ResourceBundle getResources()
  {
    return RB;
  }
  
  /**
   * @return The desired initially selected graphic.
   * This value can be overridden and should not be used to
   * set the initial selection in the UI, only to determine
   * which selection to make if more than one selection is possible.
   * 
   * Typically this would return the current selection if it is a reasonable
   * context/source (i.e., in createType, 
   * typically returns the initially contextual "owning" element,
   * and in the createLink case, typically returns the highlighted source node.)
   */
  protected abstract IlvGraphic getInitialSelection();
  
  /**
   * Get base name of the resources that will provide use
   * with our text and help topic ids.
   */
  protected abstract String getBaseResourceKey();
  
  /**
   * Get the type of object that we're creating.
   */
  protected abstract String getType();
  
  /**
   * Get a NavigableGraphicPlugin for a graphic.
   * @param g The graphic requiring the plugin.
   * @return The requested plugin.
   */
  protected abstract NavigableGraphicPlugin getNavigableGraphicPlugin(IlvGraphic g);
  
  /**
   * Get a PresentableGraphicPlugin for a graphic.
   * @param g The graphic requiring the plugin.
   * @return The requested plugin.
   */
  protected abstract PresentableGraphicPlugin getPresentableGraphicPlugin(IlvGraphic g);
  
  /**
   * Find the "qualified" name for a given graphic.
   * @param g a graphic to get a name for.
   * @return The qualified name.
   */
  protected String getQualifiedName(IlvGraphic g)
  {
    // Multi-presentation views are named after their container, so every presentation of one
    // container shows the same qualified name.
    if (g instanceof IMultipresentationView) {
      return getQualifiedNameImpl(((IMultipresentationView)g).getContainer(), false); 
    }
    // If it is in a list, should be a model, not a presentation
    return getQualifiedNameImpl(g, false);
  }
  
  /**
   * Find the "qualified" name for a given graphic.
   * @param g a graphic to get a name for.
   * @param recursing If true, we are trying to find a qualified name for 
   * an item that is an ancestor.  If the ancestor does not have a name,
   * do not recurse any further.
   * @return The qualified name.
   */
  protected String getQualifiedNameImpl(IlvGraphic g, boolean recursing)
  {
    String name = getName(g);
    IlvGraphic parent = null;
    // With no plugin the graphic is treated as having no navigable parent.
    NavigableGraphicPlugin plugin = getNavigableGraphicPlugin(g);
    if(plugin != null) {
      parent = plugin.getNavigableParent(g);
    }
    if(parent != null) {
      String root = getQualifiedNameImpl(parent, true);
      if(root != null) {
        return root + '.' + name;
      }
      return name;
    }
    // An ancestor with no navigable parent yields null, so the top-most ancestor's name is left
    // out. For C inside B inside A the result is "B.C". A graphic with no parent at all gets just
    // its own name. With recursing false the result is never null.
    if(recursing) {
      return null;
    }
    return name;
  }
  
  
  /**
   * Get an icon for a graphic.
   * @param g An IlvGraphic
   * @return The icon to use, or null if one is not available.
   */
  protected Icon getIcon(IlvGraphic g)
  {
      Icon icon = null;
      PresentableGraphicPlugin plugin = getPresentableGraphicPlugin(g);
      if(plugin != null) {
        GraphicDescriptor d= plugin.getGraphicDescriptor(g);
        if(d != null) {
          icon = d.getIcon();
        }
      }
      return icon;
  }
  
  /**
   * Find the name for a given graphic.
   * @param g a graphic to get a name for.
   * @return The name.
   */
  protected String getName(IlvGraphic g)
  {
    String name = getNameImpl(g);
    if((name == null) || (name.length() == 0)) {
      // A null or empty name becomes the localized placeholder, so getName never returns null or
      // empty. A missing key throws MissingResourceException.
      name = getResources().getString("NoPresentableName.text");
    }
    return name;
  }
  
  /**
   * Find the name for a given graphic.
   * @param g a graphic to get a name for.
   * @return The name.
   */
  protected String getNameImpl(IlvGraphic g)
  {
    PresentableGraphicPlugin plugin = getPresentableGraphicPlugin(g);
    if(plugin != null) {
      GraphicDescriptor d= plugin.getGraphicDescriptor(g);
      if(d != null) {
        return d.getName();
      }
    }
    return null;
  }
  
  /**
   * Sort a list by qualified name.
   * @param graphicList The list to sort.
   * @return The sorted results.
   */
  protected List<IlvGraphic> sortByName(List<IlvGraphic> graphicList)
  {
    // Sorts the given list in place and returns that same list. The order is case-sensitive
    // String.compareTo on qualified names, which are never null.
    Collections.sort(graphicList,new Comparator<IlvGraphic>()
      {

        public int compare(IlvGraphic g1, IlvGraphic g2)
        {
          return getQualifiedName(g1).compareTo(getQualifiedName(g2));
        }
      });
    return graphicList;
  }
  
    
  /**
   * Create a named key.
   * @param base The base portion of the key.
   * @param sub  The sub portion of the key.
   * @return The resulting key.
   */
  protected static final String makeResKey(String base, String sub)
  {
    // makeResKey("ADACreateLink", "source", "text") gives "ADACreateLink.source.text".
    return base +'.' + sub;
  }
  
  /**
   * Create a named key.
   * @param base The base portion of the key.
   * @param sub  The sub portion of the key.
   * @param suffix The suffix portion of the key.
   * @return The resulting key.
   */
  protected static final String makeResKey(String base, String sub, 
                                           String suffix)
  {
    return makeResKey(base, sub)+'.' + suffix;
  }
  
  
  /**
   * Map ILog graphics to their names (used in a JList for selections).
   */
  protected class GraphicListCellRenderer extends DefaultListCellRenderer 
  {
    /**
     * Get renderer for the list cell using the qualified name of the graphic.
     * @param list The list producing the Renderer.
     * @param value  The list value (an IlvGraphic).
     * @param index The position of the cell in the list.
     * @param isSelected does the cell have the property isSelected
     * @param cellHasFocus does the cell have the property cellHasFocus
     * @return The renderer for the component.
     */
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected,
                                                  boolean cellHasFocus) 
     {
       // Every list value must be an IlvGraphic; anything else throws ClassCastException.
       IlvGraphic g = (IlvGraphic)value;
       // Reusing the superclass label keeps selection and focus colouring; only the text and icon
       // are replaced.
       JLabel jtf= (JLabel)super.getListCellRendererComponent(list, value,  
                                                              index, isSelected,
                                                              cellHasFocus);
       jtf.setText(getQualifiedName(g));
       // A null icon clears any icon left from a previous cell.
       jtf.setIcon(ADACreate.this.getIcon(g));
       return jtf;
     }
  }
  

    protected class ADACreateDialog extends JEWTDialog
    {
      private static final String ADA_CREATE_DIALOG_NAME = 
                                                    "ADACreateDialog"; // NOI18N
      
      /**
       * Create a ADA Create dialog for a specific graphic group.
       * @param mainPanel the main contents of the panel.
       */
      protected ADACreateDialog(JComponent mainPanel)
      {
        super(Ide.getMainWindow());
        // The title pattern's {0} receives getType(); the key is, for example,
        // "ADACreateNode.title.text".
        String title = MessageFormat.format(getResources().
            getString(makeResKey(getBaseResourceKey(),
                                 TITLE_SUBKEY, TEXT_SUFFIX)), ADACreate.this.getType());
        this.setTitle(title);
        this.setName(ADA_CREATE_DIALOG_NAME);
        this.setButtonMask(7);
        this.setResizable(true);
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        HintLabel hintLabel =
        new HintLabel(MessageFormat.format(getResources().
                      getString(ADACreate.makeResKey(getBaseResourceKey(),
                           HINT_SUBKEY, TEXT_SUFFIX)), ADACreate.this.getType())); 
        // Leaves a 15-pixel gap between the hint and the main panel.
        hintLabel.setBorder(new EmptyBorder(0, 0, 15, 0));
        panel.add(hintLabel, BorderLayout.NORTH);
        panel.add(mainPanel, BorderLayout.CENTER);
        setContent(panel);
        // Sets a 380 by 360 size before runDialog packs the dialog.
        setPreferredSize(380, 360);
        HelpSystem.getHelpSystem().
          registerTopic(panel, "f1_dgmdselectsourceanddestination_html");
      }
      
      /**
       * Run the dialog.
       * @return The result of the dialog.
       */
      public boolean runDialog()
      {
        // Packing first gives the dialog its size before it is centered over the main window.
        pack();
        setCenterOver( Ide.getMainWindow() );
        
        try
        {
          return super.runDialog();
        }
        finally {
          // Disposed in finally, whether OK, cancel or an exception ends the dialog, so a dialog
          // instance is not shown twice.
          dispose();
        }
      }
    }
  
}
