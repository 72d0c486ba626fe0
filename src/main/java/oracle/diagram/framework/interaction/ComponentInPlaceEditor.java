/*
 * Base for in-place editors that lay a Swing component over a manager view so the user can change
 * the label of a graphic or sub-graphic. edit() records the edited object and manager from the
 * context, scales the object's font by the view zoom and passes it to the subclass's editImpl.
 * commit() reads the component value back and writes it through setObjectLabelWithUndo, either via
 * the manager's applyToObject or directly; abort() first asks the subclass to revert. Both exits
 * either pop this interactor or call cleanup() and register a listener that pops it later;
 * cleanup() removes the component and repaints the area it covered. The _editing flag keeps the
 * value from being written twice, and _isDetached, set by detach(), decides which exit path is
 * taken.
 */
package oracle.diagram.framework.interaction;

import ilog.views.IlvApplyObject;
import ilog.views.IlvFontInterface;
import ilog.views.IlvGraphic;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvToolkit;
import ilog.views.IlvTransformer;
import ilog.views.event.InteractorChangedEvent;
import ilog.views.event.InteractorListener;

import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.AffineTransform;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import oracle.diagram.framework.manager.ManagerUtil;

public abstract class ComponentInPlaceEditor extends InPlaceEditor
  {
    /**
     * True from edit() until the first commit, abort or cleanup; commit and EditingInputVerifier
     * only write the value back while it is set.
     */
    protected boolean _editing = false;
    /**
     * The sub-object from the context if there is one, else the main object; cleanup() resets it
     * to null.
     */
    protected IlvGraphic      _editedObject;
    /**
     * The manager used to apply the change: the context's manager, or the edited object's own
     * manager when the context has none.
     */
    protected IlvManager      _editedManager;

    /**
     * Set by the subclass through setComponent; cleanup() nulls it when removing the component, so
     * a later cleanup finds nothing to remove.
     */
    private JComponent        _component;

    /**
     * Only detach() writes this field, and it only sets it to true, so once detached the editor
     * stays detached.
     */
    private boolean           _isDetached = false;

    /**
     * Fallback used by getFont when the object supplies no font of its own.
     */
    public static final Font  DEFAULT_FONT = IlvToolkit.defaultFont;

    protected ComponentInPlaceEditor(EditInteractor editInteractor, InPlaceEditContext context)
    {
        super(editInteractor, context);
    }

    /**
     * Subclass hooks: commit stores the new text through setObjectLabelWithUndo, either directly
     * or through ApplyChange; abort runs revertImpl before anything else; edit() calls editImpl
     * last, with the font already scaled by the zoom.
     */
    protected abstract boolean setObjectLabel(IlvGraphic obj, String label);
    protected abstract void setObjectLabelWithUndo(IlvGraphic obj, String label);
    protected abstract void revertImpl();
    protected abstract void editImpl(Font font);

    /**
     * commit turns the value from getComponentValue into the new label. cleanup() calls
     * cleanUpComponent before the component is taken out of the view.
     */
    protected abstract Object getComponentValue();
    protected abstract void cleanUpComponent();

    protected Font getFont(IlvGraphic obj)
    {
        // Uses the object's own font when it is an IlvFontInterface with a non-null font;
        // otherwise returns DEFAULT_FONT.
        Font font = null;
        if (obj instanceof IlvFontInterface)
            font = ((IlvFontInterface)obj).getFont();
        if (font==null) font = DEFAULT_FONT;
        return font;
    }

    /**
     * Find the transformer to transform from the coordinates of this object (which are in the coordinate
     * space of its transforming manager) to the coordinates of the device.
     */
    protected IlvTransformer getDrawingTransformer()
    {
        IlvTransformer t = getTransformer();
         // Uses the view transformer when nothing is being edited or when the edited manager is
         // the view's own manager. For an object in a nested manager, the drawing transformer of
         // its transforming manager is used, so the editor appears where the object is drawn.
         if (_editedManager != null &&  _editedObject != null && _editedManager != getManager() )
        {
            IlvManager tm = ManagerUtil.getTransformingManager(_editedObject);
            if (tm != null)
            {
                return tm.getDrawingTransformer(getManagerView());
            }
        }
        return t;
    }

    protected final Rectangle getComponentBounds()
    {
        return getComponent().getBounds();
    }

    // Use the parent suggested size to set the bounds
    protected void setComponentBounds(int x, int y, int w, int h)
    {
        // The component must already have a parent, because the parent's bounds are read here.
        Component parent = _component.getParent();
        Rectangle  rr = parent.getBounds();

        // Clamps the size first, then the position, into the parent. Example with a 200x100
        // parent: (180, 90, 50, 30) keeps its size, x becomes 150 and y 70; a width of 300 is cut
        // to 200 and x then becomes 0.
        if (w > rr.width)
            w = rr.width;
        if (h > rr.height)
            h = rr.height;

        if (x+w > rr.width)
            x = rr.width-w;
        if (y+h > rr.height)
            y = rr.height-h;

        if (x<0)
            x = 0;
        if (y<0)
            y = 0;

        _component.setBounds(x, y, w, h);
    }

    /**
     * Gets the label BBox of a given object. If the object implements <code>
     * IlvLabelInterface</code> method <code>IlvLabelInterface.getLabelBBox</code>
     * will be called.
     * @param obj the source object for the label
     * @return the label BBox
     */
    protected IlvRect getLabelBBox(IlvGraphic obj, IlvTransformer t)
    {
        if (obj instanceof IlvLabelInterface)
        {
            IlvRect r = ((IlvLabelInterface)obj).getLabelBBox(t);
            // A null label box falls back to the bounding box. Otherwise the label box is
            // intersected in place with the bounding box, so the label never extends past the
            // object.
            if (r == null)
                r = obj.boundingBox(t);
            else
                r.intersection(obj.boundingBox(t));
            return r;
        }
        else
            return obj.boundingBox(t);
    }

    protected void attach(IlvManagerView view)
    {
        super.attach(view);
        if (_isDetached)
        {
            // Already detached again (attach immediately followed by detach):
            // abort later on the event thread
            SwingUtilities.invokeLater(new Runnable() {
                    public void run()
                    {
                        abort();
                    }
                });
        }
    }

    protected void detach()
    {
        // Runs after the superclass detach. attach, commit and abort read the flag to choose their
        // exit path.
        super.detach();
        _isDetached = true;
    }

    public void edit()
    {
        final InPlaceEditContext context = getContext();

        // Set the context object with the appropriate sub-object
        IlvGraphic edited = (context.getSubObject()!=null)? context.getSubObject(): context.getMainObject();
        // The object and the manager must be set before getDrawingTransformer is called, because
        // it reads them to choose a nested manager's transformer.
        setEditedObject(edited);
        setEditedManager((context.getManager()!= null)? context.getManager(): ManagerUtil.getManager(edited));
        setEditing(true);
        // Adjust the font size wrt the transformer
        Font font = getFont(edited);
        if (font == null)
            font = DEFAULT_FONT;
        IlvTransformer t = getDrawingTransformer();
        // Scales the font by the view zoom so the text in the component matches the drawn size;
        // with zoom factors of 2 and 2, a 12-point font renders at twice its size.
        font = font.deriveFont(new AffineTransform(t.zoomXFactor(), 0.0, 0.0, t.zoomYFactor(), 0.0, 0.0));

        editImpl(font);
    }

    /**
     * Commit gets called when the editing is to be applied (when the component loses focus or a
     * similar commiting event occurs.  It needs to reset the text into the object internally.
     */
    public void commit(int type)
    {
        super.commit(type);
        if (_editing)
        {
            getEditInteractor().setExitStatus(EditInteractor.Status.COMMIT);
            try {
                IlvManager mgr = getEditedManager();
                IlvGraphic obj = getEditedObject();
                // The value is written back only if the object is still in the edited manager or
                // in some graphic bag; an object removed in the meantime is left alone.
                if ((mgr != null && mgr.isManaged(obj))
                    || obj.getGraphicBag() != null)
                {
                    if (isEditing())
                    {
                        // Editing is cleared before the component value is read, so a nested
                        // commit reached during the write-back skips it.
                        setEditing(false);
                        Object value = getComponentValue();
                        // There are three routes. A managed object goes through applyToObject with
                        // ApplyChange. An object whose graphic bag is itself a managed graphic is
                        // applied through that container, so ApplyChange receives the container.
                        // Any other object gets its label set directly.
                        if (mgr.isManaged(obj))
                        {
                            mgr.applyToObject(obj, new ApplyChange(), value, true);
                        }
                        else if (obj.getGraphicBag() instanceof IlvGraphic
                                 && mgr.isManaged((IlvGraphic)obj.getGraphicBag()))
                        {
                            mgr.applyToObject((IlvGraphic)obj.getGraphicBag(), new ApplyChange(), value, true);
                        }
                        else
                        {
                            setObjectLabelWithUndo(obj, value.toString());
                        }
                    }
                }
            } finally {
                // The finally block uninstalls the editor even if writing the label throws, unless
                // the editor is already detached.
                if (!isDetached())
                    (new DetachInteractorListener()).run();
            }
        } else if (!_isDetached) {
            // Not editing (yet), but still attached: uninstall the editor
            (new DetachInteractorListener()).run();
        }
    }

    public void abort()
    {
        getEditInteractor().setExitStatus(EditInteractor.Status.ABORT);
        // Reverts first, then picks one of three exits: pop the editor if it is still current, run
        // DetachInteractorListener if it is still attached, or only call cleanup when it is
        // already detached.
        revertImpl();
        IlvManagerView view = getManagerView();
        setEditing(false);
        // Pop the editor if it is still the current interactor
        if (view != null && view.getInteractor() == this)
        {
            view.popInteractor();
        }
        else if (!_isDetached)
        {
            (new DetachInteractorListener()).run();
        }
        else
        {
            // abort may be called by the commit.
            // This cleanup will invalidate the last location of the component after its removed
            cleanup();
        }
    }

    protected void cleanup()
    {
        // Removal is skipped when there is no component or no view, but the edit state below is
        // reset in every case.
        if (_component != null && getManagerView() != null)
        {
            // The bounds are captured before removal so the area the component covered can be
            // repainted.
            Rectangle bounds = _component.getBounds();
            cleanUpComponent();
            Component toberemoved = _component;
            // The field is cleared before removal, so a second cleanup call finds no component.
            _component = null;
            getManagerView().remove(toberemoved);
            // Paint update the last rectangle found
            if (bounds != null) {
                getManagerView().invalidateRect(new IlvRect(bounds.x, bounds.y, bounds.width, bounds.height));
                getManagerView().reDrawViews();
            }
        }
        setEditedObject(null);
        setEditedManager(null);
        setEditing(false);
    }

    final protected void setEditing(boolean editing)
    {
        _editing = editing;
    }

    final protected boolean isEditing()
    {
        return _editing;
    }

    final protected void setEditedObject(IlvGraphic editedObject)
    {
        _editedObject = editedObject;
    }

    final protected IlvGraphic getEditedObject()
    {
        return _editedObject;
    }

    final protected void setEditedManager(IlvManager editedManager)
    {
        _editedManager = editedManager;
    }

    final protected IlvManager getEditedManager()
    {
        return _editedManager;
    }

    final protected boolean isDetached()
    {
        return _isDetached;
    }

    final protected void setComponent(JComponent component)
    {
        _component = component;
    }

    final protected JComponent getComponent()
    {
        return _component;
    }

    final protected class ApplyChange implements IlvApplyObject
    {
        /**
         * param is the component value cast to String, so getComponentValue must return a String
         * on the applyToObject paths or this cast fails.
         */
        public void apply(IlvGraphic obj, Object param)
        {
            String newLabel = (String)param;
            setObjectLabelWithUndo(obj, newLabel);
        }
    }

    final protected class EditingInputVerifier extends InputVerifier
    {
        /**
         * setEnabled(false) lets focus leave the component without committing.
         */
        private boolean _isEnabled = true;

        public EditingInputVerifier()
        {
            // Empty
        }

        public void setEnabled(boolean isEnabled)
        {
            _isEnabled = isEnabled;
        }

        public boolean shouldYieldFocus(JComponent input)
        {
            // When focus leaves while editing is active and the verifier is enabled, the edit is
            // committed; focus is always released, and verify accepts any input.
            if (_editing && _isEnabled)
            {
                commit(0);
            }
            return true;
        }

        public boolean verify(JComponent input)
        {
            return true;
        }
    }

    // helper class
    final protected class DetachInteractorListener implements InteractorListener, Runnable
    {
        /**
         * Registered by run(). It removes itself once it has popped the editor, so it pops the
         * editor at most once.
         */
        public void interactorChanged(InteractorChangedEvent interactorChangedEvent)
        {
            IlvManagerView view = interactorChangedEvent.getManagerView();
            // Pop this editor once it becomes the current interactor again
            if (view.getInteractor() == ComponentInPlaceEditor.this) {
                view.popInteractor();
                view.removeInteractorListener(this);
            }
        }

        public void run()
        {
            // If this editor is the current interactor, it is popped at once. Otherwise the
            // component is cleaned up now and this listener waits until the editor becomes current
            // again.
            IlvManagerView view = getManagerView();
            if (view != null)
            {
                if (view.getInteractor() == ComponentInPlaceEditor.this)
                {
                    view.popInteractor();
                }
                else
                {
                    view.addInteractorListener(this);
                    cleanup();
                }
            }
        }
    }

    final public class MyKeyListener implements KeyListener
    {
        public void keyTyped(KeyEvent e)
        {
            // Passes typed, pressed and released keys from the component to the enclosing editor's
            // processKeyEvent.
            processKeyEvent(e);
        }
        public void keyPressed(KeyEvent e)
        {
            processKeyEvent(e);
        }

        public void keyReleased(KeyEvent e)
        {
            processKeyEvent(e);
        }
    }
}
