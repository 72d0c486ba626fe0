/* Stand-in for the graphics library's IlvPinLinkConnector: link ends sit on pins of the node (plain
   replacement, see README). */
package ilog.views.linkconnector;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps a list of pins and, in weak maps keyed by link, the pin of each link end; connecting at a
 * point takes the pin nearest it by position alone, and an end without a pin sits at the link's
 * connection reference point.
 */
public class IlvPinLinkConnector extends ilog.views.IlvLinkConnector
{
  private final List<IlvGrapherPin> pins = new ArrayList<>();
  private final Map<IlvLinkImage, IlvGrapherPin> fromPins = new WeakHashMap<>(), toPins = new WeakHashMap<>();

  public IlvPinLinkConnector() { }

  public IlvPinLinkConnector(IlvInputStream stream) throws IlvReadFileException { super(stream); }

  public void addPin(IlvGrapherPin pin)
  {
    if (!pins.contains(pin))
      pins.add(pin);
  }

  public Enumeration getPins() { return Collections.enumeration(new ArrayList<>(pins)); }

  public IlvGrapherPin getPin(IlvLinkImage link, boolean origin) { return (origin ? fromPins : toPins).get(link); }

  public void connectLink(IlvLinkImage link, IlvGrapherPin pin, boolean origin)
  {
    (origin ? fromPins : toPins).put(link, pin);
  }

  public void connectLink(IlvLinkImage link, IlvPoint p, boolean origin, IlvTransformer t)
  {
    IlvGrapherPin pin = getClosestConnectionPin(p, link.getFrom(), link.getTo(), link, origin, t);
    if (pin != null)
      connectLink(link, pin, origin);
  }

  public void disconnectLink(IlvLinkImage link, boolean origin) { (origin ? fromPins : toPins).remove(link); }

  public void linkRemoved(IlvLinkImage link)
  {
    fromPins.remove(link);
    toPins.remove(link);
  }

  /** The pin nearest p, through t. */
  public IlvGrapherPin getClosestConnectionPin(IlvPoint p, IlvGraphic from, IlvGraphic to, IlvLinkImage link,
                                               boolean origin, IlvTransformer t)
  {
    IlvGrapherPin best = null;
    double bestD = Double.MAX_VALUE;
    for (IlvGrapherPin pin : pins)
    {
      double d = pin.getPosition(t).distance(p);
      if (d < bestD)
      {
        bestD = d;
        best = pin;
      }
    }
    return best;
  }

  /** The position of the end's pin; the node centre when the end has none. */
  public IlvPoint getConnectionPoint(IlvLinkImage link, boolean origin, IlvTransformer t)
  {
    IlvGrapherPin pin = getPin(link, origin);
    if (pin != null)
      return pin.getPosition(origin ? link.getFromTransformer(t) : link.getToTransformer(t));
    return link.getConnectionReferencePoint(origin, t);
  }
}
