/*
 * Starts StartActivity at once and finishes itself, so this screen shows no layout and does not
 * stay on the back stack.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
        finish();


    }
}
