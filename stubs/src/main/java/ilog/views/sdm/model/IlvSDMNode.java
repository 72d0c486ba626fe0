/* Stand-in for the graphics library's IlvSDMNode: a model object with tag, ID and properties (plain replacement, see README). */
package ilog.views.sdm.model;

public interface IlvSDMNode {
    String getTag();
    String getID();
    void setID(String id);
    String[] getPropertyNames();
    Object getProperty(String name);
    void setProperty(String name, Object value);
}
