package oracle.diagram.sdm.graphic;

import ilog.views.graphic.composite.layout.IlvLayoutManager;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;
import ilog.views.sdm.graphic.IlvSDMCompositeNode;

/**
 * A light-weight subclass of {@link ilog.views.sdm.graphic.IlvSDMCompositeNode}.
 * @see ilog.views.sdm.graphic.IlvSDMCompositeNode
 */
public class        SDMCompositeNode
       extends      IlvSDMCompositeNode
{
  public SDMCompositeNode()
  {
    super();
  }
  
  /**
   * Constructs a composite with the specified input stream.
   */
  public SDMCompositeNode(IlvInputStream is)
    throws IlvReadFileException
  {
    super(is);
  }
  
  /**
   * Constructs a composite with the specified layout manager.
   */
  public SDMCompositeNode(IlvLayoutManager layoutManager)
  {
    super(layoutManager);
  }

  
  /**
   * Constructs a composite as a copy of the specified composite.
   */
  public SDMCompositeNode(IlvSDMCompositeNode composite)
  {
    // Copies from any IlvSDMCompositeNode, not only from this class.
    super(composite);
  }
  
  /**
   * Delegates to super
   */
  public void setLabel(final String label)
  {
    // Only calls super. SDMIndexedLabelCompositeNode replaces both label accessors.
    super.setLabel(label);
  }

  /**
   * Delegates to super
   */
  public String getLabel()
  {
    return super.getLabel();
  }  
}
