/*
 * Thumbnail view that differs from ThumbnailView only by creating its interactor with true instead
 * of false.
 */
package oracle.diagram.core.thumbnail;

import ilog.views.IlvManagerView;

public class ConstrainedThumbnailView extends ThumbnailView
{
  public ConstrainedThumbnailView(IlvManagerView mgrView)
  {
    super(mgrView);
  }
  
  @Override
  protected void installControlInteractor(IlvManagerView targetView)
  {
    ThumbnailViewInteractor i = new ThumbnailViewInteractor(true); 
    getManagerView().setInteractor(i);
    i.setTarget(targetView);
  }
}
