package config;

/** Whether the app writes its debug output. */
public class DebugFlags {
    public static boolean enabled;
}
