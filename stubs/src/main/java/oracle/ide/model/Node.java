/* Stand-in for the IDE host's Node: a document at a URL that is opened, saved, reverted and closed through the *Impl hooks, with a dirty flag and observers (plain replacement, see README). */
package oracle.ide.model;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

public class Node implements Element, Subject, Locatable {
    private URL _url;
    private boolean _open;
    private boolean _dirty;
    private final Attributes _attributes = new Attributes();
    private final List<Observer> _observers = new ArrayList<Observer>();

    public Node() {
    }

    public Node(URL url) {
        _url = url;
    }

    public URL getURL() { return _url; }
    public void setURL(URL url) { _url = url; }

    /** True while the document has not been written to its URL yet. */
    public boolean isNew() {
        if (_url == null) {
            return true;
        }
        if ("file".equals(_url.getProtocol())) {
            try {
                return !new File(_url.toURI()).exists();
            } catch (URISyntaxException | IllegalArgumentException e) {
                return true;
            }
        }
        return false;
    }

    public synchronized void open() throws IOException {
        if (!_open) {
            openImpl();
            _open = true;
        }
    }

    public synchronized void save() throws IOException {
        saveImpl();
        markDirty(false);
    }

    public synchronized void revert() throws IOException {
        revertImpl();
        markDirty(false);
    }

    protected void openImpl() throws IOException {
    }

    protected void saveImpl() throws IOException {
    }

    protected void closeImpl() throws IOException {
    }

    /** By default a revert closes the node and opens it again from its URL. */
    protected void revertImpl() throws IOException {
        if (_open) {
            closeImpl();
            openImpl();
        }
    }

    public InputStream getInputStream() throws IOException {
        if (_url == null) {
            throw new IOException("node has no URL");
        }
        return _url.openStream();
    }

    public boolean isDirty() { return _dirty; }

    public void markDirty(boolean dirty) {
        if (_dirty != dirty) {
            _dirty = dirty;
            UpdateMessage.fireObjectModified(this);
        }
    }

    public Attributes getAttributes() { return _attributes; }
    public Object getData() { return this; }
    public boolean mayHaveChildren() { return false; }
    public Iterator getChildren() { return Collections.emptyIterator(); }
    public Icon getIcon() { return null; }
    public String getToolTipText() { return getLongLabel(); }

    /** The file name of the URL. */
    public String getShortLabel() {
        if (_url == null) {
            return "";
        }
        String p = _url.getPath();
        return p.substring(p.lastIndexOf('/') + 1);
    }

    public String getLongLabel() {
        return _url != null ? _url.toString() : getShortLabel();
    }

    public void attach(Observer o) {
        synchronized (_observers) {
            _observers.add(o);
        }
    }

    public void detach(Observer o) {
        synchronized (_observers) {
            _observers.remove(o);
        }
    }

    public void notifyObservers(Object observed, UpdateMessage change) {
        Observer[] os;
        synchronized (_observers) {
            os = _observers.toArray(new Observer[0]);
        }
        for (Observer o : os) {
            o.update(observed, change);
        }
    }

    @Override
    public String toString() {
        return getShortLabel();
    }
}
