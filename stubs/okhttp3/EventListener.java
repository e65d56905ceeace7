package okhttp3;

/** Stand-in for OkHttp's event listener: a() is the factory made from one listener, for every call. */
public class EventListener {
    public interface Factory {
        EventListener create(Call call);
    }

    public static EventListener a(EventListener listener, Call call) {
        return listener;
    }
}
