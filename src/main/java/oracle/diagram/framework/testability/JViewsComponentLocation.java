package oracle.diagram.framework.testability;

import ilog.views.IlvPoint;

import javax.swing.tree.TreePath;

import oracle.bm.javatools.util.CommonUtils;

/**
 * For internal use only. Delegate level usage.
 *
 * @depends public-implementation AccessibleJViewsComponents
 */
public final class JViewsComponentLocation
{
    /**
     * Constructor.
     *
     * @param path tree path
     */
    public JViewsComponentLocation(TreePath path)
    {
        // Location with no point, treated as relative.
        super();
        if ( path == null )
            throw new IllegalArgumentException("Argument path must not be null"); //NOTHING TO DO: Precondition //$NON-NLS-1$
        _path = path;
        _point = null;
        _isAbsolute = false;
    }

    /**
     * Constructor.
     *
     * @param path tree path
     * @param point point
     * @param isAbsolute is absolute point
     */
    public JViewsComponentLocation(TreePath path, IlvPoint point, boolean isAbsolute)
    {
        // The point may be null. isAbsolute says how the point is to be read.
        super();
        if ( path == null )
            throw new IllegalArgumentException("Argument path must not be null"); //NOTHING TO DO: Precondition //$NON-NLS-1$
        _path = path;
        _point = point;
        _isAbsolute = isAbsolute;
    }

    /**
     * Returns the path.
     *
     * @return TreePath
     */
    public TreePath getPath()
    {
        // A new TreePath is returned so that callers never share this location's instance.
        return new TreePath(_path.getPath());
    }

    /**
     * Returns the point.
     *
     * @return IlvPoint
     */
    public IlvPoint getPoint()
    {
        return (_point != null) ? new IlvPoint(_point) : null;
    }

    /**
     * Returns the is absolute.
     *
     * @return boolean
     */
    public boolean isAbsolute()
    {
        return _isAbsolute;
    }

    /**
     * A path is traceable only when it is non-empty and every component is a non-blank String that
     * is not the literal "null" and does not start with UNNAMED_PREFIX. Components are expected to
     * be Strings.
     */
    public final boolean isPathTraceable()
    {
        if ( _path == null || _path.getPathCount() == 0 )
            return false;
        for ( Object pathComp : _path.getPath() )
        {
            if ( pathComp == null )
                return false;
            assert pathComp instanceof String : pathComp.getClass().getName();
            String s = (String)pathComp;
            if ( s.trim().length() == 0 || s.startsWith(UNNAMED_PREFIX) || "null".equals(s)) //$NON-NLS-1$
                return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object rhs)
    {
        if ( rhs == this )
            return true;
        if ( !(rhs instanceof JViewsComponentLocation) )
            return false;
        JViewsComponentLocation rhsLoc = (JViewsComponentLocation)rhs;
        // Two locations are equal only when path, point and absolute flag all match.
        return CommonUtils.equals(_path, rhsLoc._path) && CommonUtils.equals(_point, rhsLoc._point) &&
               CommonUtils.equals(Boolean.valueOf(_isAbsolute), Boolean.valueOf(rhsLoc._isAbsolute));
    }

    @Override
    public int hashCode()
    {
        int result = _path.hashCode();
        result = 31 * result + (_point != null ? _point.hashCode() : 0);
        result = 31 * result + (_isAbsolute ? 1 : 0);
        return result;
    }

    @Override
    public String toString()
    {
        // Format is "path,point,isAbsolute", with "null" written for a missing point.
        StringBuilder str = new StringBuilder();
        str.append(_path).append(","); //$NON-NLS-1$
        str.append(_point != null ? _point.toString() : "null"); //$NON-NLS-1$
        str.append(",").append(_isAbsolute); //$NON-NLS-1$
        return str.toString();
    }

    /** Tree path. */
    private final TreePath _path;
    /** Point. */
    private final IlvPoint _point;
    /** Whether the point is absolute. */
    private final boolean _isAbsolute;

    // Path components starting with this prefix are not traceable
    static final String UNNAMED_PREFIX = "unnamed"; //$NON-NLS-1$
}
