/*
 * Exercises ShapeHighlighter by painting the whole view into an image and reading single pixels. A
 * light grey pixel just outside a rectangle's left edge means a halo is drawn around that
 * rectangle. The constructor builds one grapher with two 40 by 40 rectangles far apart and binds
 * it to a view and a DiagramContext. It also registers the highlighter as a plugin, so each test
 * starts with both shapes unhighlighted. The tests then drive the halo through mouse moves,
 * selection with secondary graphics, counted highlight calls and notifications that paint spots.
 */
package oracle.diagram.framework.highlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvRectangle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Set;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.ViewEvents;
import oracle.diagram.framework.interaction.SelectInteractor;
import oracle.diagram.framework.notification.Notification;
import oracle.diagram.framework.notification.NotificationCenter;
import oracle.diagram.framework.notification.NotificationType;

import org.junit.jupiter.api.Test;

/**
 * Halos of the ShapeHighlighter: following the mouse and the secondary graphics of a selection.
 */
public class ShapeHighlighterTest
{
  /**
   * The halo colour that the pixel checks compare against. A pixel with no halo is expected to
   * differ from it.
   */
  private static final int HALO = Color.lightGray.getRGB();

  private final IlvGrapher _grapher = new IlvGrapher();
  private final IlvManagerView _view = new IlvManagerView(_grapher);
  private final IlvRectangle _a = new IlvRectangle(new IlvRect(20, 20, 40, 40));
  private final IlvRectangle _b = new IlvRectangle(new IlvRect(200, 20, 40, 40));
  private final DiagramContext _dc = new DiagramContext(this);

  public ShapeHighlighterTest()
  {
    // The 400 by 300 size covers both rectangles, so mouse events and painting reach every point
    // the tests use.
    _view.setBounds(0, 0, 400, 300);
    _grapher.addNode(_a, false);
    _grapher.addNode(_b, false);
    _dc.setManagerView(_view);
    _dc.addPlugin(ShapeHighlighter.class, new ShapeHighlighter());
  }

  @Test
  public void haloFollowsTheMouseWhileSelecting() throws Exception
  {
    _view.setInteractor(new SelectInteractor());
    ViewEvents.mouse(_view, MouseEvent.MOUSE_MOVED, 40, 40);
    // (40, 40) lies inside the first rectangle, which spans 20..60. (19, 40) is one pixel left of
    // its edge, where only a halo can paint.
    assertEquals(HALO, pixel(19, 40));
    assertNotEquals(HALO, pixel(199, 40));
    ViewEvents.mouse(_view, MouseEvent.MOUSE_MOVED, 220, 40);
    assertNotEquals(HALO, pixel(19, 40));
    // Moving onto the second rectangle moves the halo and clears the first one, so the test
    // expects one mouse halo at a time.
    assertEquals(HALO, pixel(199, 40));
    // (150, 200) is over neither rectangle, so no halo is expected anywhere.
    ViewEvents.mouse(_view, MouseEvent.MOUSE_MOVED, 150, 200);
    assertNotEquals(HALO, pixel(199, 40));
  }

  @Test
  public void selectionHighlightsItsSecondaryGraphics() throws Exception
  {
    MultiHighlightManager multi = new MultiHighlightManager(_view)
    {
      protected SecondaryHighlightGraphicsProvider getSecondaryHighlightGraphicsProvider(IlvGraphic g)
      {
        // The provider adds the second rectangle as the secondary graphic of the first, and gives
        // no provider for any other graphic.
        return g == _a ? (primary, list) -> list.add(_b) : null;
      }
    };
    _grapher.setSelected(_a, true, false);
    // Selecting the first rectangle is expected to put a halo on its secondary graphic while the
    // selected rectangle itself stays without one.
    assertEquals(HALO, pixel(199, 40));
    assertNotEquals(HALO, pixel(19, 40));
    _grapher.setSelected(_a, false, false);
    assertNotEquals(HALO, pixel(199, 40));
    multi.dispose();
  }

