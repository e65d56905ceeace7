package com.google.android.datatransport.cct.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.stream.Collectors;

/** Stand-in for datatransport's log response: its nextRequestWaitMillis, a number or a numeric string. */
public final class LogResponse {
    private final long nextRequestWaitMillis;

    private LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse fromJson(Reader reader) throws IOException {
        String body = new BufferedReader(reader).lines().collect(Collectors.joining());
        try {
            return new LogResponse(new JSONObject(body).getLong("nextRequestWaitMillis"));
        } catch (JSONException e) {
            throw new IOException("No nextRequestWaitMillis in " + body, e);
        }
    }

    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }
}
