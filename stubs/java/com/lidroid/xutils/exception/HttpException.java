/* Stand-in for xUtils 2 (not served): a failed request (no connection, or an HTTP status of 300 and above). */
package com.lidroid.xutils.exception;

/**
 * Unlike xUtils, it keeps no exception code; a status shows only in the message.
 */
public class HttpException extends Exception {

    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
