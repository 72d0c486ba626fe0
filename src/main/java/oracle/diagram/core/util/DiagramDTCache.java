package oracle.diagram.core.util;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.ide.ExtensionRegistry;
import oracle.ide.marshal.xml.ListStructureIO;
import oracle.ide.net.URLFactory;
import oracle.ide.util.DefaultStructuredPropertyAccess;
import oracle.ide.util.StructuredPropertyAccess;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;

/**
 * In memory cache for persisted diagram DT data, keyed by document URL.
 * <p>
 * The data of each document is kept as a tree structured
 * StructuredPropertyAccess and stored in the system directory.
 */
public final class DiagramDTCache
{
  /**
   * Persisted under the "oracle.diagram" system directory. One file holds the data of every
   * document.
   */
  private static final String FILENAME = "dt-settings.xml";
  private static final String NS_URI = "http://xmlns.oracle.com/ide/list";
  private static final String ROOT_ELEM = "diagram:settings";

  private static final String URL_KEY = "url";
  private static final String DATA_KEY = "data";

  private static final String NAME_KEY = "name";
  private static final String PROPERTIES_KEY = "properties";
  private static final String CHILDREN_KEY = "children";

  /**
   * Singleton accessor.
   * @return the singleton instance
   */
  public static synchronized DiagramDTCache getInstance()
  {
    // INSTANCE is assigned in the static initializer, so this never returns null.
    return INSTANCE;
  }
  
  /**
   * Saves all cached DT settings, must be called explicitly.
   */
  public synchronized void save()
  {
    // The map is created only by load(), which only get() calls. If no document was ever asked
    // for, nothing is written and the existing file is left as it is.
    if (_urlMap == null) return;
    ListStructure ls = ListStructure.newInstance();
    // Each entry becomes a header holding the document URL and its tree under "data". load() reads
    // back exactly these two keys.
    for (Iterator<URL> i = _urlMap.keySet().iterator(); i.hasNext(); )
    {
      URL url = i.next();
      StructuredPropertyAccess spa = _urlMap.get(url);
      HashStructure item = buildListItem(spa);
      HashStructure header = HashStructure.newInstance();
      header.putURL(URL_KEY, url);
      header.putHashStructure(DATA_KEY, item);
      ls.add(header);
    }
    try
    {
      getIO().save(getURL(), ls);
    }
    catch (IOException ex)
    {
      // A failed save is only printed. The data stays cached, so a later save writes it again.
      ex.printStackTrace();
    }
  }

  /**
   * Builds a hashstructure out of a StructuredPropertyAccess.
   * @param spa the item to store
   * @return the item as a HashStructure
   */
  protected HashStructure buildListItem(
    StructuredPropertyAccess spa
    )
  {
    HashStructure hs = HashStructure.newInstance();
    hs.putString(NAME_KEY, spa.getName());
    
    HashStructure properties = HashStructure.newInstance();
    // Properties and children are stored even when empty. createStructuredPropertyAccessFromHash
    // reads both of them without checks.
    hs.putHashStructure(PROPERTIES_KEY, properties);
    addPropertiesToHash(properties, spa);

    ListStructure children = ListStructure.newInstance();    
    hs.putListStructure(CHILDREN_KEY, children);
    
    for (Iterator<StructuredPropertyAccess> i = spa.getChildNodes();
      i.hasNext(); )
    {
      StructuredPropertyAccess childSpa = i.next();
      children.add(buildListItem(childSpa));
    }
    
    return hs;
  }
  
  /**
   * Adds all spa's properties and values to the hash structure.
   * @param hs the hashstructure
   * @param spa a properties source
   */
  protected void addPropertiesToHash(
    HashStructure hs, 
    StructuredPropertyAccess spa
    )
  {
    for (Iterator<String> i = spa.getProperties(); i.hasNext(); )
    {
      String prop = i.next();
      hs.putString(prop, spa.getProperty(prop, (String) null), true);
    }
  }

  /**
   * Gets the item from the hashStructure as a 
   * StructuredPropertyAccess, recurses for child items.
   */
  protected StructuredPropertyAccess createStructuredPropertyAccessFromHash(
    HashStructure item
    )
  {
    String name = item.getString(NAME_KEY);

    HashStructure properties = item.getHashStructure(PROPERTIES_KEY);

    ListStructure children = item.getListStructure(CHILDREN_KEY);

    StructuredPropertyAccess spa = 
      new DefaultStructuredPropertyAccess(name);
    // Every value is read back with getString, so properties round-trip as strings.
    for (Iterator i = properties.keySet().iterator(); i.hasNext(); )
    {
      String prop = (String) i.next();
      String value = properties.getString(prop);
      spa.setProperty(prop, value);
    }
    
    for (Iterator childIterator = children.iterator();
      childIterator.hasNext(); )
    {
      HashStructure childHS = (HashStructure) childIterator.next();
      spa.appendChild(createStructuredPropertyAccessFromHash(childHS));
    }

    return spa;    
  }

  /**
   * Gets the StructuredPropertyAccess from an internal cache.
   * @param documentURL the document which owns the data
   * @return the data
   */
  public synchronized StructuredPropertyAccess get(
    URL documentURL
    )
  {
    load();
    StructuredPropertyAccess spa = 
      _urlMap.get(documentURL);
    // An unknown document gets a new, empty tree that is registered at once. Later calls return
    // the same instance, and the next save persists it even if it stays empty.
    if (spa == null)
    {
      // create one
      spa = new DefaultStructuredPropertyAccess("diagram-dt");
      _urlMap.put(documentURL, spa);      
    }
    return spa;
  }

  /**
   * Gets the DT's url.
   * @return the DT's url
   */
  private URL getURL()
  {
    ExtensionRegistry er = ExtensionRegistry.getExtensionRegistry();
    return 
      URLFactory.newURL(er.getSystemDirectory("oracle.diagram"), 
        FILENAME);
  }
  
  /**
   * Loads the DT from the underlying FS.
   */
  @SuppressWarnings("unchecked")
  private synchronized void load()
  {
    if (_urlMap != null) return;
    try
    {
      // The map is assigned before reading. A failed read still counts as loaded and is not
      // retried, and entries read before an IOException are kept.
      _urlMap = new HashMap<URL, StructuredPropertyAccess>();
      ListStructure ls = (ListStructure) getIO().load(getURL());
      // A null result leaves the cache empty.
      if (ls == null) return;
      for (Iterator i = ls.iterator(); i.hasNext(); )
      {
        HashStructure header = (HashStructure) i.next();
        URL url = header.getURL(URL_KEY);
        HashStructure item = header.getHashStructure(DATA_KEY);
        _urlMap.put(url, createStructuredPropertyAccessFromHash(item));
      }
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Gets the ListStructure IO class thast contains data for this class.
   * @return the ListStructure IO class thast contains data for this class
   */
  private ListStructureIO getIO()
  {
    // save and load must use the same namespace and root element, or files written earlier are not
    // read back.
    return new ListStructureIO(NS_URI, ROOT_ELEM);
  }
  
  private DiagramDTCache()
  {
  }
  
  private Map<URL, StructuredPropertyAccess> _urlMap;

  private static DiagramDTCache INSTANCE;
  static
  {
    INSTANCE = new DiagramDTCache();
  }
}
