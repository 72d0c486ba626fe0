/*
 * Supplies the standard diagram menu through the IDE Menubar: align and distribute, bring to front
 * and send to back, a zoom submenu, and a publish item, each in its own section. addMenuItems
 * calls the section builders in a fixed order, each with a section id from DiagramMenuConstants,
 * and the base class then sorts what they added. The zoom submenu is built once and kept in _zoom,
 * so later builds attach that same submenu again; cleanup clears it together with the base item
 * cache. Subclasses can override any section builder or fill addOtherSectionItems with their own
 * entries.
 */
package oracle.diagram.framework.menu;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.diagram.framework.action.Actions;
import oracle.ide.controller.Menubar;

public class DefaultDiagramMainMenuPlugin extends AbstractDiagramMainMenuPlugin
{
  /**
   * Shared instance with caching on, so its items are built once and reused until cleanup.
   */
  private static final DiagramMainMenuPlugin INSTANCE = new DefaultDiagramMainMenuPlugin(true);

  public static final DiagramMainMenuPlugin getInstance()
  {
    return INSTANCE;
  }

  /**
   * Built on first use; null means the next build must create it again, as after cleanup.
   */
  private JMenu _zoom = null;

  public DefaultDiagramMainMenuPlugin()
  {
  }

  public DefaultDiagramMainMenuPlugin(final boolean cache)
  {
    super(cache);
  }

  public void addMenuItems(Menubar mb, JMenu menu)
  {
    // The four section ids are ten apart: 10, 20, 30 and 40.
    addAlignDistributeSectionItems(mb, menu, DiagramMenuConstants.MENU_SECTION_ALIGN_DISTRIBUTE);
    addArrangeSectionItems(mb, menu, DiagramMenuConstants.MENU_SECTION_ARRANGE);
    addZoomSectionItems(mb, menu, DiagramMenuConstants.MENU_SECTION_ZOOM);
    addPublishSectionItems(mb, menu, DiagramMenuConstants.MENU_SECTION_PUBLISH);
    // Receives no section id, so whatever a subclass adds here picks its own placement.
    addOtherSectionItems(mb, menu);
  }

  @Override
  protected void cleanup()
  {
    super.cleanup();
    _zoom = null;
  }

  protected void addAlignDistributeSectionItems(final Menubar mb, final JMenu parent, float sectionId)
  {
    mb.add(mb.createMenuItem(Actions.ALIGN, DiagramMenuConstants.ALIGN_ITEM_WEIGHT), parent, sectionId);
    mb.add(mb.createMenuItem(Actions.DISTRIBUTE, DiagramMenuConstants.DISTRIBUTE_ITEM_WEIGHT), parent, sectionId);
  }

  protected void addArrangeSectionItems(final Menubar mb, final JMenu parent, float sectionId)
  {
    mb.add(mb.createMenuItem(Actions.BRING_TO_FRONT, DiagramMenuConstants.BRING_TO_FRONT_ITEM_WEIGHT), parent, sectionId);
    mb.add(mb.createMenuItem(Actions.SEND_TO_BACK, DiagramMenuConstants.SEND_TO_BACK_ITEM_WEIGHT), parent, sectionId);
  }

