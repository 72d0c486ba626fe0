package oracle.diagram.sdm.palette.prototypes;

import ilog.views.IlvPoint;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.ide.net.URLFileSystem;

/**
 * Encapsulation of all prototypes required for a palette.
 *
 */
public class PalettePrototypes
{
  /**
   * Model property whose value, when non-empty, is appended to the tag to form a prototype key.
   */
  private static final String CSS_CLASS = "CSSclass";

  private final URL _url;
  
  private IlvSDMEngine _engine = null;
  /**
   * Filled once by lazyInitialize. Maps makeKey results to objects in the engine's model.
   */
  private Map<String,Object> _prototypes = new HashMap<String, Object>();
  
  /**
   * Constructor with URL from which to read prototypes.
   * 
   * @param url the URL of the prototypes XML file, must not be null
   * @exception IllegalArgumentException if URL is null
   */
  public PalettePrototypes(URL url) 
  {
    _url = url;
    if (url == null)
    {
      throw new IllegalArgumentException("URL must not be null");
    }
  }

  /**
   * Gets the model that contains all the prototypes.
   * @return the model containing the prototypes.
   */
  public IlvSDMModel getModel()
  {
    // The prototype file is read on the first call to this or getPrototype.
    lazyInitialize();
    return _engine.getModel();
  }

  /**
   * Returns the prototype associated with the given key. Typically the key is
   * obtained from the "info" data associated with the given palette item.
   * May return null if the prototype was not found with the given key.
   * 
   * @param key the key to use to locate the prototype
   * @return the prototype
   */
  public final Object getPrototype(String key)
  {
    lazyInitialize();
    return _prototypes.get(key);
  }
  
  /**
   * Creates a deep copy of the given prototype object, inserting the copy into
   * the model. If position is non-null, the new object is moved to the
   * given position, using the given alignment.
   * 
   * @param source the source object to copy from
   * @param view the engine to create the objects in
   * @param parent the parent under which to create the objects
   * @param after optional object after which the copy (and its children, if any)
   *          should appear
   * @param position optional location at which the object is placed
   * @param alignment alignment mode in effect when placing at the given position
   * @param additionalProperties optional map of additional properties to set on
   *          the newly created top-level object
   * @return the newly created top-level object from the copy
   */
  public final Object createFromPrototype(Object source, IlvSDMEngine view, Object parent, Object after, IlvPoint position, int alignment, Map<String, Object> additionalProperties)
  {
    IlvSDMModel model = view.getModel();
    Map<Object, Object> copyMap = new HashMap<Object, Object>();
    try
    {
      // Marks the destination model as adjusting for the whole copy. The finally block clears it
      // even when a step throws.
      model.setAdjusting(true);
      IlvSDMModel srcModel = _engine.getModel();
      // Records every source object and its copy in copyMap, so links are connected only after all
      // copies exist.
      Object result = createFromPrototype(srcModel, source, model, parent, after, copyMap);
      // set the endpoints of links
      for (Iterator querySrcObject = copyMap.keySet().iterator(); querySrcObject
        .hasNext();)
      {
        Object queryObject = querySrcObject.next();
        if (srcModel.isLink(queryObject))
        {
          Object newLink = copyMap.get(queryObject);
          Object queryFromNode = srcModel.getFrom(queryObject);
          Object queryToNode = srcModel.getTo(queryObject);
          // A link end outside the copied tree has no entry in copyMap, so that end is set to
          // null.
          Object newFrom = copyMap.get(queryFromNode);
          Object newTo = copyMap.get(queryToNode);
          model.setFrom(newLink, newFrom);
          model.setTo(newLink, newTo);
        }
      }
      
      // Extra properties go only on the top-level copy. They are set after the prototype's own
      // values, so a same-named property overrides the copied one.
      if (result != null && additionalProperties != null)
      {
        Iterator<String> propIterator = additionalProperties.keySet().iterator();
        while (propIterator.hasNext())
        {
          String prop = propIterator.next();
          Object value = additionalProperties.get(prop);
          model.setObjectProperty(result, prop, value);
        }
      }
      
      // Placement happens last, once the copy and its links are complete.
      if (result != null && position != null)
      { // move the new object to the given location
        view.moveObject(result, null, position.x, position.y, false, alignment, true);
      }
      return result;
    }
    finally
    {
      // cleanup
      model.setAdjusting(false);
    }
  }

