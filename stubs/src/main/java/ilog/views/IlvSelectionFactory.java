/* Stand-in for the graphics library's IlvSelectionFactory: makes the selection object of a graphic for a manager (plain replacement, see README). */
package ilog.views;

public interface IlvSelectionFactory {
  IlvSelection makeSelection(IlvGraphic obj);
}
