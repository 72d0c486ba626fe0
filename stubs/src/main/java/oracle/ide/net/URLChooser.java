/* Stand-in for the IDE host's URLChooser: a file chooser working in URLs, with URL filters and listeners; showSaveDialog shows it modally (plain replacement, see README). */
package oracle.ide.net;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicFileChooserUI;

import java.awt.Component;

public class URLChooser extends JFileChooser {
    public static final int SINGLE_SELECTION = 0;
    public static final int MULTI_SELECTION = 1;

    private final List<URLChooserListener> _listeners = new CopyOnWriteArrayList<URLChooserListener>();
    private final Map<URLFilter, FileFilter> _filters = new HashMap<URLFilter, FileFilter>();
    private String _helpId;

    public URLChooser() {
        addPropertyChangeListener(JFileChooser.FILE_FILTER_CHANGED_PROPERTY, new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                URLChooserEvent event = new URLChooserEvent(URLChooser.this, getSelectedFilter());
                for (URLChooserListener l : _listeners) {
                    l.urlFilterChanged(event);
                }
            }
        });
        addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                URLChooserEvent event = new URLChooserEvent(URLChooser.this, getSelectedFilter());
                for (URLChooserListener l : _listeners) {
                    l.listSelectionChanged(event);
                }
            }
        });
    }

    public void addURLChooserListener(URLChooserListener l) {
        _listeners.add(l);
    }

    /**
     * The help id is only stored; nothing in this stub reads it, whereas the host's chooser links
     * it to a help topic.
     */
    public void setHelpID(String helpId) {
        _helpId = helpId;
    }

    public void setSelectionMode(int mode) {
        setMultiSelectionEnabled(mode == MULTI_SELECTION);
    }

    public void clearChooseableURLFilters() {
        resetChoosableFileFilters();
        removeChoosableFileFilter(getAcceptAllFileFilter());
        _filters.clear();
    }

    private FileFilter fileFilter(final URLFilter filter) {
        FileFilter ff = _filters.get(filter);
        if (ff == null) {
            ff = new FileFilter() {
                public boolean accept(File f) {
                    return f.isDirectory() || filter.accept(toURL(f));
                }

                public String getDescription() {
                    return filter.getDescription();
                }
            };
            _filters.put(filter, ff);
        }
        return ff;
    }

    public void addChooseableURLFilter(URLFilter filter) {
        addChoosableFileFilter(fileFilter(filter));
    }

    public void setURLFilter(URLFilter filter) {
        setFileFilter(fileFilter(filter));
    }

    public URLFilter getSelectedFilter() {
        FileFilter current = getFileFilter();
        for (Map.Entry<URLFilter, FileFilter> e : _filters.entrySet()) {
            if (e.getValue() == current) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The file name typed or chosen, without its directory: what the name field shows. */
    public String getFileNameURL() {
        String typed = getUI() instanceof BasicFileChooserUI ? ((BasicFileChooserUI)getUI()).getFileName() : null;
        File f = typed != null ? new File(typed) : getSelectedFile();
        return f == null ? "" : f.getName();
    }

    public void setFileNameURL(String name) {
        setSelectedFile(new File(getCurrentDirectory(), name));
    }

    public URL getSelectedURL() {
        File f = getSelectedFile();
        return f == null ? null : toURL(f);
    }

    public void setSelectedURL(URL url) {
        File f = new File(url.getPath());
        if (f.getParentFile() != null) {
            setCurrentDirectory(f.getParentFile());
        }
        setSelectedFile(f);
    }

    /** Shows the chooser modally to save; 0 when a file was approved. */
    public int showSaveDialog(Component parent, String title) {
        setDialogTitle(title);
        return showSaveDialog(parent) == APPROVE_OPTION ? 0 : 1;
    }

    private static URL toURL(File f) {
        try {
            return f.toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
