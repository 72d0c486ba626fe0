/* Stand-in for the host library's oracle.javatools.util.ResourcePicker: the same picker as oracle.bm.util's (plain replacement, see README). */
package oracle.javatools.util;

import java.util.ResourceBundle;

public class ResourcePicker extends oracle.bm.util.ResourcePicker {
    public ResourcePicker(ResourceBundle bundle) {
        super(bundle);
    }
}
