/* Stand-in for RongCloud IMKit's ImageInputProvider: the "send a picture" extension button (does nothing here). */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/**
 * IMKit's version lets the user pick pictures to send.
 */
public class ImageInputProvider extends InputProvider.ExtendProvider {
    public ImageInputProvider(RongContext context) {
        super(context);
    }
}
