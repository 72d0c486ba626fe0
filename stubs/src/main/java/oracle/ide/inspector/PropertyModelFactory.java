/* Stand-in for the IDE host's PropertyModelFactory: combines the property models of an inspected target, or declines with null (plain replacement, see README). */
package oracle.ide.inspector;

import java.util.List;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;

public interface PropertyModelFactory {
    PropertyModel createPropertyModel(List<PropertyModel> models, Object inspectableTarget, Context context)
        throws Exception;
}
