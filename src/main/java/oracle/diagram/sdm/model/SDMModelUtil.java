/*
 * Copies each property named on one SDM object onto another through the model's getter and setter;
 * the class has only static methods and cannot be instantiated.
 */
package oracle.diagram.sdm.model;

import ilog.views.sdm.IlvSDMModel;

public class SDMModelUtil
{

    public static void copyObjectProperties(IlvSDMModel model,
                                            Object fromObject,
                                            Object toObject)
    {
        // Only the source's property names are used, so properties held only by toObject stay
        // unchanged.
        String[] properties = model.getObjectPropertyNames(fromObject);
        for (int i = 0; i < properties.length; i++)
        {
            String prop = properties[i];
            // Null values are copied too, with no type conversion.
            model.setObjectProperty(toObject, prop,
                                    model.getObjectProperty(fromObject, prop));
        }
    }


    private SDMModelUtil()
    {
    }

}
