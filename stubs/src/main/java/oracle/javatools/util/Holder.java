/* Stand-in for the host library's Holder: a mutable box for one value (plain replacement, see README). */
package oracle.javatools.util;

public class Holder<T> {
    private T _value;

    public Holder() {
    }

    public T get() { return _value; }
    public void set(T value) { _value = value; }
}
