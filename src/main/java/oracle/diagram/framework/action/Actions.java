/*
 * Holds the diagram framework's shared command ids and IdeActions as interface constants, built
 * once, in declaration order, when the interface is initialized. Each id is found or created by
 * name through Ide. Most ids then go to ActionUtil, which either returns an action already known
 * for that id or creates a disabled one whose name, icon and mnemonic come from the action
 * resource bundle.
 */
package oracle.diagram.framework.action;

import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.IdeAction;

public interface Actions {

  /**
   * Set as RadioGroupName on each zoom percentage action that ActionUtil newly creates. An action
   * that already existed for its id keeps its own radio settings.
   */
  String ZOOM_PERCENT_GROUP_NAME = "oracle.diagram.zoomPercentGroup";
  /**
   * Comes from the diagramCategory.text key of the action resource bundle, so the category is
   * localized text rather than a fixed id.
   */
  String ACTION_CATEGORY_DIAGRAM = ActionUtil.ACTION_CATEGORY_DIAGRAM;

  //
  // ZOOM
  //

  int CMD_ZOOM_IN = Ide.findOrCreateCmdID( "oracle.diagram.zoomIn" );

  /**
   * The base name ZoomIn becomes the bundle keys ZoomIn.icon, ZoomIn.text,
   * ZoomIn.contextIndependent.text and ZoomIn.mnemonic. Every other lazy action here follows the
   * same pattern with its own base name.
   */
  IdeAction ZOOM_IN =
    ActionUtil.findOrCreateLazyAction( CMD_ZOOM_IN, ACTION_CATEGORY_DIAGRAM, "ZoomIn" );

  int CMD_ZOOM_OUT = Ide.findOrCreateCmdID( "oracle.diagram.zoomOut" );

  IdeAction ZOOM_OUT =
    ActionUtil.findOrCreateLazyAction( CMD_ZOOM_OUT, ACTION_CATEGORY_DIAGRAM, "ZoomOut" );

  int CMD_ZOOM_400_PERCENT = Ide.findOrCreateCmdID( "oracle.diagram.zoom400Percent" );

  /**
   * Each command id is declared above the action that uses it, because an interface field
   * initializer may not read a field declared further down by its simple name.
   */
  IdeAction ZOOM_400_PERCENT = ActionUtil.findOrCreateLazyRadioAction(
    CMD_ZOOM_400_PERCENT, ACTION_CATEGORY_DIAGRAM, ZOOM_PERCENT_GROUP_NAME, "Zoom400Percent" );

  int CMD_ZOOM_200_PERCENT = Ide.findOrCreateCmdID( "oracle.diagram.zoom200Percent" );

  IdeAction ZOOM_200_PERCENT = ActionUtil.findOrCreateLazyRadioAction(
    CMD_ZOOM_200_PERCENT, ACTION_CATEGORY_DIAGRAM, ZOOM_PERCENT_GROUP_NAME, "Zoom200Percent" );

  int CMD_ZOOM_150_PERCENT = Ide.findOrCreateCmdID( "oracle.diagram.zoom150Percent" );

  IdeAction ZOOM_150_PERCENT = ActionUtil.findOrCreateLazyRadioAction(
    CMD_ZOOM_150_PERCENT, ACTION_CATEGORY_DIAGRAM, ZOOM_PERCENT_GROUP_NAME, "Zoom150Percent" );

  int CMD_ZOOM_125_PERCENT = Ide.findOrCreateCmdID( "oracle.diagram.zoom125Percent" );

  IdeAction ZOOM_125_PERCENT = ActionUtil.findOrCreateLazyRadioAction(
    CMD_ZOOM_125_PERCENT, ACTION_CATEGORY_DIAGRAM, ZOOM_PERCENT_GROUP_NAME, "Zoom125Percent" );

  int CMD_ZOOM_100_PERCENT = Ide.findOrCreateCmdID( "oracle.diagram.zoom100Percent" );

  IdeAction ZOOM_100_PERCENT = ActionUtil.findOrCreateLazyRadioAction(
    CMD_ZOOM_100_PERCENT, ACTION_CATEGORY_DIAGRAM, ZOOM_PERCENT_GROUP_NAME, "Zoom100Percent" );

  int CMD_ZOOM_75_PERCENT = Ide.findOrCreateCmdID( "oracle.diagram.zoom75Percent" );

