/*
 * Fetches a Firebase configuration over HTTP on a background thread, builds FirebaseOptions from
 * it, and initializes the default FirebaseApp only when no app exists yet. The JSON follows a
 * google-services layout: project_info plus the first client entry and that entry's first api_key.
 * The result is posted once to the main thread: true after setup, false when any exception is
 * thrown.
 */
package com.example.webview_firebase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Consumer;

import org.json.JSONObject;

public class DynamicFirebase {

    public static void initFirebase(Context context, int appId, String apiKey, String apiUrl, Consumer<Boolean> callback) {
        new Thread(() -> {
            try {
                String fullUrl = apiUrl + "/firebase_config.php?app_id=" + appId;
                Log.d("DynamicFirebase", "Requesting: " + fullUrl);

                URL url = new URL(fullUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("X-API-KEY", apiKey);
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);

                StringBuilder response = new StringBuilder();
                // An HTTP error status makes getInputStream throw, so control reaches the catch
                // and the callback gets false.
                try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    String input;
                    // readLine strips line breaks, which the JSON parser does not need.
                    while ((input = in.readLine()) != null) {
                        response.append(input);
                    }
                } finally {
                    // Runs even when reading fails, so the connection is released on both paths.
                    conn.disconnect();
                }

                // 解析 JSON
                JSONObject config = new JSONObject(response.toString());
                JSONObject projectInfo = config.getJSONObject("project_info");
                // Only the first client is used; an empty array throws and reports false.
                JSONObject client = config.getJSONArray("client").getJSONObject(0);
                JSONObject clientInfo = client.getJSONObject("client_info");
                JSONObject apiKeyObj = client.getJSONArray("api_key").getJSONObject(0);

                String projectId = projectInfo.getString("project_id");
                String appIdStr = clientInfo.getString("mobilesdk_app_id");
                // The bucket is optional and becomes an empty string when absent.
                String storageBucket = projectInfo.optString("storage_bucket", "");
                String apiKeyValue = apiKeyObj.getString("current_key");

                FirebaseOptions options = new FirebaseOptions.Builder()
                        .setProjectId(projectId)
                        .setApplicationId(appIdStr)
                        .setApiKey(apiKeyValue)
                        .setStorageBucket(storageBucket)
                        .build();

                // If an app already exists, the fetched options are discarded but the callback
                // still receives true.
                if (FirebaseApp.getApps(context).isEmpty()) {
                    FirebaseApp.initializeApp(context, options);
                    Log.d("DynamicFirebase", "✅ Firebase initialized dynamically");
                } else {
                    Log.d("DynamicFirebase", "⚠️ Firebase already initialized");
                }

                // 回主线程返回成功
                new Handler(Looper.getMainLooper()).post(() -> callback.accept(true));

            } catch (Exception e) {
                Log.e("DynamicFirebase", "❌ 初始化失败: " + e.getMessage(), e);
                new Handler(Looper.getMainLooper()).post(() -> callback.accept(false));
            }
        }).start();
    }
}
