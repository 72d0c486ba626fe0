package oracle.diagram.framework.interaction.readonly.permanent;

import ilog.views.interactor.IlvPermanentInteractorInterface;

import java.awt.event.MouseEvent;

import oracle.diagram.framework.interaction.SelectInteractor;

/**
 * A special "readonly" SelectInteractor that does not make any modifications
 * to selection and selection events are allowed to propagate to the parent class.
 *
 * See also:
 * {@link oracle.diagram.framework.interaction.readonly.permanent.PermanentReadOnlyManagerInteractor}
 */
public final class PermanentReadOnlySelectInteractor extends SelectInteractor
    implements IlvPermanentInteractorInterface {

    /**
     * Mouse presses are ignored, hence the override is just a noop.
     *
     * @param event
     */
    public void mousePressed(final MouseEvent event, boolean isMultiSelect, boolean isPrimaryButton) {
    }

    /**
     * A Permanent ReadOnly SelectInteractor is always permanent.
     * @return true
     */
    public boolean isPermanent() {
        // Constant true that ignores setPermanent, so no caller can make this interactor
        // non-permanent. Both methods have to change together if that rule changes.
        return true;
    }

    /**
     * A Permanent ReadOnly SelectInteractor is always permenent.
     * This method is noop.
     * @param permanent
     */
    @Override
    public void setPermanent(boolean permanent) {
    }
}
