/*
 * Carries the details of a pending diagram change to the read-only plugins as named properties on
 * a GenericContext. Each nested subclass describes one operation: its constructor stores the
 * arguments under the prefixed key constants and its getters read them back with a cast, so a key
 * must only ever hold one type. ReadOnlyUtil builds one per check and passes it, with an
 * OperationCode, to the diagram's DiagramReadOnlyPlugin, which casts it to the subclass it expects
 * for that code.
 */
package oracle.diagram.framework.readonly;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;

import java.awt.datatransfer.Transferable;

import oracle.diagram.core.util.GenericContext;

public class ModificationContext 
  extends GenericContext
{
  
  /**
   * Operation identifiers matched by DefaultDiagramReadOnlyPlugin.checkWritable, which pairs each
   * with a context subclass and returns false for any identifier it does not recognise.
   */
  public enum OperationCode
  {
    EditorOnly, MoveGraphics, ResizeNode, ReshapeLink, Edit, CreateNode, CreateLink, Delete, ReconnectLink, Cut,
    Paste, Drop, Layout, AddToDiagram,
    ;
  }

  /**
   * Keys are built by concatenation, for example GRAPHIC_PROPERTY is "oracle.diagram.IlvGraphic".
   */
  protected static final String PREFIX = "oracle.diagram.";
  protected static final String GRAPHIC_PROPERTY = PREFIX + "IlvGraphic";
  protected static final String MULTIPLE_GRAPHICS_PROPERTY =
    PREFIX + "Multiple-IlvGraphics";


  protected static final String SUB_GRAPHIC_PROPERTY =
    PREFIX + "Sub-IlvGraphic";
  protected static final String CREATION_GRAPHIC_PROPERTY =
    PREFIX + "Creation-IlvGraphic";
  protected static final String FROM_GRAPHIC_PROPERTY =
    PREFIX + "From-IlvGraphic";
  protected static final String TO_GRAPHIC_PROPERTY =
    PREFIX + "To-IlvGraphic";
  protected static final String OLD_TARGET_PROPERTY =
    PREFIX + "Old-Target";
  protected static final String NEW_TARGET_PROPERTY =
    PREFIX + "New-Target";
  protected static final String IS_SOURCE_TARGET_PROPERTY =
    PREFIX + "Is-Source-Target";
  protected static final String TRANSFERABLE_PROPERTY =
    PREFIX + "Transferable";

  /**
   * Holds one graphic under GRAPHIC_PROPERTY; several subclasses reuse this slot for a parent or a
   * link.
   */
  public static class GraphicContext
    extends ModificationContext
  {
    public GraphicContext(IlvGraphic graphic)
    {
      super();
      this.setProperty(GRAPHIC_PROPERTY, graphic);
    }

    public IlvGraphic getGraphic()
    {
      return (IlvGraphic) this.getProperty(GRAPHIC_PROPERTY);
    }
  }

  /**
   * Stores the whole graphics array as a single property, and getGraphics returns what was stored
   * under that key.
   */
  public static class MultipleGraphicsContext
    extends ModificationContext
  {
    public MultipleGraphicsContext(IlvGraphic... graphics)
    {
      super();
      this.setProperty(MULTIPLE_GRAPHICS_PROPERTY, graphics);
    }
    
    public IlvGraphic[] getGraphics()
    {
      return (IlvGraphic[]) this.getProperty(MULTIPLE_GRAPHICS_PROPERTY);
    }

  }

  /**
   * Protected, so only subclasses and this package create contexts; the EditorOnly, Layout and
   * AddToDiagram checks pass no context at all.
   */
  protected ModificationContext()
  {
    super();
  }

  /**
   * Move operation context: on node or links
   */
  public static class MoveGraphicsContext
    extends MultipleGraphicsContext
  {
    public MoveGraphicsContext(IlvGraphic... graphics)
    {
      super(graphics);
    }
  }

  /**
   * Resize operation context: on node only
   */
  public static class ResizeNodeContext
    extends GraphicContext
  {
    public ResizeNodeContext(IlvGraphic node)
    {
      super(node);
    }
  }

  /**
   * Reshape operation context: on link only
   */
  public static class ReshapeLinkContext
    extends GraphicContext
  {
    public ReshapeLinkContext(IlvLinkImage link)
    {
      super(link);
    }
    
    /**
     * Relies on the constructor having stored an IlvLinkImage in the graphic slot.
     */
    public IlvLinkImage getLink()
    {
      return (IlvLinkImage)this.getGraphic();
    }
  }

  /**
   * - specific context of an edit operation (customize dialog, ...)
   */
  public static class EditContext
    extends GraphicContext
  {
    public EditContext(IlvGraphic graphic)
    {
      super(graphic);
    }

    /**
     * The sub-graphic is stored next to the main graphic, but the default edit check only examines
     * the main graphic.
     */
    public EditContext(IlvGraphic graphic, IlvGraphic subGraphic)
    {
      super(graphic);
      this.setProperty(SUB_GRAPHIC_PROPERTY, subGraphic);
    }
    
    public IlvGraphic getSubGraphic()
    {
      return (IlvGraphic) getProperty(SUB_GRAPHIC_PROPERTY);
    }
  }


  /**
   * Stores the parent in the shared graphic slot, so getGraphic and getParent return the same
   * object.
   */
  public static abstract class CreateGraphicContext 
    extends GraphicContext
  {
    protected CreateGraphicContext(IlvGraphic parent)
    {
      super(parent);
    }

    public IlvGraphic getParent()
    {
      return this.getGraphic();
    }
  }
  
  /**
   * Specific context of create-node operation
   */
  public static class CreateNodeContext
    extends CreateGraphicContext 
  {
    public CreateNodeContext(IlvGraphic parent)
    {
      super(parent);
    }
  }

  /**
   * Specific context of create-link operation
   */
  public static class CreateLinkContext
    extends CreateGraphicContext
  {
    /**
     * The parent takes the graphic slot while the new link and its two ends get their own keys;
     * the default create-link check looks for a LinkReadOnlyPlugin on the link before falling back
     * to the parent and both ends.
     */
    public CreateLinkContext(IlvGraphic parent,
                             IlvGraphic link,
                             IlvGraphic from,
                             IlvGraphic to)
    {
      super(parent);
      this.setProperty(CREATION_GRAPHIC_PROPERTY, link);
      this.setProperty(FROM_GRAPHIC_PROPERTY, from);
      this.setProperty(TO_GRAPHIC_PROPERTY, to);
    }
    
    public IlvGraphic getCreationGraphic()
    {
      return (IlvGraphic) this.getProperty(CREATION_GRAPHIC_PROPERTY);
    }
    
    public IlvGraphic getFromGraphic()
    {
      return (IlvGraphic)this.getProperty(FROM_GRAPHIC_PROPERTY);
    }
    
    public IlvGraphic getToGraphic()
    {
      return (IlvGraphic)this.getProperty(TO_GRAPHIC_PROPERTY);
    }
  }

  /**
   * Specific context of reconnect-links operation
   */
  public static class ReconnectLinkContext
    extends GraphicContext
  {
    public ReconnectLinkContext(IlvLinkImage link, 
                                IlvGraphic oldTarget,
                                IlvGraphic newTarget,
                                boolean isSource)
    {
      super(link);
      this.setProperty(OLD_TARGET_PROPERTY, oldTarget);
      this.setProperty(NEW_TARGET_PROPERTY, newTarget);
      // The boolean is autoboxed into the property; isReconnectingSource reads it back, passing
      // true as the second argument.
      this.setProperty(IS_SOURCE_TARGET_PROPERTY, isSource);
    }      
    
    public IlvLinkImage getLink()
    {
      return (IlvLinkImage)this.getGraphic();
    }
    
    public IlvGraphic getOldTarget()
    {
      return (IlvGraphic)this.getProperty(OLD_TARGET_PROPERTY);
    }
  
    public IlvGraphic getNewTarget()
    {
      return (IlvGraphic)this.getProperty(NEW_TARGET_PROPERTY);
    }
    
    public boolean isReconnectingSource()
    {
      return this.getBooleanProperty(IS_SOURCE_TARGET_PROPERTY, true);
    }
  }  

  /**
   * Specific context of delete operation
   */
  public static class DeleteContext
    extends GraphicContext
  {
    public DeleteContext(IlvGraphic graphic)
    {
      super(graphic);
    }
    
  }

  /**
   * Specific context of the cut operation: on node or link
   */
  public static class CutContext
    extends MultipleGraphicsContext
  {
    public CutContext(IlvGraphic... graphics)
    {
      super(graphics);
    }
  }  
  
  /**
   * Specific context of a transfert operation (paste or drop): on node or link
   */
  public static class TransferContext
    extends ModificationContext
  {
    /**
     * Shared base of paste and drop that records only the transferred data, so the default paste
     * check looks at the diagram alone.
     */
    public TransferContext(Transferable transferable)
    {
      super();
      this.setProperty(TRANSFERABLE_PROPERTY, transferable);
    }
    
    public Transferable getTransferable()
    {
      return (Transferable)this.getProperty(TRANSFERABLE_PROPERTY);
    }
  }  
  

  public static class PasteContext
   extends TransferContext
  {
    public PasteContext(Transferable transferable)
    {
      super(transferable);
    }
  }

  public static class DropContext
    extends TransferContext
  {
    /**
     * The drop target goes in the graphic slot even though this is not a GraphicContext;
     * getTargetGraphic reads it back from there.
     */
    public DropContext(IlvGraphic target, Transferable transferable)
    {
      super(transferable);
      this.setProperty(GRAPHIC_PROPERTY, target);
    }
    
    @Override
    public Transferable getTransferable()
    {
      return (Transferable)this.getProperty(TRANSFERABLE_PROPERTY);
    }
    
    public IlvGraphic getTargetGraphic()
    {
      return (IlvGraphic)this.getProperty(GRAPHIC_PROPERTY);
    }
  }


}
