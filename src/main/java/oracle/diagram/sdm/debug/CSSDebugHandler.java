/*
 * Traces part of the styling engine's CSS work to standard output, indenting each line by how
 * deeply object customizations are nested. startCustomizing pushes the object onto a stack and
 * endCustomizing pops it, and the stack size sets the indent of every logged line, so each end
 * must match an earlier start. Only customizing, rule checking, symbol-parameter application and
 * property setting are logged. Every other override just calls the superclass.
 */
package oracle.diagram.sdm.debug;

import ilog.views.util.css.IlvCSS;
import ilog.views.util.css.IlvCSSDebugHandler;
import ilog.views.util.css.IlvCSSModel;
import ilog.views.util.css.event.RuleSetEvent;
import ilog.views.util.css.parser.Rule;
import ilog.views.util.cssbeans.IlvParameterValue;
import ilog.views.util.styling.IlvCSSSelector;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;

public class CSSDebugHandler
        extends IlvCSSDebugHandler {
    /**
     * Objects whose customization has started but not yet ended, innermost last; the logging code
     * reads only its size.
     */
    private final ArrayList<Object> _stack;

    public CSSDebugHandler() {
        // 1024 is only the starting capacity; the list grows past it if nesting goes deeper.
        _stack = new ArrayList<Object>(1024);
    }

    @Override
    public void applySymbolParameters(IlvCSSModel model,
                                      Object object, Object symbol,
                                      HashMap<String, IlvParameterValue> parameters) {
        // Logging before delegating puts the trace line ahead of anything the superclass does for
        // this event.
        logEvent("Apply symbol parameters", model, object);
        super.applySymbolParameters(model, object, symbol, parameters);
    }

    @Override
    public void beanCreated(IlvCSSModel model,
                            Object object, Object bean) {
        super.beanCreated(model, object, bean);
    }

    @Override
    public void cannotCreateBean(IlvCSSModel model,
                                 Object object, byte reason,
                                 Object[] exception) {
        super.cannotCreateBean(model, object, reason, exception);
    }

    @Override
    public void cannotCreateSymbol(IlvCSSModel model,
                                   String symb, Rule rule,
                                   RuntimeException e) {
        super.cannotCreateSymbol(model, symb, rule, e);
    }

    @Override
    public void cannotFindSymbol(IlvCSSModel model,
                                 String symbol, String errorInfo,
                                 String message, Rule rule) {
        super.cannotFindSymbol(model, symbol, errorInfo, message, rule);
    }

    @Override
    public void cannotReadProperty(IlvCSSModel model,
                                   Object[] exception) {
        super.cannotReadProperty(model, exception);
    }

    @Override
    public void cannotSetProperty(IlvCSSModel model,
                                  Object[] exception) {
        super.cannotSetProperty(model, exception);
    }

    @Override
    public void emptyStyleSheetSet(IlvCSS css) {
        super.emptyStyleSheetSet(css);
    }

    @Override
    public void endCheckingRules(IlvCSSModel model) {
        super.endCheckingRules(model);
    }

    @Override
    public void endCustomizing(IlvCSSModel model, Object object) {
        super.endCustomizing(model, object);
        // The object is popped before logging, so "End customizing" prints at the same indent as
        // its matching "Start customizing". For example, a start at depth 0 logs with no spaces
        // and pushes to 1, and the end pops back to 0 and logs with no spaces. An end with no
        // matching start calls remove(-1), which throws IndexOutOfBoundsException.
        _stack.remove(_stack.size() - 1);
        logEvent("End customizing", model, object);
    }

    @Override
    public void executeDebuggableCode(Runnable runnable, Object object) {
        super.executeDebuggableCode(runnable, object);
    }

    @Override
    public void propertySet(IlvCSSModel model,
                            Rule rule, PropertyDescriptor propertyDescriptor,
                            Object object, int numCall) {
        // Property events print the property name and the object passed in as the value, not a
        // model ID.
        logPropertyEvent("Property set", model, propertyDescriptor, object);
        super.propertySet(model, rule, propertyDescriptor, object, numCall);
    }

    @Override
    public void propertySkipped(IlvCSSModel model,
                                Rule rule, Object propertyDescriptor,
                                Object object, String reason) {
        super.propertySkipped(model,
                              rule, propertyDescriptor,
                              object, reason);
    }

    @Override
    public void rulesChanged(RuleSetEvent event) {
        super.rulesChanged(event);
    }

    @Override
    public void simpleSelectorMatchFailed(IlvCSSModel model,
                                          Object pObject,
                                          IlvCSSSelector simpleSelector,
                                          byte errorCode) {
        super.simpleSelectorMatchFailed(model, pObject, simpleSelector, errorCode);
    }

    @Override
    public void startCheckingRule(IlvCSSModel model,
                                  Object object, Rule rule) {
        logEvent("Start checking rule", model, object);
        super.startCheckingRule(model, object, rule);
    }

    @Override
    public void startCustomizing(IlvCSSModel model, Object object) {
        // Logging before the push makes the start line use the outer depth, matching the indent of
        // the end line.
        logEvent("Start customizing", model, object);
        _stack.add(object);
        super.startCustomizing(model, object);
    }

    @Override
    public void styleSheetSet(IlvCSS css, Object[] propertys,
                              int numCall) {
        super.styleSheetSet(css, propertys, numCall);
    }

    /**
     * Each line has a fixed prefix, the indent, the event name and the model's ID for the object.
     */
    protected void logEvent(String eventName, IlvCSSModel model, Object object) {
        System.out.println("CSSDebugHandler: " + spaces(_stack.size()) +
                           eventName + ": " + model.getID(object));
    }

    protected void logPropertyEvent(String eventName, IlvCSSModel model,
                                    PropertyDescriptor property, Object object) {
        // The value is joined by string concatenation, so a null value prints as "null".
        System.out.println("CSSDebugHandler: " + spaces(_stack.size()) +
                           eventName + ": " + property.getName() +
                           ", value: " + object);
    }

    protected String spaces(int n) {
        // Each nesting level adds two spaces; a depth of 3 gives 6 spaces.
        n *= 2;
        StringBuilder b = new StringBuilder(n);
        for (int i = 0; i < n; ++i) {
            b.append(' ');
        }
        return b.toString();
    }
}
