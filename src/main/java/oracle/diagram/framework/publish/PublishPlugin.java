package oracle.diagram.framework.publish;

import oracle.diagram.core.plugin.Plugin;

/**
 * Plugin that writes a diagram to a file chosen by the user.
 */
public interface PublishPlugin
    extends Plugin {

    /**
     * Prompt the user for the file to publish the diagram to, then write it.
     *
     * @return false if the user aborted the process, true otherwise
     */
    Boolean publish();

}
