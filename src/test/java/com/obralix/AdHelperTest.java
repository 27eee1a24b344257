/*
 * Robolectric tests that drive AdHelper through a started AppActivity. They observe its effects in
 * two ways: the callbacks recorded in GameHost.CALLBACKS, and private static fields read by
 * reflection from AdHelper, the consent manager and the Mintegral SDK object. Each test first
 * resets that static state with newProcess so the process looks freshly launched, then starts the
 * game. Work that finishes later is waited out with GameHost.await, settle or runQueued before
 * callbacks are counted. The tests cover starting the SDKs once, consent queries and retries,
 * consent values derived from TCF preferences, network callbacks, paid-event forwarding and
 * lifecycle fan-out to ads.
 */
package com.obralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads_mobile_sdk.ja1;
import ads_mobile_sdk.vf0;
import ads_mobile_sdk.zz0;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.obralix.ad.BaseAd;
import com.obralix.example.GameHost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;

import unnamed.a7;
import unnamed.dk3;
import unnamed.i91;
import unnamed.m72;
import unnamed.vw3;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    /**
     * Kept so tests can drive the activity lifecycle and reach the activity's system services,
     * whose shadows record registered callbacks.
     */
    private ActivityController<AppActivity> game;

    /**
     * Reads a field declared on owner itself, lifting access checks; target is null for static
     * fields. getDeclaredField does not search superclasses, so callers pass the exact declaring
     * class.
     */
    static Object field(Class<?> owner, Object target, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Writes a field the same way as field, so private and static state can be reset or
     * overwritten between steps.
     */
    static void setField(Class<?> owner, Object target, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** A new game process: AdHelper and the consent manager as they are before the game starts. */
    static void newProcess() throws Exception {
        // These statics survive from one test to the next within a class loader, so each is put
        // back to its starting value.
        setField(AdHelper.class, null, "sActivity", null);
        setField(AdHelper.class, null, "consentManager", null);
        // With the flag still true, init would skip registering a callback on the new activity,
        // and the single-callback check in the first test would fail.
        setField(AdHelper.class, null, "isNetworkCallbackRegistered", false);
        ((AtomicBoolean) field(AdHelper.class, null, "isAdsInitialized")).set(false);
        ((AtomicBoolean) field(AdHelper.class, null, "isGatheringConsent")).set(false);
        ((Set<?>) field(AdHelper.class, null, "sAds")).clear();
        // Dropping the consent manager singleton makes the next init build a fresh one for the new
        // activity.
        setField(GoogleMobileAdsConsentManager.class, null, "instance", null);
        // Cleared so tests can tell whether SDK setup has filled m72.a yet;
        // privacyOptionsFormReappliesConsentOnceAdsAreInitialized relies on it being null right
        // after init.
        m72.a = null;
    }

    @Before
    public void setUp() throws Exception {
        // The reset must happen before the activity starts, so the new activity meets the cleared
        // state.
        newProcess();
        game = GameHost.start(new Intent());
    }

    /**
     * Counts exact matches of the whole recorded string, so "nativeOnConsentFinished()" matches
     * only a call with no arguments. It iterates over a snapshot so that callbacks appended
     * meanwhile do not disturb the loop.
     */
    private static int count(String callback) {
        int count = 0;
        for (String received : new ArrayList<>(GameHost.CALLBACKS)) {
            count += received.equals(callback) ? 1 : 0;
        }
        return count;
    }

    /**
     * Uses the runtime class of the object getMBridgeSDK returns, because getDeclaredField finds
     * only fields declared on that exact class.
     */
    private static Object mintegral(String name) throws Exception {
        return field(MBridgeSDKFactory.getMBridgeSDK().getClass(), MBridgeSDKFactory.getMBridgeSDK(), name);
    }

    @Test
    public void initGathersConsentAndStartsTheSdksOnce() throws Exception {
        AdHelper.init(true, true);
        GameHost.await("nativeOnInitialized");
        // Consent must have finished exactly once by the time initialization is reported.
        assertEquals(1, count("nativeOnConsentFinished()"));

        Map<?, ?> configuration = (Map<?, ?>) mintegral("mConfiguration");
        assertEquals("YOUR_MINTEGRAL_TEST_APP_ID", configuration.get("appId"));
        assertEquals("YOUR_MINTEGRAL_TEST_APP_KEY", configuration.get("appKey"));
        // Consent status 1 is the value that tcfConsentDecidesPersonalizedAds pairs with consent
        // being available.
        assertEquals(1, mintegral("mConsentStatus"));
        assertNotNull(m72.a);
        Object component = zz0.a();
        i91 config = ((ja1) ((vf0) component).d.get()).a;
        assertEquals("YOUR_ADMOB_APP_ID", config.b);
        // List.equals compares order as well as content, so the test-device ids must arrive in
        // exactly this order.
        assertEquals(Arrays.asList("6B06EA5EB2E7E8CF2E93C00ABE4AE978", "753F7EED6F12E1E68711705262160F84",
                "B100E410F18806D15A8BD728FCBC196E", "B3EEABB8EE11C2BE770B684D95219ECB"), config.c.b);

        // A second init gathers consent again but must not start the SDKs again. The result is two
        // consent callbacks, still one initialization callback, the same component instance and
        // still one network callback.
        AdHelper.init(true, true);
        GameHost.await("nativeOnConsentFinished");
        // Waiting on the consent callback returns before any stray second initialization could be
        // posted, so the sleep and settle give it time to show up before the counts.
        Thread.sleep(100);
        GameHost.settle();
        assertEquals(2, count("nativeOnConsentFinished()"));
        assertEquals(1, count("nativeOnInitialized()"));
        // assertSame checks identity, proving the SDK component was not rebuilt.
        assertSame(component, zz0.a());
        ConnectivityManager connectivity = (ConnectivityManager) game.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());
    }

    @Test
    public void initAdSdksSetsUpOnTheCallingThread() throws Exception {
        AdHelper.init(false, false);
        GameHost.await("nativeOnInitialized");
        // Nulling the configuration means the next read can only succeed if initAdSdks sets it
        // again. Reading it before runQueued also proves the setting happens synchronously.
        setField(MBridgeSDKFactory.getMBridgeSDK().getClass(), MBridgeSDKFactory.getMBridgeSDK(), "mConfiguration", null);
        // Cleared so the count below reflects only this second setup.
        GameHost.CALLBACKS.clear();
        AdHelper.initAdSdks();
        Map<?, ?> configuration = (Map<?, ?>) mintegral("mConfiguration");
        assertEquals(AdHelper.MINTEGRAL_APP_ID, configuration.get("appId"));
        assertEquals(AdHelper.MINTEGRAL_APP_KEY, configuration.get("appKey"));
        // The initialized callback of this call is queued rather than delivered at once, so the
        // queue must run before counting.
        GameHost.runQueued();
        assertEquals(1, count("nativeOnInitialized()"));
    }

    @Test
    public void consentQueriesAnswerOnlyAfterInit() throws Exception {
        // Before init there is no consent state, so both queries answer false rather than
        // guessing.
        assertFalse(AdHelper.isConsentObtainedOrNotRequired());
        assertFalse(AdHelper.canRequestAds());
        AdHelper.init(false, false);
        GameHost.await("nativeOnInitialized");
        assertTrue(AdHelper.isConsentObtainedOrNotRequired());
        assertTrue(AdHelper.canRequestAds());
        assertFalse(AdHelper.isPrivacyOptionsRequired());
        assertFalse(AdHelper.isConsentFormShowing());
    }

    @Test
    public void consentIsGatheredAgainOnlyWhileAdsAreNotInitialized() throws Exception {
        AdHelper.init(false, false);
        GameHost.await("nativeOnInitialized");
        // With ads already initialized, neither retry gathers consent again, so the count stays at
        // 1.
        AdHelper.retryConsent();
        AdHelper.retryConsentIfNeeded();
        GameHost.settle();
        assertEquals(1, count("nativeOnConsentFinished()"));

        ((AtomicBoolean) field(AdHelper.class, null, "isAdsInitialized")).set(false);
        AdHelper.retryConsentIfNeeded();
        GameHost.settle();
        assertEquals(2, count("nativeOnConsentFinished()"));
    }

    /**
     * Writes the IAB TCF keys into the app's default SharedPreferences file, which Android names
     * after the package plus "_preferences". An Integer is stored with putInt and anything else is
     * cast to String, so the string form of gdprApplies can also be tested. commit writes
     * synchronously, so the next read sees the values.
     */
    private static void setTcf(Object gdprApplies, String purposeConsents) {
        android.content.SharedPreferences.Editor prefs = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.obralix.ninja.shadow.fighter_preferences", Context.MODE_PRIVATE).edit();
        if (gdprApplies instanceof Integer) {
            prefs.putInt("IABTCF_gdprApplies", (Integer) gdprApplies);
        } else {
            prefs.putString("IABTCF_gdprApplies", (String) gdprApplies);
        }
        prefs.putString("IABTCF_PurposeConsents", purposeConsents).commit();
    }

    @Test
    public void privacyOptionsFormReappliesConsentOnceAdsAreInitialized() throws Exception {
        AdHelper.init(false, false);
        // The TCF values are set before the form is shown, while initialization is still under
        // way.
        setTcf(1, "11");
        AdHelper.showPrivacyOptionsForm();
        // Showing the form does not fill m72.a synchronously.
        assertNull(m72.a);
        GameHost.await("nativeOnInitialized");
        assertEquals(1, count("nativeOnPrivacyOptionsClosed()"));
        // With the purpose string "11", the applied consent status is 0.
        assertEquals(0, mintegral("mConsentStatus"));

        // After initialization, reshowing the form with purposes "1011" reapplies consent. The
        // status becomes 1, and the JSON records consent available with gdpr "1".
        setTcf(1, "1011");
        AdHelper.showPrivacyOptionsForm();
        GameHost.settle();
        assertEquals(2, count("nativeOnPrivacyOptionsClosed()"));
        assertEquals(1, mintegral("mConsentStatus"));
        assertEquals(true, m72.a.get("gdpr_consent_available"));
        assertEquals("1", m72.a.get("gdpr"));
    }

    @Test
    public void tcfConsentDecidesPersonalizedAds() throws Exception {
        AdHelper.init(false, false);
        // Each row holds gdprApplies, PurposeConsents, the expected consent flag and the expected
        // "gdpr" string. gdprApplies 0 gives gdpr "0" with consent available. The string "1"
        // behaves like the integer 1, and an unparseable "x" behaves like 0. Under gdpr, "1011"
        // grants consent while "1101" and the two-character "11" refuse it.
        Object[][] cases = {
                {0, "", true, "0"}, {1, "1011", true, "1"}, {1, "1101", false, "1"}, {1, "11", false, "1"},
                {"1", "1101", false, "1"}, {"x", "", true, "0"}};
        for (Object[] tcf : cases) {
            setTcf(tcf[0], (String) tcf[1]);
            // initAdSdks is rerun on each row so the new preferences are read and applied again
            // within one test.
            AdHelper.initAdSdks();
            JSONObject consent = m72.a;
            assertEquals(Arrays.toString(tcf), tcf[2], consent.get("gdpr_consent_available"));
            assertEquals(Arrays.toString(tcf), tcf[3], consent.get("gdpr"));
            // Mintegral's consent status mirrors the consent flag: 1 when available, 0 when not.
            assertEquals(Arrays.toString(tcf), (Boolean) tcf[2] ? 1 : 0, mintegral("mConsentStatus"));
        }
        // The last row stored "x", so getTcfGdprApplies reports -1 for a value it cannot parse as
        // 0 or 1.
        assertEquals(-1, AdHelper.getTcfGdprApplies());
    }

    @Test
    public void availableNetworkReachesTheGame() throws Exception {
        AdHelper.init(false, false);
        ConnectivityManager connectivity = (ConnectivityManager) game.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        Collection<ConnectivityManager.NetworkCallback> callbacks = shadowOf(connectivity).getNetworkCallbacks();
        // The callback registered by init is invoked directly with a shadow network; settle then
        // delivers whatever it posted to the game.
        callbacks.iterator().next().onAvailable(ShadowNetwork.newInstance(1));
        GameHost.settle();
        assertEquals(1, count("nativeOnNetworkAvailable()"));
    }

    @Test
    public void paidEventCarriesTheNetworkAndLegacyPrecision() throws Exception {
        // This event comes before init and is missing from the expected list, so paid events are
        // dropped at that point rather than held.
        AdHelper.onPaidEvent("unit-0", null, new a7(dk3.PRECISE, 10, "USD"));
        AdHelper.init(false, false);
        // Events sent after init but before initialization completes are still forwarded. The four
        // precision values, in declaration order, become codes 0 to 3.
        for (dk3 precision : dk3.values()) {
            AdHelper.onPaidEvent("unit-1", new vw3("Mintegral"), new a7(precision, 1500, "EUR"));
        }
        // A null network argument is reported as "N/A"; ESTIMATED maps to code 1.
        AdHelper.onPaidEvent("unit-2", null, new a7(dk3.ESTIMATED, 20, "USD"));
        GameHost.await("nativeOnInitialized");
        List<String> paid = new ArrayList<>(GameHost.CALLBACKS);
        // Only paid-event callbacks are kept, so consent and initialization callbacks do not
        // affect the comparison.
        paid.removeIf(callback -> !callback.startsWith("nativeOnPaidEvent"));
        assertEquals(Arrays.asList(
                "nativeOnPaidEvent(unit-1, 1500.0, EUR, 0, Mintegral, admob)",
                "nativeOnPaidEvent(unit-1, 1500.0, EUR, 1, Mintegral, admob)",
                "nativeOnPaidEvent(unit-1, 1500.0, EUR, 2, Mintegral, admob)",
                "nativeOnPaidEvent(unit-1, 1500.0, EUR, 3, Mintegral, admob)",
                "nativeOnPaidEvent(unit-2, 20.0, USD, 1, N/A, admob)"), paid);
    }

    @Test
    public void activityLifecycleReachesEveryAd() {
        List<String> calls = new ArrayList<>();
        for (String name : new String[] {"first", "second"}) {
            // The test never keeps these ads, so the calls recorded below can only arrive if
            // constructing a BaseAd makes it reachable from the activity lifecycle.
            new BaseAd(1) {
                @Override
                public void load(String adUnitId) {
                }

                @Override
                public void show() {
                }

                @Override
                public void pause() {
                    calls.add(name + " pause");
                }

                @Override
                public void resume() {
                    calls.add(name + " resume");
                }

                @Override
                public void destroy() {
                    calls.add(name + " destroy");
                }
            };
        }
        // Two pauses, one resume and one destroy reach each ad; stop produces no ad call.
        game.pause().resume().pause().stop().destroy();
        // Sorted because the order in which the two ads are visited is not fixed.
        calls.sort(null);
        assertEquals(Arrays.asList("first destroy", "first pause", "first pause", "first resume",
                "second destroy", "second pause", "second pause", "second resume"), calls);
    }
}
