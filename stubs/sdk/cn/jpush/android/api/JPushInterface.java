// Stand-in for the JPush SDK (cn.jpush.android.api): no push service here. The device has no
// registration id until a test sets one with setRegistrationID.
package cn.jpush.android.api;

import android.content.Context;

/** The app's calls to the JPush service. */
public class JPushInterface {

    private static String registrationId;

    /** Sets the id the service registered this device under (a test's hand). */
    public static void setRegistrationID(String id) {
        registrationId = id;
    }

    /** The registration id of this device, or null before registration. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }
}
