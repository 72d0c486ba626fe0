package oracle.diagram.framework.util;

/**
 * Enumeration to indicate how text will be interpreted, principally in editing contexts.
 */
public enum TextType {
    /** Use a simple plain text editor */
    PLAIN_TEXT,
    /** Use an HTML editor */
    HTML_TEXT;
}
