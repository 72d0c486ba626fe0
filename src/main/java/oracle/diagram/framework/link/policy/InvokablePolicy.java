package oracle.diagram.framework.link.policy;

import ilog.views.IlvLinkImage;

/**
 * Policies implementing this get invoke calls passed on from a parent policy.
 */
public interface InvokablePolicy
{
  /**
   * Instructs the policy to update the link with a full update.
   */
  public void invoke(IlvLinkImage link);
}
