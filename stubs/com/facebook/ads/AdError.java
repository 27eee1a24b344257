/*
 * Stand-in for Facebook Audience Network (AdError), an ad service not served as a usable jar here:
 * only what the project calls.
 */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
