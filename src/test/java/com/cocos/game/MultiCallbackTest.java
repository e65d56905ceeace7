/*
 * Calls MultiCallback directly, pairing a type number with a target object, and checks what each
 * pair does. The pairs cover an HTTP upload to a local server (type 1), turning a register bundle
 * into a token or an IOException (type 0 through then), and passing completions and calls on to
 * intents, futures, stores, uploaders, cursors and databases. Types 0 and 5 appear with several
 * target classes, so the target's class, not the number alone, picks the path.
 */
package com.cocos.game;

import static org.junit.Assert.*;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.android.datatransport.cct.*;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.*;
import com.google.android.datatransport.runtime.scheduling.persistence.*;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.encoders.*;
import com.google.firebase.messaging.C;
import com.sun.net.httpserver.*;

import okhttp3.EventListener;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;

@RunWith(RobolectricTestRunner.class)
public class MultiCallbackTest {
    /** Writes an event as JSON; a null event can't be encoded. */
    private static final DataEncoder ENCODER = new DataEncoder() {
        @Override
        public void encode(Object o, Writer writer) throws IOException {
            writer.write(encode(o));
            writer.flush();
        }

        @Override
        public String encode(Object o) {
            if (o == null) {
                throw new EncodingException("no event");
            }
            return "{\"event\":\"" + o + "\"}";
        }
    };

    private HttpServer server;
    private Headers received;
    private String receivedBody;

    /** Serves one answer on 127.0.0.1 and keeps the request's headers and unzipped body. */
    private int serve(int status, String location, byte[] reply) throws IOException {
        // Port 0 lets the system pick a free port, which serve returns.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received = exchange.getRequestHeaders();
            // The handler unzips the request body, so the test expects the upload to be
            // gzip-compressed.
            receivedBody = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes());
            exchange.getResponseHeaders().set("Location", location);
            // Every reply claims gzip, which is why the 200 body below is gzipped first.
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            // Length -1 tells HttpServer there is no body; a positive length sends exactly reply.
            exchange.sendResponseHeaders(status, reply.length > 0 ? reply.length : -1);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static c_2 upload(int port, Object event, String apiKey) throws IOException {
        return (c_2) new MultiCallback(1, new d(ENCODER, 5000)).apply(new b_2(new URL("http://127.0.0.1:" + port + "/"), event, apiKey));
    }

