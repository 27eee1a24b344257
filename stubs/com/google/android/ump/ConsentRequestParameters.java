/*
 * Stand-in for Google's User Messaging Platform (ConsentRequestParameters), not served as a usable
 * jar here: only what the project calls. See UserMessagingPlatform.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
