/*
 * Creates SDM nodes from palette items, either by dragging a rectangle or through a default-create
 * path. createPaletteTask builds an InteractorPaletteTask whose DragRectMakeSDMNodeInteractor is
 * tagged from the item's "info" data and given the optional PropertyInitializer. defaultCreate
 * delegates the actual creation to a CreateDefaultSDMNodeHandler. When the view is not already
 * using a drag-rect interactor, it temporarily pushes one from a fresh task, so creation runs with
 * the item's settings.
 */
package oracle.diagram.sdm.palette.simple;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.palette.AbstractUnifiedPaletteItemHandler;
import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.framework.palette.interactor.InteractorPaletteTask;
import oracle.diagram.sdm.palette.common.CreateDefaultSDMNodeHandler;
import oracle.diagram.sdm.palette.interactor.DragRectMakeSDMNodeInteractor;
import oracle.diagram.sdm.palette.interactor.PropertyInitializer;
import oracle.ide.palette2.PaletteItem;

/**
 * Handles the creation of a node by dragging a rectangle.
 *
 */
public class CreateDragRectSDMNodePaletteItemHandler extends
  AbstractUnifiedPaletteItemHandler
{
  /**
   * May be null when the no-argument constructor is used; it is passed unchanged to every
   * interactor this handler builds.
   */
  private final PropertyInitializer _initializer;

  public CreateDragRectSDMNodePaletteItemHandler()
  {
    this(null);
  }

  public CreateDragRectSDMNodePaletteItemHandler(PropertyInitializer initializer)
  {
    _initializer = initializer;
  }
  
  protected final PropertyInitializer getPropertyInitializer()
  {
    return _initializer;
  }

  /**
   * This is an overridable factory; returning null makes defaultCreate do nothing.
   */
  protected CreateDefaultSDMNodeHandler createDefaultCreateHandler(DiagramContext diagramContext, PaletteItem item)
  {
    return new CreateDefaultSDMNodeHandler(diagramContext, item);
  }

  @Override
  public void defaultCreate(DiagramContext diagramContext, PaletteItem item)
  {
    CreateDefaultSDMNodeHandler handler = createDefaultCreateHandler(diagramContext, item);
    if (handler != null)
    {
      IlvManagerView view = diagramContext.getManagerView();
      IlvManagerViewInteractor pushed = null;
      // When a drag-rect interactor is already active, it is reused as is, and nothing is pushed
      // or later popped.
      if (!(view.getInteractor() instanceof DragRectMakeSDMNodeInteractor))
      {
        PaletteTask paletteTask = createPaletteTask(diagramContext, item);
        if (paletteTask instanceof InteractorPaletteTask)
        { // push the task's interactor for the duration of the create
          // This builds a whole new task and interactor, so the pushed interactor carries this
          // item's tag and initializer.
          pushed = ((InteractorPaletteTask)paletteTask).getInteractor();
          view.pushInteractor(pushed);
        }
      }
      handler.createNode();
      // The check compares by reference with the interactor pushed above. If createNode has
      // switched the view to a different interactor, that one is left in place.
      if (pushed == view.getInteractor())
      {
        view.popInteractor();
      }
    }
  }

  protected DragRectMakeSDMNodeInteractor createInteractor(PaletteItem item,
                                                           PaletteTask paletteTask)
  {
    DragRectMakeSDMNodeInteractor interactor =
      new DragRectMakeSDMNodeInteractor(paletteTask);
    // Label editing starts automatically on each node created by this interactor.
    interactor.setAutoEditLabel(true);
    return interactor;
  }

  protected void setInteractorTypeData(PaletteItem paletteItem, DragRectMakeSDMNodeInteractor interactor)
  {
    // A non-String "info" value makes this cast throw ClassCastException.
    interactor.setTag((String)paletteItem.getData("info")); // $NON-NLS-1$
    interactor.setPropertyInitializer(getPropertyInitializer());
  }

  @Override
  public PaletteTask createPaletteTask(DiagramContext diagramContext,
                                       PaletteItem paletteItem)
  {
    InteractorPaletteTask task = 
      new InteractorPaletteTask(diagramContext, paletteItem);
    DragRectMakeSDMNodeInteractor interactor = createInteractor(paletteItem, task);
    // Type data must be set before the interactor is handed to the task, so the task never exposes
    // an unconfigured interactor.
    setInteractorTypeData(paletteItem, interactor);
    task.setInteractor(interactor);
    return task;
  }


}
