package oracle.diagram.dif;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.logging.Level;

import oracle.bm.util.LoggerUtils;
import oracle.diagram.res.DiagramResources;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;
import oracle.ide.vcs.VCSManager;
import oracle.mof.xmi.DefaultXMIMetaModelProvider;
import oracle.mof.xmi.XMIDocument;
import oracle.mof.xmi.XMIDocumentBuilder;
import oracle.mof.xmi.XMIErrorHandler;
import oracle.mof.xmi.XMIErrorMessage;
import oracle.mof.xmi.XMIExporter;
import oracle.mof.xmi.XMIReader;
import oracle.mof.xmi.XMIWriter;
import oracle.mof.xmi.XMIWriterFactory;
import oracle.mof.xmi.XMLWriter;

import org.xml.sax.InputSource;

/**
 * A Node that loads the main Diagram from the file system, and
 * saves the Diagram into the file system.
 */
public class DiagramIdeNode
  extends Node
{
  private String m_xmiVersion;
  private Diagram m_diagram;
  // load errors
  private XMIErrorHandler m_errorHandler;

  /**
   * Get the exporter for export a diagram in a diagram file into a new 
   * external file.
   * 
   * @param diagram diagram
   * @param diagramURL the to-be-created new diagram file which URL
   * @param xmiVersion xmi version
   * @return exporter exporter
   * @throws IOException IO exception
   */
  public static XMIExporter getXMIExporter(Diagram diagram, URL diagramURL, String xmiVersion) throws IOException
  {
    XMLWriter xmlWriter = new XMLWriter();
    xmlWriter.setOutputURL(diagramURL);
    xmlWriter.setNewLines(XMLWriter.NewLines.ELEMENTS);
    // saveImpl passes the version read at load time. For a diagram created rather than read, that
    // version is null.
    XMIWriter writer = XMIWriterFactory.createWriter(xmiVersion);
    writer.setXMLWriter(xmlWriter);

    DefaultXMIMetaModelProvider provider = new DefaultXMIMetaModelProvider();
    // The same metamodel is registered in openImpl, so files are written and read against the same
    // classes.
    provider.addMetaModel(new DiagramLoader());

    writer.setMetaModels(provider.getMetaModels());
    return new XMIExporter(writer, provider, new Object[]{diagram});
  }
    /**
   * Creates a new {@code DiagramIdeNode}.
   */
  public DiagramIdeNode()
  {
  }

  /**
   * Creates a new {@code DiagramIdeNode} which is associated with the
   * specified {@code URL}.
   * 
   * @param url the {@code URL} which loads the diagram content
   */
  public DiagramIdeNode(
    URL url)
  {
    super(url);
  }

  @Override
  protected void openImpl()
  {
    // A new handler on every open, so errors from an earlier load are dropped.
    m_errorHandler = new XMIErrorHandler(getURL(), true);
    if (isNew())
    {
      m_diagram = createDiagram();
    }
    else
    {
      try
      {
        XMIReader reader = new XMIReader();
        reader.setLogUnsupported(true);
        DefaultXMIMetaModelProvider provider = new DefaultXMIMetaModelProvider();
        provider.addMetaModel(new DiagramLoader());
        reader.setMetaModelProvider(provider);
        reader.setErrorHandler(m_errorHandler);
        URL url = getURL();
        // The status is validated before asking about conflicts. A conflicted file is read from
        // the contributor's side.
        VCSManager.getVCSManager().validateStatus(url);
        XMIDocument doc = (XMIDocument)reader
          .read(new XMIDocumentBuilder(), new InputSource(
            VCSManager.getVCSManager().containsConflicts(url) ?
            VCSManager.getVCSManager().openConflictsStreamAsContributor(url) :
            URLFileSystem.openInputStream(url)));
        // References must be resolved before the root instances are taken.
        doc.resolveReferences();
        Object[] diagrams = doc.getRootInstances();
        // After any reported error m_diagram stays null, so getDiagram throws IOException while
        // the errors stay available through hasErrors.
        if (!m_errorHandler.hasErrors())
        {
          // An error-free file with no root instances is still reported as an error through the
          // handler.
          if (diagrams.length <= 0)
          {
            throw new Exception(DiagramResources.get("NoDiagramData.text"));
          }
          m_xmiVersion = doc.getXMIVersion();
          // Only the first root instance is used. If it is not a Diagram, the cast failure is
          // caught and reported below.
          m_diagram = (Diagram)doc.getRootInstances()[0];
        }
      }
      catch (Exception e)
      {
        // Every failure is recorded in the handler instead of being propagated.
        m_errorHandler.exception(e);
      }
    }
  }

  @Override
  protected void saveImpl()
    throws IOException
  {
    XMIExporter exporter = getXMIExporter(m_diagram, getURL(), m_xmiVersion);
    try
    {
      exporter.export();
      // A successful export clears errors from the earlier load. Export failures are only logged,
      // and only setting up the writer throws IOException.
      m_errorHandler = new XMIErrorHandler(getURL(), true);
    }
    catch (Exception e)
    {
      LoggerUtils.getLoggerForClass(DiagramIdeNode.class).log(Level.SEVERE,
                                             e.getLocalizedMessage(), e);
    }
  }

  @Override
  protected void closeImpl()
  {
    m_xmiVersion = null;
    m_diagram = null;
    m_errorHandler = null;
  }

  /**
   * Returns the main Diagram instance.
   *
   * @return the main Diagram instance
   */
  public Diagram getDiagram()
    throws IOException
  {
    // Loads on demand.
    open();
    if (m_diagram == null)
    {
      // m_diagram is null after a load with errors or after close.
      throw new IOException();
    }
    return m_diagram;
  }

  /**
   * Return true, if errors occurred during loading the document.
   * @return true, if errors occurred during loading the document
   * @throws IOException IO exception
   */
  public boolean hasErrors()
    throws IOException
  {
    open();
    return m_errorHandler.hasErrors();
  }

  /**
   * Returns the collection of error messages created during loading the
   * document. The messages are instances of XMIErrorMessage.
   * @return the collection of error messages created during loading the
   * document. The messages are instances of XMIErrorMessage.
   * @throws IOException IO exception
   */
  public Collection<XMIErrorMessage> getErrorMessages()
    throws IOException
  {
    open();
    return m_errorHandler.getMessages();
  }

  /**
   * Creates a new Diagram instance.
   * <p>
   * Subclasses may override this method.
   *
   * @return a new Diagram instance
   */
  protected Diagram createDiagram()
  {
    Diagram diagram = new Diagram();
    // The suffix includes its leading dot. ".abc" gives type info "abc", while a lone dot or no
    // suffix leaves the diagram without a semantic model.
    String suffix = URLFileSystem.getSuffix(getURL());
    if (suffix.length() > 1)
    {
      SimpleSemanticModelBridge csmb = new SimpleSemanticModelBridge();
      csmb.setTypeInfo(suffix.substring(1));
      diagram.setSemanticModel(csmb);
    }
    return diagram;
  }

  @Override
  protected void revertImpl()
    throws IOException
  {
    // Rereads from storage, replacing the diagram and the error handler, so unsaved changes are
    // lost. A new node gets a fresh diagram again.
    openImpl();
  }
}