  // generate a unique key for an element based on tag and class
  protected String makeKey(IlvSDMModel model, Object object)
  {
    // Example: tag "node" with CSS class "start" gives "node.start". A null or empty class gives
    // just "node".
    String tag = model.getTag(object);
    String cssClass = (String) model.getObjectProperty(object, CSS_CLASS);
    String key = null; 
    if (cssClass != null && cssClass.length() > 0) 
    {
      key = tag + "." + cssClass;  // $NON-NLS-1$      
    }
    else
    {
      key = tag;
    }
    return key;
  }
  
  /**
   * Synchronized so concurrent first calls read the file only once.
   */
  private synchronized void lazyInitialize()
  {
    if (_engine == null)
    {
      // The engine is assigned before reading. A failed read is therefore only printed and never
      // retried, and later lookups return null.
      _engine = new IlvSDMEngine();
      _engine.setMetadataEnabled(true);
      BufferedInputStream bis = null;
      try
      {
        bis = new BufferedInputStream(URLFileSystem.openInputStream(_url));
        _engine.readXML(bis);
        bis.close();
        bis = null;

        IlvSDMModel model = _engine.getModel();
        
        Enumeration objects = model.getObjects();
        while (objects.hasMoreElements())
        {
          Object obj = objects.nextElement();
          String key = makeKey(model, obj);
          // When several objects share a key, the first in model enumeration order is kept.
          if (!_prototypes.containsKey(key))
          {
            _prototypes.put(key, obj);
          }
        }
      }
      catch (Throwable th)
      {
        th.printStackTrace();
      }
      finally
      {
        // Non-null only when reading threw before the explicit close.
        if (bis != null)
        {
          try
          {
            bis.close();
          }
          catch (IOException ioex)
          {
            ioex.printStackTrace();
          }
        }
      }
    }
  }
  
  /**
   * Only the top-level copy is placed after 'after'. Children are added under their new parent
   * with no 'after'.
   */
  private Object createFromPrototype(IlvSDMModel srcModel, Object src, IlvSDMModel destModel, Object parent, Object after, Map<Object,Object> copyMap)
  {
    Object newObject = null;
    if (!srcModel.isLink(src))
    {
      newObject = destModel.createNode(srcModel.getTag(src));
    }
    else
    {
      newObject = destModel.createLink(srcModel.getTag(src));
    }

    // Registered before properties and children are copied, so the link pass can resolve this
    // object.
    copyMap.put(src, newObject);
    copyProperties(srcModel, src, destModel, newObject);

    destModel.addObject(newObject, parent, after);

    Enumeration children = srcModel.getChildren(src);
    while (children != null && children.hasMoreElements())
    {
      Object child = children.nextElement();
      createFromPrototype(srcModel, child, destModel, newObject, null, copyMap);
    }

    return newObject;
  }
  
  /**
   * Copies properties from a source node to a destination node, in addition
   * to copying over any children of the source.
   * 
   * @param srcModel the model containing the source objects
   * @param srcObject the source node to copy properties from
   * @param dstModel the model containing the destination objects
   * @param dstObject the destination node into which properties will be copied
   */
  public static void setNodeProperties(IlvSDMModel srcModel, Object srcObject, IlvSDMModel dstModel, Object dstObject)
  {
    // A null source model or object leaves the destination unchanged.
    if (srcModel == null) 
    {
      return;
    } 
    if (srcObject == null) 
    { 
      return;
    }
    copyProperties(srcModel, srcObject, dstModel, dstObject);
    setNodePropertiesImpl(srcModel, srcObject, dstModel, dstObject);
  }
  
