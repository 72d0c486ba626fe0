/*
 * Adds framework wiring to the common diagram. Construction registers a keyboard navigation plugin
 * in the diagram context, and every instance gets a controller whose fallback is a shared chain
 * built on the common fallback controller. Drag and drop on the manager view is set up for both
 * move and copy actions.
 */
package oracle.diagram.framework.editor;

import ilog.views.IlvManagerView;

import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.accessibility.DefaultKeyboardNavigationPlugin;
import oracle.diagram.framework.accessibility.KeyboardNavigationPlugin;
import oracle.diagram.framework.controller.ControllerChain;
import oracle.diagram.framework.controller.DiagramController;
import oracle.diagram.framework.dragdrop.DiagramManagerViewDragAndDropController;
import oracle.diagram.framework.dragdrop.ManagerViewDragAndDropController;
import oracle.ide.controller.Controller;

/**
 * A diagram which uses framework classes, such as those under
 * oracle.diagram.framework.*
 */
public abstract class FrameworkDiagram extends CommonDiagram {

    /**
     * Static, so one chain wrapping the common fallback controller serves every instance.
     */
    protected static final Controller DIAGRAM_FALLBACK_CONTROLLER = 
        new ControllerChain(COMMON_FALLBACK_CONTROLLER);
    private final Controller _controller = 
            new DiagramController(DIAGRAM_FALLBACK_CONTROLLER);

    public FrameworkDiagram() {
        DiagramContext dc = getDiagramContext();
        // Registered under the interface class, so lookups for KeyboardNavigationPlugin find this
        // default implementation.
        dc.addPlugin(KeyboardNavigationPlugin.class, 
                     new DefaultKeyboardNavigationPlugin(dc));
    }

    public Controller getController() {
        return _controller;
    }
    
    protected ManagerViewDragAndDropController createDragAndDropController() {
        IlvManagerView view = getDiagramContext().getManagerView();
        // The view's parent is passed as the autoscroller only when it implements Autoscroll,
        // otherwise null; the drop listener comes from createDropTargetListener.
        return new DiagramManagerViewDragAndDropController(DragSource.getDefaultDragSource(), 
                                                           view, 
                                                           view.getParent() instanceof Autoscroll ? (Autoscroll)view.getParent() : null,                                                            
                                                           DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY, createDropTargetListener());
    }
    
}
