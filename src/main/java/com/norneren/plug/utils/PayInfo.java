/*
 * Serializable holder for one payment's order, extra data, channel and outcome; cancelled starts
 * false.
 */
package com.norneren.plug.utils;

import java.io.Serializable;

public class PayInfo
        implements Serializable {
    public String extra;
    public String orderId;
    public boolean cancelled = false;
    public String channel;
    public String result;
    public String message;
    public boolean success;
}
