/*
 * Gathers the user's consent for ads with Google's User Messaging Platform: a consent information
 * update, then the consent form if one is required, and the privacy options form on request. One
 * instance serves the whole app.
 */
package com.obralix;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class GoogleMobileAdsConsentManager {
    private static GoogleMobileAdsConsentManager instance;
    private final ConsentInformation consentInformation;
    private boolean isFormShowing = false;

    /** Called when consent gathering ends, with the error if it failed. */
    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(@Nullable FormError error);
    }

    private GoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public boolean isConsentObtainedOrNotRequired() {
        int status = consentInformation.getConsentStatus();
        return status == ConsentInformation.ConsentStatus.OBTAINED
                || status == ConsentInformation.ConsentStatus.NOT_REQUIRED;
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public boolean isFormShowing() {
        return isFormShowing;
    }

    /** Updates the consent information, then shows the consent form if one is required. */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> {
                    isFormShowing = true;
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
                        isFormShowing = false;
                        listener.consentGatheringComplete(formError);
                    });
                },
                listener::consentGatheringComplete);
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        isFormShowing = true;
        UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> {
            isFormShowing = false;
            listener.onConsentFormDismissed(formError);
        });
    }
}
