/* Stand-in for the XMI library's XMIBean: marks the getters, setters and adders of an XMI property (plain replacement, see README). */
package oracle.mof.xmi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The property name is the tag, or else the method name without a leading get (readers) or
 * set/add (writers), starting in lower case. A reader and a writer of the same name form one
 * property.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XMIBean
{
  XMIPropertyType type() default XMIPropertyType.DATA;

  String tag() default "";

  boolean multivalued() default false;

  /** The value an absent attribute stands for; empty for none. */
  String defaultValue() default "";
}
