/* Stand-in for RongCloud IMKit's RongContext: only the shared instance that input providers are built with. */
package io.rong.imkit;

public class RongContext {

    private static final RongContext instance = new RongContext();

    public static RongContext getInstance() {
        return instance;
    }
}
