/* Stand-in for ShareSDK's ShareSDK: nothing to set up, OnekeyShare uses the system share sheet. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * The key is ignored here, unlike ShareSDK, which registers it.
     */
    public static void initSDK(Context context, String appKey) {
    }
}
