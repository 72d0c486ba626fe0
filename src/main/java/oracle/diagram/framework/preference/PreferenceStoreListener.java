/*
 * Callback the preference stores invoke with one PreferenceStoreEvent per set call.
 */
package oracle.diagram.framework.preference;

import oracle.diagram.framework.preference.event.PreferenceStoreEvent;

public interface PreferenceStoreListener
{
  public void preferenceStoreChanged(PreferenceStoreEvent evt);

}
