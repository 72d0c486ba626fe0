/*
 * Empty marker interface implemented by ThumbnailView's private manager view class.
 */
package oracle.diagram.core.thumbnail;

public interface ThumbnailManagerViewMarker
{
}
