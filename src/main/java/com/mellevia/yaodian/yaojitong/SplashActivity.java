/*
 * Splash screen driven by two handler messages. Message 1, after 500 ms, shows the protocol
 * dialog; declining it finishes the app. Agreeing schedules message 2 after 2500 ms. Message 2
 * opens WelcomeActivity on the first launch and MainActivity after that. The skip text only speeds
 * up a message 2 that is already pending.
 */
package com.mellevia.yaodian.yaojitong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mellevia.yaodian.yaojitong.utils.SharedPreferencesUtil;
import com.mellevia.yaodian.yaojitong.utils.Utils;
import com.gyf.barlibrary.ImmersionBar;

public class SplashActivity extends AppCompatActivity {

    private TextView textView;

    /**
     * The handler is created while the activity is constructed on the main thread, so myLooper
     * returns the main looper and messages run on the UI thread.
     */
    private Handler handler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                Utils.showProtocolDialog(SplashActivity.this, isAgree -> {
                    if (!isAgree){
                        finish();
                    }else {
                        handler.sendEmptyMessageDelayed(2,2500);
                    }
                });

            }else if (msg.what == 2) {
                // Clears any other pending copies, so a skip tap and the scheduled message cannot
                // both start a screen.
                handler.removeMessages(1);
                handler.removeMessages(2);
                // Defaults to true when nothing has been saved yet. It is set to false before
                // WelcomeActivity starts, so the welcome screen appears only once.
                boolean isFirst = SharedPreferencesUtil.getBooleanData(SplashActivity.this,
                        "isFirst",true);
                if (isFirst) {
                    SharedPreferencesUtil.saveBooleanData(SplashActivity.this
                            , "isFirst", false);
                    startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        ImmersionBar.with(this).init();
        textView = findViewById(R.id.tv_jump);
        handler.sendEmptyMessageDelayed(1,500);



        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasMessages(2) is true only after the user has agreed and before the timer
                // fires, so taps made before agreeing are ignored. Example: a tap 1 s after
                // agreeing posts a 1 ms message 2, and its handling removes the original 2500 ms
                // one.
                if (handler.hasMessages(2)){
                    handler.sendEmptyMessageDelayed(2,1);
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message, so no screen is launched after the
        // splash has been destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
