/*
 * Handles the inline-edit command for SDM diagrams by working from the engine's selected model
 * objects. update() enables the command when an in-place edit plugin exists and the first selected
 * object's graphic implements IlvLabelInterface. performInPlaceEdit() goes further and requires
 * exactly one selected object before passing that graphic to the plugin.
 */
package oracle.diagram.sdm.action.handler;

import ilog.views.IlvGraphic;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvManager;
import ilog.views.sdm.IlvSDMEngine;

import java.util.Enumeration;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.action.handler.InPlaceEditHandler;
import oracle.diagram.framework.interaction.InPlaceEditPlugin;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

public class SDMInPlaceEditHandler extends InPlaceEditHandler
{
    public boolean update(IdeAction action, Context context)
    {
        if (action.getCommandId() == Actions.CMD_EDIT_INLINE)
        {
            InPlaceEditPlugin plugin = getInPlaceEditPlugin(context);
            // Starts disabled and is only enabled once the plugin, the selection and the label
            // check all succeed.
            action.setEnabled(false);
            if (plugin != null)
            {
                IlvSDMEngine engine = SDMDiagramContextUtil.getSDMEngine(getDiagramContext(context));
                Enumeration e = engine.getSelectedObjects();
                Object sel = null;
                // Only the first selected object is checked here, so a multiple selection can
                // still enable the action. In that case performInPlaceEdit then returns false.
                if( e.hasMoreElements() )
                    sel = e.nextElement();               
                if( sel != null ) {
                    IlvGraphic mainObj = engine.getGraphic(sel, true);
                    if( mainObj instanceof IlvLabelInterface ) {
                        action.setEnabled(true);
                    }
                }
            }
            // Returns true for this command id even when it leaves the action disabled, so other
            // handlers do not process it.
            return true;
        }
        return false;
    }

    protected boolean performInPlaceEdit(InPlaceEditPlugin plugin, DiagramContext context)
    {
        IlvSDMEngine engine = SDMDiagramContextUtil.getSDMEngine(context);
        Enumeration e = engine.getSelectedObjects();
        Object sel = null;
        if( e.hasMoreElements() ) {
            sel = e.nextElement();
            // More than one selected object means no edit is started.
            if( e.hasMoreElements() )
                return false;
        }
        if( sel != null ) {
            IlvGraphic mainObj = engine.getGraphic(sel, true);
            if( mainObj instanceof IlvLabelInterface ) {
                // The graphic's bag is cast to IlvManager, so the labelled graphic must sit
                // directly in a manager. The null third argument is passed through to the plugin
                // as is.
                return plugin.performInPlaceEdit((IlvManager)mainObj.getGraphicBag(), mainObj, null);
            }
        }
        return false;
    }
}
