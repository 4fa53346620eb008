package com.game.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.callevex.manager.SdkManager;
import com.util.JniCall;
import com.util.JniSdkImpl;

/**
 * 游戏主Activity的基类: 游戏引擎的Activity在这里, 它的内容由游戏填充
 */
public abstract class BaseMain extends Activity {
    private static JniCall jniCall;

    /**
     * 游戏(native层)通过它调用Java的功能
     */
    public static JniCall getJniCall() {
        return jniCall;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkManager.getInstance().init(this);
        getPay2().init();
        jniCall = new JniSdkImpl(this);
    }

    public abstract IPay getPay2();

    public abstract boolean isOpen();

    public void exitGame() {
        getPay2().exit(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPay2().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPay2().onPause();
    }

    @Override
    public void onDestroy() {
        getPay2().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getPay2().onActivityResult(requestCode, resultCode, data);
    }
}
