package oracle.diagram.dif;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Various utility methods for {@link oracle.diagram.dif}.
 */
public class DIFUtils
{
  private DIFUtils()
  {
  }
  
  /**
   * Checks if a float value is valid.
   * Throws IllegalArgumentException if the value is infinite or NaN.
   */
  public static void checkValidFloat(
    float value)
  {
    // Only NaN and infinities are rejected. Zero and negative values pass.
    if (Float.isInfinite(value) || Float.isNaN(value))
    {
      throw new IllegalArgumentException("Invalid float value");
    }
  }
  
  /**
   * Checks if a double value is valid.
   * Throws IllegalArgumentException if the value is infinite or NaN.
   */
  public static void checkValidDouble(
    double value)
  {
    if (Double.isInfinite(value) || Double.isNaN(value))
    {
      throw new IllegalArgumentException("Invalid double value");
    }
  }

  /**
   * Recursively visits a given Diagram.
   * @param diagram A Diagram.
   * @param visitor A DiagramElementVisitor
   */
  public static void visitDiagram(Diagram diagram,
                                  DiagramElementVisitor visitor)
  {
    // Null arguments throw, unlike failures during the walk, which are swallowed below.
    if (diagram == null)
    {
      throw new IllegalArgumentException("diagram is null");
    }
    if (visitor == null)
    {
      throw new IllegalArgumentException("visitor is null");
    }
    // An exception from the visitor or the traversal is printed and swallowed. The walk stops
    // there, and callers get a partial result with no error signal.
    try
    {
      ElementVisitor diagramNodeVisitor = new ElementVisitor();
      diagramNodeVisitor.visitNode(diagram, visitor);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Accumulates the core bridge semantic elements
   * from a given Diagram.
   * @param diagram a given Diagram.
   * @return A set of core bridge semantic element names.
   */
  public static Set<String> getCoreSemanticBridgeElements(Diagram diagram)
  {
    HashSet<String> elements = new HashSet<String>(20);
    SemanticElementCollector sec = new SemanticElementCollector(elements);
    visitDiagram(diagram, sec);
    return  elements;
  }

  private static class ElementVisitor
  {
    public void visitNode(DiagramElement element,
                          DiagramElementVisitor visitor)
    {
      // Null contained elements are skipped.
      if (element != null)
      {
        // visit parent first
        visitor.visit(element);
        // Pre-order: each element is visited before the elements it contains. Only GraphElement
        // instances are descended into.
        if (element instanceof GraphElement)
        {
          Iterator<DiagramElement> elements =
            ((GraphElement)element).getContained();
          while (elements.hasNext())
          {
            DiagramElement diagramElement = elements.next();
            visitNode(diagramElement, visitor);
          }
        }
      }
    }
  }

  private static class SemanticElementCollector
    implements DiagramElementVisitor
  {
    private Set<String> m_elements;

    SemanticElementCollector(Set<String> elements)
    {
      m_elements = elements;
    }

    public void visit(DiagramElement diagramElement)
    {
      if (diagramElement instanceof GraphElement)
      {
        SemanticModelBridge sm =
          ((GraphElement)diagramElement).getSemanticModel();
        if (sm != null && sm instanceof CoreSemanticModelBridge)
        {
          String element = ((CoreSemanticModelBridge)sm).getElement();
          // Duplicate element names collapse into one set entry.
          if (element != null)
          {
            m_elements.add(element);
          }
        }
      }
    }
  }
}
