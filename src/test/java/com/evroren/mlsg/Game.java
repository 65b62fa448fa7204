package com.evroren.mlsg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** What the tests share: starting the app, reading what the game side and the stand-ins got. */
public final class Game {
    private Game() {
    }

    /** Starts the launcher activity as Android does: create, start, resume, visible. */
    public static ActivityController<AppActivity> start() {
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** Messages that a tag logged, oldest first. */
    public static List<String> logs(String tag) {
        List<String> out = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /** Values the Lua global function got, after the posted GL-thread work has run. */
    public static List<String> lua(String function) {
        idle();
        List<String> out = new ArrayList<String>();
        for (String msg : logs("Cocos2dxLuaJavaBridge")) {
            if (msg.startsWith(function + " ")) {
                out.add(msg.substring(function.length() + 1));
            }
        }
        return out;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the UI thread until the condition holds, for work that a worker thread posts. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** Changes a manifest meta-data value for the rest of the test. */
    public static void setMeta(Context context, String key, String value) throws Exception {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /** A backend on this machine that records each form it is posted and answers with reply. */
    public static class Backend implements HttpHandler {
        public final List<Map<String, String>> posts = new CopyOnWriteArrayList<Map<String, String>>();
        public final List<String> paths = new CopyOnWriteArrayList<String>();
        public volatile String reply = "{}";
        private final HttpServer server;

        public Backend(Context context) throws Exception {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", this);
            server.start();
            setMeta(context, "3KWAN_BaseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            Map<String, String> form = new HashMap<String, String>();
            for (String pair : body.toString("UTF-8").split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            paths.add(exchange.getRequestURI().getPath());
            posts.add(form);
            byte[] out = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        }

        public void stop() {
            server.stop(0);
        }
    }
}
