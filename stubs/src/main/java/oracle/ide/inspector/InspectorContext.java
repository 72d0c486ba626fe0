/* Stand-in for the IDE host's InspectorContext: which entries of a context's selection are inspected (plain replacement, see README). */
package oracle.ide.inspector;

import oracle.ide.Context;
import oracle.ide.model.Element;

public final class InspectorContext {
    private static final String OFFSETS = "oracle.ide.inspector.InspectableOffsets";

    private InspectorContext() {
    }

    /** The stored offsets; without any, every index of the selection. */
    public static Integer[] getInspectableOffsets(Context context) {
        Integer[] offsets = (Integer[])context.getProperty(OFFSETS);
        if (offsets == null) {
            Element[] selection = context.getSelection();
            offsets = new Integer[selection == null ? 0 : selection.length];
            for (int i = 0; i < offsets.length; i++) {
                offsets[i] = i;
            }
        }
        return offsets;
    }

    public static void setInspectableOffsets(Context context, Integer[] offsets) {
        context.setProperty(OFFSETS, offsets);
    }
}
