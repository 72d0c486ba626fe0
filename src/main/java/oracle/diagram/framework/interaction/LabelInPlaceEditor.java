package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.LineBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.TextUI;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import oracle.bali.ewt.graphics.IconRepository;
import oracle.diagram.framework.completion.CompletionDelegate;
import oracle.diagram.framework.completion.CompletionPopup;
import oracle.diagram.framework.graphic.ContainerGraphic;
import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.graphic.FontInterface;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.toolbar.DiagramColorChoiceToolButton;
import oracle.diagram.framework.util.TextType;
import oracle.diagram.framework.util.TextUtil;
import oracle.diagram.res.UndoResource;

/**
 * InPlaceEditor implementation that supports editing the label of an IlvLabelInterface
 */
public class LabelInPlaceEditor extends ComponentInPlaceEditor
{
    /* key for the label text cached in the InPlaceEditContext */
    private static final Object LABEL_TEXT = new Object();

    /** name of the undo task */
    protected static final String UNDO_NAME = UndoResource.getBundle().getString("inplaceEdit.text");

    
    /**
     * If true, this label editor will be reinvoked automatically upon commit.
     */
    private boolean m_autoReinvoke;

    /**
     * Constructor
     * @param interactor      the interactor that initiated this editor
     * @param initialContext  the context object passed to the interactor to allow this edit to occur
     */
    public LabelInPlaceEditor(EditInteractor interactor, InPlaceEditContext initialContext)
    {
        this(interactor, initialContext, false);
    }

    /**
     * Constructor
     * @param interactor      the interactor that initiated this editor
     * @param initialContext  the context object passed to the interactor to allow this edit to occur
     * @param autoReinvoke    to indicate if autoReinvoke needs to be in effect or not
     */
    public LabelInPlaceEditor(EditInteractor interactor, InPlaceEditContext initialContext, boolean autoReinvoke)
    {
        super(interactor, initialContext);
        m_autoReinvoke = autoReinvoke;
    }

    
    
    private final DocumentListener _documentListener = new MyDocumentListener();

    private CommitListener _commitListener = new CommitListener();

    private final KeyListener _keyListener = new MyKeyListener();
    private JTextComponent _field;
    private EditingInputVerifier _inputVerifier;

    private JComponent _toolbarComponent;
    private TextType _textType;
    
    /**
     * Bounds recorded on the first layout, used as the smallest allowed editor size.
     */
    private final IlvRect _initialBounds = new IlvRect();

    // the label value when we begin editing
    private String _currentlySetLabel;

    /**
     * {@inheritDoc}
     */
    @Override // ComponentInPlaceEditor
    public void editImpl(Font font)
    {
        InPlaceEditContext context = getContext();
        IlvGraphic editedObject = getEditedObject();

        // Multiline graphics get a text area for plain text or an HTML pane. Other graphics get a
        // single-line field that commits on Enter.
        boolean multi = supportMultiline(editedObject);
        _textType = TextUtil.getTextType(editedObject);
        _inputVerifier = new EditingInputVerifier();

        if (multi) {
            if (_textType == TextType.PLAIN_TEXT) {

                // create a JTextArea of 5 rows and 2 columns
                _field = new JTextArea("", 5, 2);
                ((JTextArea)_field).setLineWrap(true);
                // Scroll bars are off, so long text makes the box grow through
                // recalculateDimensions instead of scrolling.
                setComponent(new JScrollPane(_field,
                                             JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                                             JScrollPane.HORIZONTAL_SCROLLBAR_NEVER));
            } else if (_textType == TextType.HTML_TEXT) {
                // support HTML!
                HTMLEditPane editorPane = new HTMLEditPane(font, getColor(editedObject));
                _field = editorPane;
                _toolbarComponent = createToolBarComponent(editorPane);
                // Toolbar controls stay disabled until FieldListener finishes its focus work.
                setComponentsEnabled(_toolbarComponent, false);
                
                JPanel panel = new JPanel(new BorderLayout());
                panel.add(_toolbarComponent, BorderLayout.NORTH);
                panel.add(_field, BorderLayout.CENTER);
                setComponent(panel);
            }
        } else {
            _field = new JTextField(5);
            setComponent(_field);
            ((JTextField)_field).addActionListener(_commitListener);
        }
        
        _field.setName("DiagramInPlaceEditor"); // NOI18N
        _field.setBorder(new LineBorder(Color.BLACK, 1));
        _field.setMargin(new Insets(0, 1, 0, 1));
        
        String label = getObjectLabel(editedObject);
        // The label is null only when the graphic has none. Otherwise, for a label graphic inside
        // a ContainerGraphic, the label set on it is saved so revertImpl can restore it.
        if (label == null) {
            label = "";
        } else if (editedObject instanceof IlvLabelInterface &&
                   editedObject.getGraphicBag() instanceof ContainerGraphic) {
            // remember the label currently set on a graphic inside a container,
            // so that it can be restored on revert
            _currentlySetLabel = ((IlvLabelInterface)editedObject).getLabel();
            _currentlySetLabel = _currentlySetLabel == null ? "" : _currentlySetLabel;
            
            // getObjectLabel may return text that differs from the stored label. That text is then
            // put on the graphic, and every enclosing graphic is laid out again so the container
            // fits the text being edited.
            if (!label.equals(_currentlySetLabel)) {
                ((IlvLabelInterface)editedObject).setLabel(label);
            
                IlvGraphic tmp = editedObject;
                // Walks from the graphic up through its bags. When a bag is not a graphic, it
                // moves on to the manager from ManagerUtil. The walk ends when that returns null.
                while (tmp != null) {
                    if (tmp instanceof ContainerGraphic) {
                        ((ContainerGraphic)tmp).doLayout();
                    } else if (tmp instanceof ExtendedGraphic) {
                        ((ExtendedGraphic)tmp).doLayout();
                    }
                    tmp.reDraw();
                    
                    tmp = tmp.getGraphicBag() instanceof IlvGraphic ?
                                            (IlvGraphic)tmp.getGraphicBag() : ManagerUtil.getManager(tmp);
                }
            }
        }
        
        // The field stays hidden while its text, font and first bounds are set, then is shown in
        // one step.
        _field.setVisible(false);
        setText(label);
        _field.setFont(font);
        _field.selectAll();
        
        getManagerView().add(getComponent());
        // The first call records the initial bounds, which later resizes never shrink below.
        recalculateDimensions(true);
        
        // Listeners are added after the first setText, so loading the label does not trigger a
        // resize. A cached text set below does trigger one.
        _field.setInputVerifier(_inputVerifier);
        
        _field.addKeyListener(_keyListener);
        _field.getDocument().addDocumentListener(_documentListener);

        // do we have cached parameters for this editing session yet?
        String oldLabel = (String)context.getProperty(LABEL_TEXT);
        if (oldLabel != null) {
            setText(oldLabel);
        }

        _field.setVisible(true);
        _field.requestFocusInWindow();
        // keep requesting focus until the text component has it
        new FieldListener();

        if (isCompletionEnabled()) {
            // make sure we have a delegate at this point
            if (m_completionDelegate == null) {
                // Completion needs a delegate set before editing starts.
                throw new IllegalStateException("Completion delegate is null");
            }

            // Disposes a popup left from an earlier edit so only one is attached to a field.
            if (m_completionPopup != null) {
                m_completionPopup.dispose();
            }
            m_completionPopup = new CompletionPopup(_field);
            m_completionPopup.setDelegate(m_completionDelegate);
        }
    }
    
