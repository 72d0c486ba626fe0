package oracle.diagram.framework.graphic;

import java.awt.RenderingHints;

/**
 * Diagram RenderingHints are values and keys that are used by all/most Diagram components
 * when drawing but are not specific to a component. 
 * This Class defines:
 * <ul>
 * <li>Diagram specific Key(s)</li>
 * <li>Diagram specific values (used by one or more Keys)</li>
 * <li>Diagram specific RenderingHints that are not part of the SE supported rendering hints
**/

public class DiagramRenderingHints
{
    /**
     * These sizes fix the registry table. Every INTKEY must be below NUM_KEYS and every INTVAL
     * below VALS_PER_KEY, or register fails with an index error.
     */
    private static final int NUM_KEYS = 4;
    private static final int VALS_PER_KEY = 3;

    /*
    Macros for Keys and Values
    */

    /** 
     * KEY_SHAPE_SHADOW controls if Shape shadows must be painted
     */
    public static final int INTKEY_SHAPE_SHADOW = 0;

    public static final int INTVAL_SHAPE_SHADOW_DEFAULT = 0;
    public static final int INTVAL_SHAPE_SHADOW_OFF = 1;
    public static final int INTVAL_SHAPE_SHADOW_ON = 2;

    /**
      * KEY_HC_FILL_COLOR control which high contrast mode color to use to fill shapes 
      */
    public static final int INTKEY_HC_FILL_COLOR = 1;

    public static final int INTVAL_HC_FILL_COLOR_DEFAULT = 0;
    public static final int INTVAL_HC_FILL_COLOR_FORE = 1;
    public static final int INTVAL_HC_FILL_COLOR_BACK = 2;

    /**
     * KEY_HC_TEXT_HIGHLIGHT Controls if highcontrast mode highlights text be enabled
     */
    public static final int INTKEY_HC_TEXT_HIGHLIGHT = 2;

    public static final int INTVAL_HC_TEXT_HIGHLIGHT_DEFAULT = 0;
    public static final int INTVAL_HC_TEXT_HIGHLIGHT_ON = 1;
    public static final int INTVAL_HC_TEXT_HIGHLIGHT_OFF = 2;

    /**
     * Subclass of {@link java.awt.RenderingHints.Key},
     * mainly used for its overridden toString method.
     */
    public static class Key extends RenderingHints.Key
    {
        /**
         * Creates a new object of this class for the specified
         * private key.
         * @param privateKey The private key of the new Key object.
         */
        public Key(int privateKey,String description)
        {
            // RenderingHints.Key throws if two instances of the same Key subclass use the same
            // private key, so each INTKEY must be unique.
            super(privateKey);
            m_description = description;
        }

        int getIndex()
        {
            return intKey();
        }

        /**
         * Returns a descriptive string.
         */
        public String toString()
        {
            return m_description;
        }

        /**
         * Indicates whether the specified value object is valid
         * for this key.
         *
         * @param val The specified value object.
         * @return <code>true</code> if the specified value is valid.
         */
        public boolean isCompatibleValue(Object val)
        {
            // A value is only compatible with the exact Key instance it was created for.
            if (val instanceof Value)
                return ((Value)val).isValidKey(this);
            else
                return false;
        }

        private final String m_description;

    }

    /** Value Objects used by keys in Diagram
     */
    private static class Value
    {

        /**
         * Rejects a second value with the same (key index, value index) pair, so each slot holds
         * one value.
         */
        private static synchronized void register(Key key, Value value)
        {
            int ikey = key.getIndex();
            int ival = value.m_index;
            if (sValues[ikey][ival] != null)
                throw new IllegalStateException("Duplicate index for DiagramRenderingHints value "
                                                + ival);
            sValues[ikey][ival] = value;
        }

        Value(Key key, int index, String description)
        {
            m_key = key;
            m_index = index;
            m_description = description;
            register(key, this);
        }

