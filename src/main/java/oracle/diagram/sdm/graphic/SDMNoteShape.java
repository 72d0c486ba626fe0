package oracle.diagram.sdm.graphic;

import ilog.views.IlvRect;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.model.IlvSDMNode;
import ilog.views.sdm.renderer.IlvRendererUtil;

import java.awt.Color;
import java.awt.Font;

import oracle.diagram.framework.graphic.NoteShape;
import oracle.diagram.framework.util.FontUtil;

/**
 * A note graphic whose width and height can be stored in the model. Text edits are written to a
 * label property of the model object instead of being set on the graphic.
 */
public class SDMNoteShape extends 
    NoteShape
    implements SizePersisted {
  /**
   * Architectural tag
   */
  public static final String TAG = "note";

  /**
   * Default name for the element label property
   */
  public static final String DEFAULT_LABEL_PROPERTY_NAME = "label";

  private String _labelPropertyName;
  
  /**
   * 
   * Constructor of the class.
   *
   */
  public SDMNoteShape() {
    // The default bounds are 100 wide and 80 high, placed at the origin.
    this(new IlvRect(0f,0f,100f,80f));
  }

  /**
   * 
   * Constructor of the class.
   *
   */
  public SDMNoteShape(IlvRect rect) {
    super(rect);
  }

  /**
   * @see SizePersisted#getWidth()
   */
  public float getWidth() {
    return boundingBox().width;
  }

  /**
   * @see SizePersisted#setWidth(float)
   */
  public void setWidth(float width) {
    resize(width, boundingBox().height);    
    // The layout is redone after every resize so that the contents fit the new bounds. setHeight
    // does the same.
    doLayout();
  }

  /**
   * @see SizePersisted#getHeight()
   */
  public float getHeight() {
    return boundingBox().height;
  }

  /**
   * @see SizePersisted#setHeight(float)
   */
  public void setHeight(float height) {
    resize(boundingBox().width, height);
    doLayout();
  }
  
  /**
   * @param colorString New value for the "fillColor" property.
   */ 
  public void setFillColor(String colorString) {
    if (colorString == null)
      return;
    // Color.decode accepts decimal, "#" or "0x" forms. A malformed string throws
    // NumberFormatException to the caller.
    final Color color = Color.decode(colorString);
    if (color != null) {
      setShapeFillColor(color);
    }
  }
  
  /**
   * @param colorString New value for the "fontColor" property.
   */ 
  public void setFontColor(String colorString) {
    if (colorString == null)
      return;
    final Color color = Color.decode(colorString);
    if (color != null) {
      setFontColor(color);
    }
  }
  
  /**
   * @param colorString New value for the "lineColor" property.
   */ 
  public void setLineColor(String colorString) {
    if (colorString == null)
      return;
    final Color color = Color.decode(colorString);
    if (color != null) {
      setShapeLineColor(color);
    }
  }
  
  /**
   * The font
   * @param fontString New value for the "font" property.
   */ 
  public void setFont(String fontString) {
    // The font changes only when decoding gives a non-null font.
    final Font font = FontUtil.decodeFont(fontString);
    if (font != null) {
      setFont(font);
    }
  }
  
  /**
   * Returns the model property name for the label
   * @return the label property name, or null if not set
   */
  public String getLabelPropertyName() {
    return _labelPropertyName;
  }
  
  /**
   * Sets the model property name for the label
   * @param labelPropertyName
   */
  public void setLabelPropertyName(String labelPropertyName) {
    _labelPropertyName = labelPropertyName;
  }
  
  @Override
  protected void internalSetText(String text) {
    // The label property name is resolved in this order: the name set explicitly, then a node
    // property matching "label" without regard to case (its existing spelling is kept), then
    // "label" itself.
    IlvSDMEngine engine = IlvSDMEngine.getSDMEngine(this);
    Object obj = engine.getObject(this);
    String labelPropertyName = getLabelPropertyName();
    if (labelPropertyName == null && obj instanceof IlvSDMNode) {
      for (String propName : ((IlvSDMNode)obj).getPropertyNames()) {
        if (DEFAULT_LABEL_PROPERTY_NAME.equalsIgnoreCase(propName)) {
          labelPropertyName = propName;
          break;
        }
      }
    }
    if (labelPropertyName == null) {
      labelPropertyName = DEFAULT_LABEL_PROPERTY_NAME;
    }
    // The engine stays in adjusting mode while the property is written and the labels are laid out
    // again. The finally block turns it off even if the update throws.
    engine.setAdjusting(true);
    try {
      IlvRendererUtil.updateObjectProperties(engine,
                                             obj,
                                             labelPropertyName,
                                             text,
                                             null);          
      // We have to update the label layout after changing the text or
      // the new layout will not fit the new size of the text
      if (engine.isLabelLayoutEnabled()) {
          engine.performLabelLayout();
      }
    } finally {
      engine.setAdjusting(false);
    }        
  }
}
