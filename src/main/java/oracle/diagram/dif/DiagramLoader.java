/*
 * Metamodel that DiagramIdeNode adds to both its XMI reader and its exporter, so diagram files map
 * to oracle.diagram.dif classes.
 */
package oracle.diagram.dif;

import oracle.mof.xmi.XMIBeanInterchanger;

/**
 * Responsible for loading diagram from file system.
 */
public final class DiagramLoader
  extends XMIBeanInterchanger
{

  public DiagramLoader()
  {
    super(DiagramLoader.class.getClassLoader(), "DiagramInterchange", "2.0", 
      "DI", "http://xmlns.omg.org/DI/2.0", null, 
      "oracle.diagram.dif.", null);
  }
}
