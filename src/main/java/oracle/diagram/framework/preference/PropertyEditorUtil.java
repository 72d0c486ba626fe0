/*
 * Adapts property editors and editor factories to PropertyEditorFactory2. An argument that already
 * implements it is returned as is; otherwise a JavaBeans adapter wraps the editor. For a plain
 * factory, a dynamic proxy implementing both factory interfaces splits calls between the factory
 * and an adapter around the editor.
 */
package oracle.diagram.framework.preference;

import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import oracle.bali.inspector.JavaBeansPropertyEditorAdapter;
import oracle.bali.inspector.PropertyEditorAdapter;
import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.ide.feedback.FeedbackManager;

final class PropertyEditorUtil {
    private PropertyEditorUtil() {
    }
    
    public static final PropertyEditorFactory2 makePropertyEditorFactory2Proxy(PropertyEditor pe, Class type) {
        if (pe instanceof PropertyEditorFactory2) {
            return (PropertyEditorFactory2)pe;
        }
        return new JavaBeansPropertyEditorAdapter(pe);
    }
    
    public static final PropertyEditorFactory2 makePropertyEditorFactory2Proxy(PropertyEditorFactory pef,
                                                                               PropertyEditor pe) {
        if (pef instanceof PropertyEditorFactory2) {
            return (PropertyEditorFactory2)pef;
        }
        // An adapter factory is not proxied; a fresh adapter around pe takes its place.
        if (pef instanceof PropertyEditorAdapter) {
            return new JavaBeansPropertyEditorAdapter(pe);
        }

        return (PropertyEditorFactory2)Proxy.newProxyInstance(PropertyEditorFactory2.class.getClassLoader(),
                                                              new Class[] { PropertyEditorFactory.class, PropertyEditorFactory2.class },
                                                              new MuxInvocationHandler(pef, pe));
    }


    private final static class MuxInvocationHandler extends JavaBeansPropertyEditorAdapter
        implements InvocationHandler {

        final PropertyEditorFactory _pef;

        public MuxInvocationHandler(PropertyEditorFactory pef, PropertyEditor pe) {
            super(pe);
            _pef = pef;
        }

        /**
         * Methods declared by PropertyEditorFactory2 or a subtype run on this adapter, and all
         * others, including Object methods such as toString, go to the wrapped factory. Listener
         * additions and removals are also mirrored onto the adapter, so both sides hold the same
         * listeners. Any exception, including one wrapped by reflection, is reported and becomes a
         * null result.
         */
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                Object result = null;
                if (PropertyEditorFactory2.class.isAssignableFrom(method.getDeclaringClass())) {
                    result = method.invoke(this, args);
                } else {
                    result = method.invoke(_pef, args);
                    
                    if ("addPropertyChangeListener".equals(method.getName())) {
                        addPropertyChangeListener((PropertyChangeListener)args[0]);
                    } else if ("removePropertyChangeListener".equals(method.getName())) {
                        removePropertyChangeListener((PropertyChangeListener)args[0]);
                    }
                }
                return result;
            } catch (Exception ex) {
                FeedbackManager.reportException(ex);
                return null;
            }
        }
    }

}
