package oracle.diagram.framework.graphic.features;

import oracle.diagram.core.plugin.Plugin;

/**
 * This interface is used to either align or to define how to align
 * the graphical elements that belong to the graph
 */
public interface AlignPlugin extends Plugin {

    /**
     * Set the selected alignment format to the passed one
     * @param aFormat the new align format to used
     */
    public void setAlignFormat(AlignFormat aFormat);

    /**
     * Accesor for the current align format
     * @return the current align format
     */
    public AlignFormat getAlignFormat();

    /**
     * Allows the user to configure how graphical elements
     * are aligned
     */
    public boolean configureAlign();

    /**
     * Align the selected graphics elements of the graph
     * according to this plugin's align format
     * @see AlignFormat
     */
    public void align();
}