        final boolean isValidKey(Key key)
        {
            return (key == m_key);
        }

        /**
         * Identity hash and equality match the == comparisons that callers make on hint values.
         */
        public final int hashCode()
        {
            return System.identityHashCode(this);
        }

        public final boolean equals(Object o)
        {
            return this == o;
        }

        public final String toString()
        {
            return m_description;
        }

        private final Key m_key;
        private final int m_index;
        private final String m_description;
        /**
         * Indexed as [key index][value index]. It is written only by register.
         */
        private static final Value[][] sValues = new Value[NUM_KEYS][VALS_PER_KEY];
    }    

    /*
    Definitions for Keys
    */

    public static final Key KEY_SHAPE_SHADOW =
        new Key(INTKEY_SHAPE_SHADOW,"Shape shadow painting key");

    /**
     * Each Key must be declared before its values, because a Value stores its key and register
     * reads that key's index during construction.
     */
    public static final Object VALUE_SHAPE_SHADOW_DEFAULT =
        new Value(KEY_SHAPE_SHADOW, INTVAL_SHAPE_SHADOW_DEFAULT,"Default Shape Shadow Mode");

    public static final Object VALUE_SHAPE_SHADOW_OFF =
        new Value(KEY_SHAPE_SHADOW, INTVAL_SHAPE_SHADOW_OFF,"Shape Shadow Off");

    public static final Object VALUE_SHAPE_SHADOW_ON =
        new Value(KEY_SHAPE_SHADOW, INTVAL_SHAPE_SHADOW_ON, "Shape Shadow ON");

    public static final Key KEY_HC_FILL_COLOR =
        new Key(INTKEY_HC_FILL_COLOR,"Color to use to fill shapes in High Contrast mode");

    public static final Object VALUE_HC_FILL_COLOR_DEFAULT =
        new Value(KEY_HC_FILL_COLOR,INTVAL_HC_FILL_COLOR_DEFAULT,"Default Color for Shape fill in High Contrast mode");

    public static final Object VALUE_HC_FILL_COLOR_FORE =
        new Value(KEY_HC_FILL_COLOR,INTVAL_HC_FILL_COLOR_FORE,"High Contrast foreground Color fill shape");

    public static final Object VALUE_HC_FILL_COLOR_BACK =
        new Value(KEY_HC_FILL_COLOR,INTVAL_HC_FILL_COLOR_BACK,"High Contrast background Color fill shape");

    public static final Key KEY_HC_TEXT_HIGHLIGHT =
        new Key(INTKEY_HC_TEXT_HIGHLIGHT,"High Contrast - Text Highlight status");

    public static final Object VALUE_HC_TEXT_HIGHLIGHT_DEFAULT =
        new Value(KEY_HC_TEXT_HIGHLIGHT,INTVAL_HC_TEXT_HIGHLIGHT_DEFAULT,"High Contrast - Default Text Highlight status");

    public static final Object VALUE_HC_TEXT_HIGHLIGHT_ON =
        new Value(KEY_HC_TEXT_HIGHLIGHT,INTVAL_HC_TEXT_HIGHLIGHT_ON,"High Contrast - Text Highlight on");

    public static final Object VALUE_HC_TEXT_HIGHLIGHT_OFF =
        new Value(KEY_HC_TEXT_HIGHLIGHT,INTVAL_HC_TEXT_HIGHLIGHT_OFF,"High Contrast - Text Highlight off");

    /**
     * Used for publishing the diagram. Only Boolean.TRUE is a compatible value.
     */
    public static final RenderingHints.Key PUBLISH_RENDERING_HINT =
        new RenderingHints.Key(0)
        {
            // This is an anonymous subclass, so it is a distinct Key class and private key 0 does
            // not clash with KEY_SHAPE_SHADOW.
            public boolean isCompatibleValue(Object val)
            {
                return Boolean.TRUE.equals(val);
            }
        };

}
