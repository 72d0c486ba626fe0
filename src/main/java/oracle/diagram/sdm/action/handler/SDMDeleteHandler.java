package oracle.diagram.sdm.action.handler;

import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;

import oracle.bm.util.LoggerUtils;
import oracle.diagram.framework.action.handler.AbstractHandler;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.diagram.res.UndoResource;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;
import oracle.diagram.sdm.undo.SDMEngineAdjustingCommand;
import oracle.diagram.sdm.undo.SDMRemoveObjectCommand;
import oracle.ide.Context;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.controller.IdeAction;

/**
 * Extension of the AbstractHandler base class to support deletion in an
 * SDMDiagramEngine based diagram
 */
public class SDMDeleteHandler extends AbstractHandler
{
    /**
     * Command 20 is claimed even when the diagram is read-only or nothing is selected, so no other
     * handler processes it.
     */
    @Override
    public boolean handleEvent(IdeAction action, Context context)
    {
        if (action.getCommandId() == 20)
        {
            if(ReadOnlyUtil.checkWritable(getDiagramContext(context)))
            {
                IlvSDMEngine diagramEngine = SDMDiagramContextUtil.getSDMEngine(getDiagramContext(context));
                Enumeration selectedObjects = diagramEngine.getSelectedObjects();
                if( selectedObjects.hasMoreElements() )
                    delete(diagramEngine, context);
            }
            return true; // handled
        }
        return false; // not handled
    }

    @Override
    public boolean update(IdeAction action, Context context)
    {
        // Enabled only when an engine exists and it has at least one selected object.
        if (action.getCommandId() == 20)
        {
            IlvSDMEngine engine = SDMDiagramContextUtil.getSDMEngine(getDiagramContext(context));
            Enumeration e = engine == null ? null : engine.getSelectedObjects();
            action.setEnabled(e == null ? false : e.hasMoreElements());
            return true; // handled
        }
        return false; // not handled
    }

