/*
 * Adapts a PropertyEditorFactory2 to the JavaBeans property editor interface. Values, text,
 * painting, inline editing, listeners and converters are all forwarded to the factory. The
 * JavaBeans editor given to the superclass defaults to an inert placeholder. After
 * detachFromProperyEditor, the delegate stops passing values to the factory and reports the text
 * cached at the moment of detaching.
 */
package oracle.diagram.framework.preference.propertyeditor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import oracle.bali.inspector.JavaBeansPropertyEditorAdapter;
import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.editor.EditorComponentInfo;
import oracle.bali.inspector.editor.PropertyValueApplier;
import oracle.bali.inspector.editor.ToStringConverter;

public class PropertyEditorFactory2Delegate 
    extends JavaBeansPropertyEditorAdapter 
{
  public PropertyEditorFactory2Delegate(PropertyEditorFactory2 factory)
  {
    // The placeholder satisfies the superclass; the real work is done by the factory.
    this(factory, new DefaultPropertyEditor());
  }
  
  /**
   * _factory is assigned only after super(pe) returns. Any editor component info set while it is
   * still null is held in _editorComponentInfo. That held value, or null if none was set, is
   * passed to the factory here and then cleared.
   */
  public PropertyEditorFactory2Delegate(PropertyEditorFactory2 factory, PropertyEditor pe)
  {
    super(pe);
    _factory = factory;
    
    // propagate editor component info set *before* construction
    _factory.setEditorComponentInfo(_editorComponentInfo);
    _editorComponentInfo = null;
    
    _isDetached = false;
  }
  
  @Override
  public void detachFromProperyEditor()
  {
    // The text is read before the flag is set, so getAsText still asks the factory. If the order
    // were reversed, the cached text would read itself and be null.
    super.detachFromProperyEditor();
    
    // cache current value
    _cachedStringValue = getAsText();
    _isDetached = true;
  }

  public void setValue(Object value)
  {
    // Once detached, new values are dropped. Nothing in this class clears the flag, and getValue
    // still reads from the factory.
    if (!_isDetached)
    {
      _factory.setValue(value);
    }
  }

  public Object getValue()
  {
    return _factory.getValue();
  }

  public void applyValueFrom(Component c)
  {
    _factory.applyValueFrom(c);
  }

  public String getAsText()
  {
    return _isDetached ? _cachedStringValue : _factory.getAsText();
  }

  public void setAsText(String text)
  {
    _factory.setAsText(text);
  }

  public boolean isPaintable()
  {
    return _factory.isPaintable();
  }

  public void paintValue(Graphics g, Rectangle r)
  {
    _factory.paintValue(g, r);
  }

  public boolean hasInlineEditor()
  {
    return _factory.hasInlineEditor();
  }

  public Component getInlineEditor()
  {
    return _factory.getInlineEditor();
  }

  public EditorComponentInfo getEditorComponentInfo()
  {
    return _factory.getEditorComponentInfo();
  }

  /**
   * Checks _factory for null because it may be called before the constructor has assigned the
   * factory.
   */
  public void setEditorComponentInfo(EditorComponentInfo editorComponentInfo)
  {
    if (_factory != null)
    {
      _factory.setEditorComponentInfo(editorComponentInfo);
    }
    else
    {
      // keep until target constructed
      _editorComponentInfo = editorComponentInfo;
    }
  }

  public PropertyValueApplier getPropertyValueApplier()
  {
    return _factory.getPropertyValueApplier();
  }

  public void setPropertyValueApplier(PropertyValueApplier applier)
  {
    _factory.setPropertyValueApplier(applier);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _factory.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    _factory.removePropertyChangeListener(listener);
  }

  public void setSelectedItemToStringConverter(ToStringConverter selectedItemToStringConverter)
  {
    _factory.setSelectedItemToStringConverter(selectedItemToStringConverter);
  }
  
  private PropertyEditorFactory2 _factory;
  /**
   * Holds component info only between the superclass construction and the factory assignment.
   */
  private EditorComponentInfo _editorComponentInfo;
  private String _cachedStringValue;
  /**
   * Set only by detachFromProperyEditor; it decides whether setValue forwards and where getAsText
   * reads.
   */
  private boolean _isDetached;

  /**
   * Inert editor: it returns null or an empty tag array and ignores every setter and listener.
   */
  private static class DefaultPropertyEditor 
      implements PropertyEditor
  {
    public void setValue(Object value)
    {
      // no-op
    }

    public Object getValue()
    {
      return null;
    }

    public boolean isPaintable()
    {
      return false;
    }

    public void paintValue(Graphics gfx, Rectangle box)
    {
      // no-op
    }

    public String getJavaInitializationString()
    {
      return null;
    }

    public String getAsText()
    {
      return null;
    }

    public void setAsText(String text)
    {
      // no-op
    }

    public String[] getTags()
    {
      return new String[0];
    }

    public Component getCustomEditor()
    {
      return null;
    }

    public boolean supportsCustomEditor()
    {
      return false;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
      // no-op
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
      // no-op
    }
  }
}
