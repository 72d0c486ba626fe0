/*
 * Holds one alignment request as plain mutable state: a mode for each axis and two flags asking
 * that sizes be evened out. The no-argument constructor leaves both modes at NONE and both flags
 * false. AlignPanel fills an instance from the user's clicks, and DefaultAlignPlugin reads it when
 * it moves the selection.
 */
package oracle.diagram.framework.graphic.features;

/**
 * This class is an helper to retain all informations concerning the 
 * alignment of graphic elements.
 */
public class AlignFormat {
    /**
     * In DefaultAlignPlugin these values set each element's x position.
     */
    public static enum VerticalMode {
        NONE, LEFT, CENTER, RIGHT
    };
    /**
     * In DefaultAlignPlugin these values set each element's y position.
     */
    public static enum HorizontalMode {
        NONE, TOP, CENTER, BOTTOM
    };

    private VerticalMode _vMode = VerticalMode.NONE;
    private HorizontalMode _hMode = HorizontalMode.NONE;
    /**
     * When set, DefaultAlignPlugin gives every aligned element the average height of the
     * selection; the width flag does the same for width.
     */
    private boolean _adjustHeight;
    private boolean _adjustWidth;

    public AlignFormat() {
        super();
    }

    public AlignFormat(VerticalMode vMode, HorizontalMode hMode, boolean adjustHeight, boolean adjustWidth) {
        _vMode = vMode;
        _hMode = hMode;
        _adjustHeight = adjustHeight;
        _adjustWidth = adjustWidth;
    }

    public VerticalMode getVerticalMode() {
        return _vMode;
    }

    public void setVerticalMode(VerticalMode vMode) {
        _vMode = vMode;
    }

    public HorizontalMode getHorizontalMode() {
        return _hMode;
    }

    public void setHorizontalMode(HorizontalMode hMode) {
        _hMode = hMode;
    }

    public boolean isAdjustHeight() {
        return _adjustHeight;
    }

    public void setAdjustHeight(boolean adjustHeight) {
        _adjustHeight = adjustHeight;
    }

    public boolean isAdjustWidth() {
        return _adjustWidth;
    }

    public void setAdjustWidth(boolean adjustWidth) {
        _adjustWidth = adjustWidth;
    }

}
