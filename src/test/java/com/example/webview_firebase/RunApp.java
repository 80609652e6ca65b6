/*
 * Drives MainActivity under Robolectric and returns the text of the toast it shows.
 * DynamicFirebaseTest shares launch, and run starts the app by hand with values from system
 * properties.
 */
package com.example.webview_firebase;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// Starts the app under Robolectric, its host here: mvn -q test -Dtest=RunApp -Dapp.id=1 -Dapi.key=... -Dapi.url=...
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    static String launch(int appId, String apiKey, String apiUrl) throws InterruptedException {
        // Clears toasts so a toast from an earlier launch in the same test is never returned.
        ShadowToast.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("app_id", appId).putExtra("api_key", apiKey).putExtra("api_url", apiUrl);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Polls at most 100 times with 100 ms sleeps, about 10 seconds, and idles the main looper
        // so posted callbacks can run. It returns null if no toast appears.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void run() throws InterruptedException {
        // app.id must be set, or the null Integer fails when unboxed.
        System.out.println(launch(Integer.getInteger("app.id"), System.getProperty("api.key"), System.getProperty("api.url")));
        System.out.println(FirebaseApp.getApps(RuntimeEnvironment.getApplication()));
    }
}
