package webdavcfg;

/** The WebDAV server the rules are backed up to: its address, a folder on it and the account. */
public class WebDavConfig {
    public String url;
    public String parentDir;
    public String account;
    public String password;

    public boolean isConfigured() {
        return url != null && !url.isEmpty() && account != null && !account.isEmpty() && password != null && !password.isEmpty();
    }

    /** The address without a trailing "/". */
    public String getServerUrl() {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
