/* Stand-in for the graphics library's IlvPermanentInteractorInterface: an interactor that may stay on its view after one use (plain replacement, see README). */
package ilog.views.interactor;

public interface IlvPermanentInteractorInterface {
  boolean isPermanent();

  void setPermanent(boolean permanent);
}
