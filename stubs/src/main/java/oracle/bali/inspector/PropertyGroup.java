/* Stand-in for the inspector library's PropertyGroup: the category a property is listed under (plain replacement, see README). */
package oracle.bali.inspector;

import java.util.Locale;

public interface PropertyGroup {
    String getName(Locale locale);
}
