/*
 * Implements the highlighter delegate as a neutral default that never supplies a helper, never
 * maps a notification to a highlight, and watches no notification types. Its only positive answer
 * is that default highlighting is allowed for every graphic.
 */
package oracle.diagram.framework.highlight;

import ilog.views.IlvGraphic;

import java.util.Collections;
import java.util.Set;

import oracle.diagram.framework.notification.Notification;
import oracle.diagram.framework.notification.NotificationType;

public class DefaultShapeHighlighterDelegate implements ShapeHighlighterDelegate {
  public DefaultShapeHighlighterDelegate() {
  }

  public HighlightHelper getDefaultHighlightHelper(ShapeHighlighter highlighter,
                                                   IlvGraphic graphic) {
    // Null means this delegate offers no default helper of its own.
    return null;
  }

  public HighlightHelper getHighlightHelper(ShapeHighlighter highlighter,
                                            Notification notification,
                                            IlvGraphic graphic) {
    return null;
  }
  
  public boolean shouldHighlightDefault(ShapeHighlighter highlighter, 
                                 IlvGraphic graphic) {
    return true;
  }

  public HighlightType getHighlightType(ShapeHighlighter highlighter,
                                        Notification notification) {
    // No notification is ever turned into a highlight.
    return HighlightType.HIGHLIGHT_NONE;
  }

  public Set<NotificationType> getNotificationSet(ShapeHighlighter highlighter) {
    // The returned empty set is immutable, so callers cannot add types to it.
    return Collections.emptySet();
  }

  public IlvGraphic getSingleHighlightingGraphic(ShapeHighlighter highlighter, 
                                                 Notification notification) {
    return null;
  }
}
