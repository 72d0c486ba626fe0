package oracle.diagram.sdm.node;

import ilog.views.IlvGrapher;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMException;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.event.SDMModelEvent;
import ilog.views.sdm.event.SDMModelListener;
import ilog.views.sdm.event.SDMPropertyChangeEvent;
import ilog.views.sdm.event.SDMPropertyChangeListener;
import ilog.views.sdm.model.IlvDefaultSDMModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;

import oracle.diagram.core.manager.CoreGrapher;
import oracle.diagram.core.util.PrettyPrintDriver;
import oracle.diagram.sdm.undo.ContextNodeUndoStateHelper;
import oracle.diagram.sdm.undo.SDMUndoFilter;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.Attributes;
import oracle.ide.model.ElementAttributes;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;
import oracle.ide.vcs.VCSManager;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Generic SDM node that uses an {@link ilog.views.sdm.IlvSDMEngine engine} and
 * performs load/store operations to/from the node URL from/to the engine
 * itself.
 * This node uses the SDM engine and implements {@link SDMModelListener},
 * {@link SDMPropertyChangeListener} in order to mark the node dirty when the
 * model has changed.
 *
 * @see oracle.ide.model.Node
 * @see ilog.views.sdm.IlvSDMEngine
 * @see SDMModelListener
 * @see SDMPropertyChangeListener
 */
