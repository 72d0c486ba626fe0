/* Stand-in for the IDE host's InspectorFactory: finds the Inspectable for a context or an element by registered class, and lets registered property-model factories combine the models (plain replacement, see README). */
package oracle.ide.inspector;

import java.awt.Component;
import java.beans.Customizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Element;

public final class InspectorFactory {
    private static final InspectorFactory s_instance = new InspectorFactory();

    private final List<InspectableFactory> _inspectableFactories = new CopyOnWriteArrayList<InspectableFactory>();
    private final List<PropertyModelFactory> _modelFactories = new CopyOnWriteArrayList<PropertyModelFactory>();
    private final Map<Class, Class> _inspectables = Collections.synchronizedMap(new LinkedHashMap<Class, Class>());
    private final Map<Class, Class> _modelTypes = Collections.synchronizedMap(new LinkedHashMap<Class, Class>());

    private InspectorFactory() {
    }

    public static InspectorFactory getInstance() {
        return s_instance;
    }

    public void addInspectableFactory(InspectableFactory factory) {
        _inspectableFactories.add(factory);
    }

    public void register(PropertyModelFactory factory) {
        if (!_modelFactories.contains(factory)) {
            _modelFactories.add(factory);
        }
    }

    public void registerInspectable(Class elementClass, Class inspectableClass) {
        _inspectables.put(elementClass, inspectableClass);
    }

    public void registerPropertyModel(Class targetClass, Class propertyModelClass) {
        _modelTypes.put(targetClass, propertyModelClass);
    }

    /** The model type registered for the class or its nearest supertype; IdeMultiObjectModel if none. */
    public Class getPropertyModelType(Class targetClass) {
        Class type = lookup(_modelTypes, targetClass);
        return type != null ? type : IdeMultiObjectModel.class;
    }

    /** The first Inspectable an inspectable factory offers, else the one for the context's element. */
    public Inspectable getInspectable(Context context) {
        for (InspectableFactory f : _inspectableFactories) {
            Inspectable i = f.getInspectable(context);
            if (i != null) {
                return i;
            }
        }
        Element el = context.getElement();
        return el == null ? null : getInspectable(context, el);
    }

    /** The registered Inspectable for the element (or its data), set to a context selecting it. */
    public Inspectable getInspectable(Context context, Element element) {
        Object target = element.getData() != null ? element.getData() : element;
        Class type = lookup(_inspectables, element.getClass());
        if (type == null) {
            type = lookup(_inspectables, target.getClass());
        }
        if (type == null) {
            return null;
        }
        Inspectable inspectable;
        try {
            inspectable = (Inspectable)type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            FeedbackManager.reportException(e);
            return null;
        }
        Context c = new Context(context);
        c.setSelection(new Element[] { element });
        inspectable.setContext(c);
        return new Combined(inspectable, target, c);
    }

    private static Class lookup(Map<Class, Class> map, Class c) {
        for (Class k = c; k != null; k = k.getSuperclass()) {
            if (map.containsKey(k)) {
                return map.get(k);
            }
            for (Class i : k.getInterfaces()) {
                if (map.containsKey(i)) {
                    return map.get(i);
                }
            }
        }
        return null;
    }

    /** The element's inspectable, its model passed through the property-model factories. */
    private final class Combined implements Inspectable {
        private final Inspectable _inspectable;
        private final Object _target;
        private final Context _context;
        private PropertyModel _model;

        Combined(Inspectable inspectable, Object target, Context context) {
            _inspectable = inspectable;
            _target = target;
            _context = context;
        }

        public void setContext(Context context) {
            _model = null;
            _inspectable.setContext(context);
        }

        public PropertyModel getPropertyModel() {
            if (_model == null) {
                PropertyModel base = _inspectable.getPropertyModel();
                if (base == null) {
                    return null;
                }
                List<PropertyModel> models = new ArrayList<PropertyModel>();
                models.add(base);
                _model = base;
                for (PropertyModelFactory f : _modelFactories) {
                    try {
                        PropertyModel m = f.createPropertyModel(models, _target, _context);
                        if (m != null) {
                            _model = m;
                            break;
                        }
                    } catch (Exception e) {
                        FeedbackManager.reportException(e);
                    }
                }
            }
            return _model;
        }

        public Customizer getCustomizer() {
            return _inspectable.getCustomizer();
        }

        public Component[] getAdditionalTabPages() {
            return _inspectable.getAdditionalTabPages();
        }
    }
}
