/* Stand-in for the graphics library's IlvCSSDebugHandler: receives style sheet events; every hook does nothing
   by default (plain replacement, see README). */
package ilog.views.util.css;

import ilog.views.util.css.event.RuleSetEvent;
import ilog.views.util.css.parser.Rule;
import ilog.views.util.cssbeans.IlvParameterValue;
import ilog.views.util.styling.IlvCSSSelector;

import java.beans.PropertyDescriptor;
import java.util.HashMap;

public class IlvCSSDebugHandler {
    public void applySymbolParameters(IlvCSSModel model, Object object, Object symbol,
                                      HashMap<String, IlvParameterValue> parameters) { }
    public void beanCreated(IlvCSSModel model, Object object, Object bean) { }
    public void cannotCreateBean(IlvCSSModel model, Object object, byte reason, Object[] exception) { }
    public void cannotCreateSymbol(IlvCSSModel model, String symb, Rule rule, RuntimeException e) { }
    public void cannotFindSymbol(IlvCSSModel model, String symbol, String errorInfo, String message, Rule rule) { }
    public void cannotReadProperty(IlvCSSModel model, Object[] exception) { }
    public void cannotSetProperty(IlvCSSModel model, Object[] exception) { }
    public void emptyStyleSheetSet(IlvCSS css) { }
    public void endCheckingRules(IlvCSSModel model) { }
    public void endCustomizing(IlvCSSModel model, Object object) { }
    public void executeDebuggableCode(Runnable runnable, Object object) {
        runnable.run();
    }
    public void propertySet(IlvCSSModel model, Rule rule, PropertyDescriptor propertyDescriptor, Object object, int numCall) { }
    public void propertySkipped(IlvCSSModel model, Rule rule, Object propertyDescriptor, Object object, String reason) { }
    public void rulesChanged(RuleSetEvent event) { }
    public void simpleSelectorMatchFailed(IlvCSSModel model, Object pObject, IlvCSSSelector simpleSelector, byte errorCode) { }
    public void startCheckingRule(IlvCSSModel model, Object object, Rule rule) { }
    public void startCustomizing(IlvCSSModel model, Object object) { }
    public void styleSheetSet(IlvCSS css, Object[] propertys, int numCall) { }
}
