package oracle.diagram.framework.swimlanes;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;

import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;

/**
 * Interface for plugins that manage swimlanes.
 */
public interface SwimlanesPlugin extends Plugin, SwimlanesContentsProvider {
    /**
     * Returns the top-most {@link SwimlaneGraphic} currently in the specified
     * manager.
     */
    public SwimlaneGraphic getTopSwimlane(IlvManager manager);

    /**
     * Returns the {@link SwimlaneGraphic} for the specified graphic or null if
     * the graphic doesn't belong to any swimlane.
     */
    public SwimlaneGraphic getSwimlaneForGraphic(IlvGraphic ilvGraphic);

    /**
     * Returns whether the specified {@link SwimlaneGraphic} accepts for its top
     * level descendants the specified nodeGraphic model type in the specified
     * manager.
     */
    public boolean acceptNodeType(IlvManager manager,
                                  SwimlaneGraphic swimlaneGraphic,
                                  String modelType);

    /**
     * Returns whether the specified {@link SwimlaneGraphic} accepts for its top
     * level descendants the specified nodeGraphic type.
     */
    public boolean acceptNodeGraphic(IlvManager manager,
                                     SwimlaneGraphic swimlaneGraphic,
                                     IlvGraphic graphic);
}
