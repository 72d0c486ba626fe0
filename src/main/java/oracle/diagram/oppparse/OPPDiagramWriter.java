/*
 * Writes an XMLDocument as pretty-printed UTF-8 text to the URL's output stream, closing the
 * writer and the stream on success. On failure it closes whichever is still open and rethrows.
 */
package oracle.diagram.oppparse;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;

import oracle.diagram.core.util.PrettyPrintDriver;
import oracle.ide.net.URLFileSystem;
import oracle.xml.parser.v2.XMLDocument;

public final class OPPDiagramWriter {
    public static void writeDiagramXML(URL url, XMLDocument diagramDocument) throws Exception {
        OutputStream fileOut = URLFileSystem.openOutputStream(url);
        PrettyPrintDriver ppd = null;
        try {
            ppd = new PrettyPrintDriver(
                    new PrintWriter(
                            new BufferedWriter(
                                    new OutputStreamWriter(fileOut, "UTF-8"))));
            diagramDocument.print(ppd);
            ppd.flush();
            ppd.close();
            // Setting each reference to null after closing it marks it as closed, so the catch
            // block does not close it a second time.
            ppd = null;
            fileOut.close();
            fileOut = null;
        } catch (Exception exin) {
            if (ppd != null) {
                ppd.close();
            }
            if (fileOut != null) {
                fileOut.close();
            }
            throw exin;
        }
    }
}
