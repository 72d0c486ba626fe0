package oracle.diagram.framework.graphic.selection;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.UIManager;

import oracle.diagram.framework.graphic.DiagramRenderingHints;
import oracle.diagram.framework.graphic.FontInterface;

/** 
 * TextSelection draws the selection highlight just behind the label text.
 */
public class TextSelection 
    extends IlvSelection {
    
    /**
     * Read once from the look and feel when the class loads. Either color is null if the key is
     * absent.
     */
    public static final Color BACKGROUND_COLOR = UIManager.getDefaults().
        getColor("TextField.selectionBackground");
    public static final Color FOREGROUND_COLOR = UIManager.getDefaults().
        getColor("TextField.selectionForeground");

    public TextSelection(IlvGraphic object) {
        super(object);
    }

    @Override
    public void draw(Graphics graphics, IlvTransformer t) {
        IlvGraphic graphic = getObject();
        // Draws nothing unless the graphic implements FontInterface and its bag is itself an
        // IlvGraphic.
        if (!(graphic instanceof FontInterface)) {
            return;
        }
        FontInterface lineText = (FontInterface) graphic;

        Graphics2D g2d = (Graphics2D) graphics;
        IlvGraphicBag bag = graphic.getGraphicBag();
        if (!(bag instanceof IlvGraphic)) {
          return;
        }

        // Drawing temporarily changes the object's font color and the graphics paint. Both are
        // restored after drawing.
        Color savedForeground = lineText.getFontColor();
        Paint savedBackground = g2d.getPaint();

        lineText.setFontColor(FOREGROUND_COLOR);

        // Turn on text highlighting if the hint is present
        Object value = g2d.getRenderingHint(DiagramRenderingHints.KEY_HC_TEXT_HIGHLIGHT);
        // The hint is only switched on when a value is already present, so views that never set it
        // are unaffected. The original value is put back afterwards.
        if (value != null) {
            g2d.setRenderingHint(DiagramRenderingHints.KEY_HC_TEXT_HIGHLIGHT, DiagramRenderingHints.VALUE_HC_TEXT_HIGHLIGHT_ON);
        }
            
        // display the selected text "highlighted"
        ((Graphics2D) graphics).setPaint(BACKGROUND_COLOR);
        // The highlight is filled before the object is drawn so it sits behind the text.
        IlvRect rect = graphic.boundingBox(t);
        ((Graphics2D) graphics).fill(rect);
            
        // draw the object
        graphic.draw(graphics, t);

        // Turn text-highlighting back to its original value
        if (value != null) {
            g2d.setRenderingHint(DiagramRenderingHints.KEY_HC_TEXT_HIGHLIGHT,value);
        }    
        lineText.setFontColor(savedForeground);    
        g2d.setPaint(savedBackground);
    }

    /**
     * Returns the bounding rectangle of the object wrapped by this selection
     * @param t a View to World transformer
     */
    @Override 
    public IlvRect boundingBox(IlvTransformer t) {
        return getObject().boundingBox(t);
    }
}
