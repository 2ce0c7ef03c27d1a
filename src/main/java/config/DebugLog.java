package config;

/** Debug output, on when {@link DebugFlags#enabled}. */
public class DebugLog {

    public static boolean isEnabled() {
        return DebugFlags.enabled;
    }
}
