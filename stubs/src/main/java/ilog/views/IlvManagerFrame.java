/* Stand-in for the graphics library's IlvManagerFrame: the frame drawn around a nested manager
   (plain replacement, see README; no frame is drawn by the stand-in). */
package ilog.views;

public interface IlvManagerFrame
{
  float getLeftMargin(IlvManager manager, IlvTransformer t);

  float getRightMargin(IlvManager manager, IlvTransformer t);

  float getTopMargin(IlvManager manager, IlvTransformer t);

  float getBottomMargin(IlvManager manager, IlvTransformer t);
}
