package oracle.diagram.framework.node;

import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ManagerContentChangedListener;
import ilog.views.io.IlvReadFileException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bm.util.LoggerUtils;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.Attributes;
import oracle.ide.model.ElementAttributes;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;
import oracle.ide.vcs.VCSManager;

/**
 * A <code>Node</code> subclass backed by an <code>IlvManager</code>.
 */
public class SimpleIVLNode
  extends Node
  implements ManagerContentChangedListener
{
  // A SimpleIVLNode is always backed by an IlvManager.
  private IlvManager m_manager = null;

  // The Node uses m_isLoading to detect whether or not the 
  // file contents in the URL is being loaded.
  private boolean m_isLoading = false;
  
  /**
   * Overrides of initializeAttributes run here, before any subclass field initializers have run.
   */
  public SimpleIVLNode()
  {
    initializeAttributes();
  }

  /**
   * The URL is passed to Node before the attributes are set, so overrides of initializeAttributes
   * can already see it.
   */
  public SimpleIVLNode(URL url)
  {
    super(url);
    initializeAttributes();
  }

  /**
   * get the backend <code>IlvManager</code> of this <code>SimpleIVLNode</code>
   * @return the node <code>IlvManager</code>
   * @throws IOException
   */
  public final IlvManager getManager() throws IOException
  {
    // Opening first means the manager exists and holds the file contents before it is returned;
    // read failures surface here as IOException.
    open();
    return m_manager;
  }

  /* 
   * This SimpleIVLNode listener catch the content change on its IlvManager and marks itself dirty
   * unless the node is being loaded from the file source (ie: it is opened).
   */
  public void contentsChanged(ManagerContentChangedEvent managerContentChangedEvent) 
  {
    // Changes made while openImpl or revertImpl fill the manager are ignored, so loading a file
    // never leaves the node dirty.
    if (!isLoading())
    {
      markDirty(true);
    }
  }

  /**
   * This method is called in the constructors. It sets the attributes of this Node.
   * By default, an <code>IlvManager</code> Node can be saved, saved as, renamed, closed, erased
   * and printable.
   */
  protected void initializeAttributes()
  {
    Attributes attr = getAttributes();
    // Set attribute attr so that the node is savable,has a save as operation, is renamable,
    // then deletable, then closable and then prnitable
    attr.set(
        ElementAttributes.SAVEABLE
        | ElementAttributes.SAVEABLE_AS
        | ElementAttributes.ERASEABLE
        | ElementAttributes.EDITOR_SAVEABLE_AS
        | ElementAttributes.CLOSEABLE
        | ElementAttributes.RENAMEABLE
        | ElementAttributes.PRINTABLE);
  }

  /**
   * Factory method used for creating the manager instance when opening the node. 
   * The method must be overridden by a node that subclass SimpleIvlNode but does not use
   * a regular IlvManager. Then we must override createManager() and provide an instance
   * of a subclass of IlvManager. For example:
   * <code>
   *  protected IlvManager createManager() {
   *    return new MyManager(); // MyManagerExtends IlvManager
   *  }
   * </code>
   * @return an instance of <code>IlvManager</code>. There is no constraint on instance creation
   * of subclass of <code>IlvManager</code> except that it should have a default constructor
   */
  protected IlvManager createManager() {
    return new IlvManager();
  }

  /**
   * Read the contents from the reader and put them into the manager
   * The default implementation reads the contents from the URL.
   */
  protected void readImpl(IlvManager mgr) throws IOException
  {
    BufferedInputStream bis = null;
    try
    {
      URL url = getURL();
      // Status is validated before the conflict check so the check sees the current state of the
      // file.
      VCSManager.getVCSManager().validateStatus(url);
      if (VCSManager.getVCSManager().containsConflicts(url))
      {
        // With conflicts, the contributor side of the conflict stream is read instead of the plain
        // file contents.
        bis = new BufferedInputStream(VCSManager.getVCSManager().openConflictsStreamAsContributor(url));
      }
      else
      {
        bis = new BufferedInputStream(getInputStream());
      }
      mgr.read(bis);
    }
    catch (IlvReadFileException ex)
    {
      // The read error is rethrown as IOException with the original as its cause, so callers
      // handle a single exception type.
      IOException ioex = new IOException(ex.getMessage());
      ioex.initCause(ex);
      throw ioex;
    }
    finally
    {
      if (bis != null)
      {
        // The stream is closed even when reading fails.
        bis.close();
      }
    }
  }
  
  /**
   * Save the content of the IlvManager into a stream associated with the URL
   * @param mgr the manager which contains the data
   * @throws IOException
   */
  protected void writeImpl(IlvManager mgr) throws IOException{
    // If no output stream is returned, nothing is written and no error is raised.
    OutputStream os = URLFileSystem.openOutputStream(getURL());
    if (os!=null){
      try{
        mgr.write(os);
      }finally{
        // Flush and close run even if write throws; an exception from either replaces the write
        // exception.
        os.flush();
        os.close();
      }
    }
  }

  /**
   * Open the contents of this model element into memory. The following methods are called in the given
   * order:
   * <ul>
   * <li>Allocate the IlvManager (if not already created) through <code>createManager()</code></li>
   * <li>Add this SimpleIVLNode as a <code>ManagerContentChangedListener</code> on this IlvManager to track any
   * changes occuring on the manager contents.
   * <li>Call the readImpl method (if not new Node) to populate the backing IlvManager from the file.</li>
   * </ul>
   * @throws IOException
   */
  protected final void openImpl() throws IOException
  {
    super.openImpl();
    // The flag must be set before any manager change so contentsChanged does not mark the node
    // dirty.
    m_isLoading=true;
    try{
      if (m_manager == null)
      {
        // The listener is added only when the manager is first created; a reopen reuses the
        // manager and its single registration.
        m_manager = createManager();
        m_manager.addManagerContentChangedListener(this);
      }
      m_manager.setContentsAdjusting(true);
      // Old contents are cleared so reopening does not add the file contents a second time.
      m_manager.deleteAll(true);
      // A new node has no file to read, so its manager stays empty.
      if (!isNew())          // if not kept in memory
        readImpl(m_manager); // read file contents
    }finally{
      // Adjusting and loading are reset even when reading fails, so later user edits still mark
      // the node dirty.
      m_manager.setContentsAdjusting(false);
      m_isLoading=false;
    }
  }

  
  /**
   * Check if node is being read from the file source. If during up <code>openImpl()</code>
   * we have the contents of the backing <code>IlvManager</code> change, the <code>SimpleIVLNode</code>
   * should NOT mark itself dirty (only if changes were made by user).
   * @return true is node is being loaded
   */
  protected final boolean isLoading() {
    return m_isLoading;
  }

  
  
  /**
   * Save the contents of this model element in memory into the file system.
   * The default implementation saves the IlvManager to its url.
   * @throws IOException
   */
  @Override
  protected final void saveImpl() throws IOException {
    super.saveImpl();
    // getManager opens the node, so saving a node that is not open loads it first and then writes
    // it back.
    IlvManager mgr = getManager();
    try{
      writeImpl(mgr);
    }catch (IOException ioex){
      Logger logger = LoggerUtils.getLoggerForClass(SimpleIVLNode.class);
      // The failure is logged and still rethrown, so the caller sees the save as failed.
      logger.log(Level.SEVERE, ioex.getLocalizedMessage(), ioex);
      throw ioex;
    }
  }

  
  
  /**
   * Removes the contents of this model element from memory. The IlvManager is garabage collected
   * later.
   * @throws IOException
   */
  @Override
  protected void closeImpl() throws IOException
  {
    // After close m_manager is null, so the next open creates a new manager and registers the
    // listener on it again.
    super.closeImpl();
    // Reset the manager (which triggers garbage collection).
    m_manager = null;
    // Flush the diagram's list of commands.
    CommandProcessor.getInstance().flush(this);
  }
  
  

  /**
   * Reread the contents from the URL. The default implementation reverts to the URL. A new IlvManager
   * is created and the existing views are assigned to it (cf. <code>assignViewsToNewManager</code>).
   * <em>NOTE that changes NOT saved are lost permanently!</em>
   * @throws IOException
   */
  @Override
  protected void revertImpl() throws IOException
  {
    // Without a manager the node was never opened, so there are no views to move and Node's own
    // revert is used.
    if (m_manager != null)
    {
      try{
        m_isLoading = true;
        // The old manager is detached first so later changes to it cannot mark this node dirty.
        m_manager.removeManagerContentChangedListener(this);
        // call ManagerUtil method to preserve manager view bindings
        Collection<IlvManagerView> views = ManagerUtil.getViews(m_manager);
        // The views are captured before the manager is replaced, because they are looked up from
        // the old manager.
        m_manager = createManager();
        // No deleteAll is needed here, since the new manager starts empty.
        m_manager.setContentsAdjusting(true);
        try{
          readImpl(m_manager);
        }finally{
          // call ManagerUtil method to preserve manager view bindings
          ManagerUtil.assignViewsToNewManager(m_manager, views);
          // The listener is added only after loading and view reassignment, so neither step marks
          // the node dirty.
          m_manager.addManagerContentChangedListener(this);
        }
      }finally{
        m_manager.setContentsAdjusting(false);
        m_isLoading = false;   
      }
    }
    else
    {
      super.revertImpl();
    }
  }
  
}
