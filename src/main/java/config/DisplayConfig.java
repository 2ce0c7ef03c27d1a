package config;

/** The screen size, read once when the app starts. */
public class DisplayConfig {
    public static int screenHeight;
}
