/* Stand-in for the graphics library's IlvSDMLink: a model link with its two ends (plain replacement, see README). */
package ilog.views.sdm.model;

public interface IlvSDMLink extends IlvSDMNode {
    Object getFrom();
    Object getTo();
}