public class SDMEngineNode extends Node
        implements SDMModelListener, SDMPropertyChangeListener
{


    //
    // DATA MEMBERS
    //


    /** The SDM Engine used by this node. */
    private IlvSDMEngine _engine = null;

    /** Whether the node is currently loading or reverting. */
    private boolean _loading = false;

    /**
     * Listener on {@link #_engine}
     */
    private final PropertyChangeListener _engineListener =
        new PropertyChangeListener()
        {
            // Keeps this node's model listeners on whatever model the engine currently holds, so a
            // model swap moves them instead of leaving them on the old one.
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                // Only "model" changes of this node's own engine are handled.
                if (evt.getSource() == _engine &&
                        "model".equals(evt.getPropertyName()))
                {
                    IlvSDMModel oldModel = (IlvSDMModel)evt.getOldValue();
                    IlvSDMModel newModel = (IlvSDMModel)evt.getNewValue();
                    if (oldModel != null)
                    {
                        oldModel.removeSDMModelListener(SDMEngineNode.this);
                        oldModel.removeSDMPropertyChangeListener(
                                SDMEngineNode.this);
                    }
                    if (newModel != null)
                    {
                        newModel.addSDMModelListener(SDMEngineNode.this);
                        newModel.addSDMPropertyChangeListener(
                                SDMEngineNode.this);
                    }
                }
            }
        };

    /**
     * Name of the property used to enable model debugging.
     */
    public static final String DEBUG_PROPERTY =
        "oracle.diagram.sdm.debugModel";


    //
    // CONSTRUCTORS
    //


    public SDMEngineNode()
    {
        // Attributes are set before initialize(), so subclass initialization sees them.
        initializeAttributes();
        initialize();
    }


    public SDMEngineNode(URL url)
    {
        super(url);
        initializeAttributes();
        initialize();
    }


    //
    // PUBLIC METHODS
    //


    /**
     * Returns the SDM Engine that owns the graph.
     * @return the engine.
     * @throws IOException
     */
    public final IlvSDMEngine getEngine()
            throws IOException
    {
        // Opening first creates and loads the engine on demand. getEngineImpl skips this and may
        // return null before open or after close.
        open();
        return getEngineImpl();
    }


    /**
     * Returns the SDM Engine that owns the graph.
     * @return the engine.
     */
    protected final IlvSDMEngine getEngineImpl()
    {
        return _engine;
    }


    /**
     * Sets the attributes of this node.
     */
    protected void initializeAttributes()
    {
        Attributes attr = getAttributes();
        attr.set(ElementAttributes.SAVEABLE |
                 ElementAttributes.SAVEABLE_AS |
                 ElementAttributes.ERASEABLE |
                 ElementAttributes.EDITOR_SAVEABLE_AS |
                 ElementAttributes.CLOSEABLE |
                 ElementAttributes.RENAMEABLE |
                 ElementAttributes.PRINTABLE);
    }


    /**
     * Initializes the node. Subclasses should override this method instead of
     * the constructors.
     */
    protected void initialize()
    {
    }


    /**
     * @see oracle.ide.model.Node#openImpl()
     */
    @Override
    protected void openImpl()
            throws IOException
    {
        try
        {
            // Set before anything loads, so model events fired while reading do not mark the node
            // dirty.
            _loading = true;
            super.openImpl();

            // The engine is created only once. A repeated open reuses it and loads into it again.
            if (_engine == null)
            {
                _engine = createEngine();
                // Filters are installed before the listeners, so the listeners attach to the
                // filtered model that getModel now returns.
                installModelFilters(_engine);
                _engine.getModel().addSDMModelListener(this);
                _engine.getModel().addSDMPropertyChangeListener(this);
                // The engine listener is added last. If it were added earlier, the setModel in
                // installModelFilters would register the node a second time, on top of the two
                // calls above.
                _engine.addPropertyChangeListener(_engineListener);
            }

            // A new node has no document to read yet.
            if (!isNew())
            {
                loadEngine(_engine);
            }
        }
        finally
        {
            // Cleared even when loading fails, so later edits still mark the node dirty.
            _loading = false;

            // flush any events we might have collected while loading.
            CommandProcessor.getInstance().flush(this);
        }
    }


    /**
     * Loads the specified engine from the node's document.
     * @param engine the engine to load
     * @throws IOException
     */
    protected void loadEngine(IlvSDMEngine engine)
            throws IOException
    {
        InputStream is = null;
        try
        {
            URL url = this.getURL();
            VCSManager.getVCSManager().validateStatus(url);
            // A file in conflict is read through the VCS contributor stream instead of the node's
            // own input stream.
            if (VCSManager.getVCSManager().containsConflicts(url))
            {
                is =
 VCSManager.getVCSManager().openConflictsStreamAsContributor(url);
            } else
            {
                is = this.getInputStream();
            }
            engine.readXML(is, false);
        }
        catch (IlvSDMException ex)
        {
            // SDM errors are rethrown as IOException so callers handle one type. The message comes
            // from the cause when there is one, and the cause stays chained.
            Throwable cause = ex.getCause();
            IOException ioex =
                new IOException(cause != null ? cause.getMessage() :
                                ex.getMessage());
            ioex.initCause(cause != null ? cause : ex);
            throw ioex;
        }
        finally
        {
            if (is != null)
            {
                // The stream is closed on success and failure alike. An exception from close
                // replaces any earlier one.
                is.close();
            }
        }
    }


    /**
     * Saves the specified engine to the node's document.
     * @param engine the engine to save
     * @throws IOException
     */
    protected void saveEngine(IlvSDMEngine engine)
            throws IOException
    {
        // Create an output stream for writing
        OutputStream os = null;
        PrettyPrintDriver ppd = null;
        try
        {
            os = URLFileSystem.openOutputStream(this.getURL());
            ppd =
 new PrettyPrintDriver(new PrintWriter(new BufferedWriter(new OutputStreamWriter(os,
                                                                                  "UTF-8"))));
            // A fresh document is built from the engine on every save. Its UTF-8 declaration
            // matches the writer above.
            oracle.xml.parser.v2.XMLDocument doc =
                new oracle.xml.parser.v2.XMLDocument();
            doc.setEncoding("UTF-8");
            doc.setVersion("1.0");
            engine.writeDOM(doc);
            doc.print(ppd);
            ppd.flush();
        }
        finally
        {
            if (ppd != null)
            {
                ppd.close();
                ppd = null;
            }
            if (os != null)
            {
                os.close();
                os = null;
            }
        }
    }


    /**
     * @see oracle.ide.model.Node#saveImpl()
     */
    @Override
    protected void saveImpl()
            throws IOException
    {
        super.saveImpl();
        // The superclass save runs first, then the engine contents are written to the node URL.
        saveEngine(_engine);
    }


    /**
     * Closes the node and disposes the engine.
     * @see oracle.ide.model.Node#closeImpl()
     */
    @Override
    protected void closeImpl()
            throws IOException
    {
        // Detaching the listeners stops the discarded model from marking this node dirty. Dropping
        // the engine makes the next open create a new one.
        super.closeImpl();
        if (_engine != null)
        {
            _engine.removePropertyChangeListener(_engineListener);
            // This is the engine's current model, which is the one the engine listener last
            // attached this node to.
            IlvSDMModel model = _engine.getModel();
            if (model != null)
            {
                model.removeSDMModelListener(this);
                model.removeSDMPropertyChangeListener(this);
            }
        }
        _engine = null;
    }


    /**
     * @see oracle.ide.model.Node#revertImpl()
     */
    @Override
    protected void revertImpl()
            throws IOException
    {
        // An existing, previously saved node is reverted by reloading into the same engine, with
        // dirty-marking suppressed. Otherwise the superclass handles the revert.
        if ((_engine != null) && !isNew())
        {
            try
            {
                _loading = true;
                loadEngine(_engine);
            }
            finally
            {
                _loading = false;
            }
        } else
        {
            super.revertImpl();
        }
    }


    //
    // PROTECTED METHODS
    //


    /**
     * Creates a SDM engine.
     * This method can be overridden by subclasses to create the correct
     * engine for the underlying graph manager. By default an
     * {@link IlvSDMEngine} with the result of {@link #createModel()} is
     * returned.
     * @return the engine
     */
    protected IlvSDMEngine createEngine()
    {
        IlvSDMEngine engine = new IlvSDMEngine(createGrapher(), createModel());
        // Metadata follows shouldEnableMetadata(), so subclasses decide by overriding it.
        if (shouldEnableMetadata())
        {
            engine.setMetadataEnabled(true);
        } else
        {
            engine.setMetadataEnabled(false);
        }
        return engine;
    }


    protected boolean shouldEnableMetadata()
    {
        return true;
    }


    protected IlvGrapher createGrapher()
    {
        return new CoreGrapher();
    }


    /**
     * Creates the default model for this node. By default returns a
     * {@link IlvDefaultSDMModel}
     * @return the created model
     */
    protected IlvSDMModel createModel()
    {
        return new IlvDefaultSDMModel();
    }


    /**
     * Returns <code>true</code> when the node is loading or reverting data.
     * @return whether this node is currently loading or reverting.
     */
    protected final boolean isLoading()
    {
        return _loading;
    }


    /**
     * Installs model filters for this engine after {@link #createEngine()}
     * @param engine the engine to install filters on
     */
    protected void installModelFilters(IlvSDMEngine engine)
    {
        // Wraps the engine's model in an undo filter. From here on, engine.getModel() returns the
        // filter, not the created model.
        SDMUndoFilter filter = new SDMUndoFilter(engine.getModel());
        filter.addStateHelper(new ContextNodeUndoStateHelper());
        engine.setModel(filter);
    }


    //
    // LISTENER METHODS
    //


    /**
     * @see SDMModelListener#objectAdded(SDMModelEvent)
     */
    public void objectAdded(SDMModelEvent sDMModelEvent)
    {
        maybeMarkDirtyForEvent(sDMModelEvent);
    }


    /**
     * @see SDMModelListener#objectRemoved(SDMModelEvent)
     */
    public void objectRemoved(SDMModelEvent sDMModelEvent)
    {
        maybeMarkDirtyForEvent(sDMModelEvent);
    }


    /**
     * @see SDMModelListener#linkSourceChanged(SDMModelEvent)
     */
    public void linkSourceChanged(SDMModelEvent sDMModelEvent)
    {
        maybeMarkDirtyForEvent(sDMModelEvent);
    }


    /**
     * @see SDMModelListener#linkDestinationChanged(SDMModelEvent)
     */
    public void linkDestinationChanged(SDMModelEvent sDMModelEvent)
    {
        maybeMarkDirtyForEvent(sDMModelEvent);
    }


    /**
     * @see SDMModelListener#dataChanged(SDMModelEvent)
     */
    public void dataChanged(SDMModelEvent sDMModelEvent)
    {
        maybeMarkDirtyForEvent(sDMModelEvent);
    }


    /**
     * Not handled.
     * @see SDMModelListener#adjustmentFinished(SDMModelEvent)
     */
    public void adjustmentFinished(SDMModelEvent sDMModelEvent)
    {
    }


    /**
     * @see SDMPropertyChangeListener#propertyChanged(SDMPropertyChangeEvent)
     */
    public void propertyChanged(SDMPropertyChangeEvent event)
    {
        maybeMarkDirtyForEvent(event);
    }


    //
    // PRIVATE METHODS
    //


    /*
     * Marks the node dirty if the current load or revert operation are not in progress
     * 
     */
    private void maybeMarkDirtyForEvent(SDMModelEvent event)
    {
        // Changes made while loading or reverting reflect the file itself, so they never make the
        // node dirty.
        if (isLoading())
        {
            return;
        }
        markDirty(true);
    }


}
