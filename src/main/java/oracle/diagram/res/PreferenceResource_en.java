/*
 * Acts as the English variant, inheriting the base table and static helpers unchanged.
 */
package oracle.diagram.res;

public class PreferenceResource_en extends PreferenceResource {
    public PreferenceResource_en() {
        super();
    }
}
