/* Stand-in for the host library's Copyable: copies itself into a target, or into a new instance when the target is null (plain replacement, see README). */
package oracle.javatools.util;

public interface Copyable {
    Object copyTo(Object target);
}
