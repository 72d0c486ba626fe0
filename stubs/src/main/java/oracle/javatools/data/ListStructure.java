/* Stand-in for the host library's ListStructure: a list of strings, URLs and nested hash and list structures (plain replacement, see README). */
package oracle.javatools.data;

import java.util.ArrayList;

public class ListStructure extends ArrayList<Object> {
    protected ListStructure() {
    }

    public static ListStructure newInstance() {
        return new ListStructure();
    }

    ListStructure copy() {
        ListStructure c = newInstance();
        for (Object o : this) {
            c.add(HashStructure.copyValue(o));
        }
        return c;
    }
}
