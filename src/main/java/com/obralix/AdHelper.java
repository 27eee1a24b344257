/*
 * Connects a Cocos2d-x game's native code to the Google Mobile Ads, InMobi and Mintegral SDKs,
 * with consent handled by GoogleMobileAdsConsentManager. init caches the activity, registers a
 * network listener and, on the UI thread, creates the consent manager. Once canRequestAds is true,
 * initAds starts configureAdSdks on a background thread exactly once. Consent, privacy-form,
 * adapter-init, network and paid-event results are always handed back to native code on the GL
 * thread through runOnGLThread. All state is static and shared by every caller, and nearly every
 * path depends on init having set sActivity first.
 */
package com.obralix;

import ads_mobile_sdk.ad2;
import ads_mobile_sdk.cm1;
import ads_mobile_sdk.fa;
import ads_mobile_sdk.fr3;
import ads_mobile_sdk.ja1;
import ads_mobile_sdk.ke;
import ads_mobile_sdk.l43;
import ads_mobile_sdk.l8;
import ads_mobile_sdk.lm;
import ads_mobile_sdk.nl1;
import ads_mobile_sdk.pe;
import ads_mobile_sdk.vf0;
import ads_mobile_sdk.zz0;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.ump.FormError;
import com.inmobi.sdk.InMobiSdk;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.obralix.ad.BaseAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.a7;
import unnamed.d23;
import unnamed.dk3;
import unnamed.fo0;
import unnamed.g6;
import unnamed.h92;
import unnamed.i91;
import unnamed.j00;
import unnamed.jg5;
import unnamed.m4;
import unnamed.m72;
import unnamed.mb2;
import unnamed.ok3;
import unnamed.qv3;
import unnamed.rv3;
import unnamed.t91;
import unnamed.tk5;
import unnamed.uv3;
import unnamed.vw3;
import unnamed.w51;
import unnamed.xq5;
import unnamed.yc1;
import unnamed.ym5;
import unnamed.z51;

public class AdHelper {
    public static final String TAG = "TohAds";

    // If `true`, log messages are written.
    public static boolean ENABLE_LOG = false;

    public static boolean USE_TEST_ID = false;

    private static final boolean OPEN_AD_INSPECTOR = false;

    /**
     * Combined with one more ID in configureAdSdks to form the test device list passed to the
     * Google Mobile Ads request configuration.
     */
    private static final List<String> TEST_DEVICE_IDS = Arrays.asList(
        "6B06EA5EB2E7E8CF2E93C00ABE4AE978",
        "753F7EED6F12E1E68711705262160F84",
        "B100E410F18806D15A8BD728FCBC196E"
    );

    /**
     * Set by init and null before it; runOnGLThread and runOnUiThread drop their runnables while
     * it is null, so anything posted earlier is lost.
     */
    private static Cocos2dxActivity sActivity = null;
    /**
     * Ads registered through addCommonAd, which pause, resume and destroy fan out to; being a
     * HashSet, adding the same ad twice keeps one entry.
     */
    private static final Set<BaseAd> sAds = new HashSet<>();

    // UMP.
    private static GoogleMobileAdsConsentManager consentManager = null;

    /**
     * Flips to true the first time initAds runs and is never reset. This makes SDK setup run once
     * and turns retryConsentNow into a no-op afterward.
     */
    private static final AtomicBoolean isAdsInitialized = new AtomicBoolean(false);
    /**
     * Guards registerNetworkCallback so that repeated init calls register a single listener.
     */
    private static boolean isNetworkCallbackRegistered = false;
    /**
     * True while a gatherConsent request is outstanding; it is cleared in onGatherConsentResult,
     * so overlapping retries don't start a second request.
     */
    private static final AtomicBoolean isGatheringConsent = new AtomicBoolean(false);

    // Mintegral App.
    public static final String MINTEGRAL_APP_ID = "YOUR_MINTEGRAL_APP_ID";
    public static final String MINTEGRAL_APP_KEY = "YOUR_MINTEGRAL_APP_KEY";
    
