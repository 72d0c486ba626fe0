package oracle.diagram.framework.highlight;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.event.ManagerSelectionChangedEvent;
import ilog.views.event.ManagerSelectionListener;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Map;

import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginManager;

/**
 * Highlights extra graphics tied to each selected graphic, and removes them when that graphic
 * leaves the selection.
 */
public abstract class MultiHighlightManager implements ManagerSelectionListener, Plugin {

  public MultiHighlightManager(IlvManagerView view) {
    m_managerView = view;
    IlvManager mgr = view.getManager();
    // Listens to the whole manager tree, so selections inside submanagers are seen too. dispose
    // removes the listener.
    mgr.addManagerTreeSelectionListener(this);
  }
  
  public void dispose(){
    IlvManager mgr = m_managerView.getManager();
    mgr.removeManagerTreeSelectionListener(this);
    m_secondaryGraphicsMap.clear();
  }

  /**
   * The provider is asked only when no list is cached for this primary. The list is kept until
   * unhighlightSecondaryGraphics removes it. With no provider nothing is cached, so the next call
   * asks again.
   */
  public void highlightSecondaryGraphics( IlvGraphic primary ){
    // check to see if there is a collection of graphics for this primary
    Collection<IlvGraphic> secondaryGraphics = m_secondaryGraphicsMap.get(primary);
    if (secondaryGraphics == null){
      // if there are no secondary graphics for this primary. ask the subclass for the provider
      SecondaryHighlightGraphicsProvider provider = getSecondaryHighlightGraphicsProvider(primary);
      if (provider != null){
        // if the provider is there, give the client a collection to fill,
        // and save it in the map.
        secondaryGraphics = new LinkedList<IlvGraphic>();
        provider.getSecondaryGraphics(primary, secondaryGraphics);
        m_secondaryGraphicsMap.put(primary, secondaryGraphics);
      }
    }

    if (secondaryGraphics != null){
      // using the retrieved or filled collection, highlight the graphics.
      for (IlvGraphic secondary: secondaryGraphics ){
        ShapeHighlighter.highlight(m_managerView, secondary, false);
      }
    }
  }

  public void unhighlightSecondaryGraphics( IlvGraphic primary ){
    Collection<IlvGraphic> secondaryGraphics = m_secondaryGraphicsMap.get(primary);
    if (secondaryGraphics != null){
      for (IlvGraphic secondary: secondaryGraphics ){
        ShapeHighlighter.unhighlight(m_managerView, secondary, false);
      }
      // Drop the list so the next selection asks the provider again and picks up graphics added
      // since.
      m_secondaryGraphicsMap.remove(primary);
    }    
  }



  public void selectionChanged(ManagerSelectionChangedEvent e) {
    IlvGraphic selectedGraphic = e.getGraphic();
    // type 1: the graphic was added to the selection
    if (e.getType() == 1){
      highlightSecondaryGraphics(selectedGraphic);
    }
    else {
      unhighlightSecondaryGraphics(selectedGraphic);
    }

  }
  
  public void attach(PluginManager pluginManager, Class<? extends Plugin> pluginType) {
  }
  
  public void detach(PluginManager pluginManager, Class<? extends Plugin> pluginType) {
  }

  protected abstract SecondaryHighlightGraphicsProvider getSecondaryHighlightGraphicsProvider(IlvGraphic graphic);

  private IlvManagerView m_managerView;
  /**
   * Keyed by identity, so graphics match by reference and not by equals.
   */
  private Map<IlvGraphic, Collection<IlvGraphic>> m_secondaryGraphicsMap = new IdentityHashMap<IlvGraphic, Collection<IlvGraphic>>();
}
