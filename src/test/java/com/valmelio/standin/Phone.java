/*
 * Lets tests outside com.valmelio.standin read the server's package-level sms map, which lists
 * each number's texts.
 */
package com.valmelio.standin;

import java.util.List;

/** The phone of a number, for tests outside this package: the last text the stand-in's SMS gateway took for it. */
public class Phone {
    public static String lastSms(StandInServer server, String number) {
        synchronized (server) {
            List<String> texts = server.sms.get(number);
            // Returns null when the number received no text; otherwise returns the map list's last
            // entry.
            return texts == null ? null : texts.get(texts.size() - 1);
        }
    }
}
