/*
 * Converts a manager's content to a string for copy and drag transfers, and reads such a string
 * back into a manager. serializeSelection writes a reference-point flag, then an optional point,
 * then the manager, and deserializeTo must read them in that same order. On reading, the pasted
 * objects can be selected and shifted so that either the stored reference point or the top-left
 * corner of their combined bounds lands on the requested point. Redraw and adjusting state is
 * opened before reading and closed in the finally block, even when reading fails.
 */
package oracle.diagram.framework.datatransfer;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvOutputStream;
import ilog.views.io.IlvReadFileException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import oracle.diagram.framework.manager.ManagerUtil;

public final class SelectionTransferData
{
    private SelectionTransferData()
    {
    }
    
    public static String serializeSelection(IlvManager manager)
        throws IOException
    {
        // A null reference point makes the stream record the flag as false, so deserializeTo will
        // align by the pasted objects' bounds instead.
        return serializeSelection(manager, null);
    }

    public static String serializeSelection(IlvManager manager,
                                            IlvPoint refPoint) 
        throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        IlvOutputStream ios = ManagerUtil.createOutputStream(manager, baos);
        if (refPoint != null)
        {
            ios.write("refpointAvailable",true);
            ios.write("refpointLoc", refPoint);
        }
        else
        {
            ios.write("refpointAvailable",false);
        }
        ios.write(manager, true);
        ios.flush();
        // The bytes become a string using the platform default charset, the same one getBytes uses
        // when deserializeTo decodes it.
        String str = baos.toString();
        baos.close();
        return str;

    }

    public static IlvGraphicEnumeration deserializeTo(IlvManager manager, 
                                                      String data, 
                                                      IlvPoint point,
                                                      boolean select)
        throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data.getBytes());
        IlvInputStream iis = ManagerUtil.createInputStream(manager, bais);
        iis.setDocumentBase(manager.getFileName());
        iis.setCopyPasteMode();

        try
        {
            // Redraws are batched and the adjusting flags raised before any change, so the finally
            // block can close them whatever happens below.
            manager.initReDraws();
            manager.setContentsAdjusting(true);
            manager.setSelectionAdjusting(true);

            ManagerUtil.invalidateAllViews(manager);

            IlvPoint refPoint = null;

            // This must mirror serializeSelection: the flag first, the point only when the flag is
            // true, then the manager body.
            if (iis.readBoolean("refpointAvailable"))
                refPoint = iis.readPoint("refpointLoc");

            iis.read(manager);

            try { bais.close(); } catch (IOException io) {}

            if (select)
            {
                // With select true, the old selection is cleared so that only the objects just
                // read end up selected.
                manager.deSelectAll(true, false);

                IlvGraphicEnumeration e = iis.getObjects();
                while (e.hasMoreElements())
                    manager.setSelected(e.nextElement(), true, false);
            }

            if (point != null)
            {
                IlvRect r = null;
            
                IlvGraphicEnumeration e = iis.getObjects();
                while (e.hasMoreElements())
                {
                    IlvGraphic g = e.nextElement();
                    // Only objects the manager reports as managed count toward the bounds and get
                    // moved; if none do, r stays null and nothing moves.
                    if (manager.isManaged(g))
                    {
                        if (r == null)
                            r = new IlvRect(g.boundingBox(null));
                        else
                            r.add(g.boundingBox(null));
                    }
                }

                if (r != null)
                {
                    float dx;
                    float dy;

                    // Example: point.x 100, refPoint.x 40 and r.x 30 give dx 60, so the left edge
                    // moves from 30 to 90. Without refPoint, dx is 70 and the left edge lands on
                    // 100.
                    if (refPoint != null)
                    {
                        dx = point.x - refPoint.x;
                        dy = point.y - refPoint.y;
                    }
                    else
                    {
                        dx = point.x - r.x;
                        dy = point.y - r.y;
                    }

                    IlvGraphicEnumeration e1 = iis.getObjects();
                    while (e1.hasMoreElements())
                    {
                        IlvGraphic g = e1.nextElement();
                        if (manager.isManaged(g))
                        {
                            IlvRect bbox = g.boundingBox(null);
                            // Redraw is off for each move because the views are redrawn once in
                            // the finally block.
                            manager.moveObject(g, bbox.x + dx, bbox.y + dy, false);
                        }
                    }
                }
            }

            return iis.getObjects();
        }
        catch (IlvReadFileException rfex)
        {
            // Read errors reach callers as an IOException that carries only the original message.
            throw new IOException(rfex.getMessage());
        }
        finally
        {
            // A nested manager is redrawn inside its parent, then the adjusting flags are cleared
            // in reverse order of setting and the views redrawn.
            if (manager.getParent() != null)
                manager.getParent().reDrawObj(manager);

            manager.setSelectionAdjusting(false);
            manager.setContentsAdjusting(false);
            manager.reDrawViews();
        }
    }

    private static final String REFPOINT_AVAILABLE = "refpointAvailable";
    private static final String REFPOINT_POINT = "refpointLoc";
    
}
