/*
 * Shows the start layout for 2.5 seconds, then opens HomeActivity and finishes; a delayed message
 * with what 1 carries the timing.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

public class StartActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        handler.sendEmptyMessageDelayed(1, 2500);

    }

    /**
     * Only messages with what 1 are handled; others return false.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                startActivity(new Intent(StartActivity.this, HomeActivity.class));
                finish();
                return true;
            }
            return false;
        }
    });




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message stops HomeActivity from opening after this screen has
        // already been destroyed within the 2.5 seconds.
        handler.removeMessages(1);
    }
}
