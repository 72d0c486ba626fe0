/* Stand-in for the graphics library's IlvGrapherPin: one connection place of a pin link connector
   (plain replacement, see README). */
package ilog.views.linkconnector;

import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;

import java.awt.Graphics;

public abstract class IlvGrapherPin
{
  private final IlvPinLinkConnector connector;

  public IlvGrapherPin(IlvPinLinkConnector connector) { this.connector = connector; }

  public abstract IlvPoint getPosition(IlvTransformer t);

  public ilog.views.IlvGraphic getNode() { return connector.getNode(); }

  public boolean allowsMove() { return true; }

  public int getSize() { return 3; }

  protected boolean zoomable() { return true; }

  protected void drawGhost(Graphics g, IlvTransformer t) { }
}
