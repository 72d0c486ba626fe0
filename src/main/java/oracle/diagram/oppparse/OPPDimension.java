/*
 * Immutable width and height pair in floats. OPPDiagramShape uses it for shape sizes and extents.
 */
package oracle.diagram.oppparse;

/**
 * Simple dimension class.
 */
public final class OPPDimension {
    private final float _width;
    private final float _height;

    OPPDimension(float width, float height) {
        _width = width;
        _height = height;
    }

    public final float getWidth() {
        return _width;
    }

    public final float getHeight() {
        return _height;
    }
}
