package oracle.diagram.sdm.editor;

import ilog.views.IlvManagerView;
import ilog.views.sdm.IlvSDMEngine;

import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.util.Enumeration;
import java.util.Objects;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.accessibility.AccessibleGraphicPlugin;
import oracle.diagram.framework.accessibility.DefaultAccessibleGraphicPlugin;
import oracle.diagram.framework.accessibility.KeyboardNavigationPlugin;
import oracle.diagram.framework.accessibility.NavigableGraphicPlugin;
import oracle.diagram.framework.accessibility.NavigateContextMenuPlugin;
import oracle.diagram.framework.accessibility.PresentableGraphicPlugin;
import oracle.diagram.framework.controller.ControllerChain;
import oracle.diagram.framework.controller.DiagramController;
import oracle.diagram.framework.dragdrop.ManagerViewDragAndDropController;
import oracle.diagram.framework.editor.CommonDiagram;
import oracle.diagram.framework.interaction.InPlaceEditPlugin;
import oracle.diagram.framework.view.HintTextViewDecoration;
import oracle.diagram.sdm.accessibility.DefaultSDMKeyboardNavigationPlugin;
import oracle.diagram.sdm.accessibility.DefaultSDMNavigableGraphicPlugin;
import oracle.diagram.sdm.accessibility.DefaultSDMNavigateContextMenuPlugin;
import oracle.diagram.sdm.accessibility.DefaultSDMPresentableGraphicPlugin;
import oracle.diagram.sdm.action.handler.SDMDeleteHandler;
import oracle.diagram.sdm.action.handler.SDMInPlaceEditHandler;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;
import oracle.diagram.sdm.dragdrop.SDMManagerViewDragAndDropController;
import oracle.diagram.sdm.interaction.DefaultSDMInPlaceEditPlugin;
import oracle.diagram.sdm.renderer.HelpTagRenderer;
import oracle.ide.controller.Controller;
import oracle.ide.help.HelpInfo;

/**
 * SDMDiagram is an extension of Diagram with added support for SDM functionalities.
 * (in case you modify the actions, update the drag and drop controller <br>
 * accordingly, see createDragAndDropController and SDMTransferable for details)
 */
public abstract class SDMDiagram extends CommonDiagram {
  /**
   * Chain order: in-place edit first, then delete, then the common fallback for everything else.
   */
  protected static final Controller SDM_FALLBACK_CONTROLLER =
    new ControllerChain(new SDMInPlaceEditHandler(), new SDMDeleteHandler(),
                        COMMON_FALLBACK_CONTROLLER);

  /**
   * One controller per diagram instance, built around the shared SDM fallback chain.
   */
  private final Controller _controller =
    new DiagramController(SDM_FALLBACK_CONTROLLER);

  public SDMDiagram() {
    super();

    // Only keyboard navigation is installed at construction; the other SDM plugins below are added
    // in open().
    DiagramContext dc = getDiagramContext();

    // install keyboard navigation plugin
    dc.addPlugin(KeyboardNavigationPlugin.class,
                 new DefaultSDMKeyboardNavigationPlugin(dc));
  }

  public void open() {
    // These plugins are registered only after super.open(), so a diagram that is never opened
    // lacks them.
    super.open();

    DiagramContext dc = getDiagramContext();

    // install navigate context menu plugin
    dc.addPlugin(NavigateContextMenuPlugin.class,
                 new DefaultSDMNavigateContextMenuPlugin(true));
    // customize presentable/navigable graphic plugin
    dc.addPlugin(PresentableGraphicPlugin.class,
                 new DefaultSDMPresentableGraphicPlugin(dc));
    dc.addPlugin(NavigableGraphicPlugin.class,
                 new DefaultSDMNavigableGraphicPlugin());
    dc.addPlugin(AccessibleGraphicPlugin.class,
                 new DefaultAccessibleGraphicPlugin());
    // customize default in place handler
    dc.addPlugin(InPlaceEditPlugin.class, new DefaultSDMInPlaceEditPlugin(dc));
  }

  protected ManagerViewDragAndDropController createDragAndDropController() {
    IlvManagerView view = getDiagramContext().getManagerView();
    // Offers move and copy, although SDMDropHandler accepts only move. Autoscroll is used only
    // when the view's parent implements it; otherwise null is passed.
    return new SDMManagerViewDragAndDropController(DragSource.getDefaultDragSource(),
                                                   view,
                                                   view.getParent() instanceof Autoscroll ?
                                                   (Autoscroll)view.getParent() :
                                                   null,
                                                   DnDConstants.ACTION_MOVE |
                                                   DnDConstants.ACTION_COPY, createDropTargetListener());
  }


  /**
   * Overrides the Controller getter from Diagram. It is the entry point
   * for commands and menu items creation.
   *
   * @return A <code>Controller</code> to use for menus and commands.
   */
  public Controller getController() {
    return _controller;
  }

  /** Default implementation returns SDM engine 'HelpTag' properties of <i>selected objects.</i> <br>
   * Subclasses should override if they want different behavior.*/
  public HelpInfo getHelpInfo() {
    IlvSDMEngine engine =
      SDMDiagramContextUtil.getSDMEngine(getDiagramContext());

    String defaultTopic = HelpTagRenderer.getDefaultTopic(engine);
    // Without a default help topic, the superclass help is used.
    if (defaultTopic == null)
      return super.getHelpInfo();

    // use the topic shared by all selected objects, otherwise the default
    String topic = defaultTopic;
    // Example: selections A,A give A; A,B give the default; an empty selection gives the default.
    boolean first = true;
    Enumeration e = engine.getSelectedObjects();
    while (e.hasMoreElements()) {
      Object o = e.nextElement();
      String myTopic = HelpTagRenderer.getHelpTopic(engine, o);
      if (first) {
        first = false;
        topic = myTopic;
      } else if (!Objects.equals(myTopic, topic)) {
        topic = defaultTopic;
        break;
      }
    }

    // Covers a first selected object that has no topic.
    if (topic == null)
      topic = defaultTopic;

    return new HelpInfo(topic);
  }

  @Override
  protected HintTextViewDecoration createHintTextViewDecoration(IlvManagerView view,
                                                                String hintText) {
    // Creates the base decoration for the given view and hint text.
    return new HintTextViewDecoration(view, hintText);
  }


}
