package oracle.diagram.sdm.model;

import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.model.IlvFilterSDMModel;

import oracle.bm.util.LoggerUtils;

/**
 * This class filters SDM model property calls and writes debug information to loggers.
 *
 */
public class DebugSDMModelFilter extends IlvFilterSDMModel
{

    /**
     * Built with a <code>null</code> delegate. 
     */
    public DebugSDMModelFilter()
    {
    }


    /**
     * Built with the specified delegate. 
     */
    public DebugSDMModelFilter(IlvSDMModel model)
    {
        super(model);
    }


    @Override
    public Object getObjectProperty(Object object, String property)
    {
        // The delegate is read first, so the logged value is exactly the one returned.
        Object result = super.getObjectProperty(object, property);
        LoggerUtils.getLoggerForClass(DebugSDMModelFilter.class).fine(
                "SDM Debug: getObjectProperty(): " + object + "." + property + " = " + result);
        return result;
    }


    @Override
    public void setObjectProperty(Object object, String property, Object value)
    {
        // The call is logged before delegating, so the attempt is recorded even if the delegate
        // throws. The message is built even when FINE is disabled.
        LoggerUtils.getLoggerForClass(DebugSDMModelFilter.class).fine(
                "SDM Debug: setObjectProperty(): " + object + "." + property + " = " + value);
        super.setObjectProperty(object, property, value);
    }

}
