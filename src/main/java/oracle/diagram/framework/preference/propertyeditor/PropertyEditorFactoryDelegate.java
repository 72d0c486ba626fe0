/*
 * Adapts either a JavaBeans PropertyEditor or a PropertyEditorFactory to the inspector's
 * PropertyEditorAdapter. Each editor query, value access and listener call goes to the factory
 * when one was given and otherwise to the superclass, which works with the wrapped PropertyEditor.
 * The constructors taking a factory without an editor give the superclass an inert placeholder. An
 * inspector Context can be stored for subclasses and callers.
 */
package oracle.diagram.framework.preference.propertyeditor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Locale;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bali.inspector.PropertyEditorAdapter;
import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.editor.ToStringConverter;
import oracle.ide.Context;

public class PropertyEditorFactoryDelegate extends PropertyEditorAdapter 
{
  public PropertyEditorFactoryDelegate(PropertyEditor pe)
  {
    super(pe);
  }
  
  /**
   * Only this constructor installs the string converter; the others leave the superclass's
   * converter setting.
   */
  public PropertyEditorFactoryDelegate(PropertyEditor pe, Class type)
  {
    super(pe, type);
    setSelectedItemToStringConverter(new DefaultToStringConverter());
  }
  
  /**
   * The placeholder only satisfies the superclass; with a factory present, every overridden method
   * below bypasses it.
   */
  public PropertyEditorFactoryDelegate(PropertyEditorFactory pef)
  {
    this(pef, new DefaultPropertyEditor());
  }
  
  public PropertyEditorFactoryDelegate(PropertyEditorFactory pef, PropertyEditor pe)
  {
    super(pe);
    _factory = pef;
  }

  /**
   * Each override follows the same rule: the factory wins when present; otherwise the superclass
   * behaviour applies.
   */
  public Object getEditorValue()
  {
    if (_factory != null)
    {
      return _factory.getEditorValue();
    }
    return super.getEditorValue();
  }
  
  public void setEditorValue(Object value)
  {
    if (_factory != null)
    {
      _factory.setEditorValue(value);
    }
    else
    {
      super.setEditorValue(value);
    }
  }
  
  public boolean hasValueRenderer()
  {
    if (_factory != null)
    {
      return _factory.hasValueRenderer();
    }
    return super.hasValueRenderer();
  }

  public TableCellRenderer getValueRenderer()
  {
    if (_factory != null)
    {
      return _factory.getValueRenderer();
    }
    return super.getValueRenderer();
  }

  public boolean hasInPlaceEditor()
  {
    if (_factory != null)
    {
      return _factory.hasInPlaceEditor();
    }
    return super.hasInPlaceEditor();
  }

  public TableCellEditor getInPlaceEditor(Locale editorLocale)
  {
    if (_factory != null)
    {
      return _factory.getInPlaceEditor(editorLocale);
    }
    return super.getInPlaceEditor(editorLocale);
  }

  public boolean hasTearOffEditor()
  {
    if (_factory != null)
    {
      return _factory.hasTearOffEditor();
    }
    return super.hasTearOffEditor();
  }

  public Component getTearOffEditor()
  {
    if (_factory != null)
    {
      return _factory.getTearOffEditor();
    }
    return super.getTearOffEditor();
  }

  public boolean hasAdvancedEditor()
  {
    if (_factory != null)
    {
      return _factory.hasAdvancedEditor();
    }
    return super.hasAdvancedEditor();
  }

  public Component getAdvancedEditor()
  {
    if (_factory != null)
    {
      return _factory.getAdvancedEditor();
    }
    return super.getAdvancedEditor();
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    if (_factory != null)
    {
      _factory.addPropertyChangeListener(listener);
    }
    else
    {
      super.addPropertyChangeListener(listener);
    }
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    if (_factory != null)
    {
      _factory.removePropertyChangeListener(listener);
    }
    else
    {
      super.removePropertyChangeListener(listener);
    }
  }
  
  /**
   * Only stores the context; it is null until set.
   */
  public void setContext(Context context)
  {
    _context = context;
  }

  public Context getContext()
  {
    return _context;
  }
  
  private PropertyEditorFactory _factory;
  private Context _context;
  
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
  
  private static class DefaultToStringConverter 
      implements ToStringConverter
  {
    /**
     * Strings pass through unchanged; any other value uses its toString.
     */
    public String convertToString(Object value)
    {
      return value instanceof String ? (String) value : value.toString();
    }
  }
}
