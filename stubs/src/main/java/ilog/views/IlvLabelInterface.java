/* Stand-in for the graphics library's IlvLabelInterface: a graphic showing an editable label (plain
   replacement, see README). */
package ilog.views;

public interface IlvLabelInterface
{
  String getLabel();

  void setLabel(String label);

  IlvRect getLabelBBox(IlvTransformer t);

  boolean supportMultiline();
}
