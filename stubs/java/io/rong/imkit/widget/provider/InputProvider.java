/* Stand-in for RongCloud IMKit's InputProvider: a button of the chat's input bar (the stand-in has no input bar). */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {

    /** A button of the input bar's extension panel. */
    public abstract static class ExtendProvider extends InputProvider {
        public ExtendProvider(RongContext context) {
            super(context);
        }
    }

    protected final RongContext context;

    public InputProvider(RongContext context) {
        this.context = context;
    }
}
