package env;

/** The server environment that API calls go to; sent with each call. */
public enum ApiEnvironment {
    RELEASE;

    public static final ApiEnvironment CURRENT = RELEASE;
}
