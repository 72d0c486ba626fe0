/* Stand-in for the graphics library's IlvMutableSDMLink: a link whose ends can be set (plain replacement, see README). */
package ilog.views.sdm.model;

public interface IlvMutableSDMLink extends IlvSDMLink {
    void setFrom(Object from);
    void setTo(Object to);
}
