/* Stand-in for the IDE host's ExtensionRegistry: the system directory of each extension and the IDE's logger (plain replacement, see README). */
package oracle.ide;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

public final class ExtensionRegistry {
    /** The system property naming the folder that holds the extensions' system directories. */
    public static final String SYSTEM_DIR_PROPERTY = "ide.system.dir";

    private static final ExtensionRegistry INSTANCE = new ExtensionRegistry();
    private final Logger _logger = Logger.getLogger("oracle.ide");

    private ExtensionRegistry() {
    }

    public static ExtensionRegistry getExtensionRegistry() {
        return INSTANCE;
    }

    public Logger getLogger() {
        return _logger;
    }

    /** The folder URL (ending in '/') of the extension's system directory: under the folder the
        system property names, else under .ide-system in the user's home. */
    public URL getSystemDirectory(String extensionId) {
        String root = System.getProperty(SYSTEM_DIR_PROPERTY);
        File dir = root != null ? new File(root) : new File(System.getProperty("user.home"), ".ide-system");
        try {
            String url = new File(dir, extensionId).getAbsoluteFile().toURI().toString();
            return new URL(url.endsWith("/") ? url : url + "/");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }
}