  @Test
  public void highlightsCountAndCanBeHidden() throws Exception
  {
    ShapeHighlighter.highlight(_view, _a, true);
    ShapeHighlighter.highlight(_view, _a, true);
    // Two highlights and one unhighlight leave a count of one, so the halo is still expected.
    ShapeHighlighter.unhighlight(_view, _a, true);
    assertEquals(HALO, pixel(19, 40));
    ShapeHighlighter highlighter = ShapeHighlighter.getInstance(_view);
    // Hiding stops the painting but keeps the count. Showing again brings the halo back, and only
    // the second unhighlight removes it.
    highlighter.hideHighlighters(true);
    assertNotEquals(HALO, pixel(19, 40));
    highlighter.showHighlighters(true);
    assertEquals(HALO, pixel(19, 40));
    ShapeHighlighter.unhighlight(_view, _a, true);
    assertNotEquals(HALO, pixel(19, 40));

    // Another interactor than a select or edit one does not follow the mouse.
    _view.setInteractor(new IlvManagerViewInteractor());
    ViewEvents.mouse(_view, MouseEvent.MOUSE_MOVED, 40, 40);
    assertNotEquals(HALO, pixel(19, 40));
  }

  @Test
  public void notificationsPaintSpotsOnTheGraphicsTheyConcern() throws Exception
  {
    final NotificationType type = new NotificationType("test");
    final HighlightHelper spots = new MultiSpotHighlightHelper()
    {
      protected Set<String> getHighlightableSpotIDs(Notification n, IlvGraphic g)
      {
        // A spot is offered only for the graphic that is the notification's source. For any other
        // graphic the helper answers null, meaning no spots.
        return n.getSource() == g ? Collections.singleton("spot") : null;
      }

      protected void drawHighlightableSpot(Graphics2D g, IlvManager mgr, IlvGraphic graphic, IlvRect rect,
                                           IlvTransformer t, String id)
      {
        g.setColor(Color.red);
        g.fill(rect);
      }

      public IlvRect calcHighlightingBounds(IlvGraphic g, IlvRect bounds)
      {
        // The highlight bounds are the graphic's own bounding box, so the red spot fills the whole
        // rectangle.
        bounds.setFrame(g.boundingBox());
        return bounds;
      }

      public String getId()
      {
        return "spots";
      }
    };
    NotificationCenter center = new NotificationCenter();
    _dc.addPlugin(NotificationCenter.class, center);
    // The delegate listens only to the test's notification type and answers the multi-spot helper
    // for every graphic.
    ShapeHighlighter.getInstance(_view).setDelegate(new DefaultShapeHighlighterDelegate()
    {
      public Set<NotificationType> getNotificationSet(ShapeHighlighter h)
      {
        return Collections.singleton(type);
      }

      public HighlightType getHighlightType(ShapeHighlighter h, Notification n)
      {
        return HighlightType.HIGHLIGHT_MULTI;
      }

      public HighlightHelper getHighlightHelper(ShapeHighlighter h, Notification n, IlvGraphic g)
      {
        return spots;
      }
    });

    center.sendNotification(new Notification(type, _b));
    // (220, 40) is inside the second rectangle, which is the notification's source. (40, 40) is
    // inside the first one, which is not.
    assertEquals(Color.red.getRGB(), pixel(220, 40));
    assertNotEquals(Color.red.getRGB(), pixel(40, 40));
    // A notification about another graphic takes the spot away.
    center.sendNotification(new Notification(type, _a));
    assertNotEquals(Color.red.getRGB(), pixel(220, 40));
    assertEquals(Color.red.getRGB(), pixel(40, 40));
  }

  private int pixel(int x, int y) throws Exception
  {
    // Each call repaints the whole view into a fresh 400 by 300 image, so the pixel shows the
    // highlight state at that moment.
    return ViewEvents.paint(_view, 400, 300).getRGB(x, y);
  }
}