    /**
     * Creates the toolbar component for editing the HTML text.
     * <br>
     * <b>The default implementation names its components DiagramInPlaceEditorFontFamily,
     * DiagramInPlaceEditorFontSize, DiagramInPlaceEditorBoldButton, DiagramInPlaceEditorItalicButton,
     * DiagramInPlaceEditorUnderlineButton, DiagramInPlaceEditorColorButton.
     * </b>
     * @param editorPane the JEditorPane uses to set the HTML attributes (font color, 
     * bold, italic, etc.).
     * @return the JComponent to be used for editing HTML
     */
    protected JComponent createToolBarComponent(final JEditorPane editorPane)
    {
        // the toolbar
        final JToolBar tb1 = new JToolBar();
        final JToolBar tb2 = new JToolBar();

        // create the font combo box
        ArrayList<String> fonts = new ArrayList<String>();
        fonts.addAll(Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));

        String[] fontFamilies = fonts.toArray(new String[fonts.size()]);
        addComboBox(tb1, 
                    editorPane,
                    "DiagramInPlaceEditorFontFamily", // NOI18N
                    new StyledEditorKit.FontFamilyAction("font-family-Serif", "Serif"), 
                    StyleConstants.FontFamily, 
                    fontFamilies);

        // create the font size combo box
        String[] fontSizes = new String[] { "8", "10", "12", "14", "18", "24", "36" };
        addComboBox(tb1,
                    editorPane,
                    "DiagramInPlaceEditorFontSize", // NOI18N
                    new StyledEditorKit.FontSizeAction("font-size-11", 11), 
                    StyleConstants.FontSize, 
                    fontSizes);
        
        // add the toggle buttons
        addToggleButton(tb2, 
                        editorPane,
                        "DiagramInPlaceEditorBoldButton", // NOI18N
                        new StyledEditorKit.BoldAction(), 
                        StyleConstants.Bold, 
                        IconRepository.getIcon(IconRepository.BOLD));
        addToggleButton(tb2, 
                        editorPane,
                        "DiagramInPlaceEditorItalicButton", // NOI18N
                        new StyledEditorKit.ItalicAction(), 
                        StyleConstants.Italic, 
                        IconRepository.getIcon(IconRepository.ITALIC));
        addToggleButton(tb2, 
                        editorPane,
                        "DiagramInPlaceEditorUnderlineButton", // NOI18N
                        new StyledEditorKit.UnderlineAction(), 
                        StyleConstants.Underline, 
                        IconRepository.getIcon(IconRepository.UNDERLINE));
        
