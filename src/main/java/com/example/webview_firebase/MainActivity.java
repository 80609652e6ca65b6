/*
 * Reads the app_id, api_key and api_url extras from the launching intent, hands them to
 * DynamicFirebase.initFirebase, and shows a long toast saying whether its callback reported
 * success.
 */
package com.example.webview_firebase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing app_id extra becomes 0, and a missing string extra becomes null.
        DynamicFirebase.initFirebase(this, intent.getIntExtra("app_id", 0),
                intent.getStringExtra("api_key"), intent.getStringExtra("api_url"),
                ok -> Toast.makeText(this, ok ? "Firebase ready" : "Firebase failed", Toast.LENGTH_LONG).show());
    }
}
