/* Stand-in for the IDE host's IdePropertyModel: a multi-object property model that knows the IDE context it inspects (plain replacement, see README). */
package oracle.ide.inspector;

import oracle.bali.inspector.multi.MultiObjectModel;
import oracle.ide.Context;

public abstract class IdePropertyModel extends MultiObjectModel {
    private Context _context;

    public void setContext(Context context) {
        _context = context;
    }

    public Context getContext() {
        return _context;
    }
}
