package oracle.diagram.framework.graphic.features;

import oracle.diagram.core.plugin.Plugin;

/**
 * Each action has a matching can-method that reports whether it applies to the current selection.
 */
public interface ZOrderPlugin extends Plugin {
        /**
         * Returns <code>true</code> if the selection can be placed at the front
         * @return a boolean
         */
        boolean canBringToFront();

        /**
         * Places the selection at the front
         */
        void bringToFront();

        /**
         * Returns <code>true</code> if the selection can be placed at the back
         * @return a boolean
         */
        boolean canSendToBack();

        /**
         * Places the selection at the back
         */
        void sendToBack();
    }