  protected void addZoomSectionItems(final Menubar mb, final JMenu parent, float sectionId)
  {
    JMenuItem item;

    // Reuse the existing submenu so its items are not created again on every build.
    if( _zoom == null )
    {
      final JMenu zoom = mb.createSubMenu(RB.getString("ZoomMenu.text"),
                                          makeMnemonic(RB.getString("ZoomMenu.mnemonic")),
                                          DiagramMenuConstants.ZOOM_SUBMENU_WEIGHT);
      item = mb.createMenuItem(Actions.ZOOM_IN, DiagramMenuConstants.ZOOM_IN_ITEM_WEIGHT);
      // Zoom in and zoom out form the first zoom section, id 10, with weights 10 and 20.
      mb.add(item, zoom, DiagramMenuConstants.ZOOM_1_SECTION);
      item = mb.createMenuItem(Actions.ZOOM_OUT, DiagramMenuConstants.ZOOM_OUT_ITEM_WEIGHT);
      mb.add(item, zoom, DiagramMenuConstants.ZOOM_1_SECTION);
      // The fixed percentages from 400 down to 5 share the second section, id 210, with weights
      // rising from 30 to 140 as the percentage falls.
      item = mb.createMenuItem(Actions.ZOOM_400_PERCENT, DiagramMenuConstants.ZOOM_400_ITEM_WEIGHT);
      mb.add(item, zoom, DiagramMenuConstants.ZOOM_2_SECTION);
      item = mb.createMenuItem(Actions.ZOOM_200_PERCENT, DiagramMenuConstants.ZOOM_200_ITEM_WEIGHT);
      mb.add(item, zoom, DiagramMenuConstants.ZOOM_2_SECTION);
      item = mb.createMenuItem(Actions.ZOOM_150_PERCENT, DiagramMenuConstants.ZOOM_150_ITEM_WEIGHT);
      mb.add(item, zoom, DiagramMenuConstants.ZOOM_2_SECTION);
      item = mb.createMenuItem(Actions.ZOOM_125_PERCENT, DiagramMenuConstants.ZOOM_125_ITEM_WEIGHT);
      mb.add(item, zoom, DiagramMenuConstants.ZOOM_2_SECTION);
      item = mb.createMenuItem(Actions.ZOOM_100_PERCENT, DiagramMenuConstants.ZOOM_100_ITEM_WEIGHT);
      mb.add(item, zoom, DiagramMenuConstants.ZOOM_2_SECTION);
      item = mb.createMenuItem(Actions.ZOOM_75_PERCENT, DiagramMenuConstants.ZOOM_75_ITEM_WEIGHT);
      mb.add(item, zoom, DiagramMenuConstants.ZOOM_2_SECTION);
      item = mb.createMenuItem(Actions.ZOOM_50_PERCENT, DiagramMenuConstants.ZOOM_50_ITEM_WEIGHT);
      mb.add(item, zoom, DiagramMenuConstants.ZOOM_2_SECTION);
      item = mb.createMenuItem(Actions.ZOOM_40_PERCENT, DiagramMenuConstants.ZOOM_40_ITEM_WEIGHT);
      mb.add(item, zoom, DiagramMenuConstants.ZOOM_2_SECTION);
      item = mb.createMenuItem(Actions.ZOOM_25_PERCENT, DiagramMenuConstants.ZOOM_25_ITEM_WEIGHT);
      mb.add(item, zoom, DiagramMenuConstants.ZOOM_2_SECTION);
      item = mb.createMenuItem(Actions.ZOOM_15_PERCENT, DiagramMenuConstants.ZOOM_15_ITEM_WEIGHT);
      mb.add(item, zoom, DiagramMenuConstants.ZOOM_2_SECTION);
      item = mb.createMenuItem(Actions.ZOOM_10_PERCENT, DiagramMenuConstants.ZOOM_10_ITEM_WEIGHT);
      mb.add(item, zoom, DiagramMenuConstants.ZOOM_2_SECTION);
      item = mb.createMenuItem(Actions.ZOOM_5_PERCENT, DiagramMenuConstants.ZOOM_5_ITEM_WEIGHT);
      mb.add(item, zoom, DiagramMenuConstants.ZOOM_2_SECTION);
      // Zoom to selection and fit to window form the third section, id 410, with weights 150 and
      // 160.
      item = mb.createMenuItem(Actions.ZOOM_SELECTED, DiagramMenuConstants.ZOOM_SELECTED_ITEM_WEIGHT);
      mb.add(item, zoom, DiagramMenuConstants.ZOOM_3_SECTION);
      item = mb.createMenuItem(Actions.ZOOM_FIT_TO_WINDOW, DiagramMenuConstants.ZOOM_FIT_TO_WINDOW_ITEM_WEIGHT);
      mb.add(item, zoom, DiagramMenuConstants.ZOOM_3_SECTION);
      _zoom = zoom;
    }
    // Runs on every build, including when _zoom came from an earlier one.
    mb.add(_zoom, parent, sectionId);
  }

  protected void addPublishSectionItems(final Menubar mb, final JMenu parent, float sectionId)
  {
    JMenuItem item;
    item = mb.createMenuItem(Actions.PUBLISH_DIAGRAM, DiagramMenuConstants.PUBLISH_ITEM_WEIGHT);
    mb.add(item, parent, sectionId);
  }

  /**
   * Empty by default; a hook for subclasses.
   */
  protected void addOtherSectionItems(final Menubar mb, final JMenu parent)
  {
  }
}
