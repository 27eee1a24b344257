package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import com.obralix.AdHelper;
import com.obralix.IapHelper;
import com.obralix.TSDKHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onStartIntent(getIntent());
    }

    /**
     * A tap on a local notification reaches the running game here, as the receiver's intent
     * reorders it to the front.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        onStartIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A purchase flow returns to the game here.
        IapHelper.resume();
        AdHelper.resume();
    }

    @Override
    protected void onPause() {
        AdHelper.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        IapHelper.destroy();
        AdHelper.destroy();
        super.onDestroy();
    }

    private void onStartIntent(Intent intent) {
        TSDKHelper.isStartGameFromPN = "notification".equals(intent.getStringExtra("from"));
    }
}
