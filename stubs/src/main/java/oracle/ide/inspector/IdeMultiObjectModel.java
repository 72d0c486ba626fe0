/* Stand-in for the IDE host's IdeMultiObjectModel: inspects the context's selection; an edit runs as an undoable command through the CommandProcessor (plain replacement, see README). */
package oracle.ide.inspector;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.inspector.multi.SelectionModel;
import oracle.ide.Context;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Element;
import oracle.ide.model.Subject;

public class IdeMultiObjectModel extends IdePropertyModel {
    private Subject[] _subjects = new Subject[0];

    public IdeMultiObjectModel() {
    }

    /** Keeps the context; the inspected elements that are subjects become this model's subjects. */
    @Override
    public void setContext(Context context) {
        super.setContext(context);
        List<Subject> subjects = new ArrayList<Subject>();
        Element[] selection = context == null ? null : context.getSelection();
        if (selection != null) {
            for (Integer offset : InspectorContext.getInspectableOffsets(context)) {
                if (selection[offset] instanceof Subject) {
                    subjects.add((Subject)selection[offset]);
                }
            }
        }
        _subjects = subjects.toArray(new Subject[subjects.size()]);
    }

    public Subject[] getSubjects() {
        return _subjects;
    }

    /** The command that sets a value, null to set it directly. */
    protected Command createCommand(Object data, int row, int col) {
        Object id = getPropertyID(row);
        SelectionModel model = getSelectionModel();
        return id == null || model == null ? null : new PropertySetCommand(model, id, col, data);
    }

    @Override
    public void setValueAt(Object data, int row, int col) {
        Command cmd = createCommand(data, row, col);
        if (cmd == null) {
            super.setValueAt(data, row, col);
            return;
        }
        cmd.setContext(getContext());
        try {
            CommandProcessor.getInstance().invoke(cmd);
        } catch (Exception e) {
            FeedbackManager.reportException(e);
        }
        fireTableRowsUpdated(row, row);
    }
}
