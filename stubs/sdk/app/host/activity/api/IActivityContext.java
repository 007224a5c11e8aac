// Stand-in for app.host.activity.api (a host's activity API): what a screen offers its host,
// its activity and its extras.
package app.host.activity.api;

import android.app.Activity;

/** A screen as its host sees it. */
public interface IActivityContext {

    Activity getActivity();

    Object getExtra(String key, Object defValue);
}
