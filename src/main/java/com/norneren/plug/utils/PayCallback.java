/*
 * Single-method callback that receives a payment's channel, result code and message.
 */
package com.norneren.plug.utils;

public abstract interface PayCallback {
    public abstract void onResult(String channel, String result, String msg);
}