    /**
     * IAB TCF keys stored in the default shared preferences and read by getTcfGdprApplies and
     * getTcfPurposeConsents.
     */
    private static final String KEY_TCF_GDPR_APPLIES = "IABTCF_gdprApplies";
    private static final String KEY_TCF_PURPOSE_CONSENTS = "IABTCF_PurposeConsents";

    /**
     * Notifies native code on the GL thread whenever a network becomes available.
    */
    private static void registerNetworkCallback(@NonNull Context context) {
        // The flag is set before registering, so a second init call returns here and never adds a
        // duplicate callback.
        if (isNetworkCallbackRegistered) {
            return;
        }
        isNetworkCallbackRegistered = true;

        ConnectivityManager connManager = 
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // onAvailable runs on a ConnectivityManager thread rather than the game thread, so the
        // event is handed to the GL thread before it reaches native code.
        connManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                runOnGLThread(new NetworkAvailableTask());
            }
        });
    }

    /**
     * Posts to the Cocos2d-x GL thread, where the native callbacks are run; it silently does
     * nothing before init has set sActivity.
     */
    public static void runOnGLThread(Runnable runnable) {
        if (sActivity != null) {
            sActivity.runOnGLThread(runnable);
        }
    }

    /**
     * UI-thread counterpart of runOnGLThread, used for consent forms and the ad inspector; it is
     * also a no-op before init.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (sActivity != null) {
            sActivity.runOnUiThread(runnable);
        }
    }

    /**
     * Entry point from native code, and it must run before any other method here because it sets
     * the activity every other path uses. Consent work is posted to the UI thread because the
     * consent manager shows forms, while SDK setup waits for initAds.
     */
    public static void init(boolean enableLog, boolean useTestId) {
        ENABLE_LOG = enableLog;
        USE_TEST_ID = useTestId;
        sActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        registerNetworkCallback(sActivity);
        
        runOnUiThread(AdHelper::initConsentManager);
    }

    /**
     * Initializes the ad SDKs on the calling thread.
     */
    public static void initAdSdks() {
        // Unlike initAds, this neither checks nor sets isAdsInitialized, and it runs on whatever
        // thread calls it.
        configureAdSdks();
    }

    public static void pause() {
        for (BaseAd ad: sAds) {
            ad.pause();
        }
    }

    public static void resume() {
        for (BaseAd ad: sAds) {
            ad.resume();
        }
    }

    public static void destroy() {
        for (BaseAd ad: sAds) {
            ad.destroy();
        }
    }

    /**
     * Reads the AdMob app ID from the manifest meta-data of the cached activity's package; returns
     * null if the package lookup fails.
     */
    private static String getAdmobAppId() {
        try {
            ApplicationInfo applicationInfo = sActivity.getPackageManager().getApplicationInfo(sActivity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            return bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
        } catch (PackageManager.NameNotFoundException e) {
            ym5.h("Missing AdMob APPLICATION_ID in AndroidManifest.xml", e);
        }

        return null;
    }

    /**
     * Uses the file name Android gives default shared preferences (package name plus
     * _preferences), which is where the TCF keys are stored; returns null before a context exists.
     */
    private static SharedPreferences getDefaultPrefs() {
        Context appContext = Cocos2dxActivity.getContext();
        if (appContext == null) {
            return null;
        }
        return appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns -1 when the key is absent or unreadable. Integers are read directly. If the value
     * was stored as a string, getInt throws ClassCastException and the string is parsed instead,
     * so "1" yields 1 and "x" yields -1.
     */
    public static int getTcfGdprApplies() {
        SharedPreferences prefs = getDefaultPrefs();
        if (prefs == null || !prefs.contains(KEY_TCF_GDPR_APPLIES)) {
            return -1;
        }

        try {
            return prefs.getInt(KEY_TCF_GDPR_APPLIES, -1);
        } catch (ClassCastException e) {
            try {
                return Integer.parseInt(prefs.getString(KEY_TCF_GDPR_APPLIES, "-1"));
            } catch (Exception ignored) {
                return -1;
            }
        }
    }

    /**
     * Returns the purpose consent string, or an empty string when no preferences exist, the key is
     * absent or it holds a non-string value.
     */
    public static String getTcfPurposeConsents() {
        SharedPreferences prefs = getDefaultPrefs();
        if (prefs == null) {
            return "";
        }

        try {
            String value = prefs.getString(KEY_TCF_PURPOSE_CONSENTS, "");
            return value == null ? "" : value;
        } catch (ClassCastException e) {
            return "";
        }
    }

    /**
     * Personalized ads are allowed unless GDPR applies (gdprApplies == 1), so an unknown value
     * (-1) or 0 also allows them. When GDPR applies, purposes 1, 3 and 4 must all be consented,
     * and position n-1 of the string holds purpose n. So "1011" passes (indices 0, 2 and 3 are
     * '1'), "1101" fails at index 2, and "11" fails because it is shorter than 3.
     */
    private static boolean isPersonalizedAdsAllowed() {
        int gdprApplies = getTcfGdprApplies();

        if (gdprApplies != 1) {
            return true;
        }

        String purposeConsents = getTcfPurposeConsents();
        int[] requiredPurposeIds = new int[] {1, 3, 4};

        for (int purposeId : requiredPurposeIds) {
            if (purposeConsents.length() < purposeId) {
                return false;
            }

            char consentChar = purposeConsents.charAt(purposeId - 1);
            if (consentChar != '1') {
                return false;
            }
        }

        return true;
    }

    /**
     * Passes the current TCF consent state to the InMobi and Mintegral SDKs.
     */
    private static void applyNetworkConsent() {
        // Reads the TCF state on each call, so calling this again after the privacy form closes
        // pushes any changed choice to the networks.
        int gdprApplies = getTcfGdprApplies();
        boolean isGDPR = (gdprApplies == 1);
        boolean personalizedAdsAllowed = isPersonalizedAdsAllowed();

        // InMobi GDPR
        JSONObject inmobiConsentObject = new JSONObject();
        try {
            // InMobi receives whether personalized ads are allowed, plus the GDPR flag as the
            // string "1" or "0".
            inmobiConsentObject.put("gdpr_consent_available", personalizedAdsAllowed);
            inmobiConsentObject.put("gdpr", isGDPR ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The consent object is pushed to InMobi right away only if InMobi is already running; it
        // is stored in m72.a either way.
        if (InMobiSdk.isSDKInitialized()) {
            InMobiSdk.updateGDPRConsent(inmobiConsentObject);
        }
        m72.a = inmobiConsentObject;

        // Mintegral GDPR
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(sActivity, personalizedAdsAllowed ? 1 : 0);
    }

    /**
     * The work is posted to the UI thread, and native code learns the form closed through
     * notifyPrivacyOptionsClosed.
     */
    public static void showPrivacyOptionsForm() {
        runOnUiThread(AdHelper::showPrivacyOptionsFormInternal);
    }

    /**
     * This and the next three queries return false until initConsentManager has created the
     * consent manager on the UI thread.
     */
    public static boolean isConsentObtainedOrNotRequired() {
        return consentManager != null && consentManager.isConsentObtainedOrNotRequired();
    }

    public static boolean canRequestAds() {
        return consentManager != null && consentManager.canRequestAds();
    }

    public static boolean isPrivacyOptionsRequired() {
        return consentManager != null && consentManager.isPrivacyOptionsRequired();
    }

    public static boolean isConsentFormShowing() {
        return consentManager != null && consentManager.isFormShowing();
    }

    /**
     * Posts retryConsentNow to the UI thread; retryConsentIfNeeded runs the same check on the
     * calling thread instead.
     */
    public static void retryConsent() {
        runOnUiThread(AdHelper::retryConsentNow);
    }

    public static void retryConsentIfNeeded() {
        retryConsentNow();
    }

    /**
     * These notify methods call native code directly on the current thread; they are passed to
     * runOnGLThread so the calls land on the GL thread.
     */
    public static void notifyInitialized() {
        nativeOnInitialized();
    }

    public static void notifyConsentFinished() {
        nativeOnConsentFinished();
    }

    public static void notifyPrivacyOptionsClosed() {
        nativeOnPrivacyOptionsClosed();
    }

    public static void notifyNetworkAvailable() {
        nativeOnNetworkAvailable();
    }

    /**
     * getAndSet lets only the first caller proceed, whether it comes from initConsentManager or
     * onGatherConsentResult. SDK setup then runs on a new background thread rather than the UI
     * thread that calls this.
     */
    private static void initAds() {
        if (isAdsInitialized.getAndSet(true)) {
            return;
        }

        new Thread(AdHelper::configureAdSdks).start();
    }

    /**
     * Runs on the UI thread. When consent from an earlier session already permits requests, ads
     * start at once. Consent is gathered either way, so forms can still appear and
     * onGatherConsentResult still fires.
     */
    private static void initConsentManager() {
        consentManager = GoogleMobileAdsConsentManager.getInstance(sActivity);

        if (consentManager.canRequestAds()) {
            initAds();
        }

        gatherConsent();
    }

    /**
     * Skips the request while one is outstanding; the flag is cleared when onGatherConsentResult
     * runs.
     */
    private static void gatherConsent() {
        if (isGatheringConsent.getAndSet(true)) {
            return;
        }

        consentManager.gatherConsent(sActivity, AdHelper::onGatherConsentResult);
    }

    /**
     * Retries only while the manager exists and ads are still uninitialized, so after a successful
     * start further retries do nothing.
     */
    private static void retryConsentNow() {
        if (consentManager == null || isAdsInitialized.get()) {
            return;
        }

        gatherConsent();
    }

    /**
     * Consent is applied first so that InMobi and Mintegral see the current choice before
     * Mintegral starts. When USE_TEST_ID is set, a test app ID and key replace the real ones.
     */
    private static void configureAdSdks() {
        applyNetworkConsent();
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> map = sdk.getMBConfigurationMap(
                USE_TEST_ID ? "YOUR_MINTEGRAL_TEST_APP_ID" : MINTEGRAL_APP_ID,
                USE_TEST_ID ? "YOUR_MINTEGRAL_TEST_APP_KEY" : MINTEGRAL_APP_KEY);
        sdk.init(map, sActivity);

        // Google Mobile Ads: request configuration with the test devices and the emulator.
        String admobAppId = getAdmobAppId();
        Bundle extras = new Bundle();
        ArrayList<String> testDeviceIds = jg5.m(new String[] {"B3EEABB8EE11C2BE770B684D95219ECB"});
        // The list is emptied and rebuilt, so it ends up holding the three TEST_DEVICE_IDS
        // followed by one extra ID, four entries in total.
        testDeviceIds.clear();
        testDeviceIds.addAll(TEST_DEVICE_IDS);
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        // The same request configuration goes into the initialization config and is later written
        // into the configuration store.
        uv3 requestConfiguration = new uv3(qv3.MAX_AD_CONTENT_RATING_UNSPECIFIED, testDeviceIds, rv3.DEFAULT);
        i91 initializationConfig = new i91(11, admobAppId, requestConfiguration, extras);

        Context context = sActivity;
        Context applicationContext = context.getApplicationContext();
        // Setup continues only for a real Application context. Otherwise an error is logged and
        // the Google Mobile Ads component is never created, although Mintegral has already been
        // initialized above.
        if (applicationContext instanceof Application) {
            // compareAndSet lets only the first call in the process launch this task, which runs
            // on a single-thread executor whose threads come from fr3 named "WebView".
            if (zz0.d.compareAndSet(false, true)) {
                fr3 threadFactory = new fr3("WebView");
                ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, w51.m(0L, z51.SECONDS), TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(), threadFactory);
                d23 dispatcher = new d23(executor);
                m4.H(xq5.c(new yc1(dispatcher)), null, null, new lm((Application) applicationContext, null, 20), 3);
            }

            // Create the SDK component once.
            fa componentHolder = zz0.b;
            ad2 componentFactory = new ad2(2, context, (Application) applicationContext);
            Object component;
            // The holder is filled under its own lock, so concurrent or repeated calls all share
            // the first component created.
            synchronized (componentHolder) {
                if (componentHolder.a == null) {
                    componentHolder.a = componentFactory.invoke();
                }
                component = componentHolder.a;
                if (component == null) {
                    mb2.Y("backingField");
                    throw null;
                }
            }

            vf0 sdkComponent = (vf0) component;
            ((ja1) sdkComponent.d.get()).a = initializationConfig;
            l43 configurationStore = (l43) sdkComponent.J0.get();
            configurationStore.a.setValue(configurationStore, l43.b[0], requestConfiguration);
            // The initializer is started with logAdapterInitResult as its callback, which is what
            // eventually sends notifyInitialized to native code.
            cm1 initializer = (cm1) sdkComponent.q3.get();
            m4.S(new nl1(initializer, AdHelper::logAdapterInitResult, null, 1));
            synchronized (j00.c) {}
        } else {
            tk5.g("The provided application context is not an instance of Application. The Google Mobile Ads SDK should not be used from contexts like BroadcastReceivers, only Services and Activities.");
        }

        // When OPEN_AD_INSPECTOR is true, the ad inspector is opened on the UI thread once setup
        // has been started.
        if (OPEN_AD_INSPECTOR) {
            runOnUiThread(AdHelper::openAdInspector);
        }
    }

    /**
     * Fetches the initializer from the component that configureAdSdks, its only caller, sets up.
     * It then launches the inspector task on that initializer's scope, with logAdInspectorResult
     * reporting the outcome.
     */
    private static void openAdInspector() {
        cm1 initializer = (cm1) ((vf0) zz0.a()).q3.get();
        fo0 scope = initializer.b;
        l8 inspectorTask = new l8(initializer, AdHelper::logAdInspectorResult, null, 26);
        ok3 job = new ok3(inspectorTask, null, 2);
        m4.H(scope, t91.c, null, job, 2);
    }

    /**
     * Without a consent manager there is no form to show, but native code is still told the form
     * closed, so it always gets the notification.
     */
    private static void showPrivacyOptionsFormInternal() {
        if (consentManager == null) {
            runOnGLThread(AdHelper::notifyPrivacyOptionsClosed);
            return;
        }

        consentManager.showPrivacyOptionsForm(
            sActivity,
            AdHelper::onShowPrivacyOptionsFormResult
        );
    }

    // Callbacks for C++
    private static native void nativeOnInitialized();
    private static native void nativeOnConsentFinished();
    private static native void nativeOnPrivacyOptionsClosed();
    private static native void nativeOnNetworkAvailable();
    /**
     * Receives the revenue in micros, the currency, the precision code from toLegacyPrecision, the
     * network name and a source label.
     */
    private static native void nativeOnPaidEvent(String adUnitId, double valueMicros, String currencyCode, int precision, String adNetwork, String adSource);

    /** Internal method: Use to log your message */
    public static void log(String message, Object... args) {
        // Formatting happens only when arguments are passed, so a message containing % with no
        // arguments is logged as is instead of throwing.
        if (!ENABLE_LOG) return;

        if (args.length > 0) {
            Log.d(TAG, String.format(message, args));
        } else {
            Log.d(TAG, message);
        }
    }

    /** Use to print error message */
    public static void logError(String message, Object... args) {
        // Same formatting rule as log, but written at error level; nothing is written unless
        // ENABLE_LOG is true.
        if (!ENABLE_LOG) return;

        if (args.length > 0) {
            Log.e(TAG, String.format(message, args));
        } else {
            Log.e(TAG, message);
        }
    }

    /**
     * Use to print the init result of the ad adapters.
     * @param initializationStatus info of ad network adapter SDKs.
     */
    public static void logAdapterInitResult(h92 initializationStatus) {
        printAdapterInitResult(initializationStatus);
    }

    /**
     * Use to print the result of the ad inspector.
     * @param error result of AdInspector.
     */
    public static void logAdInspectorResult(@Nullable g6 error) {
        printAdInspectorResult(error);
    }

    /**
     * Handle logic when an impression-level ad revenue is received.
     *
     * @param adUnitId A string representing the ad unit ID associated with the impression.
     * @param adSource Response info whose name is reported as the ad network, or "N/A" when missing.
     * @param value An object containing information about the ad's revenue.
     */
    public static void onPaidEvent(@NonNull String adUnitId, @Nullable vw3 adSource, @NonNull a7 value) {
        // A missing response info is reported as network "N/A", and the source argument is always
        // "admob". value.b, value.c and value.a supply the micros, the currency and the precision.
        String networkName = (adSource == null) ? "N/A" : adSource.b();
        onPaidEvent(adUnitId, value.b, value.c, toLegacyPrecision(value.a), networkName, "admob");
    }

    //region Private Methods.

    /**
     * Handles the result of gathering consent.
     */
    private static void onGatherConsentResult(@Nullable FormError consentError) {
        // Cleared first so that a later retry can gather consent again even if this attempt
        // failed.
        isGatheringConsent.set(false);

        // A consent error is only logged. The canRequestAds check below still decides whether ads
        // start, since earlier consent may still allow them.
        if (consentError != null) {
            Log.w(TAG, consentError.getErrorCode() + ": " + consentError.getMessage());
        }

        if (consentManager.canRequestAds()) {
            initAds();
        }

        // Native code is notified on every result, success or error.
        runOnGLThread(AdHelper::notifyConsentFinished);
    }

    private static void onShowPrivacyOptionsFormResult(@Nullable FormError formError) {
        if (formError != null) {
            Log.w(TAG, formError.getErrorCode() + ": " + formError.getMessage());
        }

        // Before initialization there is nothing to update, because configureAdSdks applies the
        // latest consent when it runs.
        if (isAdsInitialized.get()) {
            applyNetworkConsent();
        }

        runOnGLThread(AdHelper::notifyPrivacyOptionsClosed);
    }

    /** Logs the adapter initialization result and notifies native code. */
    private static void printAdapterInitResult(@NonNull h92 initializationStatus) {
        // The elapsed time is logged and native code is notified before the per-adapter details,
        // so notifyInitialized is queued even when logging is off.
        log("Adapters initialized in %d ms", ((pe) initializationStatus).a);

        runOnGLThread(AdHelper::notifyInitialized);

        // Log the status and latency of all active adapters.
        Map<String, ke> adapterStatusMap = ((pe) initializationStatus).b;

        // Adapters whose status is null are skipped.
        for (String adapter: adapterStatusMap.keySet()) {
            ke status = adapterStatusMap.get(adapter);
            if (status != null) {
                log(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapter,
                    status.b,
                    status.c
                );
            }
        }
    }

    // Log the result of the ad inspector.
    private static void printAdInspectorResult(@Nullable g6 inspectorError) {
        if (inspectorError != null) {

            String message = "null";
            // Codes 1 through 5 get names. Any other code leaves the message as "null", followed
            // by the error's i field.
            switch (inspectorError.h) {

                case 1: message = "INTERNAL_ERROR"; break;
                case 2: message = "FAILED_TO_LOAD"; break;
                case 3: message = "NOT_IN_TEST_MODE"; break;
                case 4: message = "ALREADY_OPEN"; break;
                case 5: message = "DISABLED"; break;

            }

            Log.w(TAG, "Ad Inspector: " + message + " " + inspectorError.i);
        }
    }

    /**
     * Maps enum ordinals 1, 2 and 3 to the same integers and any other ordinal, including 0, to 0;
     * for example, ordinal 2 returns 2.
     */
    private static int toLegacyPrecision(@NonNull dk3 precision) {
        switch (precision.ordinal()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }
    
    /**
     * The arguments are captured by the lambda and delivered on the GL thread; if sActivity is
     * null, the event is dropped.
     */
    private static void onPaidEvent(
            String adUnitId,
            double valueMicros,
            String currencyCode,
            int precision,
            String adNetwork,
            String adSource) {
        runOnGLThread(() ->
            nativeOnPaidEvent(
                adUnitId,
                valueMicros,
                currencyCode,
                precision,
                adNetwork,
                adSource
            )
        );
    }
    //endregion

    //region Getters / Setters

    public static Cocos2dxActivity getActivity() {
        return sActivity;
    }

    /**
     * Registers an ad so that pause, resume and destroy reach it.
     */
    public static void addCommonAd(@NonNull BaseAd ad) {
        sAds.add(ad);
    }

    //endregion
}
