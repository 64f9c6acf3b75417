/* Stand-in for RongCloud IMLib's RongIMClient: only the connect callback and its error code. */
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        TOKEN_INCORRECT
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }
}