    /**
     * Delete the selected objects
     * 
     * @param diagramEngine the SDM engine.
     * @param context the context
     */
    private void delete(IlvSDMEngine diagramEngine, Context context)
    {
        IlvSDMModel model = diagramEngine.getModel();
        // Deferring the abort until after the finally block resets adjusting mode keeps both steps
        // in one transaction.
        boolean exceptionOccured = false;
        try
        {
            // All removals share one transaction, so a single undo restores the whole deletion.
            // Any exception aborts it instead of committing a partial delete.
            CommandProcessor.getInstance().beginTrans(TRANSACTION_NAME);
            // Put the engine into adjusting mode before removing the selection.
            Command cmd = new SDMEngineAdjustingCommand(diagramEngine, true);
            cmd.setContext(context);
            CommandProcessor.getInstance().invoke(cmd);
            
            // One removeObject command is issued per selected object rather than one for the entire selection set
            Enumeration selectedObjects = diagramEngine.getSelectedObjects();
            while (selectedObjects.hasMoreElements())
            {
                Object obj = selectedObjects.nextElement();
                
                SDMRemoveObjectCommand removeCommand = new SDMRemoveObjectCommand(model, obj);
                removeCommand.setContext(context);
                CommandProcessor.getInstance().invoke(removeCommand);
                
                // A deleted node also takes every link that touches it. A deleted link needs no
                // such search.
                if (model.isLink(obj))
                    continue;

                deleteRelatedLinks(obj, diagramEngine, context);
            }
            
            // We may have dangling links if the link connected to (at least) one node that was deleted (if the source and/or target)
            // part of the selection. Find those dangling links and delete them as well.  
            Collection linksToDelete = findDanglingLinks(diagramEngine);
            for(Object link : linksToDelete)
            {
                SDMRemoveObjectCommand removeCommand = new SDMRemoveObjectCommand(model, link);
                removeCommand.setContext(context);
                CommandProcessor.getInstance().invoke(removeCommand);
            }
        }
        catch (Exception e)
        {
            // Any exception from the removals or the dangling-link search lands here.
            exceptionOccured = true;
            LoggerUtils.getLoggerForClass(SDMDeleteHandler.class).log(Level.SEVERE, e.getLocalizedMessage(), e);
        }
        finally
        {
            // Take the engine out of adjusting mode inside the same transaction.
            try
            {
                // Runs on success and on failure so the engine does not stay in adjusting mode. A
                // failure here is only logged, so the transaction is still ended or aborted.
                Command cmd = new SDMEngineAdjustingCommand(diagramEngine, false);
                cmd.setContext(context);
                CommandProcessor.getInstance().invoke(cmd);
            }
            catch (Exception e)
            {
                LoggerUtils.getLoggerForClass(SDMDeleteHandler.class).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
            
            // Only failures in the main body abort. A failure to leave adjusting mode still
            // commits.
            if (exceptionOccured)
                CommandProcessor.getInstance().abortTrans();
            else
                CommandProcessor.getInstance().endTrans();
        }
    }

    /**
     * Look for all the links connected to the current node being deleted.
     * When such a link is found issue a RemoveObjectCommand
     * 
     * @param node the node being deleted.
     * @param diagramEngine the SDM diagram engine.
     * @param context the context
     */
    private void deleteRelatedLinks(Object node, IlvSDMEngine diagramEngine, Context context) throws Exception
    {
        // Scans every object in the engine for each deleted node, so a delete of n nodes in a
        // diagram of m objects costs n times m. Endpoints are matched by identity.
        IlvSDMModel model = diagramEngine.getModel();
        Enumeration objects = diagramEngine.getAllObjects();
        while (objects.hasMoreElements())
        {
            Object obj = objects.nextElement();
            if (model.isLink(obj))
            {
                Object fromObject = model.getFrom(obj);
                Object toObject = model.getTo(obj);
                if(fromObject == node || toObject == node)
                {
                    SDMRemoveObjectCommand removeCommand = new SDMRemoveObjectCommand(model, obj);
                    removeCommand.setContext(context);
                    CommandProcessor.getInstance().invoke(removeCommand);
                }
            }
        }
    }
    
    /**
     * Find all the dangling links left after all the nodes have been deleted, due to the fact that they have only one 
     * valid connection object, as the other was deleted.
     * 
     * @param diagramEngine the SDM diagram engine.
     * @return a collection of all the link objects that need to be deleted
     */
    private Collection findDanglingLinks(IlvSDMEngine diagramEngine)
    {
        // For every link, rescans all objects to count how many of its two endpoints remain. For
        // example, both endpoints found gives 2 and the link is kept, while one found gives 1 and
        // it is dangling.
        IlvSDMModel model = diagramEngine.getModel();
        Set<Object> danglingLinks = new LinkedHashSet<Object>();
        
        Enumeration allObjects = diagramEngine.getAllObjects();
        while (allObjects.hasMoreElements())
        {
            Object obj = allObjects.nextElement();
            if (!model.isLink(obj))
                continue;
            
            Object fromObject = model.getFrom(obj);
            Object toObject = model.getTo(obj);
            
            int numValidConnections = 0;
            Enumeration searchObjects = diagramEngine.getAllObjects();
            while(searchObjects.hasMoreElements())
            {
                Object searchObject = searchObjects.nextElement();
                // An endpoint already recorded as a dangling link does not count. A link attached
                // to such a link, if visited later, becomes dangling too.
                if( (searchObject == fromObject || searchObject == toObject) && !danglingLinks.contains(searchObject))
                    numValidConnections += (fromObject == toObject) ? 2 : 1;
                
                // If we already reached 2 connections, then there is no need to do any other more search iterations 
                if(numValidConnections == 2)
                    break;
            }
            if(numValidConnections < 2)
                danglingLinks.add(obj);
        }
        return danglingLinks;
    }
    
    /**
     * The transaction label is loaded once, when the class initializes.
     */
    private static final String TRANSACTION_NAME = UndoResource.getBundle().getString("delete.text");
}