    @Test
    public void uploadReturnsWaitRedirectStatusOrError() throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(body)) {
            gzip.write("{\"nextRequestWaitMillis\":\"1500\"}".getBytes());
        }
        c_2 ok = upload(serve(200, "", body.toByteArray()), "e1", "key1");
        // 200: c carries the 1500 from nextRequestWaitMillis, although the reply sent it as a
        // string.
        assertEquals("200 1500 {\"event\":\"e1\"}", ok.a + " " + ok.c + " " + receivedBody);
        assertEquals("gzip|application/json|datatransport/3.1.8 android/|key1", String.join("|", received.getFirst("Content-Encoding"),
                received.getFirst("Content-Type"), received.getFirst("User-Agent"), received.getFirst("X-Goog-Api-Key")));
        server.stop(0);
        // 302: b is the Location header's URL.
        c_2 moved = upload(serve(302, "http://127.0.0.1/moved", new byte[0]), "e2", null);
        assertEquals("302 http://127.0.0.1/moved", moved.a + " " + moved.b);
        // A null api key sends no X-Goog-Api-Key header at all.
        assertNull(received.getFirst("X-Goog-Api-Key"));
        server.stop(0);
        c_2 failed = upload(serve(500, "", new byte[0]), "e3", null);
        // 500: there is no redirect and a wait of 0.
        assertEquals("500 null 0", failed.a + " " + failed.b + " " + failed.c);
        assertEquals(400, upload(server.getAddress().getPort(), null, null).a);
        server.stop(0);
        // The server is stopped, so the connection fails, and the failure comes back as status 500
        // rather than as an exception.
        assertEquals(500, upload(server.getAddress().getPort(), "e4", null).a);
    }

    private static Object then(String key, String value) throws IOException {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        // A null key makes the task's result a null bundle rather than an empty one.
        return new MultiCallback(0, null).then(Tasks.forResult(key == null ? null : bundle));
    }

    @Test
    public void thenTurnsRegisterBundleIntoTokenOrIOException() throws IOException {
        // registration_id gives the token, and unregistered gives its own value.
        assertEquals("tok", then("registration_id", "tok"));
        assertEquals("gone", then("unregistered", "gone"));
        // An error of RST is reported as INSTANCE_ID_RESET; other error values pass through as the
        // message.
        assertEquals("INSTANCE_ID_RESET", assertThrows(IOException.class, () -> then("error", "RST")).getMessage());
        assertEquals("TOO_MANY", assertThrows(IOException.class, () -> then("error", "TOO_MANY")).getMessage());
        // A bundle with no known key, or no bundle at all, gives SERVICE_NOT_AVAILABLE.
        assertEquals("SERVICE_NOT_AVAILABLE", assertThrows(IOException.class, () -> then("other", "x")).getMessage());
        assertEquals("SERVICE_NOT_AVAILABLE", assertThrows(IOException.class, () -> then(null, null)).getMessage());
    }

    @Test
    public void otherTypesReachTheirTargets() {
        new MultiCallback(10, new Intent("MESSAGING_EVENT")).onComplete(Tasks.forResult(null));
        // Type 10 with an Intent logs under FirebaseMessaging, in a message that ends with the
        // intent's action.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.endsWith("MESSAGING_EVENT"));
        C pending = new C();
        new MultiCallback(11, pending).onComplete(Tasks.forResult(null));
        assertTrue(pending.b.getTask().isComplete());
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // The one-hour delay keeps the future pending, so only type 5's completion can cancel it.
        ScheduledFuture<?> timeout = executor.schedule(() -> { }, 1, TimeUnit.HOURS);
        new MultiCallback(5, timeout).onComplete(Tasks.forResult(null));
        assertTrue(timeout.isCancelled());
        executor.shutdown();

        // For type 2, execute returns the store's cleanUp count, here 3; for type 3, the loaded
        // metrics.
        assertEquals(3, new MultiCallback(2, (EventStore) () -> 3).execute());
        assertEquals("metrics", new MultiCallback(3, (ClientHealthMetricsStore) () -> "metrics").execute());
        boolean[] ran = new boolean[2];
        // Types 4 and 5 run the uploader's and the initializer's work and return null.
        assertNull(new MultiCallback(4, new Uploader(() -> ran[0] = true)).execute());
        assertNull(new MultiCallback(5, new WorkInitializer(() -> ran[1] = true)).execute());
        assertTrue(ran[0] && ran[1]);

        // The insert below needs the event_metadata table to exist in the database this returns.
        SQLiteDatabase db = (SQLiteDatabase) new MultiCallback(5, new p_2(RuntimeEnvironment.getApplication())).a();
        db.execSQL("INSERT INTO event_metadata VALUES (1, 'k', 'v'), (1, 'k2', 'v2'), (2, 'k', 'w')");
        HashMap<Long, Map<String, String>> metadata = new HashMap<>();
        new MultiCallback(5, metadata).apply(db.rawQuery("SELECT event_id, name, value FROM event_metadata", null));
        // Three rows with two ids group into one map per event_id: id 1 gets k and k2, id 2 gets
        // k.
        assertEquals(Map.of(1L, Map.of("k", "v", "k2", "v2"), 2L, Map.of("k", "w")), metadata);
        new MultiCallback(7, db).a();
        // Type 7 begins a transaction and leaves it open, so the test ends it.
        assertTrue(db.inTransaction());
        db.endTransaction();
        EventListener listener = new EventListener();
        // Type 0 with an EventListener returns that same listener, whatever is passed to create.
        assertSame(listener, new MultiCallback(0, listener).create(null));
    }
}
