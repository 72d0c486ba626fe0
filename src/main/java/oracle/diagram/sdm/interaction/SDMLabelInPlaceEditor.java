/*
 * Edits the text labels of diagram objects in place when the diagram is driven by an SDM engine.
 * Label reading, multiline checks and label bounds first unwrap the renderer's encapsulated
 * graphic and then defer to the base editor. An edited label is written as a property of the model
 * object behind the graphic. By default setObjectLabel wraps the write in a stateful command whose
 * do and undo write the new or old label, tags it with the IDE context and runs it through the
 * command processor, inside the transaction opened by beginUndo and closed by endUndo or
 * abortUndo.
 */
package oracle.diagram.sdm.interaction;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.renderer.IlvRendererUtil;

import java.util.Collection;

import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.framework.interaction.LabelInPlaceEditor;
import oracle.diagram.sdm.undo.SDMUndoUtil;
import oracle.diagram.sdm.undo.StateHelper;
import oracle.diagram.sdm.undo.StatefulCommand;
import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;

/**
 * This is a basic implementation of in-place editing support. To do a dynamic
 * in-place editor, extend {@link SDMEditInteractor} and create the
 * {@link SDMInPlaceEditContext} appropriately.
 */
public class SDMLabelInPlaceEditor extends LabelInPlaceEditor
{
  private final IlvSDMEngine _engine;

  /**
   * @param editInteractor required editing interactor context
   * @param initialContext context of hit being edited, and initial edit
   * context
   */
  public SDMLabelInPlaceEditor(SDMEditInteractor editInteractor,
                               SDMInPlaceEditContext initialContext)
  {
    super(editInteractor, initialContext);
    // The initial context's manager is cast to IlvGrapher, so an edit started on a manager that is
    // not a grapher fails here with a ClassCastException.
    _engine =
      IlvSDMEngine.getSDMEngine((IlvGrapher)initialContext.getManager());
  }


  protected final IlvSDMEngine getSDMEngine()
  {
    return _engine;
  }


  public String getLabelProperty()
  {
    // Assumes the current context is an SDMInPlaceEditContext; the returned name is the model
    // property that receives the edited text.
    return ((SDMInPlaceEditContext)getContext()).getLabelProperty();
  }


  @Override
  protected String getObjectLabel(IlvGraphic graphic)
  {
    // The renderer can wrap the visible graphic, and the base class must read the label of the
    // graphic inside it.
    graphic = getSDMEngine().getRenderer().getEncapsulatedGraphic(graphic);
    return super.getObjectLabel(graphic);
  }


  @Override
  protected boolean supportMultiline(IlvGraphic graphic)
  {
    graphic = getSDMEngine().getRenderer().getEncapsulatedGraphic(graphic);
    return super.supportMultiline(graphic);
  }


  @Override
  protected IlvRect getLabelBBox(IlvGraphic graphic, IlvTransformer tx)
  {
    graphic = getSDMEngine().getRenderer().getEncapsulatedGraphic(graphic);
    return super.getLabelBBox(graphic, tx);
  }


  protected final void setObjectLabelImpl(final IlvSDMEngine engine,
                                          final Object obj,
                                          final String labelProperty,
                                          String newLabel)
  {
    // The adjusting flag is raised around the property update and the label layout, and the
    // finally block clears it even when the update throws.
    engine.setAdjusting(true);
    try
    {
      IlvRendererUtil.updateObjectProperties(engine, obj, labelProperty,
                                             newLabel, null);
      // Label layout is rerun only when the engine has it enabled, so that the changed text gets
      // repositioned.
      if (engine.isLabelLayoutEnabled())
      {
        engine.performLabelLayout();
      }
    }
    finally
    {
      engine.setAdjusting(false);
    }
  }


  /** Indicates if this label change requires an undo command. true by default. */
  protected boolean isModelUndoRequired(IlvSDMModel model, Object obj)
  {
    return true;
  }


  protected String getOriginalLabelForUndo(IlvGraphic graphic)
  {
    // Called before the change because undo needs the label as it was; getObjectLabel also unwraps
    // an encapsulated graphic.
    return getObjectLabel(graphic);
  }


  protected Command createModelUndoCommand(final IlvSDMEngine engine,
                                           final Object obj,
                                           final String oldLabel,
                                           final String newLabel)
  {
    // The property name is read once, when the command is built, so do and undo both write the
    // same property even if the context changes later.
    final String labelProperty = getLabelProperty();

    return new StatefulCommand(Ide.findOrCreateCmdID("Model Set Label"), 0,
                               getUndoTask())
    {
      @Override
      protected int doitImpl() throws Exception
      {
        // Do and undo are symmetric: each writes one of the two captured labels through
        // setObjectLabelImpl, so adjusting and label layout apply both ways.
        setObjectLabelImpl(engine, obj, labelProperty, newLabel);
        return 0;
      }


      @Override
      protected int undoImpl() throws Exception
      {
        setObjectLabelImpl(engine, obj, labelProperty, oldLabel);
        return 0;
      }


      @Override
      protected Collection<StateHelper> getStateHelpers()
      {
        return SDMUndoUtil.getStateHelpers(engine.getModel());
      }
    };
  }


  @Override
  protected void beginUndo(IlvGraphic g, String newLabel, String taskName)
  {
    // Opens a command-processor transaction named after the task; endUndo or abortUndo must close
    // it.
    CommandProcessor.getInstance().beginTrans(taskName);
  }


  @Override
  protected void endUndo(IlvGraphic g, String newLabel, String taskName)
  {
    CommandProcessor.getInstance().endTrans();
  }


  @Override
  protected void abortUndo(IlvGraphic g, String newLabel, String taskName)
  {
    CommandProcessor.getInstance().abortTrans();
  }


  @Override
  protected boolean setObjectLabel(IlvGraphic graphic, String newLabel)
  {
    IlvSDMEngine engine = getSDMEngine();
    // A graphic with no model object returns false and nothing is changed.
    Object obj = engine.getObject(graphic);
    if (obj != null)
    {
      if (isModelUndoRequired(engine.getModel(), obj))
      {
        Command cmd = createModelUndoCommand(engine, obj,
                                      // original label
                                             getOriginalLabelForUndo(graphic),
                                      // new label
                                             newLabel);
        // set diagram context in the undo command
        cmd.setContext(getEditInteractor().getDiagramContext().
                       getPlugin(IdeContextPlugin.class).getContext());

        // do it!
        try
        {
          // Any failure in invoke is printed and the method returns false.
          CommandProcessor.getInstance().invoke(cmd);
        }
        catch (Exception ex)
        {
          // A failed invoke is printed and reported as false, so the caller treats the edit as not
          // applied.
          ex.printStackTrace();
          return false;
        }
      }
      else
      {
        // Without an undo command the property is written directly, still with adjusting and label
        // layout.
        setObjectLabelImpl(engine, obj, getLabelProperty(), newLabel);
      }
      return true;
    }
    return false;
  }
}
