/*
 * A single callback class that implements several listener and task interfaces and picks its
 * behaviour from the type code given to the constructor. Each interface method switches on type
 * and casts target to whatever that branch needs. A type/target pair that doesn't match the branch
 * therefore fails with a ClassCastException. Every method has its own default branch, so a type
 * code not listed in a method runs that method's default. The cases cover HTTP upload of
 * gzip-compressed JSON, event-store database access, upload scheduling, and Firebase Messaging
 * task results.
 */
package com.cocos.game;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.google.android.datatransport.cct.b_2;
import com.google.android.datatransport.cct.c_2;
import com.google.android.datatransport.cct.d;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.l_2;
import com.google.android.datatransport.runtime.scheduling.persistence.n_2;
import com.google.android.datatransport.runtime.scheduling.persistence.p_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.messaging.A_2;
import com.google.firebase.messaging.C;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.EventListener;

/** Shared callback whose behaviour is selected by {@code type}. */
public final class MultiCallback implements OnCompleteListener, Function, SynchronizationGuard.CriticalSection, l_2, n_2,
        Continuation, EventListener.Factory {
    /**
     * Selects the branch in every method; it is fixed at construction, so one instance serves only
     * the cases of its code.
     */
    public final int type;
    /**
     * Its runtime type must match what the chosen branch casts it to, for example an AppCcActivity
     * for type 0 in onComplete.
     */
    public final Object target;

    public MultiCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public Object a() {
        // Type 7 expects target to be an SQLiteDatabase; any other type expects a p_2 and returns
        // its writable database.
        switch (this.type) {
            case 7:
                return SQLiteEventStore.r((SQLiteDatabase) this.target);
            default:
                return ((p_2) this.target).getWritableDatabase();
        }
    }

    /**
     * Type 1 performs the upload. Any other type treats target as a HashMap and input as a Cursor.
     */
    @Override
    public Object apply(Object input) {
        try {
            switch (this.type) {
                case 1: {
                    b_2 request = (b_2) input;
                    // Supplies both the read timeout (field g) and the encoder (field a) that
                    // writes request.b into the body.
                    d backend = (d) this.target;
                    Logging.i("CctTransportBackend", "Making request to: %s", request.a);
                    HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is fixed at 30 seconds, while the read timeout comes
                    // from the backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.g);
                    connection.setDoOutput(true);
                    // Redirects are not followed here; a redirect response is returned below with
                    // its Location so the caller can decide what to do.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    if (request.c != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", request.c);
                    }
                    // Closing gzipOutput writes the gzip trailer before the response is read;
                    // without it the server would receive a truncated body.
                    try (OutputStream output = connection.getOutputStream();
                         OutputStream gzipOutput = new GZIPOutputStream(output)) {
                        backend.a.encode(request.b, new BufferedWriter(new OutputStreamWriter(gzipOutput)));
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new c_2(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new c_2(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L);
                    }
                    int responseCode = connection.getResponseCode();
                    Logging.i("CctTransportBackend", "Status Code: %d", responseCode);
                    Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
                    Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
                    // Handles 302, 301 and 307. If the Location header is missing, new URL(null)
                    // throws MalformedURLException, which the outer catch rethrows.
                    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                            || responseCode == 307) {
                        String location = connection.getHeaderField("Location");
                        return new c_2(responseCode, new URL(location), 0L);
                    } else if (responseCode != HttpURLConnection.HTTP_OK) {
                        // Any other non-200 code, for example 503, returns that code with no
                        // location and a wait of 0.
                        return new c_2(responseCode, null, 0L);
                    }
                    try (InputStream inputStream = connection.getInputStream();
                         InputStream gzipInput = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(gzipInput));
                        // A 200 response yields the nextRequestWaitMillis parsed from the JSON
                        // body.
                        return new c_2(responseCode, null, LogResponse.fromJson(bufferedReader).getNextRequestWaitMillis());
                    }
                }
                default:
                    // For any type other than 1, target must be a HashMap and input a Cursor.
                    return SQLiteEventStore.v((HashMap) this.target, (Cursor) input);
            }
        } catch (Throwable throwable) {
            // Catches every Throwable, including unchecked ones, and rethrows it unchanged, so
            // callers see the original exception type.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public EventListener create(Call call) {
        // Ignores type and always builds the listener from target and the call.
        return EventListener.a((EventListener) this.target, call);
    }

    @Override
    public Object execute() {
        // Types 2 and 3 use the event store and client-metrics store on target, type 4 uses an
        // Uploader, and any other code uses a WorkInitializer.
        switch (this.type) {
            case 2:
                return ((EventStore) this.target).cleanUp();
            case 3:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            case 4:
                return Uploader.c((Uploader) this.target);
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }

    @Override
    public void onComplete(Task task) {
        // Type 0 hands the task to the activity and type 10 passes target as an Intent. Type 11
        // settles target's b with a null result, and any other code cancels the ScheduledFuture in
        // target.
        switch (this.type) {
            case 0:
                AppCcActivity.handleTaskComplete((AppCcActivity) this.target, task);
                return;
            case 10:
                A_2.a((Intent) this.target);
                return;
            case 11:
                ((C) this.target).b.trySetResult(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object then(Task task) throws IOException {
        // If the task failed with an IOException, getResult rethrows it here. The task must
        // already be complete.
        Bundle bundle = ((Task<Bundle>) task).getResult(IOException.class);
        if (bundle != null) {
            // Keys are checked in a fixed order, so a bundle with both "registration_id" and
            // "error" returns the registration ID.
            String registrationId = bundle.getString("registration_id");
            if (registrationId != null) {
                return registrationId;
            }
            String unregistered = bundle.getString("unregistered");
            if (unregistered != null) {
                return unregistered;
            }
            String error = bundle.getString("error");
            // For example, a bundle holding only error="RST" throws
            // IOException("INSTANCE_ID_RESET"), while error="TIMEOUT" throws
            // IOException("TIMEOUT").
            if ("RST".equals(error)) {
                throw new IOException("INSTANCE_ID_RESET");
            } else if (error != null) {
                throw new IOException(error);
            } else {
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        // A null bundle is treated the same as a bundle with no usable key.
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    // apply() is shared with an interface that declares no checked exceptions, so they are rethrown unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast does nothing at runtime and the checked exception
        // passes through. The RuntimeException return type lets callers write "throw
        // sneakyThrow(e)" so the compiler sees the method end.
        throw (T) thrown;
    }
}
