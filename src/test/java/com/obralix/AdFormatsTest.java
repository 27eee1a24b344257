/*
 * Checks each ad format the way the game's C++ drives it, comparing the native callbacks that
 * GameHost's shadows record and the overlay views added to the activity's content. Every test
 * starts from a fresh activity with ads initialised, and it waits for nativeOnInitialized and
 * clears the callbacks first, so that only its own callbacks enter the exact-list assertions. Each
 * call is followed by GameHost.settle, which runs the queued main-thread and GL-thread work before
 * anything is checked.
 */
package com.obralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbridge.msdk.out.MBBannerView;
import com.obralix.ad.Utils;
import com.obralix.ad.admob.AppOpen;
import com.obralix.ad.admob.Banner;
import com.obralix.ad.admob.Interstitial;
import com.obralix.ad.admob.Native;
import com.obralix.example.GameHost;
import com.obralix.ninja.shadow.fighter.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.b7;

/**
 * xxhdpi fixes the density at 3, so the 411 dp wide screen is 1233 pixels wide and dp sizes become
 * exact pixel counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AdFormatsTest {
    /**
     * The expected tail of every AdMob paid event after the unit id: valueMicros 1200.0, currency
     * USD, precision 1, then the ad network and the ad source.
     */
    private static final String PAID = ", 1200.0, USD, 1, AdMob Network, admob)";
    private ActivityController<AppActivity> game;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdHelperTest.newProcess();
        game = GameHost.start(new Intent());
        activity = game.get();
        AdHelper.init(false, false);
        // Initialisation ends on the SDKs' own threads, which settle alone does not run, so the
        // setup waits for it before clearing the recorded callbacks.
        GameHost.await("nativeOnInitialized");
        GameHost.CALLBACKS.clear();
    }

    private static List<String> callbacks() {
        // Copies the synchronized list through its locked toArray, so assertions compare a fixed
        // snapshot.
        return new ArrayList<>(GameHost.CALLBACKS);
    }

    private <T extends View> List<T> overlays(Class<T> type) {
        // Looks only at direct children of the content frame, where addContentView places the
        // overlays; the list is in child order and empty when none match.
        List<T> found = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                found.add(type.cast(content.getChildAt(i)));
            }
        }
        return found;
    }

    private static FrameLayout.LayoutParams params(View view) {
        // The cast holds because the overlays are given FrameLayout.LayoutParams.
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void appOpenShowsOnceAndClosesWithZero() {
        AppOpen appOpen = new AppOpen(11);
        appOpen.load("open-unit");
        GameHost.settle();
        appOpen.show();
        GameHost.settle();
        appOpen.show();
        GameHost.settle();
        // An empty unit id must fail with error 1 instead of loading.
        new AppOpen(12).load("");
        GameHost.settle();
        // Only the first show reports a paid event; the repeated show still closes with 0.
        assertEquals(Arrays.asList("onLoaded(11)", "nativeOnPaidEvent(open-unit" + PAID, "onClosed(11, 0)",
                "onClosed(11, 0)", "onFailedToLoad(12, 1)"), callbacks());
    }

    @Test
    public void interstitialClosesWithOneOnlyAfterDismissal() {
        Interstitial interstitial = new Interstitial(21);
        interstitial.load("inter-unit");
        GameHost.settle();
        interstitial.show();
        GameHost.settle();
        interstitial.show();
        GameHost.settle();
        new Interstitial(22).load("");
        GameHost.settle();
        // A show after dismissal closes with 1; a second show with nothing loaded closes with 0.
        assertEquals(Arrays.asList("onLoaded(21)", "nativeOnPaidEvent(inter-unit" + PAID, "onClosed(21, 1)",
                "onClosed(21, 0)", "onFailedToLoad(22, 1)"), callbacks());
    }

    @Test
    public void interstitialThatFailsToShowClosesWithZero() {
        Interstitial interstitial = new Interstitial(23);
        interstitial.load("inter-unit");
        GameHost.settle();
        // Finishing the activity first makes the show fail, which must close with 0 and report no
        // paid event.
        activity.finish();
        interstitial.show();
        GameHost.settle();
        assertEquals(Arrays.asList("onLoaded(23)", "onClosed(23, 0)"), callbacks());
    }

    @Test
    public void bannerLoadsShowsMovesAndIsDestroyed() {
        Banner banner = new Banner(31);
        banner.create("banner-unit");
        banner.load("banner-unit");
        GameHost.settle();
        assertEquals(Arrays.asList("onLoaded(31)", "nativeOnPaidEvent(banner-unit" + PAID), callbacks());
        // 1233 = 411 dp × 3.
        assertEquals(1233, banner.getWidthInPixels());
        assertEquals(150, banner.getHeightInPixels());

        b7 view = overlays(b7.class).get(0);
        assertEquals(View.GONE, view.getVisibility());
        banner.show();
        GameHost.settle();
        assertEquals(View.VISIBLE, view.getVisibility());
        // With no position set, the banner uses the default code, bottom centre.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params(view).gravity);
        banner.setPosition(3);
        GameHost.settle();
        assertEquals(Gravity.TOP | Gravity.RIGHT, params(view).gravity);
        // Custom offsets are in dp: 10 and 20 become margins of 30 and 60 pixels at density 3,
        // with top-left gravity.
        banner.setPosition(10, 20);
        GameHost.settle();
        assertEquals(Gravity.TOP | Gravity.LEFT, params(view).gravity);
        assertEquals(30, params(view).leftMargin);
        assertEquals(60, params(view).topMargin);

        // A change of the window's bounds places the banner again.
        view.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
        View root = activity.getWindow().getDecorView().getRootView();
        // Widening the root by 100 pixels changes the window's bounds; after settle the params are
        // rebuilt, replacing the 1×1 params set above.
        root.layout(0, 0, root.getWidth() + 100, root.getHeight());
        GameHost.settle();
        assertEquals(30, params(view).leftMargin);

        // The click goes to the ad view inside the overlay and must report the banner's pointer.
        view.getChildAt(0).performClick();
        GameHost.settle();
        assertTrue(GameHost.CALLBACKS.contains("onClicked(31)"));

        banner.hide();
        GameHost.settle();
        assertEquals(View.GONE, view.getVisibility());
        banner.destroy();
        GameHost.settle();
        assertTrue(overlays(b7.class).isEmpty());
    }

    @Test
    public void bannerLoadBeforeCreateIsDroppedAndEmptyIdFails() {
        Banner early = new Banner(32);
        // The load made before create is dropped, so 32 reports nothing and only 33's failure
        // appears.
        early.load("banner-unit");
        early.create("banner-unit");
        GameHost.settle();
        Banner empty = new Banner(33);
        empty.create("");
        empty.load("");
        GameHost.settle();
        assertEquals(Arrays.asList("onFailedToLoad(33, 1)"), callbacks());
        // A banner that failed to load reports a height of 0.
        assertEquals(0, empty.getHeightInPixels());
    }

    @Test
    public void bannersCreatedAndLoadedOnTheGlThreadLoad() {
        Banner banner = new Banner(35);
        com.obralix.ad.mintegral.Banner mintegral = new com.obralix.ad.mintegral.Banner(53);
        // settle idles every looper, so work posted to the GL thread runs there and both banners
        // still load.
        AdHelper.runOnGLThread(() -> {
            banner.create("banner-unit");
            banner.load("banner-unit");
            mintegral.create("mintegral-unit", "mintegral-placement");
            mintegral.load("mintegral-unit");
        });
        GameHost.settle();
        assertTrue(callbacks().containsAll(Arrays.asList("onLoaded(35)", "onLoaded(53)")));
    }

    @Test
    public void bannerOffsetsNeverGoInsideTheInsets() {
        Banner banner = new Banner(34);
        banner.create("banner-unit");
        // Negative offsets are replaced by the safe insets, so the margins equal the Insets
        // values.
        banner.setPosition(-5, -7);
        banner.show();
        GameHost.settle();
        FrameLayout.LayoutParams params = params(overlays(b7.class).get(0));
        Utils.Insets insets = new Utils.Insets();
        assertEquals(insets.left, params.leftMargin);
        assertEquals(insets.top, params.topMargin);
    }

    @Test
    public void positionCodesGiveTheirGravity() {
        int[] gravities = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
                Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL};
        // Each code's gravity is at index code + 1: code -1 at index 0, and code 7, which is out
        // of range, at index 8 falls to the bottom-centre default.
        for (int code = -1; code <= 7; code++) {
            assertEquals("code " + code, gravities[code + 1], Utils.getLayoutGravityForPositionCode(code));
        }
        // Rounding is (int)(dp × 3 + 0.5): 1 dp gives 3, and 1.5 dp gives (int) 5.0 = 5.
        assertEquals(3, Utils.dip2px(1));
        assertEquals(5, Utils.dip2px(1.5f));
    }

    @Test
    public void nativeAdFillsEveryViewAndShowsTheSelectedOne() {
        Native nativeAd = new Native(41);
        nativeAd.setViewIds(new int[] {1, 2});
        nativeAd.load("native-unit");
        GameHost.settle();
        assertEquals(Arrays.asList("onLoaded(41)", "nativeOnPaidEvent(native-unit" + PAID), callbacks());
        // The overlays carry the ids given to setViewIds, so findViewById reaches them.
        View first = activity.findViewById(1);
        View second = activity.findViewById(2);
        for (View view : new View[] {first, second}) {
            // Both views get the same ad; the headline has 20 characters, under the 30-character
            // cut.
            assertEquals("Test Ad: native-unit", ((TextView) view.findViewById(R.id.ad_headline)).getText().toString());
            assertEquals("Install", ((TextView) view.findViewById(R.id.ad_call_to_action)).getText().toString());
        }

        // Selecting 7, which is not one of the ids, and showing makes no view visible; after 2 is
        // selected, only the view with id 2 shows.
        nativeAd.setCurViewIdx(7);
        nativeAd.show();
        nativeAd.setCurViewIdx(2);
        nativeAd.setSizeAndPosition(10, 20, 300, 100);
        nativeAd.show();
        GameHost.settle();
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        // Native size and offsets are pixels, used as given, unlike banner offsets in dp.
        assertEquals(Arrays.asList(10, 20, 300, 100), Arrays.asList(params(second).leftMargin,
                params(second).topMargin, params(second).width, params(second).height));
        second.performClick();
        GameHost.settle();
        assertTrue(GameHost.CALLBACKS.contains("onClicked(41)"));
        nativeAd.hide();
        GameHost.settle();
        assertEquals(View.GONE, second.getVisibility());

        nativeAd.destroy();
        GameHost.settle();
        // destroy removes every native view, so neither id is found.
        assertNull(activity.findViewById(1));
        assertNull(activity.findViewById(2));
    }

    @Test
    public void nativeLoadWithEmptyIdFails() {
        new Native(42).load("");
        GameHost.settle();
        assertEquals(Arrays.asList("onFailedToLoad(42, 1)"), callbacks());
    }

    @Test
    public void mintegralBannerLoadsShowsPausesAndIsDestroyed() throws Exception {
        com.obralix.ad.mintegral.Banner banner = new com.obralix.ad.mintegral.Banner(51);
        banner.create("mb-unit", "mb-placement");
        banner.load("mb-unit");
        GameHost.settle();
        // The Mintegral banner reports no paid event, unlike the AdMob formats.
        assertEquals(Arrays.asList("onLoaded(51)"), callbacks());
        assertEquals(150, banner.getHeightInPixels());

        MBBannerView view = overlays(MBBannerView.class).get(0);
        banner.setPosition(0);
        banner.show();
        GameHost.settle();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params(view).gravity);
        assertEquals(150, params(view).height);
        view.performClick();
        GameHost.settle();
        assertTrue(GameHost.CALLBACKS.contains("onClicked(51)"));

        // AppActivity's onPause and onResume call AdHelper.pause and resume, which must reach the
        // Mintegral view's paused state.
        game.pause();
        assertEquals(true, AdHelperTest.field(MBBannerView.class, view, "mPaused"));
        game.resume();
        assertEquals(false, AdHelperTest.field(MBBannerView.class, view, "mPaused"));
        banner.hide();
        GameHost.settle();
        assertEquals(View.GONE, view.getVisibility());

        banner.destroy();
        GameHost.settle();
        assertTrue(overlays(MBBannerView.class).isEmpty());
    }

    @Test
    public void mintegralBannerWithEmptyUnitFails() {
        com.obralix.ad.mintegral.Banner banner = new com.obralix.ad.mintegral.Banner(52);
        banner.create("", "mb-placement");
        banner.load("");
        GameHost.settle();
        // The Mintegral banner reports a failed load with -1, where the AdMob formats report 1.
        assertEquals(Arrays.asList("onFailedToLoad(52, -1)"), callbacks());
    }

    @Test
    public void activityDestroyReachesTheBanners() {
        Banner banner = new Banner(61);
        banner.create("banner-unit");
        com.obralix.ad.mintegral.Banner mintegral = new com.obralix.ad.mintegral.Banner(62);
        mintegral.create("mb-unit", "mb-placement");
        GameHost.settle();
        assertNotNull(overlays(b7.class).get(0));
        // AppActivity.onDestroy calls AdHelper.destroy, which must remove both overlays; neither
        // banner was loaded, so no onLoaded arrives.
        game.pause().stop().destroy();
        GameHost.settle();
        assertTrue(overlays(b7.class).isEmpty());
        assertTrue(overlays(MBBannerView.class).isEmpty());
        assertFalse(GameHost.CALLBACKS.contains("onLoaded(61)"));
    }
}
