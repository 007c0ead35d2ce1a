/*
 * Tests OkHttpUtil's request helpers and cancelRequest against an HttpServer on a system-chosen
 * loopback port. setUp starts the server, points the api.base system property at it and stores
 * token tok-1 through SharedHepler; tearDown clears the property and stops the server, so each
 * test gets a fresh port. Every request goes through call, which hands the library a
 * StringCallback, then sleeps and idles the Robolectric main looper until a reply or an error
 * arrives. call returns the echoed JSON, which the tests read field by field with
 * JsonUtil.JsonValue.
 */
package com.tools.okhttp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.tools.json.JsonUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.sharepf.SharedHepler;
import com.tools.widgets.LordingProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Call;

/**
 * OkHttpUtil against a loopback server that echoes what it got: method, path, query, token, body.
 * Every url names a remote host, so each call also shows the api.base rewrite. The loading dialog
 * shows while a call runs.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {
    /**
     * Created in setUp and stopped in tearDown, once per test.
     */
    private HttpServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build api.base.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers 200 on every path with a JSON object of code 0 plus the request's method, raw
        // path, raw query, token header and body text.
        server.createContext("/", exchange -> {
            JSONObject echo = new JSONObject();
            echo.put("code", 0);
            echo.put("method", exchange.getRequestMethod());
            echo.put("path", exchange.getRequestURI().getRawPath());
            // The raw forms keep percent-encoding, so the tests decode the query themselves.
            echo.put("query", exchange.getRequestURI().getRawQuery());
            echo.put("token", exchange.getRequestHeaders().getFirst("token"));
            echo.put("body", new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            byte[] out = echo.toJSONString().getBytes(StandardCharsets.UTF_8);
            // The length passed is the byte count of the UTF-8 text, not its char count, so
            // multi-byte characters do not cut the reply short.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        // This is set after start so that the real port is known; the tests expect the remote host
        // of each url to be replaced by this base while the path and query are kept.
        System.setProperty("api.base", "http://127.0.0.1:" + server.getAddress().getPort());
        context = RuntimeEnvironment.getApplication();
        // Stored so the echoed token header can be checked as tok-1; the "T" passed in the calls
        // is a tag used by cancelRequest, not this token.
        SharedHepler.putString("token", "tok-1");
    }

    @After
    public void tearDown() {
        System.clearProperty("api.base");
        server.stop(0);
    }

    @Test
    public void getPutsParamsIntoTheQueryWithOrWithoutQuestionMark() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        // Brackets, the space and the & must be encoded in the query; decode turns them back, and
        // the result must equal this map.
        params.put("params[createTime_begin]", "2024-01-31");
        params.put("value", "a b&c");
        String reply = call(cb -> OkHttpUtil.get(context, "https://api.vendor-cloud.example/native/device/info", null, params, "T", cb, false));
        assertEquals("GET", JsonUtil.JsonValue(reply, "method"));
        assertEquals("/native/device/info", JsonUtil.JsonValue(reply, "path"));
        assertEquals(params, decode(JsonUtil.JsonValue(reply, "query")));
        assertEquals("tok-1", JsonUtil.JsonValue(reply, "token"));

        Map<String, String> page = new LinkedHashMap<>();
        page.put("page", "2");
        // A url ending in ? gets the params appended without a second question mark, and the port
        // in the url is replaced along with the host.
        reply = call(cb -> OkHttpUtil.get(context, "https://api.app.example:8443/native/message/?", null, page, "T", cb, false));
        assertEquals("/native/message/", JsonUtil.JsonValue(reply, "path"));
        assertEquals("page=2", JsonUtil.JsonValue(reply, "query"));

        reply = call(cb -> OkHttpUtil.get(context, "https://api.service.example/native/device/u147/detail/?id=5", null, page, "T", cb, false));
        // A query already in the url is kept first and the new parameters are joined after it with
        // &, giving id=5&page=2.
        assertEquals("id=5&page=2", JsonUtil.JsonValue(reply, "query"));
    }

    @Test
    public void postJsonPostFormPutAndDeleteSendTheirBodiesAndPaths() throws Exception {
        // A real Activity is used because this call asks for the loading dialog (last argument
        // true); the checks inside the lambda run right after the request is sent, while the
        // request is still open.
        Activity activity = Robolectric.setupActivity(Activity.class);
        String reply = call(cb -> {
            OkHttpUtil.postJson(activity, "https://api.vendor.example/native/login/", null, "{\"account\":\"a\"}", "T", cb, true);
            assertTrue(ShadowDialog.getLatestDialog() instanceof LordingProgressBar);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        });
        // By the time the reply has been delivered, the dialog has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("POST", JsonUtil.JsonValue(reply, "method"));
        assertEquals("/native/login/", JsonUtil.JsonValue(reply, "path"));
        assertEquals("{\"account\":\"a\"}", JsonUtil.JsonValue(reply, "body"));
        assertEquals("tok-1", JsonUtil.JsonValue(reply, "token"));

        Map<String, String> form = new HashMap<>();
        form.put("device_id", "B1");
        // A null form value is dropped, so only device_id reaches the body.
        form.put("conf_num", null);
        reply = call(cb -> OkHttpUtil.post(context, "https://api.devicehub.example/api/u137/list/", null, form, "T", cb, false));
        assertEquals("POST", JsonUtil.JsonValue(reply, "method"));
        assertEquals("device_id=B1", JsonUtil.JsonValue(reply, "body"));

        // commonMethod with PUT sends the JSON string as the body to the url's path.
        reply = call(cb -> OkHttpUtil.commonMethod(context, "PUT", "https://api.vendor.example/native/device/info/", null, null, "{\"name4user\":\"n\"}", null, "T", cb, false));
        assertEquals("PUT", JsonUtil.JsonValue(reply, "method"));
        assertEquals("/native/device/info/", JsonUtil.JsonValue(reply, "path"));
        assertEquals("{\"name4user\":\"n\"}", JsonUtil.JsonValue(reply, "body"));

        Map<String, String> ids = new LinkedHashMap<>();
        ids.put("group_id", "g1");
        ids.put("box_id", "b2");
        // For DELETE, the values of the ids map are appended as path segments in insertion order,
        // g1 then b2, which is why a LinkedHashMap is used.
        reply = call(cb -> OkHttpUtil.commonMethod(context, "DELETE", "https://api.device-service.example/native/device/group/nexus/", ids, null, null, null, "T", cb, false));
        assertEquals("DELETE", JsonUtil.JsonValue(reply, "method"));
        assertEquals("/native/device/group/nexus/g1/b2/", JsonUtil.JsonValue(reply, "path"));
        // No body is sent, so the server reads an empty string.
        assertEquals("", JsonUtil.JsonValue(reply, "body"));
        assertEquals("tok-1", JsonUtil.JsonValue(reply, "token"));
    }

    @Test
    public void aCancelledCallDeliversNothing() throws Exception {
        // A one-element array so the anonymous callback can set it.
        boolean[] called = new boolean[1];
        OkHttpUtil.get(context, "https://api.vendor.example/native/message/", null, null, "gone", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                called[0] = true;
            }

            @Override
            public void onResult(String response) {
                called[0] = true;
            }
        }, false);
        // Cancelling by tag right after sending must suppress both callbacks of that request.
        OkHttpUtil.cancelRequest("gone");
        // a later call of another tag is answered after the cancelled one has ended
        assertNotNull(call(cb -> OkHttpUtil.get(context, "https://api.vendor.example/native/message/", null, null, "T", cb, false)));
        // Twenty further rounds of 10 ms give any late callback of the cancelled request the
        // chance to run on the main looper before the check.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(called[0]);
    }

    /**
     * Runs one request and waits, idling the main looper, for its reply; it must come on the main
     * thread and not as an error.
     */
    private String call(Consumer<StringCallback> request) throws InterruptedException {
        // One-element arrays let the anonymous callback store results that the loop below reads.
        String[] reply = new String[1];
        Exception[] error = new Exception[1];
        boolean[] onMain = new boolean[1];
        request.accept(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                error[0] = e;
            }

            @Override
            public void onResult(String response) {
                // Records whether the result arrived on the main looper; this is asserted after
                // the loop.
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                reply[0] = response;
            }
        });
        // Up to 500 rounds of 10 ms, about five seconds; each round idles the main looper so that
        // callbacks posted there run.
        for (int i = 0; i < 500 && reply[0] == null && error[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(error[0]);
        assertNotNull(reply[0]);
        assertTrue(onMain[0]);
        return reply[0];
    }

    /**
     * Splits on & and then on the first =, URL-decoding both sides; for example, value=a%20b%26c
     * gives value mapped to a b&c.
     */
    private static Map<String, String> decode(String query) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Loops until read returns -1 at the end of the stream; with a non-empty buffer, read does
        // not return 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
