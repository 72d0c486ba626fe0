/*
 * Base factory for palette node tools: it pairs an InteractorPaletteTask with a
 * MakeNodeInteractor, and subclasses supply createObject to build the node graphic for a given
 * bounding box. The grapher-mode flag, minimum and preferred sizes and the context test are
 * exposed for the interactor. The editor-based hooks throw, so only the DiagramContext overloads,
 * which are empty by default, are used.
 */
package oracle.diagram.framework.palette.interactor;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvRect;

import java.awt.Dimension;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.editor.JViewsEditor;
import oracle.diagram.framework.palette.PaletteTask;
import oracle.ide.palette2.PaletteItem;

public abstract class AbstractNodeItemFactory implements NodeItemFactory
{
  /**
   * Shared Dimension instances returned by getMinimumSize and getPreferredSize, 30 by 30 and 120
   * by 120; Dimension is mutable, so callers must not change them.
   */
  private static final Dimension MIN_SIZE = new Dimension(30, 30);
  private static final Dimension PREFERRED_SIZE = new Dimension(120, 120);

  /**
   * Fixed at construction and reported by isGrapherMode.
   */
  private final boolean _isGrapherMode;
  
  
  public AbstractNodeItemFactory(boolean isGrapherMode)
  {
    _isGrapherMode = isGrapherMode;
  }

  public PaletteTask createPaletteTask(DiagramContext context, PaletteItem item)
  {
    // The task exists before its interactor because MakeNodeInteractor takes it; setting the
    // interactor afterwards satisfies the check in invoke.
    InteractorPaletteTask task = new InteractorPaletteTask(context, item);
    task.setInteractor(createInteractor(task));
    return task;
  }

  public abstract IlvGraphic createObject(IlvRect bbox);

  protected IlvManagerViewInteractor createInteractor(PaletteTask task) 
  {
    return new MakeNodeInteractor(task, this);
  }

  public final void initializeNewObject(final JViewsEditor editor, 
                                        PaletteItem item, 
                                        IlvGraphic newGraphic)
  {
    // Final and always throwing, so callers must use the DiagramContext overloads.
    throw new IllegalStateException("should be calling initializeNewObject(DiagramContext...)");
  }

  public final void initializeNewObject(final JViewsEditor editor, 
                                        final IlvManagerView view, 
                                        PaletteItem item, 
                                        IlvGraphic context, 
                                        IlvGraphic newGraphic)
  {
    throw new IllegalStateException("should be calling initializeNewObject(DiagramContext...)");
  }
  
  public void initializeNewObject(DiagramContext diagramContext, 
                                  PaletteItem item, 
                                  IlvGraphic context, 
                                  IlvGraphic newGraphic) 
  {
    // do nothing by default
  }

  public final void postCreateNewObject(final JViewsEditor editor, 
                                        PaletteItem item, 
                                        IlvGraphic newGraphic, 
                                        boolean isDefaultCreate) 
  {
    throw new IllegalStateException("should be calling postCreateNewObject(DiagramContext...)");
  }

  public final void postCreateNewObject(final JViewsEditor editor, 
                                        final IlvManagerView view, 
                                        PaletteItem item, 
                                        IlvGraphic context, 
                                        IlvGraphic newGraphic, 
                                        boolean isDefaultCreate)
  {
    throw new IllegalStateException("should be calling postCreateNewObject(DiagramContext...)");
  }

  public void postCreateNewObject(DiagramContext diagramContext, 
                                  PaletteItem item, 
                                  IlvGraphic context, 
                                  IlvGraphic newGraphic, 
                                  boolean isDefaultCreate)
  {
    // do nothing by default
  }

  public boolean isGrapherMode() 
  {
    return _isGrapherMode;
  }

  public Dimension getMinimumSize() 
  {
    return MIN_SIZE;
  }

  public Dimension getPreferredSize() 
  {
    return PREFERRED_SIZE;
  }

  public boolean isValidContext(PaletteItem paletteItem, IlvGraphic context)
  {
    // Only a manager can hold the new node; a plain graphic or a null context is rejected, since
    // instanceof is false for null.
    return context instanceof IlvManager;
  }
  
  public String getType(PaletteItem item)
  {
    // The palette item's name serves as its type.
    return item.getName();
  }
}
