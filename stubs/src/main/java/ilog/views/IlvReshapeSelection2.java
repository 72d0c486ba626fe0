/* Stand-in for the graphics library's IlvReshapeSelection2: the reshape interactor whose hooks subclasses override (plain replacement, see README). */
package ilog.views;

public class IlvReshapeSelection2 extends IlvReshapeSelection {
  public IlvReshapeSelection2() {
  }
}
