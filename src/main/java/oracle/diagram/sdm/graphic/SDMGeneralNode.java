package oracle.diagram.sdm.graphic;

import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvLabel;
import ilog.views.graphic.IlvText;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;
import ilog.views.sdm.graphic.IlvGeneralNode;

import java.awt.Graphics;

import oracle.diagram.core.graphic.CoreLabel;
import oracle.diagram.core.graphic.CoreText;

/**
 * a <code>IlvGeneralNode</code> subclass that converts its labels to
 * Core labels.
 * 
 * <p> This class also provides functionality for making labelled nodes multiline aware.
 */
public class        SDMGeneralNode
       extends      IlvGeneralNode
{
  public SDMGeneralNode()
  {
    super();
  }
  
  public SDMGeneralNode(IlvGeneralNode node)
  {
    super(node);
  }
  
  /**
   * Constructs a node with the specified input stream.
   */
  public SDMGeneralNode(IlvInputStream is) throws IlvReadFileException
  {
    super(is);
  }
  
  /**
   * Constructs a node with the specified center position, size and label.
   */
  public SDMGeneralNode(IlvPoint center,float size, String label)
  {
    super(center,size,label);
  }
  
  /**
   * Constructs a node with the specified center position and label.
   */
  public SDMGeneralNode(IlvPoint center, String label)
  {
    super(center,label);
  }
  
  /**
   * Constructs a node with the specified bounding box.
   */
  public SDMGeneralNode(IlvRect r)
  {
    super(r);
  }
  
  /**
   * Constructs a node with the specified bounding box, shape and label.
   */
  public SDMGeneralNode(IlvRect r, int shape,String label)
  {
    super(r,shape,label);
  }
  
  /**
   * Constructs a node with the specified bounding box and label
   */
  public SDMGeneralNode(IlvRect r,String label)
  {
    super(r,label);
  }
  
  /**
   * Overrides this method to check whether this displayable is visible
   * or not.
   */
  public void draw(Graphics dst, IlvTransformer t)
  {
    // A hidden node draws nothing.
    if (isVisible())
    {
      super.draw(dst,t);
    }  
  }
  
  /**
   * Null means setIsMultiline was never called, and supportMultiline defers to the superclass.
   */
  private Boolean _isMultiline;
  /**
   * Sets whether this node can accept multiline text for its labels.
   * <p> Once this method has been called, its argument overrides
   * <code>super.supportMultiline()</code>.
   */
  public void setIsMultiline(boolean newValue) 
  {
    _isMultiline = newValue;
  }
  
  /**
   * Returns whether this node can accept multiline text for its labels.
   * <p> If <code>setIsMultiline(boolean)</code> has been called, that value
   * will be returned.
   */
  public boolean supportMultiline() 
  {
    return (_isMultiline == null) ? super.supportMultiline() : 
      _isMultiline.booleanValue();
  }
  

    /**
     * Sets any new labels, converting IlvLabel and IlvText labels to
     * CoreLabel and CoreText.
     */
    protected void realize()
    {
        // The superclass realizes first. The Core conversion then works on the labels it produced.
        super.realize();
        if (labels != null && labels.length != 0)
        {
            // The labels are assumed to sit together starting at the first label's index.
            int index = getIndex(labels[0]);
            // remove previous labels
            int last = index + labels.length - 1;
            for (int i = last; i >= index; i--)
            {
                removeObjectAt(i, false);
            }
            // Each label is converted and reinserted at its own position, so order is kept. Unlike
            // SDMGeneralLink, instanceof also matches subclasses.
            for (int i = 0; i < labels.length; i++)
            {
                // transform old labels to Core labels.
                if (labels[i] instanceof IlvLabel) 
                {
                  labels[i] = new CoreLabel((IlvLabel) labels[i]);
                }
                else if(labels[i] instanceof IlvText)
                {
                  labels[i] = new CoreText((IlvText) labels[i]);    
                }
                
                addObjectAt(labels[i], index + i, false);
            }
        }
    }
    
}