        // applies the color selected on the color button to the editor
        final Action fgAction = new StyledEditorKit.ForegroundAction("fg-color", Color.black);
        final Runnable fgRunnable = new Runnable() {
            public void run()
            {
                // find the color button in the toolbar
                DiagramColorChoiceToolButton colorButton = null;
                Component[] buttons = tb2.getComponents();
                for (Component button : buttons) {
                    if (button instanceof DiagramColorChoiceToolButton) {
                        colorButton = (DiagramColorChoiceToolButton)button;
                        break;
                    }
                }

                if (colorButton != null) {
                    Color selectedColor = colorButton.getSelectedColor();

                    // set the foreground color to the selected color
                    ActionEvent newEvent = new ActionEvent(editorPane, 
                                                           ActionEvent.ACTION_PERFORMED, 
                                                           Integer.toString(selectedColor.getRGB()));
                    fgAction.actionPerformed(newEvent);

                    // Builds an HTML color value from RGB with alpha dropped. For example
                    // Color(255, 128, 0) gives "#FF8000".
                    String hexColor = String.format("#%02X%02X%02X", selectedColor.getRed(), 
                                                                  selectedColor.getGreen(), 
                                                                  selectedColor.getBlue());
                    
                    HTMLEditorKit kit = (HTMLEditorKit)editorPane.getEditorKit();
                    MutableAttributeSet attr = new SimpleAttributeSet();
                    attr.addAttribute(HTML.Attribute.COLOR, hexColor);
                    StyleConstants.setForeground(attr, selectedColor);

                    // With no selection there is no text to recolor, so the color is forced into
                    // the next input attributes for text typed at the caret.
                    boolean force = editorPane.getSelectionStart() == editorPane.getSelectionEnd();
                    ((HTMLEditPane)editorPane).setHTMLFontColor(selectedColor, force);

                    setCharacterAttributes(editorPane, attr, false);

                    final TextUI ui = editorPane.getUI();
                    // Marks the whole text, from 0 to the largest offset, for repainting so the
                    // new color shows at once.
                    ui.damageRange(editorPane, 0, Integer.MAX_VALUE);
                    
                    // now fix the foreground color and repaint the component.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run()
                        {
                            ((HTMLEditPane)editorPane).setIsValidating(true);
                            
                            if (editorPane.getParent() != null) {
                                editorPane.getParent().validate();
                            }
                            
                            editorPane.validate();
                            editorPane.repaint();
                            
                            ((HTMLEditPane)editorPane).setIsValidating(false);
                            
                            // set the selected color again after revalidating
                            ((HTMLEditPane)editorPane).setHTMLFontColor(selectedColor, force);

                            setCharacterAttributes(editorPane, attr, false);
                            
                            ui.damageRange(editorPane, 0, Integer.MAX_VALUE);
                        }
                    });
                }
            }
            
            /**
             * Sets the attributes for the characters in the selection and
             * adds them to the input attributes of the editor kit.
             * 
             * @param editor the JEditorPane to apply the changes
             * @param attr   the set of attributes
             * @param replace if true, then replace the existing attributes first
             */
            protected final void setCharacterAttributes(JEditorPane editor, AttributeSet attr, boolean replace) 
            {
                int selectionStart = editor.getSelectionStart();
                int selectionEnd = editor.getSelectionEnd();
                    if (selectionStart != selectionEnd) {
                        StyledDocument doc = (StyledDocument)editor.getDocument();
                        doc.setCharacterAttributes(selectionStart, selectionEnd - selectionStart, attr, replace);
                        editor.setDocument(doc);
                }
                
                // Works with the HTML kit because HTMLEditorKit is a StyledEditorKit.
                StyledEditorKit styledKit = (StyledEditorKit)editor.getEditorKit();
                MutableAttributeSet inputAttributes = styledKit.getInputAttributes();
                // With replace, every input attribute is removed first, so only attr stays active
                // for new typing.
                if (replace) {
                    inputAttributes.removeAttributes(inputAttributes);
                }
                inputAttributes.addAttributes(attr);
            }
        };
        Action colorAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e)
            {
                // The color is read and applied in a later event, not while the button's action is
                // still running.
                SwingUtilities.invokeLater(fgRunnable);
            }
        };
        final DiagramColorChoiceToolButton colorButton = new DiagramColorChoiceToolButton(colorAction);
        colorButton.setName("DiagramInPlaceEditorColorButton"); // NOI18N
        
        // keep the color button in sync with the text color at the caret
        final Runnable syncColor = new Runnable() {
            public void run()
            {
                AttributeSet inputAttrs = ((HTMLEditorKit)editorPane.getEditorKit()).getInputAttributes();
                Color editorTextColor = StyleConstants.getForeground(inputAttrs);
                
                Color currentColor = colorButton.getSelectedColor();
                // The button only changes when the closest color it offers differs from its
                // current one. This avoids resetting it on every caret move.
                Color newColor = colorButton.getClosestColor(editorTextColor, false);
                if ((newColor != null) && (!newColor.equals(currentColor))) {
                    colorButton.quietlySetSelectedColor(newColor);
                }
            }
        };
        editorPane.addCaretListener(new CaretListener() {
                public void caretUpdate(CaretEvent e)
                {
                    // Caret moves caused by the validation pass are ignored, so the button keeps
                    // the color the user just chose.
                    if (!((HTMLEditPane)editorPane).isValidating()) {
                        SwingUtilities.invokeLater(syncColor);
                    }
                }
            });
        
        // share the editor's input verifier
        colorButton.setInputVerifier(_inputVerifier);
        // do not verify input when the focus target is this component
        colorButton.setVerifyInputWhenFocusTarget(false);
        
        // Takes the button's first accessible child as its popup menu and excludes it from input
        // verification. Clicking a color then does not count as leaving the editor.
        JComponent comp = (JComponent)colorButton.getAccessibleContext().getAccessibleChild(0);
        setComponentsInputVerified(comp, false);
        
        ((JPopupMenu)comp).addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
                // no work
            }
            
            // The verifier is copied into a local because cleanUpComponent may set the field to
            // null before the deferred task runs. Verification stays off until focus is back in
            // the editor.
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
                if (_inputVerifier != null) {
                    final EditingInputVerifier iv = _inputVerifier;
                    iv.setEnabled(false);
                    
                    SwingUtilities.invokeLater(new Runnable() { 
                        public void run()
                        {
                            iv.setEnabled(true);
                            editorPane.requestFocus();
                        }
                    });
                }
            }
            
            public void popupMenuCanceled(PopupMenuEvent e)
            {
                // no work
            }
        });
        
        tb2.addSeparator();
        tb2.add(colorButton);

        JPanel panel = new JPanel(new GridLayout(2,1));
        panel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
        panel.add(tb1);
        panel.add(tb2);

        return panel;
    }

    private void addComboBox(JToolBar tb, 
                             final JEditorPane editor, 
                             String componentName,
                             final Action action, 
                             final Object styleConstant, 
                             String[] items)
    {
        final JComboBox cb = new JComboBox(items);
        cb.setName(componentName);
        final ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                String command = (String)((JComboBox)e.getSource()).getSelectedItem();
                // The event's source must be the editor so the StyledEditorKit action uses the
                // command (the chosen family or size) instead of the default given to its
                // constructor.
                ActionEvent newEvent = new ActionEvent(editor, 
                                                       ActionEvent.ACTION_PERFORMED, 
                                                       command);
                action.actionPerformed(newEvent);
                editor.requestFocus();

                if (StyleConstants.FontFamily.equals(styleConstant)) {
                    // remember the chosen font family for new input
                    ((HTMLEditPane)editor).setHTMLFontFamily(command);
                } else if (StyleConstants.FontSize.equals(styleConstant)) {
                    // remember the chosen font size for new input
                    ((HTMLEditPane)editor).setHTMLFontSize(Integer.valueOf(command).intValue());
                }
            }
        };
        cb.addActionListener(listener);
        cb.setInputVerifier(_inputVerifier);
        cb.setVerifyInputWhenFocusTarget(false);

        cb.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
                JComboBox box = (JComboBox)e.getSource();
                // Only a JPopupMenu child is handled. Its list, inside the scroll pane, is
                // excluded from verification so picking an item does not verify the editor.
                JComponent comp = (JComponent)box.getUI().getAccessibleChild(box, 0);
                if (!(comp instanceof JPopupMenu)) {
                    return;
                }
                
                // get the viewport
                JScrollPane scrollPane = (JScrollPane)comp.getComponent(0);
                comp = (JComponent)scrollPane.getViewport().getView();
                setComponentsInputVerified(comp, false);
            }
            
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
                // no work
            }
            
            public void popupMenuCanceled(PopupMenuEvent e)
            {
                // no work
            }
        });

        final Runnable syncRunnable = new Runnable() {
            public void run()
            {
                // The listener is taken off while the combo is set from the caret's attributes.
                // Otherwise setting the selection would fire the style action and restyle the text
                // at the caret.
                cb.removeActionListener(listener);
                AttributeSet attrs = ((HTMLEditorKit)editor.getEditorKit()).getInputAttributes();
                if (StyleConstants.FontFamily.equals(styleConstant)) {
                    String family = StyleConstants.getFontFamily(attrs);
                    cb.setSelectedItem(family);
                } else if (StyleConstants.FontSize.equals(styleConstant)) {
                    // If the size at the caret is not in the list (for example 11),
                    // setSelectedItem on a non-editable combo leaves the current selection
                    // unchanged.
                    String size = Integer.toString(StyleConstants.getFontSize(attrs));
                    cb.setSelectedItem(size);
                }
                cb.addActionListener(listener);
            }
        };
        editor.addCaretListener(new CaretListener() {
                                   public void caretUpdate(CaretEvent e)
                                   {
                                       SwingUtilities.invokeLater(syncRunnable);
                                   }
                                });
        // First sync of the combo with the editor's input attributes, before any caret moves.
        SwingUtilities.invokeLater(syncRunnable);
        
        tb.add(cb);
    }
    
    private void addToggleButton(JToolBar tb,
                                 final JEditorPane editor, 
                                 String componentName,
                                 final Action action,
                                 final Object styleConstant, 
                                 Icon icon)
    {
        // An icon already on the action is kept.
        if (action.getValue(Action.SMALL_ICON) == null) {
            action.putValue(Action.SMALL_ICON, icon);
        }
        final JToggleButton toggle = new JToggleButton();
        toggle.setName(componentName);
        toggle.setInputVerifier(_inputVerifier);
        // do not verify input when the focus target is this component
        toggle.setVerifyInputWhenFocusTarget(false);
        
        // do not display any text
        toggle.putClientProperty("hideActionText", Boolean.TRUE);
        
        toggle.setAction(action);
        toggle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                HTMLEditPane editPane = (HTMLEditPane)editor;

                // return the focus to the editor and remember the chosen style
                editPane.requestFocus();
                if (StyleConstants.Bold.equals(styleConstant)) {
                    editPane.setHTMLFontIsBold(toggle.isSelected());
                } else if (StyleConstants.Italic.equals(styleConstant)) {
                    editPane.setHTMLFontIsItalic(toggle.isSelected());
                } else if (StyleConstants.Underline.equals(styleConstant)) {
                    editPane.setHTMLFontIsUnderline(toggle.isSelected());
                }
            }
        });
        
        final Runnable syncRunnable = new Runnable() {
            public void run()
            {
                AttributeSet attrs = ((HTMLEditorKit)editor.getEditorKit()).getInputAttributes();
                if (StyleConstants.Bold.equals(styleConstant)) {
                    toggle.setSelected(StyleConstants.isBold(attrs));
                } else if (StyleConstants.Italic.equals(styleConstant)) {
                    toggle.setSelected(StyleConstants.isItalic(attrs));
                } else if (StyleConstants.Underline.equals(styleConstant)) {
                    toggle.setSelected(StyleConstants.isUnderline(attrs));
                }
            }
        };
        editor.addCaretListener(new CaretListener() {
                                   public void caretUpdate(CaretEvent e)
                                   {
                                       SwingUtilities.invokeLater(syncRunnable);
                                   }
                                });
        
        tb.add(toggle);
    }

    /**
     * reset the name to the old one
     */
    @Override // ComponentInPlaceEditor
    protected void revertImpl()
    {
        // Only set for graphics inside a container, so revert leaves other graphics untouched.
        if (_currentlySetLabel != null) {
            // restore the label that was set on the graphic when editing began
            IlvGraphic editedObject = getEditedObject();
            ((IlvLabelInterface)editedObject).setLabel(_currentlySetLabel);
            
            IlvGraphic tmp = editedObject;
            while (tmp != null) {
                if (tmp instanceof ContainerGraphic) {
                    ((ContainerGraphic)tmp).doLayout();
                } else if (tmp instanceof ExtendedGraphic) {
                    ((ExtendedGraphic)tmp).doLayout();
                }
                tmp.reDraw();
                
                tmp = tmp.getGraphicBag() instanceof IlvGraphic ?
                        (IlvGraphic)tmp.getGraphicBag() : ManagerUtil.getManager(tmp);
            }
        }
    }

    /**
     *  See if the component has been instantiated
     * @return  the bounds, or null for components which are not editing
     */
    @Override // ComponentInPlaceEditor
    protected Rectangle getEditComponentBounds()
    {
        if (_field != null) {
            return getComponentBounds();
        }
        return null;
    }

    /**
     *  cleanup memory held by the _field pointer and listeners
     */
    @Override // ComponentInPlaceEditor
    protected void cleanUpComponent()
    {
        // Runs once. After cleanup _field is null, so a second call does nothing.
        if (_field != null && getManagerView() != null) {
            _field.removeKeyListener(_keyListener);
            if (_field instanceof JTextField) {
                ((JTextField)_field).removeActionListener(_commitListener);
            }
            _field.getDocument().removeDocumentListener(_documentListener);

            // The verifier is turned off before it is released, and later checks of _inputVerifier
            // see null.
            _inputVerifier.setEnabled(false);
            _inputVerifier = null;
            _field.setInputVerifier(null);
            _field = null;
            _toolbarComponent = null;
        }
    }

    /**
     *  Reinvoke ourselves, optionally passing on the current property values
     * @param sameText true if the currernt label text is to be passed on
     * @return         the InPlaceEditContext that will be used to instantiate the new editor
     * @see oracle.diagram.framework.interaction.ComponentInPlaceEditor#reinvoke()
     */
    protected InPlaceEditContext reinvoke(boolean sameText)
    {
        InPlaceEditContext reinvokeContext = reinvoke();
        // With sameText false the cached text is cleared, so the new editor shows the graphic's
        // label.
        reinvokeContext.setProperty(LABEL_TEXT, sameText ? getText() : null);
        
        return reinvokeContext;
    }
    
    /**
     * Returns the text component being edited if there is one
     * @return the text component being edited if there is one
     */
    protected JTextComponent getTextComponent()
    {
        return _field;
    }

    /**
     * What is the label in this situation
     * @param obj  an object we have decided is a IlvLabelInterface
     * @return the value of the IlvLabelInterface property
     */
    protected String getObjectLabel(IlvGraphic obj)
    {
        if (!(obj instanceof IlvLabelInterface)) {
            throw new IllegalArgumentException("object must implement IlvLabelInterface");
        }
        return ((IlvLabelInterface)obj).getLabel();
    }
    
    /**
     * Called by setObjectLabelWithUndo prior to trying to set the 
     * object label.  Override to add this particular functionality for undo things.
     * @param g the object being edited by the label editor
     * @param newLabel the new label the object is being edited to
     * @param taskName the name of the undo task - this
     * is the same as the one returned by {@link #getUndoTask()}.
     */
    protected void beginUndo(IlvGraphic g, String newLabel, String taskName)
    {
    }
    
    /**
     * Called by setObjectLabelWithUndo after attempting to set the 
     * object label.  Override to add this particular functionality for undo things
     * if the object label was set successfully.
     * @param g the object being edited by the label editor
     * @param newLabel the new label the object is being edited to
     * @param taskName the name of the undo task - this
     * is the same as the one returned by {@link #getUndoTask()}.
     */
    protected void endUndo(IlvGraphic g, String newLabel, String taskName)
    {
    }
    
    /**
     * Called by setObjectLabelWithUndo after attempting to set the 
     * object label.  Override to add this particular functionality for undo things
     * if the object label was not set successfully.
     * @param g the object being edited by the label editor
     * @param newLabel the new label the object is being edited to
     * @param taskName the name of the undo task - this
     * is the same as the one returned by {@link #getUndoTask()}.
     */
    protected void abortUndo(IlvGraphic g, String newLabel, String taskName)
    {
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected final void setObjectLabelWithUndo(IlvGraphic obj, String label)
    {
        EditInteractor.Status status = null;
        // The undo hooks run only when the context keeps local undo transactions. Otherwise only
        // the status is set.
        if (getContext().hasLocalUndoTransactions()) {
            beginUndo(obj, label, getUndoTask());
            if (setObjectLabel(obj, label)) {
                endUndo(obj, label, getUndoTask());
                status = EditInteractor.Status.COMMIT;
            } else {
                abortUndo(obj, label, getUndoTask());
                status = EditInteractor.Status.ABORT;
            }
        } else {
            status = setObjectLabel(obj, label) ? EditInteractor.Status.COMMIT : EditInteractor.Status.ABORT;
        }
        
        getEditInteractor().setExitStatus(status);
        
        // Auto-reinvoke happens only after a successful commit of type 1, the type used when Enter
        // is pressed in a single-line field. The new editor starts without the old text.
        if (m_autoReinvoke && (EditInteractor.Status.COMMIT == status) &&
            getCommitType() == 1) {
            // call reinvoke after committing an object label, if auto-reinvoke is enabled
            reinvoke(false); // reinvoke without taking text from previous edit
        }
    }
    
    /**
     * @return the name of the undo task (defaults to UNDO_NAME)
     */
    protected String getUndoTask()
    {
        return UNDO_NAME;
    }

    /**
     * Set the label on the given object
     * @param obj   an object
     * @param newLabel  the new label
     * @return      true if the label was set
     */
    @Override
    protected boolean setObjectLabel(IlvGraphic obj, String newLabel)
    {
        // This implementation always reports success, so ABORT comes only from overriding
        // versions.
        if (!(obj instanceof IlvLabelInterface)) {
            throw new IllegalArgumentException("object must implement IlvLabelInterface");
        }
        
        ((IlvLabelInterface)obj).setLabel(newLabel);
        return true;
    }

    /**
     * What kind of text area should we use
     * @param obj   the object we are editing
     * @return   true if our field supports multiline text
     */
    protected boolean supportMultiline(IlvGraphic obj)
    {
        // A null graphic is treated as single-line. A graphic without labels is rejected.
        if (obj != null) {
            if (!(obj instanceof IlvLabelInterface)) {
                throw new IllegalArgumentException("object must implement IlvLabelInterface");
            }
            return ((IlvLabelInterface)obj).supportMultiline();
        }
        return false;
    }

    /**
     * Returns the font color to use given the object being edited
     * @param obj the object to get the color from
     * @return the font color to use
     */
    protected Color getColor(IlvGraphic obj)
    {
        Color color = null;
        if (obj instanceof FontInterface) {
            color = ((FontInterface)obj).getFontColor();
        }
        
        // make sure we are non-null
        if (color == null) {
            color = Color.black;
        }
        
        return color;
    }

    /**
     * Calculate the area needed for editing
     * @param obj           the object containing this label
     * @param nLines        the number of displayed rows of text
     * @param labelWidth    the maximum text width (presumably, the widest line of text)
     * @param lineHeight    the height of each line of text
     * @param borderWidth   the width of the border
     * @param borderHeight  the height of the border
     * @param transformer   the drawing transformer
     * @return   the size and location of the text area
     */
    protected IlvRect
        getEditingAreaBBox(IlvGraphic obj,
                           int nLines,
                           int labelWidth,
                           int lineHeight,
                           int borderWidth,
                           int borderHeight,
                           IlvTransformer transformer)
    {
        boolean multiline = supportMultiline(obj);
        IlvRect bbox = getLabelBBox(obj, transformer);
        // At least 4 rows for multiline, 1 otherwise. For example, a 15 px line height with 2
        // multiline rows and border height 1 gives max(60, label height) + 2.
        nLines = Math.max(nLines, multiline ? 4 : 1);
        IlvRect area = new IlvRect(bbox.x - borderWidth, bbox.y - borderHeight - 1,
                                   Math.max(labelWidth, bbox.width) + 2*borderWidth,
                                   Math.max(nLines*lineHeight, bbox.height) + 2*borderHeight);
        return area;
    }

    /**
     * {@inheritDoc}
     */
    @Override // ComponentInPlaceEditor
    protected Object getComponentValue()
    {
        return getText();
    }

    ///////////////////////
    // HELPER MEMBERS    //
    ///////////////////////
    
    /**
     * Sets the text in the component.  If the _textType is TextType.HTML_TEXT and
     * the text is HTML, the spaces in it are converted first
     * @param text  the text to be set
     */
    protected void setText(String text)
    {
        // Space conversion applies only to HTML text in the HTML pane. Plain text is set as is.
        if (_textType == TextType.HTML_TEXT && TextUtil.isHTML(text)) {
            String formattedText = TextUtil.convertSpacesInHTML(text);
            _field.setText(formattedText);
        } else {
            _field.setText(text);
        }
    }
    
    /**
     * Gets the text in the component.
     * @return if the _textType is not TextType.HTML_TEXT, then just return
     * the field text, otherwise return the HTML text from the component
     */
    protected String getText()
    {
        String text = _field.getText();
        // HTML with no visible text is reduced to the empty-HTML form. Otherwise non-breaking
        // spaces are converted before the text is returned.
        if (_textType == TextType.HTML_TEXT && TextUtil.isHTML(text)) {
            String plainString = TextUtil.convertHTMLToPlain(text);
            if (plainString.length() == 0) {
                text = TextUtil.convertPlainToHTML("");
            } else {
                text = TextUtil.convertNBSPInHTML(text);
            }
        }
        
        return text;
    }
    
    /**
     *  Reposition the editing area when the label changes
     *  @param initial  true if the initial dimensions are being set
     */
    protected void recalculateDimensions(boolean initial)
    {
        IlvTransformer transformer = getDrawingTransformer();
        Font font = _field.getFont();

        String label = _field.getText();
        if (_textType == TextType.HTML_TEXT) {
            label = TextUtil.convertHTMLToPlain(label);
        }
        
        // split drops trailing empty strings: "a\n" counts as 1 line and "" as 1 line of width 0.
        FontRenderContext frc = new FontRenderContext(null, false, false);
        LineMetrics lm = font.getLineMetrics(label, frc);
        int lineHeight = (int)lm.getHeight();
        int labelWidth = 0;
        String[] lines = label.split("\n");
        int numLines = lines.length;
        
        for (String line : lines) {
            int lineWidth = (int)font.getStringBounds(line, frc).getWidth();
            if (labelWidth < lineWidth) {
                labelWidth = lineWidth;
            }
        }
                
        int borderWidth = 2;
        int borderHeight = 1;
        IlvRect area =
        getEditingAreaBBox(getEditedObject(), numLines, labelWidth, lineHeight,
                           2, 1, transformer);
        
        // The HTML pane always uses its preferred size, because measuring plain text with the
        // field's font ignores styled runs.
        if (initial || (_textType == TextType.HTML_TEXT)) {
            // get the preferred size of the field
            Dimension d = _field.getPreferredSize();
            area.width = Math.max(area.width, (float)d.width);
            area.height = Math.max(area.height, (float)d.height);
        }

        // The toolbar sits above the text, so the area grows upward by its height and the text
        // stays over the label.
        if (_toolbarComponent != null) {
            // get the minimum size of the toolbar
            Dimension d = _toolbarComponent.getMinimumSize();
            area.width = Math.max(area.width, (float)d.width);
            area.height += (float)d.height;
            
            // place the toolbar above the edited text
            area.y -= d.height;
        }
        
        // The first bounds become the minimum, so deleting text never makes the box smaller than
        // when editing began.
        if (initial) {
            _initialBounds.setRect(area.x, area.y, area.width, area.height);
        } else {
            // enforce the initial size as the smallest size possible
            area.width = Math.max(area.width, _initialBounds.width);
            area.height = Math.max(area.height, _initialBounds.height);
        }

        // The position is rounded and the size rounded up so the text is not clipped. For example,
        // a width of 80.2 becomes 81.
        setComponentBounds(Math.round(area.x), Math.round(area.y), 
                           (int)Math.ceil(area.width), (int)Math.ceil(area.height));
    }
    
    // recalculate the field dimensions at a later point in time
    private final void recalcDimensions()
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // The task runs later, so it checks that editing is still going on and the field
                // still exists.
                if (isEditing() && getTextComponent() != null) {
                    recalculateDimensions(false);
                }
            }
        });
    }

    private class HTMLEditPane extends JEditorPane
    {
        private Color _fontColor;
        private boolean _isFontColorChanged = false;
        
        private boolean _fontIsBold = false;
        private boolean _fontIsItalic = false;
        private boolean _fontIsUnderline = false;
        private String _fontFamily;
        private int _fontSize;
        
        private boolean _isValidating = false;
        
        public HTMLEditPane(Font font, Color fontColor)
        {
            // The pane edits HTML from the start. The document is replaced below so it uses the
            // default label style sheet.
            super("text/html", ""); // NOI18N
            
            _fontColor = fontColor;
            _isFontColorChanged = true;
            
            String fontFamily = font.getFamily();
            _fontFamily = fontFamily;
            
            _fontIsBold = font.isBold();
            _fontIsItalic = font.isItalic();
            
            _fontSize = font.getSize();
            
            setEditorKit(new HTMLEditorKit() {
                @Override
                protected void createInputAttributes(Element element, MutableAttributeSet set)
                {
                    super.createInputAttributes(element, set);
                    
                    // fill in the font attributes that have not been set yet
                    if (set.getAttribute(StyleConstants.FontFamily) == null) {
                        StyleConstants.setFontFamily(set, _fontFamily);
                        StyleConstants.setBold(set, _fontIsBold);
                        StyleConstants.setItalic(set, _fontIsItalic);
                        StyleConstants.setUnderline(set, _fontIsUnderline);
                    }
                    
                    if (set.getAttribute(StyleConstants.FontSize) == null) {
                        StyleConstants.setFontSize(set, _fontSize);
                    }

                    // The color is a one-shot override: the constructor and a color pick with no
                    // selection set the flag, so the next input attributes take _fontColor even if
                    // the text already has a color. The flag is then cleared so later caret moves
                    // keep the color found in the text.
                    if (_isFontColorChanged || (set.getAttribute(StyleConstants.Foreground) == null)) {
                        StyleConstants.setForeground(set, _fontColor);
                        _isFontColorChanged = false;
                    } 
                    
                    if (set.getAttribute(StyleConstants.Underline) == null) {
                        StyleConstants.setUnderline(set, _fontIsUnderline);
                    }
                }
             });
            
            // override the StyleSheet for the document to use one with our properties
            StyleSheet styles = TextUtil.getDefaultHTMLStyleSheet();
            
            setDocument(new HTMLDocument(styles));
        }
        
        public boolean isValidating()
        {
            return _isValidating;
        }
        
        public void setIsValidating(boolean isValidating)
        {
            _isValidating = isValidating;
        }
        
        public void setHTMLFontIsBold(boolean isBold)
        {
            _fontIsBold = isBold;
        }
        
        public void setHTMLFontIsItalic(boolean isItalic)
        {
            _fontIsItalic = isItalic;
        }
        
        public void setHTMLFontIsUnderline(boolean isUnderline)
        {
            _fontIsUnderline = isUnderline;
        }
        
        public void setHTMLFontColor(Color fontColor, boolean force)
        {
            _fontColor = fontColor;
            _isFontColorChanged = force;
        }
        
        public void setHTMLFontFamily(String fontFamily)
        {
            _fontFamily = fontFamily;
        }
        
        public void setHTMLFontSize(int fontSize)
        {
            _fontSize = fontSize;
        }
        
        @Override
        public void requestFocus()
        {
            // The verifier is switched off while focus comes back from a toolbar control, so
            // returning to the editor does not verify input as if the user were leaving it. It is
            // switched back on right after the request.
            if (LabelInPlaceEditor.this._inputVerifier != null) {
                LabelInPlaceEditor.this._inputVerifier.setEnabled(false);
            }
            
            super.requestFocus();
            
            if (LabelInPlaceEditor.this._inputVerifier != null) {
                LabelInPlaceEditor.this._inputVerifier.setEnabled(true);
            }
        }
        
        @Override
        public boolean requestFocus(boolean temporary)
        {
            if (LabelInPlaceEditor.this._inputVerifier != null) {
                LabelInPlaceEditor.this._inputVerifier.setEnabled(false);
            }
            
            boolean retVal = super.requestFocus(temporary);
            
            if (LabelInPlaceEditor.this._inputVerifier != null) {
                LabelInPlaceEditor.this._inputVerifier.setEnabled(true);
            }
            
            return retVal;
        }
    }
    
    /**
     * Keeps asking for focus every 500 ms until the field owns it. It stops once editing has
     * ended, the field is gone or hidden, or focus was gained and the field still owns it. On
     * stopping it enables the HTML toolbar, which editImpl left disabled.
     */
    private class FieldListener extends FocusAdapter implements ActionListener
    {
        private JTextComponent _textComponent = null;
        private boolean _focusGained = false;
        private Timer _timer = null;
        
        public FieldListener()
        {
            _textComponent = LabelInPlaceEditor.this._field;
            _textComponent.addFocusListener(this);
            
            _timer = new Timer(500, this);
            _timer.setRepeats(false);
            _timer.start();
        }
        
        public void focusGained(FocusEvent e)
        {
            _focusGained = true;
            _textComponent.removeFocusListener(this);
        }

        public void actionPerformed(ActionEvent e)
        {
            boolean cleanup = true;
            if (!LabelInPlaceEditor.this.isEditing() || LabelInPlaceEditor.this._field == null) {
                // not editing any longer or the label editor is not there anymore - so cleanup
            } else {
                if (!LabelInPlaceEditor.this._field.isVisible()) {
                    // label editor is not visible - cleanup
                } else {
                    cleanup = false;
                    // Until the first focusGained, the timer keeps running and re-requesting focus
                    // even if the field already looks focused.
                    if (_focusGained) {
                        // once focus was gained, stop as soon as the editor owns the focus
                        KeyboardFocusManager fm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                        cleanup = LabelInPlaceEditor.this._field.equals(fm.getFocusOwner());
                    }
                }
            }
            
            if (cleanup) {
                _timer.removeActionListener(this);
                _timer = null;
                
                _textComponent.removeFocusListener(this);
                _textComponent = null;
                
                // restore the enabled state of the components on the toolbar
                if (LabelInPlaceEditor.this._toolbarComponent != null) {
                    setComponentsEnabled(LabelInPlaceEditor.this._toolbarComponent, true);
                }
            } else {
                // The timer does not repeat, so it is restarted by hand after each further focus
                // request.
                LabelInPlaceEditor.this._field.requestFocusInWindow();
                _timer.start();
            }
        }
    }
    
    private void setComponentsEnabled(JComponent comp, boolean isEnabled)
    {
        comp.setEnabled(isEnabled);
        
        // Recurses only through JComponent children. Plain AWT children are skipped.
        Component[] children = comp.getComponents();
        for (Component child : children) {
            if (child instanceof JComponent) {
                setComponentsEnabled((JComponent)child, isEnabled);
            }
        }
    }
    
    private void setComponentsInputVerified(JComponent comp, boolean shouldVerifyInput)
    {
        // Every JComponent below comp gets the shared verifier and the same verify-on-focus
        // setting.
        comp.setInputVerifier(_inputVerifier);
        comp.setVerifyInputWhenFocusTarget(shouldVerifyInput);
        
        Component[] children = comp.getComponents();
        for (Component child : children) {
            if (child instanceof JComponent) {
                setComponentsInputVerified((JComponent)child, shouldVerifyInput);
            }
        }
    }
    
    private CompletionPopup m_completionPopup;
    private boolean m_completionEnabled;
    
    private CompletionDelegate m_completionDelegate;
    
    /**
     * @param enable whether completion is enabled
     */
    public void setCompletionEnabled(boolean enable)
    {
        m_completionEnabled = enable;
    }
    
    /**
     * @return the completionEnabled
     */
    public boolean isCompletionEnabled()
    {
        return m_completionEnabled;
    }
    
    /**
     * Disposes the completion popup associated to this label editor
     */
    protected void releaseCompletionPopup()
    {
        if (m_completionPopup != null) {
            m_completionPopup.dispose();
        }
    }
    
    /**
     * Sets the delegate to use for completion
     * @param delegate the completion delegate
     */
    public void setCompletionDelegate(CompletionDelegate delegate)
    {
        m_completionDelegate = delegate;
    }
    
    /**
     * @return the completion delegate
     */
    public CompletionDelegate getCompletionDelegate()
    {
        return m_completionDelegate;
    }
    
    /**
     * @return the completion popup
     */
    protected CompletionPopup getCompletionPopup()
    {
        return m_completionPopup;
    }
    
    /**
     * Sets the completion popup for this label editor
     * @param popup the completion popup
     */
    protected void setCompletionPopup(CompletionPopup popup)
    {
        m_completionPopup = popup;
    }

    @Override
    public void abort()
    {
        super.abort();
        releaseCompletionPopup();
    }

    @Override
    public void commit(int commitType)
    {
        // The popup is released before committing, and after aborting.
        releaseCompletionPopup();
        super.commit(commitType);
    }

    private final class CommitListener
        implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            commit(1);
        }
    }

    public final class MyDocumentListener
        implements DocumentListener
    {
        public void insertUpdate(DocumentEvent e)
        {
            processDocumentEvent(e);
        }
        
        public void removeUpdate(DocumentEvent e)
        {
            processDocumentEvent(e);
        }
        
        public void changedUpdate(DocumentEvent e)
        {
            processDocumentEvent(e);
        }
        
        private void processDocumentEvent(DocumentEvent e)
        {
            // Resizing is deferred to a later event for each document change.
            recalcDimensions();
        }
    }

    @Override
    protected void processKeyEvent(KeyEvent e)
    {
        // Escape aborts the edit unless a completion popup is showing, so the first Escape goes to
        // the popup instead.
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            if (!isCompletionEnabled() ||
                m_completionPopup == null || !m_completionPopup.isShowing()) {
                //only abort if there's no currently visible completion popup
                e.consume();
                abort();
            }
        } else if (e.getKeyCode() == KeyEvent.VK_CONTEXT_MENU ||
                   e.getKeyCode() == KeyEvent.VK_F10 && e.isShiftDown()) {
            // context menu keys are consumed by the text edit
            e.consume();
        } else if (_textType == TextType.HTML_TEXT && e.getKeyCode() == KeyEvent.VK_TAB) {
            // we need to consume the event so the tab gets entered into the text component
            e.consume();
        }
    }

}
