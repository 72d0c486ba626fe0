package oracle.diagram.framework.interaction;

import ilog.views.IlvObjectInteractor;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class that caches and returns default object interactors based on
 * specified context names.
 * 
 */
public class DefaultObjectInteractorCache {
	
	private Map<String, IlvObjectInteractor> _defaultInteractors = new HashMap<String, IlvObjectInteractor>();
	private final String _packagePrefix;
	private final String[] _prefixes;

	/**
	 * The prefixes array is copied, so later changes to the caller's array do not affect lookups.
	 * A null array turns off prefixed lookups.
	 */
	public DefaultObjectInteractorCache(String packagePrefix, String... prefixes) {
	  super();
	  _packagePrefix = packagePrefix;
	  _prefixes = prefixes != null ? new String[prefixes.length] : null;
	  if (prefixes != null)
		{
		  System.arraycopy(prefixes, 0, _prefixes, 0, prefixes.length);
		}
	}

	public final String getPackagePrefix()
  {
    return _packagePrefix;
  }

  /**
	 * Get the default object interactor class. If the parameter class name
	 * contains a '$', it is loaded directly.
	 * 
	 * Otherwise, if the name is qualified, its short name (without the "Ilv"
	 * prefix) is combined with the package prefix and each of the prefixes
	 * to find the full classname; if none is found, the original name is
	 * loaded.
	 * 
	 * @param contextName
	 *            the name of the object interactor to look up
	 * @return an object interactor, or null if no default object interactor
	 *         applicable in the given context name.
	 */
	public IlvObjectInteractor getDefaultObjectInteractor(String contextName) {

		// Aliases are mapped to one full class name before the cache lookup, so they all share a
		// single cache entry. The context name must not be null.
		if (contextName.equals("Button") || contextName.equals("Toggle"))
		{
		  contextName = "ilog.views.objectinteractor.IlvButtonInteractor";
		}
		else if (contextName.equals("ilog.views.IlvButtonInteractor"))
		{
		  contextName = "ilog.views.objectinteractor.IlvButtonInteractor";
		}
		else if (contextName.equals("ilog.views.IlvMoveObjectInteractor"))
		{
		  contextName = "ilog.views.objectinteractor.IlvMoveObjectInteractor";
		}
		
		IlvObjectInteractor result = _defaultInteractors.get(contextName);
		if(result!=null)
    {
      return result;
    }

		if (contextName.indexOf('$') != -1) {
			// Inner class name, get the interactor directly
			result = IlvObjectInteractor.Get(contextName);
			_defaultInteractors.put(contextName, result);
		}
		else {
			// Context name is probably class name, default instantiate interactor
			int index = contextName.lastIndexOf('.');

			if (index != -1) {
				// Example: with package prefix "a.b" and prefixes {"My"}, "x.y.IlvFooInteractor"
				// gives "FooInteractor" and is tried as "a.b.MyFooInteractor".
				String ilvClass = contextName.substring(index + 1);

				if (ilvClass.startsWith("Ilv")) {
					ilvClass = ilvClass.substring(3);
				}

				if (_prefixes != null) {
				  // Prefixes are tried in array order and the first that yields an interactor
				  // wins. A prefix the short name already starts with is skipped.
				  for (String prefix : _prefixes)
				  {
					if (!ilvClass.startsWith(prefix)) {
						String objectClass = getPackagePrefix() + "." + prefix + ilvClass;

						result = IlvObjectInteractor.Get(objectClass);

						if (result != null) {
						  // A prefixed hit is cached under both the prefixed name and the context
						  // name.
						  _defaultInteractors.put(objectClass, result);
						  break;
						}
					}
				  }
				}

				// No prefixed interactor found, try to get the original
				if (result == null) {
					result = IlvObjectInteractor.Get(contextName);
				}
				_defaultInteractors.put(contextName, result);
			}
			else {
				result = IlvObjectInteractor.Get(contextName);
				_defaultInteractors.put(contextName, result);
			}

		}
		return result;
	}

}
