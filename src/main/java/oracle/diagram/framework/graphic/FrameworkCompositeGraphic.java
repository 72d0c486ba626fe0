/*
 * Composite graphic that takes its visibility from a private flag field of IlvGraphic rather than
 * from the inherited method.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.graphic.composite.IlvCompositeGraphic;
import ilog.views.graphic.composite.layout.IlvLayoutManager;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;

public class FrameworkCompositeGraphic extends IlvCompositeGraphic
{
  public FrameworkCompositeGraphic()
  {
    super();
  }
  
  public FrameworkCompositeGraphic(FrameworkCompositeGraphic source)
  {
    super(source);
  }
  
  public FrameworkCompositeGraphic(IlvLayoutManager layout)
  {
    super(layout);
  }
  
  public FrameworkCompositeGraphic(IlvInputStream stream) throws IlvReadFileException
  {
    super(stream);
  }
  
  /**
   * Reads the private short field h of IlvGraphic by reflection and reports visible when its
   * lowest bit is set. If the lookup or the read throws, the stack trace is printed and the
   * inherited isVisible answers.
   */
  public boolean isVisible()
  {
    try {
      Field f = AccessController.doPrivileged(new PrivilegedExceptionAction<Field>() {
      public Field run() throws Exception {
        Field field = IlvGraphic.class.getDeclaredField("h");
        field.setAccessible(true);
        return field;
      }
      });
      
      short value = f.getShort(this);
      return (value & 0x1) == 1;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return super.isVisible();
  }
}
