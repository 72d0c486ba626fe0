package oracle.diagram.framework.publish;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerLayer;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Logger;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import oracle.bm.util.LoggerUtils;
import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.manager.ExtendedLayerVisibilityFilter;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.DiagramRenderingHints;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.view.ViewUtil;
import oracle.diagram.res.PublishResources;
import oracle.ide.Context;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Node;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLChooserAdapter;
import oracle.ide.net.URLChooserEvent;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.WildcardURLFilter;
import oracle.javatools.dialogs.MessageDialog;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

/**
 * Exports the diagram shown in the context's manager view to PNG, JPG, SVG or gzipped SVG. The
 * user picks the file, and drawing happens on a separate publishing view so the editor view itself
 * is left as it was.
 */
public abstract class AbstractPublishPlugin
        extends AbstractPlugin
    implements PublishPlugin {

    private final DiagramContext _context;

    /**
     * Static, so every instance and every diagram shares it. After the first export, the dialog
     * opens in the directory of the last file written.
     */
    private static URL s_lastUsedURLExport = null;

    /**
     * Rebuilt by ensureFilters() on every publish() call. getExtensionForFilter() compares by
     * identity, so only the filters added to the current chooser are recognised.
     */
    private static WildcardURLFilter s_svgFilter;
    private static WildcardURLFilter s_svgzFilter;
    private static WildcardURLFilter s_pngFilter;
    private static WildcardURLFilter s_jpgFilter;

    /*
     * Tells whether the given graphics is the Batik SVG generator.
     */
    public static boolean isSVGGraphics(final Graphics g) {
        return g instanceof SVGGraphics2D;
    }

    /**
     * Inset of the published image on each side.
     */
    public static final float IMAGE_INSET = 20f;

    /**
     * @param context The diagram context.
     */
    public AbstractPublishPlugin(final DiagramContext context) {
        this._context = context;
    }

    /**
     * @return The diagram context this plugin publishes.
     */
    protected final DiagramContext getDiagramContext() {
        return _context;
    }

    /**
     * Calculate the dimensions of the diagram 
     * @param view
     * @return rectangle that represent's the extent of the manager
     */
    private IlvRect getViewExtent(IlvManagerView view) {
        // Union of the bounding boxes of the visible graphics, converted to view coordinates.
        IlvRect extent = null;
        IlvManager mgr = view.getManager();
        IlvTransformer t = mgr.getDrawingTransformer(view);
        for (IlvGraphicEnumeration objects = mgr.getObjects(); objects.hasMoreElements();) {
            IlvGraphic g = objects.nextElement();
            if (!g.isVisible()) {
                continue;
            }
            IlvRect bounds = g.boundingBox();
            if (extent == null) {
                extent = bounds;
            } else {
                extent.add(bounds);
            }
        }
        // With no visible graphics the result is an empty rectangle, never null.
        if (extent == null) {
            extent = new IlvRect();
        }
        // The transformer maps manager coordinates into the view; an empty extent is left as is.
        if (t != null && !extent.isEmpty()) {
            t.apply(extent);
        }
        return extent;
    }

    /**
     * @return The name of the diagram. This plugin will generate the name of the
     * file where the diagram is written using this name.
     */
    protected String getDocumentName() {
        // Uses the file name of the node's URL; falls back to the bundle text when there is no
        // node.
        IdeContextPlugin plugin = getDiagramContext().getPlugin(IdeContextPlugin.class);
        Context context = plugin.getContext();
        Node node = context.getNode();
        if (node != null) {
            return URLFileSystem.getName(node.getURL());
        } else {
            return getDefaultDocumentName();
        }
    }

    /**
     * @return The default name of the diagram if no Node can produce a name for the diagram.
     */
    protected String getDefaultDocumentName() {
        ResourceBundle rb = PublishResources.getBundle();
        return rb.getString("GenericDocumentName.text");
    }

    /**
     * Create a view that is meant for publishing. Subclasses may override this
     * method to create modified views.
     *
     * @param manager The manager to create the view for.
     * @return the publishing view
     */
    protected abstract IlvManagerView createPublishingView(IlvManager manager);    
    
    /**
     * Ask the user for a target file and export the diagram to it
     * (PNG, JPG, SVG or SVGZ).
     */
    @Override
    public Boolean publish() {

        final IdeContextPlugin plugin = this.getDiagramContext().getPlugin(IdeContextPlugin.class);
        final Context context = plugin.getContext();
        final ResourceBundle rb = PublishResources.getBundle();
        // Put up the export dialog to get the filename
        String dialogTitle = rb.getString("ExportDiagramDialog.text");

        //  if the size of the diagram is > 140 megs put up warning dialog
        IlvManagerView view = this.getDiagramContext().getManagerView();
        IlvRect extent = getViewExtent(view);

        extent.expand(IMAGE_INSET);

        // Rough memory estimate for an ARGB image of the padded extent. For example, a 1000x800
        // extent becomes 1040x840 after the 20-point inset, which is 873,600 pixels * 4 =
        // 3,494,400 bytes, rounded up to 4 MB.
        long sizeInBytes = (long) (extent.getWidth() * extent.getHeight()) * 4; // * 4 bytes for ARGB
        int sizeInMegs = (int) Math.ceil((double) sizeInBytes / (1024f * 1024));

        // This is only an optional information dialog; the export continues either way.
        if (sizeInMegs > 140) {
            MessageDialog.optionalInformation(
                "publishDiagramTooBig",
                view,  
                MessageFormat.format(rb.getString("ExportDiagramTooBig.text"),sizeInMegs),
                dialogTitle,
                null);

        }

        // assume the image file will be written to the same directory as the node
        URL containerURL = s_lastUsedURLExport;
        // The first time, default to the directory holding the diagram's node and create it if
        // needed.
        if (containerURL == null && context.getNode() != null) {
            final URL diagramURL = context.getNode().getURL();
            containerURL = URLFileSystem.getParent(diagramURL);
            if (!URLFileSystem.isDirectoryPath(containerURL)) {
                // The node has no parent directory
                containerURL = null;
            } else {
                URLFileSystem.mkdirs(containerURL);
            }
        }

        final URLChooser chooser = DialogUtil.newURLChooser(context);
        chooser.clearChooseableURLFilters();
        chooser.setHelpID("f1_mcomdexportdiagram_html");

        // The default name always ends in ".png" to match the default filter set below.
        if (containerURL == null) {
            chooser.setFileNameURL(this.getDocumentName() + ".png");
        } else {
            chooser.setSelectedURL(URLFactory.newURL(containerURL, this.getDocumentName() + ".png"));
        }
        
        // Add each of the filters
        ensureFilters();

        chooser.addChooseableURLFilter(s_svgFilter);
        chooser.addChooseableURLFilter(s_svgzFilter);
        chooser.addChooseableURLFilter(s_jpgFilter);
        chooser.addChooseableURLFilter(s_pngFilter);

        chooser.setURLFilter(s_pngFilter);
        
        chooser.setSelectionMode(0);

        /*
         * Add a listener to the URL chooser to track when the filter is changed.
         * If that is done then we will change the filename to correspond to
         * the type.  
         */

        final URLChooserAdapter adapter = new URLChooserAdapter() {

            public void listSelectionChanged(URLChooserEvent event) {
            }

            // Swaps the file name's extension when the user changes the file type. For example,
            // "diagram.png" becomes "diagram.svg". A name without a dot just gets the new
            // extension appended.
            public void urlFilterChanged(URLChooserEvent event) {
                // The diagram file name
                String currentURL = chooser.getFileNameURL();
                // What is the new filter?
                URLFilter current = event.getCurrentFilter();
                String newEnding = getExtensionForFilter(current);
                // Replace the extension with a new one
                int index = currentURL.lastIndexOf(".");
                if (index != -1) {
                    currentURL = currentURL.substring(0, index);
                }
                chooser.setFileNameURL(currentURL + newEnding);
            }
        };
        chooser.addURLChooserListener(adapter);         

        // Show the dialog
        HelpSystem.getHelpSystem().registerTopic(chooser, rb.getString("ExportDiagramDialog.help"));
        // Any result other than 0 aborts without writing anything.
        int retVal = chooser.showSaveDialog(view, dialogTitle);

        // Should we continue?
        if (retVal != 0) {
            return false;
        }

        // Get the filename from the chooser
        URL file = chooser.getSelectedURL();
        
        // Get the suffix from the filter
        String hintedExtension = getExtensionForFilter(chooser.getSelectedFilter());
        // Forces the suffix to match the selected filter, because publishDiagram() picks the
        // output format from the suffix.
        file = URLFileSystem.convertSuffix(file, URLFileSystem.getSuffix(file), hintedExtension);

        // Ask before overwriting an existing file
        if (URLFileSystem.exists(file)) {
            String fileName = URLFileSystem.getFileName(file);
            if (!MessageDialog.confirm(view, 
                                       MessageFormat.format(rb.getString("ExportDiagramFileExists.text"), fileName),
                                       dialogTitle,
                                       null, 
                                       true)) {
                // Stop the export 
                return false;
            }
        }
        // Record the working directory
        s_lastUsedURLExport = URLFileSystem.getParent(file);
        // Now publish the diagram
        try {
            // No client properties are passed from the dialog path.
            this.publishDiagram(file, null);
        } catch (final Exception e) {
            e.printStackTrace();
            MessageDialog.error(view, e.toString(), dialogTitle, null);
        } catch (final OutOfMemoryError memError) {
            MessageDialog.error(view, rb.getString("ExportDiagramNoMemory.text"), dialogTitle, null);
        }
        
        // Returned even when writing failed; false means only that the user cancelled.
        return true;
    }

    /**
     * Publish the diagram
     * @param file The file to publish the drawing to.
     * @param clientProperties optional map of key/value pairs for the graphics
     * to be generated
     * @return the size of the generated image
     * @throws Exception
     */
    public DimensionFloat publishDiagram(final URL file, final Map clientProperties) throws Exception {

        URL parent = URLFileSystem.getParent(file);
        // Parent directories are created only when the file does not exist yet.
        if (!URLFileSystem.exists(file)) {
            URLFileSystem.mkdirs(parent);
        }

        ResourceBundle rb = PublishResources.getBundle();
        // The stream is closed by doImageIO() or doSVG(), and again in the finally block below.
        OutputStream out = URLFileSystem.openOutputStream(file);

        IlvManagerView view = getDiagramContext().getManagerView();
        IlvManager mgr = view.getManager();
        
        IlvManagerView publishView = createPublishingView(mgr);

        // The context is cleared before each switch. The finally block always puts the original
        // view back, even if drawing throws.
        DiagramContext diagramContext = DiagramContext.getDiagramContext(view);

        // Switch the views
        diagramContext.setManagerView(null);
        diagramContext.setManagerView(publishView);

        // Hides the layer only when drawing through publishView; other views keep all layers.
        HideSelectionLayerFilter hideSelectionFilter = new HideSelectionLayerFilter(publishView);
        try {
            // Now hide the selection layer only on this publish view
            ManagerUtil.setLayerVisibilityFilter(hideSelectionFilter, mgr, true, true); 
            
            // A publish view scale should match the diagram scale
            publishView.setTransformer(view.getTransformer());

            // Now set the zoom factor to 1
            ViewUtil.zoomActualSize(publishView, false);
            
            // Calculate the extent of the diagram based on the new view
            IlvRect rect = getViewExtent(publishView);

            // Inset
            rect.expand(1f);
            // Rounds each coordinate to the nearest whole pixel, so 10.4 becomes 10 and 10.6
            // becomes 11.
            rect.x = (float)Math.floor(rect.x + 0.5);
            rect.y = (float)Math.floor(rect.y + 0.5);
            rect.width = (float)Math.floor(rect.width + 0.5);
            rect.height = (float)Math.floor(rect.height + 0.5);

            // Set the view extent
            publishView.setBounds(view.getBounds());
            // Calculate the size
            DimensionFloat size = new DimensionFloat(rect.width, rect.height);

            // Depending on the image type do different things
            if (file.getPath().endsWith(".jpg")) {
                return doImageIO(publishView, rb, clientProperties, "jpg", out, rect, size);
            } else if (file.getPath().endsWith(".png")) {
                return doImageIO(publishView, rb, clientProperties, "png", out, rect, size);
            } else if (file.getPath().endsWith(".svgz")) {
                return doSVG(publishView, rb, clientProperties, out, rect, size,
                             true);
            } else if (file.getPath().endsWith(".svg")) {
                return doSVG(publishView, rb, clientProperties, out, rect, size,
                             false);
            }

            // A suffix that matches no format draws nothing and reports a zero size.
            return new DimensionFloat(0f, 0f);
        } finally {
            diagramContext.setManagerView(null);
            diagramContext.setManagerView(view);
            ManagerUtil.removeLayerVisibilityFilter(hideSelectionFilter, mgr); 
            out.close();
        }
    }
        
    /**
     * Handle the generation using ImageIO.
     *
     * @param imageType the ImageIO format name
     * @throws Exception
     */
    private DimensionFloat doImageIO(final IlvManagerView view, final ResourceBundle rb,
                              Map clientProperties, final String imageType, final OutputStream out,
                              final IlvRect rect, final DimensionFloat size) throws Exception {
        long timingStart = System.currentTimeMillis();
        long timingLast = timingStart;

        final String indent = "  ";
        final Logger logger = LoggerUtils.getLoggerForClass(AbstractPublishPlugin.class);

        LoggerUtils.printHeader(logger, "PublishPlugin.doImageIO()");

        // The image is the rounded extent plus IMAGE_INSET on every side. For example, a 500x300
        // extent gives a 540x340 image.
        final IlvRect imageRect =
            new IlvRect(0f, 0f, rect.widthFloor() + (2 * IMAGE_INSET),
                        rect.heightFloor() + (2 * IMAGE_INSET));

        // JPEG has no alpha: ImageIO writes nothing for an image with alpha as "jpg".
        final BufferedImage image =
            new BufferedImage(imageRect.widthFloor(), imageRect.heightFloor(),
                              "jpg".equals(imageType) ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB_PRE);

        try {
            LoggerUtils.printTiming(logger, System.currentTimeMillis() - timingLast,
                         "Created BufferedImage", indent);
            timingLast = System.currentTimeMillis();

            // Create a Graphics
            Graphics2D g = (Graphics2D)image.getGraphics().create();

            final Map map = new HashMap();
            map.put(RenderingHints.KEY_ALPHA_INTERPOLATION,
                    RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
            map.put(RenderingHints.KEY_RENDERING,
                    RenderingHints.VALUE_RENDER_SPEED);
            map.put(RenderingHints.KEY_COLOR_RENDERING,
                    RenderingHints.VALUE_COLOR_RENDER_SPEED);
            map.put(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            map.put(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // Lets diagram renderers know they are drawing for export rather than on screen.
            map.put(DiagramRenderingHints.PUBLISH_RENDERING_HINT, Boolean.TRUE);

            g.setRenderingHints(new RenderingHints(map));

            LoggerUtils.printTiming(logger, System.currentTimeMillis() - timingLast,
                         "Created DrawingContext", indent);
            timingLast = System.currentTimeMillis();

            // Clear the background
            g.setColor(Color.white);
            // The fill covers the whole image including the inset border, so the margin is white,
            // not transparent.
            g.fill(imageRect);

            // Move the transform over to the upper left of what is actually drawn
            g.translate(-1.0f * rect.x + IMAGE_INSET,
                        -1.0f * rect.y + IMAGE_INSET);
            // The clip is set after translating, so it is given in diagram coordinates.
            g.setClip(rect);

            final IlvManager mgr = view.getManager();

            // Invalidates and redraws the region with redraw mode 1 before painting. The view's
            // previous mode is restored even if the redraw throws.
            mgr.initReDraws();
            int redrawMode = view.getRedrawMode();
            try {
                // Invalidate the region to be drawn
                mgr.invalidateRegion(rect);
            } finally {
                try {
                    view.setRedrawMode(1);
                    mgr.reDrawViews();
                } finally {
                    view.setRedrawMode(redrawMode);
                }
            }
            
            // Paints through the publishing view, which has the hide-selection layer filter
            // applied.
            view.paint(g);

            g.dispose();

            LoggerUtils.printTiming(logger, System.currentTimeMillis() - timingLast,
                         "Performed Drawing", indent);
            timingLast = System.currentTimeMillis();

            ImageIO.write(image, imageType, out);

            LoggerUtils.printTiming(logger, System.currentTimeMillis() - timingLast,
                         "ImageIO.write()", indent);
            timingLast = System.currentTimeMillis();

            // closing the outputstream
            out.flush();
            out.close();
        } finally {
            if (image != null) {
                image.flush();
            }
        }
        
        LoggerUtils.printTiming(logger, System.currentTimeMillis() - timingStart,
                     "Overall doImageIO()", indent);
        // Returns the full image size including the inset, not the size argument.
        return new DimensionFloat(imageRect.width, imageRect.height);
    }            
    
    private DimensionFloat doSVG(final IlvManagerView view, final ResourceBundle rb,
                              Map clientProperties, OutputStream out, final IlvRect rect,
                              final DimensionFloat size, boolean gzip) throws Exception {
            
       // Closing the wrapped stream at the end also writes the gzip trailer.
       if (gzip)
           out = new GZIPOutputStream(out);
         
       final IlvRect imageRect =
           new IlvRect(0f, 0f, rect.widthFloor() + (2 * IMAGE_INSET),
                       rect.heightFloor() + (2 * IMAGE_INSET));        
        
        try {
            // Create a domImplementation
            DOMImplementation domImpl = GenericDOMImplementation.getDOMImplementation();
            String svgNS = "http://www.w3.org/2000/svg";
            Document document = domImpl.createDocument(svgNS, "svg", null);
                        
            SVGGraphics2D svgGenerator = new SVGGraphics2D(document);
            // The canvas matches the image rectangle used for PNG/JPG, inset included.
            svgGenerator.setSVGCanvasSize(new Dimension(imageRect.widthFloor(), imageRect.heightFloor()));
            // use the document name
            String comment = MessageFormat.format(rb.getString("SVGComment.text"), this.getDocumentName());
            svgGenerator.getGeneratorContext().setComment(comment);
            
            final Map map = svgGenerator.getRenderingHints();
            map.put(RenderingHints.KEY_ALPHA_INTERPOLATION,
                    RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
            map.put(RenderingHints.KEY_RENDERING,
                    RenderingHints.VALUE_RENDER_SPEED);
            map.put(RenderingHints.KEY_COLOR_RENDERING,
                    RenderingHints.VALUE_COLOR_RENDER_SPEED);
            map.put(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            map.put(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            svgGenerator.setRenderingHints(new RenderingHints(map));
                     
            // Clear the background
            svgGenerator.setColor(Color.white);
            svgGenerator.fill(imageRect);            
            
            // Move the transform over to the upper left of what is actually drawn
            svgGenerator.translate(-1.0f * rect.x + IMAGE_INSET,
                        -1.0f * rect.y + IMAGE_INSET);
            // Same translate and clip as doImageIO(), so raster and SVG output line up.
            svgGenerator.setClip(rect);
            
            final IlvManager mgr = view.getManager();
            mgr.initReDraws();
            int redrawMode = view.getRedrawMode();
            try {
                // Invalidate the region to be drawn
                mgr.invalidateRegion(rect);
            } finally {
                try {
                    view.setRedrawMode(1);
                    mgr.reDrawViews();
                } finally {
                    view.setRedrawMode(redrawMode);
                }
            }            
            
            view.paint(svgGenerator);
            
            // The SVG is written with CSS style attributes.
            boolean useCSS = true;
             
            Writer outsw =  new OutputStreamWriter(out, "UTF-8");
            svgGenerator.stream(outsw, useCSS);            
            
            // closing the outputstream
            out.flush();
            // Closing here finishes the gzip stream when gzip is true.
            out.close();
        } catch (Exception exc) {
            // Errors are printed and passed on to the caller.
            exc.printStackTrace();
            throw exc;
        }   
        return new DimensionFloat(imageRect.width, imageRect.height);
    }
    
    /**
     * Helper method that maintains the filters for the publish dialog.
     */
    private static void ensureFilters() {
        // Errors are only printed; any filter not created stays as it was.
        try {
        ResourceBundle rb = PublishResources.getBundle();
        // Create the SVG filter
        s_svgFilter = new WildcardURLFilter("*.svg", true, rb.getString("SVGFilter.text"));
        s_svgzFilter = new WildcardURLFilter("*.svgz", true, rb.getString("SVGZFilter.text"));

        s_jpgFilter = new WildcardURLFilter("*.jpg", true, rb.getString("JPGFilter.text"));
        s_pngFilter = new WildcardURLFilter("*.png", true, rb.getString("PNGFilter.text"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Map the filter type to an extension
     * @param current the selected filter
     * @return the extension, including the leading dot
     */
    private String getExtensionForFilter(URLFilter current) {
        String newEnding;
        // Compares by identity with the current static filters. Null or any other filter gives
        // ".png".
        if (current == s_svgFilter) {
            newEnding = ".svg";
        } else if (current == s_svgzFilter) {
            newEnding = ".svgz";
        } else if (current == s_jpgFilter) {
            newEnding = ".jpg";
        } else {
            newEnding = ".png";
        }
        return newEnding;
    }    
    
    /**
     * Layer filter that changes visibility only for the publishing view it was built for.
     */
    private static class HideSelectionLayerFilter
            extends ExtendedLayerVisibilityFilter {

        private final IlvManagerView _view;

        HideSelectionLayerFilter(IlvManagerView view) {
            _view = view;
        }

        public boolean isVisible(final IlvManagerLayer layer, final IlvManagerView managerView) {
            // Other views see every layer unchanged.
            if (_view == managerView) {
                return isVisible(layer);
            } else {
                return true;
            }
        }

        /**
         * Not persistent, so it is removed again in publishDiagram()'s finally block.
         */
        public boolean isPersistent() {
            return false;
        }
        

        private boolean isVisible(final IlvManagerLayer layer) {
            final IlvManager manager = layer.getManager();
            final int layerIndex = layer.getIndex();
            final int layerCount = manager.getLayersCount();
            // Hides only a layer whose index equals the manager's layer count.
            if (layerIndex == layerCount) {
                return false;
            } else {
                return true;
            }
        }
        
        @Override
        public boolean isVisible(final IlvManagerLayer layer, final Graphics graphics) {
            return isVisible(layer);
        }
    }
}
