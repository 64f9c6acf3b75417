/* Stand-in for RongCloud IMKit's RongIM: an IM service with sign-in. connect() reports success for a
 * non-empty token; a chat opens the app's own conversation screen by the kit's rong:// view intent. */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static RongIM instance;
    static UserInfoProvider userInfoProvider;

    /** Null until init has run. */
    public static RongIM getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new RongIM();
    }

    /** Answers on the main thread: success (with the token as the user id) for a non-empty token, an error otherwise. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token != null && !token.isEmpty()) callback.onSuccess(token);
            else callback.onError(RongIMClient.ErrorCode.TOKEN_INCORRECT);
        });
    }

    /**
     * isCacheUserInfo is ignored here; in IMKit it decides whether the kit caches the user info
     * the provider returns.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /** The stand-in has no input bar, so the extension buttons are not kept. */
    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
    }

    /** The stand-in sends no messages, so there is nothing to attach the user to. */
    public void setMessageAttachedUserInfo(boolean attached) {
    }

    /** The stand-in shows no user info, so there is no cache to refresh. */
    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    public void startCustomerServiceChat(Context context, String id, String title, CSCustomServiceInfo info) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, id, title);
    }

    /** Opens rong://<package>/conversation/<type>?targetId=..&title=.., which the app's ConversationActivity handles. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = new Uri.Builder().scheme("rong").authority(context.getPackageName())
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
