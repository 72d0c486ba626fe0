/* Stand-in for the IDE host's OpenAbortedException: an editor or view could not open (unchecked; plain replacement, see README). */
package oracle.ide.editor;

public class OpenAbortedException extends RuntimeException {
    public OpenAbortedException() {
    }
}
