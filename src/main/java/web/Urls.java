package web;

/** The shop where activation codes are bought. */
public class Urls {
    public static final String DEFAULT_URL = "https://shop.example/";
    /** Followed by the sign-in token, so the shop knows the account. */
    public static final String TOKEN_URL_PREFIX = DEFAULT_URL + "?token=";
}
