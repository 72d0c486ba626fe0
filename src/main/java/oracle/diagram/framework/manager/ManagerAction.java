package oracle.diagram.framework.manager;

import ilog.views.IlvManager;

/** 
 * An action to perform on grapher that should be performed in a context kept by the ManagerUtil.performAction() method.
 * 
 * 
 * @see ManagerUtil#performAction
 */
public interface ManagerAction
{
  /** 
   * Performs some action on a grapher instance.
   * @param mgr The manager to change.
   * @return Object with some state data from action.
   * @throws Exception if the action goes wrong
   */
  public Object performAction(IlvManager mgr) throws Exception;
}