  IdeAction ZOOM_75_PERCENT = ActionUtil.findOrCreateLazyRadioAction(
    CMD_ZOOM_75_PERCENT, ACTION_CATEGORY_DIAGRAM, ZOOM_PERCENT_GROUP_NAME, "Zoom75Percent" );

  int CMD_ZOOM_50_PERCENT = Ide.findOrCreateCmdID( "oracle.diagram.zoom50Percent" );

  IdeAction ZOOM_50_PERCENT = ActionUtil.findOrCreateLazyRadioAction(
    CMD_ZOOM_50_PERCENT, ACTION_CATEGORY_DIAGRAM, ZOOM_PERCENT_GROUP_NAME, "Zoom50Percent" );

  int CMD_ZOOM_40_PERCENT = Ide.findOrCreateCmdID( "oracle.diagram.zoom40Percent" );

  IdeAction ZOOM_40_PERCENT = ActionUtil.findOrCreateLazyRadioAction(
    CMD_ZOOM_40_PERCENT, ACTION_CATEGORY_DIAGRAM, ZOOM_PERCENT_GROUP_NAME, "Zoom40Percent" );

  int CMD_ZOOM_25_PERCENT = Ide.findOrCreateCmdID( "oracle.diagram.zoom25Percent" );

  IdeAction ZOOM_25_PERCENT = ActionUtil.findOrCreateLazyRadioAction(
    CMD_ZOOM_25_PERCENT, ACTION_CATEGORY_DIAGRAM, ZOOM_PERCENT_GROUP_NAME, "Zoom25Percent" );

  int CMD_ZOOM_15_PERCENT = Ide.findOrCreateCmdID( "oracle.diagram.zoom15Percent" );

  IdeAction ZOOM_15_PERCENT = ActionUtil.findOrCreateLazyRadioAction(
    CMD_ZOOM_15_PERCENT, ACTION_CATEGORY_DIAGRAM, ZOOM_PERCENT_GROUP_NAME, "Zoom15Percent" );

  int CMD_ZOOM_10_PERCENT = Ide.findOrCreateCmdID( "oracle.diagram.zoom10Percent" );

  IdeAction ZOOM_10_PERCENT = ActionUtil.findOrCreateLazyRadioAction(
    CMD_ZOOM_10_PERCENT, ACTION_CATEGORY_DIAGRAM, ZOOM_PERCENT_GROUP_NAME, "Zoom10Percent" );

  int CMD_ZOOM_5_PERCENT = Ide.findOrCreateCmdID( "oracle.diagram.zoom5Percent" );

  IdeAction ZOOM_5_PERCENT =
    ActionUtil.findOrCreateLazyRadioAction(
      CMD_ZOOM_5_PERCENT, ACTION_CATEGORY_DIAGRAM, ZOOM_PERCENT_GROUP_NAME, "Zoom5Percent" );

  int CMD_ZOOM_SELECTED = Ide.findOrCreateCmdID( "oracle.diagram.zoomSelected" );

  /**
   * Not a radio action, so unlike the percentage steps it never receives the zoom percent group
   * name.
   */
  IdeAction ZOOM_SELECTED =
    ActionUtil.findOrCreateLazyAction( CMD_ZOOM_SELECTED, ACTION_CATEGORY_DIAGRAM, "ZoomSel" );

  int CMD_ZOOM_FIT_TO_WINDOW = Ide.findOrCreateCmdID( "oracle.diagram.zoomFit" );

  IdeAction ZOOM_FIT_TO_WINDOW =
    ActionUtil.findOrCreateLazyAction(
      CMD_ZOOM_FIT_TO_WINDOW, ACTION_CATEGORY_DIAGRAM, "ZoomToFit" );

  //
  // PRINT
  //

  int CMD_PRINT_SET_PRINT_AREA = Ide.findOrCreateCmdID( "oracle.diagram.setPrintArea" );

  /**
   * Placed in the IDE's File category rather than the diagram category, yet ActionUtil still
   * registers it in the diagram keystroke context.
   */
  IdeAction PRINT_SET_PRINT_AREA =
    ActionUtil.findOrCreateLazyAction( CMD_PRINT_SET_PRINT_AREA, IdeMainWindow.ACTION_CATEGORY_FILE,
                                       "SetPrintArea" );

  int CMD_PRINT_CLEAR_PRINT_AREA = Ide.findOrCreateCmdID( "oracle.diagram.clearPrintArea" );

