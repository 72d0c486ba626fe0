/* Stand-in for the graphics library's IlvLinkImageEditInteractor: point edition for the selection of a link (plain replacement, see README). */
package ilog.views;

public class IlvLinkImageEditInteractor extends IlvPolyPointsEdition {
  public IlvLinkImageEditInteractor() {
  }
}
