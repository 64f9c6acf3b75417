/* Stand-in for RongCloud IMLib's Conversation: only its conversation types. */
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP, DISCUSSION, SYSTEM, CUSTOMER_SERVICE;

        /** The lower-case name used in rong:// URIs. */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