  IdeAction PRINT_CLEAR_PRINT_AREA =
    ActionUtil.findOrCreateLazyAction(
      CMD_PRINT_CLEAR_PRINT_AREA, IdeMainWindow.ACTION_CATEGORY_FILE, "ClearPrintArea" );

  /**
   * The name is an IDE command name rather than one in the diagram namespace, so an id the IDE
   * already registered under it is reused.
   */
  int CMD_PRINT_PREVIEW = Ide.findOrCreateCmdID( "Ide.PRINT_PREVIEW_CMD_ID" );

  /**
   * Only looked up, never created or registered. IdeAction.find can yield null, as ActionUtil's
   * own null check shows, and the result is fixed when this interface is initialized, so this
   * field can be null.
   */
  IdeAction PRINT_PREVIEW = IdeAction.find( CMD_PRINT_PREVIEW );

  //
  // PROPERTIES
  //

  int CMD_EDIT_PROPERTIES = Ide.findOrCreateCmdID( "oracle.diagram.properties" );

  int CMD_EDIT_VISUAL_PROPERTIES =
    Ide.findOrCreateCmdID( "oracle.diagram.visualproperties" );

  IdeAction EDIT_PROPERTIES =
    ActionUtil.findOrCreateLazyAction(
      CMD_EDIT_PROPERTIES, ACTION_CATEGORY_DIAGRAM, "EditProperties" );

  IdeAction EDIT_VISUAL_PROPERTIES =
    ActionUtil.findOrCreateLazyAction(
      CMD_EDIT_VISUAL_PROPERTIES, ACTION_CATEGORY_DIAGRAM, "EditVisualProperties" );


  //
  // EDIT
  //

  int CMD_EDIT_INLINE = Ide.findOrCreateCmdID( "oracle.diagram.editInline" );

  IdeAction EDIT_INLINE =
    ActionUtil.findOrCreateLazyAction(
      CMD_EDIT_INLINE, ACTION_CATEGORY_DIAGRAM, "EditInline" );

  //
  // ARRANGE
  //

  int CMD_ALIGN = Ide.findOrCreateCmdID( "oracle.diagram.align" );

  /**
   * ActionUtil calls setEnabled(false) whether it finds or creates the action, so the action stays
   * disabled until it is enabled elsewhere.
   */
  IdeAction ALIGN =
    ActionUtil.findOrCreateLazyAction( CMD_ALIGN, ACTION_CATEGORY_DIAGRAM, "Align" );

  int CMD_DISTRIBUTE = Ide.findOrCreateCmdID( "oracle.diagram.distribute" );

  IdeAction DISTRIBUTE =
    ActionUtil.findOrCreateLazyAction(
      CMD_DISTRIBUTE, ACTION_CATEGORY_DIAGRAM, "Distribute" );

  int CMD_STRAIGHTEN_LINK = Ide.findOrCreateCmdID( "oracle.diagram.straightenlink" );

  IdeAction STRAIGHTEN_LINK =
    ActionUtil.findOrCreateLazyAction(
      CMD_STRAIGHTEN_LINK, ACTION_CATEGORY_DIAGRAM, "StraightenLink" );

  int CMD_BRING_TO_FRONT = Ide.findOrCreateCmdID( "oracle.diagram.bringToFront" );

  IdeAction BRING_TO_FRONT =
    ActionUtil.findOrCreateLazyAction(
      CMD_BRING_TO_FRONT, ACTION_CATEGORY_DIAGRAM, "BringToFront" );

  int CMD_SEND_TO_BACK = Ide.findOrCreateCmdID( "oracle.diagram.sendToBack" );

  IdeAction SEND_TO_BACK =
    ActionUtil.findOrCreateLazyAction( CMD_SEND_TO_BACK, ACTION_CATEGORY_DIAGRAM,
                                       "SendToBack" );

  //
  // PUBLISH
  //

  int CMD_PUBLISH_DIAGRAM = Ide.findOrCreateCmdID( "oracle.diagram.publishDiagram" );
    
  /**
   * The ids come from method calls rather than constants. Reading any field except the group name
   * therefore runs every initializer above, in order, through this last one.
   */
  IdeAction PUBLISH_DIAGRAM =
    ActionUtil.findOrCreateLazyAction( CMD_PUBLISH_DIAGRAM, ACTION_CATEGORY_DIAGRAM, 
                                      "PublishDiagram" ); 
}
