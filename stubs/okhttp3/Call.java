package okhttp3;

/** Stand-in for OkHttp's call (only named by the event-listener factory). */
public interface Call {
}
