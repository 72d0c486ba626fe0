/*
 * Provides an English bundle that inherits every entry from ActionResource.
 */
package oracle.diagram.res;

public class ActionResource_en extends ActionResource
{
  public ActionResource_en()
  {
  }
}
