/* Stand-in for the IDE host's URLChooserAdapter: a URLChooserListener that does nothing (plain replacement, see README). */
package oracle.ide.net;

public class URLChooserAdapter implements URLChooserListener {
    public void listSelectionChanged(URLChooserEvent event) {
    }

    public void urlFilterChanged(URLChooserEvent event) {
    }
}
