/*
 * Tests the Firebase setup end to end. Each case starts a local HTTP server that logs the query
 * and X-API-KEY header of each request to /firebase_config.php and answers with a fixed status and
 * body. It then launches the app through RunApp against that server and checks the toast text and
 * the default FirebaseApp. The @After hook clears Firebase instances so an app made in one test
 * never reaches the next.
 */
package com.example.webview_firebase;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicFirebaseTest {

    /**
     * The first test expects project_id, mobilesdk_app_id and current_key from this JSON to become
     * the project id, application id and API key.
     */
    private static final String CONFIG = "{\"project_info\":{\"project_id\":\"proj-1\"},\"client\":[{"
            + "\"client_info\":{\"mobilesdk_app_id\":\"1:2:android:3\"},\"api_key\":[{\"current_key\":\"fb-key\"}]}]}";

    /**
     * Starts empty in each test, because JUnit builds a new instance per test method, but collects
     * requests across several launches within one test.
     */
    private final List<String> requests = new ArrayList<>();

    private String launchAgainst(int status, String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/firebase_config.php", exchange -> {
            // For launch(7, "app-key", ...) this records "app_id=7 app-key".
            requests.add(exchange.getRequestURI().getQuery() + " " + exchange.getRequestHeaders().getFirst("X-API-KEY"));
            byte[] bytes = body.getBytes(UTF_8);
            // The declared length must equal the bytes written next.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            return RunApp.launch(7, "app-key", "http://localhost:" + server.getAddress().getPort());
        } finally {
            // Stopping in finally frees the port even when launch throws.
            server.stop(0);
        }
    }

    @After
    public void clearFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void fetchedConfigInitializesFirebase() throws Exception {
        assertEquals("Firebase ready", launchAgainst(200, CONFIG));
        FirebaseOptions options = FirebaseApp.getInstance().getOptions();
        assertEquals("proj-1", options.getProjectId());
        assertEquals("1:2:android:3", options.getApplicationId());
        assertEquals("fb-key", options.getApiKey());
        // CONFIG has no bucket, so the expected value is an empty string.
        assertEquals("", options.getStorageBucket());
        assertEquals(List.of("app_id=7 app-key"), requests);
    }

    @Test
    public void errorStatusOrEmptyClientFails() throws Exception {
        assertEquals("Firebase failed", launchAgainst(401, CONFIG));
        // The status is valid, but the client list is empty.
        assertEquals("Firebase failed", launchAgainst(200, "{\"project_info\":{\"project_id\":\"p\"},\"client\":[]}"));
        // Neither failure may leave a registered app.
        assertTrue(FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void existingFirebaseKeepsItsOptions() throws Exception {
        // An app set up before launch must keep its own options, yet the launch still reports
        // success.
        FirebaseOptions existing = new FirebaseOptions.Builder().setProjectId("old").setApplicationId("1:9:android:9").setApiKey("old-key").build();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), existing);
        assertEquals("Firebase ready", launchAgainst(200, CONFIG));
        assertEquals(existing, FirebaseApp.getInstance().getOptions());
    }
}
