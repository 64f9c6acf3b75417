/* Stand-in for RongCloud IMKit's CameraInputProvider: the "take a photo" extension button (does nothing here). */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/**
 * IMKit's version takes a photo for the chat when tapped.
 */
public class CameraInputProvider extends InputProvider.ExtendProvider {
    public CameraInputProvider(RongContext context) {
        super(context);
    }
}
