/*
 * Stand-in for Google's User Messaging Platform (ConsentForm), not served as a usable jar here: only
 * what the project calls. See UserMessagingPlatform.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
