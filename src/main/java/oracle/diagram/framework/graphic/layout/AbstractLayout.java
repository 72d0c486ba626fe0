/*
 * Base for layout managers that keep four float margins (default 2), a two-way map between child
 * attachables and their constraint objects, and a list of listeners told when a layout has run.
 * Containers register children through setConstraints or attach. Subclasses look children up by
 * constraint during their layout pass and then call fireLayoutPerformed. reset and
 * removeConstraints clear or remove entries in both maps together so lookups in either direction
 * stay consistent.
 */
package oracle.diagram.framework.graphic.layout;

import ilog.views.IlvGraphic;
import ilog.views.graphic.composite.layout.IlvAttachable;
import ilog.views.graphic.composite.layout.IlvLayoutManager;
import ilog.views.io.IlvOutputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractLayout
    implements IlvLayoutManager
{

    protected float _leftMargin = 2;
    protected float _rightMargin = 2;
    protected float _topMargin = 2;
    protected float _bottomMargin = 2;
    /**
     * Forward map from child to constraint; it can hold null constraints, which the reverse map
     * never indexes.
     */
    private Map<IlvAttachable,Object> m_attachableToConstraints = new HashMap<IlvAttachable,Object>();
    /**
     * Reverse map from constraint to child; if two children share a constraint, the one set last
     * is the one returned here.
     */
    private Map<Object,IlvAttachable> m_constraintsToAttachable = new HashMap<Object,IlvAttachable>();
    /**
     * Created on the first addLayoutListener call, so it stays null for a layout without
     * listeners; removeLayoutListener and fireLayoutPerformed check for that.
     */
    private List<LayoutListener> _listeners;

    public AbstractLayout()
    {
    }

    /**
     * Writes nothing to the stream.
     */
    public final void write(IlvOutputStream ilvOutputStream)
    {
    }

    public Object clone()
    {
        // Cloning always fails, so a layout cannot be copied this way.
        throw new UnsupportedOperationException();
    }

    /**
     * Only the left and top margins change; right and bottom keep their values. The asserts reject
     * negative margins only when assertions are enabled.
     */
    public void setLeftTopMargins(float leftMargin,
                                  float topMargin)
    {
        assert leftMargin >= 0f;
        assert topMargin >= 0f;
        _leftMargin = leftMargin;
        _topMargin = topMargin;
    }

    public void setLeftRightMargins(float leftMargin,
                                    float rightMargin)
    {
        assert leftMargin >= 0f;
        assert rightMargin >= 0f;
        _leftMargin = leftMargin;
        _rightMargin = rightMargin;
    }

    public void setMargins(float leftMargin,
                                float rightMargin,
                                float topMargin,
                                float bottomMargin)
    {
        assert leftMargin >= 0f;
        assert topMargin >= 0f;
        assert rightMargin >= 0f;
        assert bottomMargin >= 0f;
        _leftMargin = leftMargin;
        _topMargin = topMargin;
        _bottomMargin = bottomMargin;
        _rightMargin = rightMargin;
    }

    public final float getLeftMargin()
    {
        return _leftMargin;
    }

    public final float getRightMargin()
    {
        return _rightMargin;
    }

    public final float getTopMargin()
    {
        return _topMargin;
    }

    public final float getBottomMargin()
    {
        return _bottomMargin;
    }

    /**
     * Called by container that adds a child.
     * @param element
     * @param constraints
     */
    public void setConstraints(IlvAttachable element, Object constraints)
    {
        // Replaces any earlier constraint of the same element in the forward map.
        m_attachableToConstraints.put(element, constraints);
        // Null constraints are not indexed by constraint
        if (constraints != null)
        {
            m_constraintsToAttachable.put(constraints, element);
        }
    }

    public Object getConstraint(IlvAttachable element)
    {
        return m_attachableToConstraints.get(element);
    }

    public IlvAttachable getAttachable(Object constraint)
    {
        return m_constraintsToAttachable.get(constraint);
    }

    public boolean resizeFirstChildOnly()
    {
        return true;
    }

    public void attach(IlvAttachable parent)
    {
        // Children and constraints are paired by index; the loop stops at the shorter array and
        // skips pairs where either side is null, so those children get no entry.
        IlvAttachable[] attachable = parent.getAttachables();
        Object[] obj = parent.getConstraints();
        if (obj != null)
            for (int j = 1; j < attachable.length && j < obj.length; j++)
            {
                if ((obj[j] != null) && (attachable[j] != null))
                {
                    setConstraints(attachable[j], obj[j]);
                }
            }
    }

    public void reset()
    {
        m_attachableToConstraints.clear();
        m_constraintsToAttachable.clear();
    }

    /**
     * Remove constraints for the specified element
     * @param element
     */
    public void removeConstraints(IlvAttachable element)
    {
        // The constraint is read before removal so that its reverse entry can be dropped as well.
        Object constraint = getConstraint(element);
        m_attachableToConstraints.remove(element);
        if (constraint != null)
            m_constraintsToAttachable.remove(constraint);
    }

    /**
     * Add a layout listener to this layout.
     * @param listener
     */
    public final void addLayoutListener(LayoutListener listener)
    {
        if (_listeners == null)
        {
            _listeners = new ArrayList<LayoutListener>(5);
        }
        synchronized (_listeners)
        {
            // A listener that is already registered is not added again, so each listener is
            // notified once per layout.
            if (!_listeners.contains(listener))
            {
                _listeners.add(listener);
            }
        }
    }

    /**
     * Remove a layout listener from this layout.
     * @param listener
     */
    public final void removeLayoutListener(LayoutListener listener)
    {
        if (_listeners != null)
        {
            synchronized (_listeners)
            {
                _listeners.remove(listener);
            }
        }
    }

    /**
     * Fire a "layout performed" event.
     * @param container
     */
    protected void fireLayoutPerformed(IlvGraphic container)
    {
        if (_listeners != null)
        {
            synchronized (_listeners)
            {
                // Listeners are called in registration order while the list lock is held.
                for (LayoutListener l : _listeners)
                {
                    l.layoutPerformed(container);
                }
            }
        }
    }
}
