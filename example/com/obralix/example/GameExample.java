/*
 * The program's start: opens the game's activity under Robolectric and then plays the game's C++,
 * calling the Java entry points as the game does and printing each result and native callback.
 */
package com.obralix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.PlayConsole;
import com.obralix.AdHelper;
import com.obralix.CommonHelper;
import com.obralix.IapHelper;
import com.obralix.ObralixHelper;
import com.obralix.TSDKHelper;
import com.obralix.ad.admob.AppOpen;
import com.obralix.ad.admob.Banner;
import com.obralix.ad.admob.Interstitial;
import com.obralix.ad.admob.Native;
import com.obralix.facebook.FacebookAds;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Concatenation prints a null result as "null", so each line reads "call -> result" even for
     * entry points that return nothing useful.
     */
    private static void show(String call, Object result) {
        System.out.println(call + " -> " + result);
    }

    @Test
    public void play() throws InterruptedException {
        // With print on, GameHost.received echoes each native callback as "  native <-
        // name(args)", so the callbacks appear between the calls printed here in the order they
        // arrive.
        GameHost.print = true;
        // start clears the recorded callbacks, builds and sets up the activity, and settles its
        // queued work before returning.
        AppActivity activity = GameHost.start(new Intent()).get();
        System.out.println("AppActivity started");
        // The device: 4 GiB of memory.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // The long literal keeps the shift in 64 bits: 4L << 30 is 4,294,967,296 bytes, while the
        // int 4 << 30 would wrap to 0.
        memoryInfo.totalMem = 4L << 30;
        // Set before the memory-size call below, so a read of the ActivityManager's memory info
        // sees 4 GiB.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // AppActivity sets isStartGameFromPN only when the intent's "from" extra equals
        // "notification"; the empty Intent has no extras, so the flag is false.
        show("TSDKHelper.getStartGameFromPN()", TSDKHelper.getStartGameFromPN());
        show("CommonHelper.jniGetDeviceMemorySize()", CommonHelper.jniGetDeviceMemorySize());
        show("CommonHelper.jniGetAndroidPackageName()", CommonHelper.jniGetAndroidPackageName());
        ObralixHelper.init();
        show("ObralixHelper.isNetworkConnected()", ObralixHelper.isNetworkConnected());
        TSDKHelper.showLocalNotification("Your energy is full!", 3600, 1);
        System.out.println("TSDKHelper.showLocalNotification(\"Your energy is full!\", 3600, 1)");
        // The cancel passes the same 1 that was the last argument of the notification call above.
        TSDKHelper.cancelLocalNotification(1);
        System.out.println("TSDKHelper.cancelLocalNotification(1)");
        // settle runs every looper's queue and moves the main clock through delayed tasks, so this
        // section's callbacks print before the store section starts.
        GameHost.settle();

        // In-app purchases: the store lists the game's products, as the Play Console does.
        PlayConsole.addProduct("gold_pack", "Gold Pack", "1000 gold", "$0.99", 990000, "USD");
        // Products are listed before IapHelper.init and fetchProducts, so the fetch can find them;
        // each amount is the price times a million, for example $2.99 gives 2,990,000.
        PlayConsole.addProduct("remove_ads", "Remove Ads", "No more ads", "$2.99", 2990000, "USD");
        System.out.println("IapHelper.init(\"YOUR_BASE64_LICENSE_KEY\", [gold_pack-0, remove_ads-1])");
        // init, fetchProducts and purchase each get a settle after them, so each step's callbacks
        // have arrived before the next step runs.
        IapHelper.init("YOUR_BASE64_LICENSE_KEY", new String[] {"gold_pack-0", "remove_ads-1"});
        GameHost.settle();
        System.out.println("IapHelper.fetchProducts()");
        IapHelper.fetchProducts();
        GameHost.settle();
        System.out.println("IapHelper.purchase(\"gold_pack\")");
        IapHelper.purchase("gold_pack");
        GameHost.settle();

        // Facebook rewarded video, through its private JNI entry points.
        System.out.println("FacebookAds.jniInit(\"YOUR_PLACEMENT_ID\", \"\", \"\")");
        // callJni finds a declared method by name and argument count, makes it accessible and
        // invokes it statically, so private entry points can be reached.
        GameHost.callJni(FacebookAds.class, "jniInit", "YOUR_PLACEMENT_ID", "", "");
        System.out.println("FacebookAds.jniLoadRewardVideo()");
        GameHost.callJni(FacebookAds.class, "jniLoadRewardVideo");
        GameHost.settle();
        System.out.println("FacebookAds.jniShowRewardVideo()");
        // The video is shown only after the load has settled.
        GameHost.callJni(FacebookAds.class, "jniShowRewardVideo");
        GameHost.settle();

        // Ads: consent first, then the ad SDKs start.
        System.out.println("AdHelper.init(true, true)");
        AdHelper.init(true, true);
        // await repeats settle and checks for the callback prefix up to 500 times, with 10 ms
        // sleeps between tries. This is needed because SDK initialisation ends on the SDKs' own
        // threads, which settle does not run.
        GameHost.await("nativeOnInitialized");
        show("AdHelper.isConsentObtainedOrNotRequired()", AdHelper.isConsentObtainedOrNotRequired());
        show("AdHelper.canRequestAds()", AdHelper.canRequestAds());
        show("AdHelper.isPrivacyOptionsRequired()", AdHelper.isPrivacyOptionsRequired());
        show("AdHelper.isConsentFormShowing()", AdHelper.isConsentFormShowing());
        System.out.println("AdHelper.showPrivacyOptionsForm()");
        AdHelper.showPrivacyOptionsForm();
        GameHost.settle();

        // Each ad format, made with a native object pointer of its own.
        System.out.println("new AppOpen(1001): load(\"app-open-unit\"), show()");
        // The number passed in is the native object pointer that the BaseAd callbacks report, so
        // distinct values 1001 to 1006 keep each ad's callbacks apart in the output.
        AppOpen appOpen = new AppOpen(1001);
        appOpen.load("app-open-unit");
        GameHost.settle();
        appOpen.show();
        GameHost.settle();
        System.out.println("new Interstitial(1002): load(\"interstitial-unit\"), show()");
        Interstitial interstitial = new Interstitial(1002);
        interstitial.load("interstitial-unit");
        GameHost.settle();
        interstitial.show();
        GameHost.settle();
        System.out.println("new Banner(1003): create(\"banner-unit\"), load, show, setPosition(0), setPosition(16, 40)");
        Banner banner = new Banner(1003);
        // create comes before load because AdFormatsTest shows that a load made before create gets
        // no callback.
        banner.create("banner-unit");
        banner.load("banner-unit");
        GameHost.settle();
        // Sizes are read after the load has settled.
        show("banner.getWidthInPixels()", banner.getWidthInPixels());
        show("banner.getHeightInPixels()", banner.getHeightInPixels());
        banner.show();
        // Code 0 is top centre in Utils.getLayoutGravityForPositionCode; the two-argument form
        // sets custom offsets with top-left gravity.
        banner.setPosition(0);
        banner.setPosition(16, 40);
        GameHost.settle();
        System.out.println("new Native(1004): setViewIds([1, 2]), load(\"native-unit\"), setCurViewIdx(1), "
                + "setSizeAndPosition(0, 100, 600, 200), show()");
        Native nativeAd = new Native(1004);
        // The view ids are set before load; in AdFormatsTest every listed view is filled once the
        // load arrives.
        nativeAd.setViewIds(new int[] {1, 2});
        nativeAd.load("native-unit");
        GameHost.settle();
        // In AdFormatsTest, with ids {1, 2}, the value 2 makes the view with id 2 the one shown.
        nativeAd.setCurViewIdx(1);
        // The arguments are x, y, width and height in pixels, applied as the margins and size of
        // the shown view.
        nativeAd.setSizeAndPosition(0, 100, 600, 200);
        nativeAd.show();
        GameHost.settle();
        System.out.println("new mintegral.Banner(1005): create(\"mintegral-unit\", \"mintegral-placement\"), load, show");
        com.obralix.ad.mintegral.Banner mintegral = new com.obralix.ad.mintegral.Banner(1005);
        mintegral.create("mintegral-unit", "mintegral-placement");
        mintegral.load("mintegral-unit");
        GameHost.settle();
        show("mintegral.getHeightInPixels()", mintegral.getHeightInPixels());
        mintegral.show();
        GameHost.settle();
        System.out.println("new Interstitial(1006): load(\"\")");
        // An empty unit id makes the load fail; AdFormatsTest expects onFailedToLoad with error 1.
        new Interstitial(1006).load("");
        GameHost.settle();
        System.out.println("destroy() each ad");
        // Banner, native and Mintegral overlays are removed from the content view; the last settle
        // runs the queued removals.
        banner.destroy();
        nativeAd.destroy();
        mintegral.destroy();
        GameHost.settle();
    }
}
