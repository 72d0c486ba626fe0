/*
 * Weights and section ids that order the diagram's main menu and its zoom submenu. Every value is
 * built from INCREMENT (10) and SECTION_INCREMENT (200), so each one is a multiple of 10 and
 * neighbouring groups sit 200 apart.
 */
package oracle.diagram.framework.menu;

public class DiagramMenuConstants
{
  // step sizes the weights below are built from
  protected static final float INCREMENT = 10F;
  /**
   * A step of 0.001, far finer than INCREMENT.
   */
  protected static final float TINY_INCREMENT = 0.001F;
  /**
   * 10 times 20, which is 200.
   */
  protected static final float SECTION_INCREMENT = INCREMENT*20;

  // top-level menu item sections
  public static final float MENU_SECTION_ALIGN_DISTRIBUTE = INCREMENT;
  /**
   * Top-level sections step by 10: 10, 20, 30, 40.
   */
  public static final float MENU_SECTION_ARRANGE = MENU_SECTION_ALIGN_DISTRIBUTE+INCREMENT;
  public static final float MENU_SECTION_ZOOM = MENU_SECTION_ARRANGE+INCREMENT;
  public static final float MENU_SECTION_PUBLISH = MENU_SECTION_ZOOM+INCREMENT;

  // top-level menu item weights within sections
  public static final float ALIGN_ITEM_WEIGHT = SECTION_INCREMENT;
  /**
   * Top-level item weights: align 200, distribute 210, bring to front 400, send to back 410, zoom
   * submenu 600, publish 800.
   */
  public static final float DISTRIBUTE_ITEM_WEIGHT = ALIGN_ITEM_WEIGHT+INCREMENT;
  public static final float BRING_TO_FRONT_ITEM_WEIGHT = ALIGN_ITEM_WEIGHT+SECTION_INCREMENT;
  public static final float SEND_TO_BACK_ITEM_WEIGHT = BRING_TO_FRONT_ITEM_WEIGHT+INCREMENT;
  public static final float ZOOM_SUBMENU_WEIGHT = BRING_TO_FRONT_ITEM_WEIGHT+SECTION_INCREMENT;
  public static final float PUBLISH_ITEM_WEIGHT = ZOOM_SUBMENU_WEIGHT+SECTION_INCREMENT;

  // Zoom sub-menu item sections
  public static final float ZOOM_1_SECTION = INCREMENT;
  /**
   * Zoom sections: 10, 210 and 410.
   */
  public static final float ZOOM_2_SECTION = ZOOM_1_SECTION+SECTION_INCREMENT;
  public static final float ZOOM_3_SECTION = ZOOM_2_SECTION+SECTION_INCREMENT;

  // Zoom sub-menu item weights within sections
  public static final float ZOOM_IN_ITEM_WEIGHT = ZOOM_1_SECTION;
  /**
   * Each item adds 10 to the one before, from zoom in at 10 up to fit to window at 160; item
   * weights stay apart from the section values, so the 400% item weighs 30 though it sits in
   * section 210.
   */
  public static final float ZOOM_OUT_ITEM_WEIGHT = ZOOM_IN_ITEM_WEIGHT+INCREMENT;
  public static final float ZOOM_400_ITEM_WEIGHT = ZOOM_OUT_ITEM_WEIGHT+INCREMENT;
  public static final float ZOOM_200_ITEM_WEIGHT = ZOOM_400_ITEM_WEIGHT+INCREMENT;
  public static final float ZOOM_150_ITEM_WEIGHT = ZOOM_200_ITEM_WEIGHT+INCREMENT;
  public static final float ZOOM_125_ITEM_WEIGHT = ZOOM_150_ITEM_WEIGHT+INCREMENT;
  public static final float ZOOM_100_ITEM_WEIGHT = ZOOM_125_ITEM_WEIGHT+INCREMENT;
  public static final float ZOOM_75_ITEM_WEIGHT = ZOOM_100_ITEM_WEIGHT+INCREMENT;
  public static final float ZOOM_50_ITEM_WEIGHT = ZOOM_75_ITEM_WEIGHT+INCREMENT;
  public static final float ZOOM_40_ITEM_WEIGHT = ZOOM_50_ITEM_WEIGHT+INCREMENT;
  public static final float ZOOM_25_ITEM_WEIGHT = ZOOM_40_ITEM_WEIGHT+INCREMENT;
  public static final float ZOOM_15_ITEM_WEIGHT = ZOOM_25_ITEM_WEIGHT+INCREMENT;
  public static final float ZOOM_10_ITEM_WEIGHT = ZOOM_15_ITEM_WEIGHT+INCREMENT;
  public static final float ZOOM_5_ITEM_WEIGHT = ZOOM_10_ITEM_WEIGHT+INCREMENT;
  public static final float ZOOM_SELECTED_ITEM_WEIGHT = ZOOM_5_ITEM_WEIGHT+INCREMENT;
  public static final float ZOOM_FIT_TO_WINDOW_ITEM_WEIGHT = ZOOM_SELECTED_ITEM_WEIGHT+INCREMENT;
}
