/*
 * Color-chooser toolbar button tied to a Swing action: it mirrors the action's enabled state and
 * fires the action when the user picks a color or the default choice. A localChange flag marks
 * changes made by the code itself so the color listener ignores them. Programmatic setters, the
 * deferred default unpress and mouse presses all set this flag around their change. dispose
 * detaches the listeners and empties the palettes.
 */
package oracle.diagram.framework.toolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.ide.controls.CustomColorChoice;
import oracle.ide.controls.ToolbarItem;

public class DiagramColorChoiceToolButton
    extends CustomColorChoice
    implements MouseListener, ToolbarItem 
{
    public DiagramColorChoiceToolButton(Action action) 
    {
        super();
        m_action = action;
        setHorizontalAlignment(SwingConstants.CENTER);
        setFocusable(false);
        setFocusPainted(false);
        setDefaultAllowed(true);

        // The action's NAME is used both as the tooltip and as the command string of every fired
        // event, so it is cast to String.
        setToolTipText((String)action.getValue(Action.NAME));
        // The action is forced enabled at creation; later changes are mirrored by the enable
        // listener.
        m_action.setEnabled(true);      
        addActionListener(m_action);
        m_enableStateListener = new EnableStateChangeListener();
        m_action.addPropertyChangeListener(m_enableStateListener);
        m_colorChangeListener = new ColorChangeListener();
        addPropertyChangeListener(m_colorChangeListener);
    }
    
    public void quietlySetSelectedColor(Color c) 
    {
        try
        {
            // The try/finally resets the flag even if setSelectedColor throws, so later user picks
            // are not ignored.
            localChange = true;
            setSelectedColor(c);
        }
        finally
        {
            localChange = false;
        }
    }
    
    public Action getAction() 
    {
        return m_action;
    }

    private class UnpressDefault implements Runnable 
    {
        UnpressDefault() 
        {
            super();
        }
        
        public void run() 
        {
            // Runs with localChange set so that clearing the default selection does not fire the
            // action a second time.
            localChange = true;
            setDefaultSelected(false);
            localChange = false;
        }
    }
  

    /**
     * Minimum and maximum both equal the preferred size, so toolbar layouts never stretch or
     * shrink the button.
     */
    public Dimension getMinimumSize() 
    {
        return getPreferredSize();
    }
    
    public Dimension getMaximumSize() 
    {
        return getPreferredSize();
    }

    public void dispose() 
    {
        // Because of the null guard, a repeated dispose skips listener removal, while the palettes
        // are emptied every time.
        if ( m_action != null ) 
        {
            Action a = m_action;
            a.removePropertyChangeListener(m_enableStateListener);
            removePropertyChangeListener(m_colorChangeListener);
            m_action = null;
            removeActionListener(a);
        }
        // A 0 by 0 model replaces all three palettes, dropping the color tables they held.
        final ArrayTwoDModel emptyArrayTwoDModel = new ArrayTwoDModel(0, 0);
        getColorPalettePane()
                .setColorPalette(emptyArrayTwoDModel);

        setCustomColorPalette(emptyArrayTwoDModel);
        setColorPalette(emptyArrayTwoDModel);
    }

    private boolean localChange = false;
    private PropertyChangeListener m_enableStateListener;
    private class EnableStateChangeListener 
        implements PropertyChangeListener 
    {
        public void propertyChange(java.beans.PropertyChangeEvent e) 
        {
            String prop = e.getPropertyName();
            // Only the enabled property is mirrored, and its new value is cast to Boolean.
            if ( prop.equals("enabled") ) 
            {
                setEnabled(((Boolean)e.getNewValue()).booleanValue());
            }
        }
    }
    
    private PropertyChangeListener m_colorChangeListener;
    private class ColorChangeListener implements PropertyChangeListener {
        public void propertyChange(java.beans.PropertyChangeEvent e) {
            String prop = e.getPropertyName();
            if (!localChange)
            {   
                ActionEvent ae = null;
                boolean unpress = false;
                // A selected color fires the action only while the default entry is not selected;
                // choosing the default always fires the action and is then unpressed.
                if (prop ==  "selectedColor") 
                {
                    if (!isDefaultSelected())
                    {
                        ae = new ActionEvent(DiagramColorChoiceToolButton.this, 
                          ActionEvent.ACTION_PERFORMED, 
                          (String)m_action.getValue(Action.NAME));
                    }
                } 
                else if (prop == "defaultSelected") 
                {
                    ae = new ActionEvent(DiagramColorChoiceToolButton.this, 
                          ActionEvent.ACTION_PERFORMED, 
                          (String)m_action.getValue(Action.NAME));
                    unpress = true;
                }
                if (ae != null)
                {
                    m_action.actionPerformed(ae);
                }
                if (unpress) 
                {
                    try 
                    {
                        // Unpressing is deferred to a later event so that it happens after the
                        // current property-change notification finishes.
                        SwingUtilities.invokeLater(new UnpressDefault());
                    } 
                    catch (Exception ex) {}
                }
            }
        }
    }
    
    Action m_action;
    
    public void mousePressed(MouseEvent e) 
    {
        // A press clears the current selection quietly, without firing the action.
        localChange = true;
        setSelectedColor(null);
        localChange = false;
    }

    public void mouseReleased(MouseEvent e) {}

    public void mouseClicked(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}
    
}