  /**
   * Copies properties from a source link to a destination link, along with
   * any children of the source.
   * 
   * @param srcModel the model containing the source objects
   * @param srcObject the source link to copy properties from
   * @param dstModel the model containing the destination objects
   * @param dstObject the destination link into which properties will be copied
   */
  public static void setLinkProperties(IlvSDMModel srcModel, Object srcObject, IlvSDMModel dstModel, Object dstObject)
  {
    if (srcModel == null || srcObject == null)
    {
      return;
    }
    copyProperties(srcModel, srcObject, dstModel, dstObject);
    setNodePropertiesImpl(srcModel, srcObject, dstModel, dstObject);
  }

  /**
   * Copies every named property value as-is; children are not copied. A null source model or
   * object copies nothing.
   */
  private static void copyProperties(IlvSDMModel srcModel, Object srcObject, IlvSDMModel dstModel, Object dstObject)
  {
    if (srcModel == null) 
    {
      return;
    } 
    if (srcObject == null) 
    { 
      return;
    }
    
    // set the properties
    String[] propNames = srcModel.getObjectPropertyNames(srcObject);
    for (int i = 0; i < propNames.length; i++)
    {
      dstModel.setObjectProperty(dstObject, propNames[i], srcModel.getObjectProperty(srcObject, propNames[i]));
    }
  }

  // Copies the children of srcObject under dstObject, then connects each
  // copied link to the copies of the nodes its source link was attached to.
  private static void setNodePropertiesImpl(IlvSDMModel srcModel, Object srcObject, 
                                            IlvSDMModel dstModel, Object dstObject)
  {
    // A fresh map per call, so links connect only to nodes copied within this subtree.
    Map<Object,Object> theMap = new HashMap<Object, Object>();
    setNodePropertiesImpl(srcModel, srcObject, dstModel, dstObject, theMap);
    // now finish creating the links in the destination model
    for (Iterator<Object> iterator = theMap.keySet().iterator(); iterator.hasNext();)
    {
      Object srcKey = iterator.next();
      if (srcModel.isLink(srcKey))
      {
        Object dstValue = theMap.get(srcKey);
        // find the children in the source that the links attach to
        Object srcFromNode = srcModel.getFrom(srcKey);
        Object srcToNode = srcModel.getTo(srcKey);
        // look those nodes up in the map to get the corresponding destination model node
        Object dstFromNode = theMap.get(srcFromNode);
        Object dstToNode = theMap.get(srcToNode);
        // and then do link connectivity
        dstModel.setFrom(dstValue, dstFromNode);
        dstModel.setTo(dstValue, dstToNode);
      } 
    }
  }

  /**
   * Depth-first copy. Each created child is mapped before recursing, so nested links can resolve
   * their ends.
   */
  private static void setNodePropertiesImpl(IlvSDMModel srcModel, Object srcObject, IlvSDMModel dstModel, Object dstObject, Map<Object,Object> theMap)
  {
    Enumeration children = srcModel.getChildren(srcObject);
    if (children != null)
    {
      while (children.hasMoreElements())
      {
        Object    theChild = children.nextElement(),
                  theHalf;
        if (srcModel.isLink(theChild))
        {
          theHalf = dstModel.createLink(srcModel.getTag(theChild));
        }
        else
        {
          theHalf = dstModel.createNode(srcModel.getTag(theChild));
        }
        // move the source into the map along with the destination object that it corresponds to
        if (theHalf != null)
        {
          theMap.put(theChild, theHalf);
          // add to the destination and copy over the properties
          dstModel.addObject(theHalf, dstObject, null);
          copyProperties(srcModel, theChild, dstModel, theHalf);
        }
        // recurse
        setNodePropertiesImpl(srcModel, theChild, dstModel, theHalf, theMap);
      }
    }
  }
}
