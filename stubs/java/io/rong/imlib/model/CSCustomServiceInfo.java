/* Stand-in for RongCloud IMLib's CSCustomServiceInfo: the (here empty) visitor details of a customer-service chat. */
package io.rong.imlib.model;

public class CSCustomServiceInfo {

    public static class Builder {
        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo();
        }
    }
}
