package remote;

import java.io.IOException;
import java.net.MalformedURLException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import httpclient.HttpClientProvider;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/** A hosts source on the web, and when it last changed (its Last-Modified). */
public class RemoteHostsSource {
    private final HttpUrl url;

    private RemoteHostsSource(HttpUrl url) {
        this.url = url;
    }

    /** Whether the address is one this reads (http or https). */
    public static boolean isSupported(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static RemoteHostsSource from(String url) throws MalformedURLException {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new MalformedURLException(url);
        }
        return new RemoteHostsSource(parsed);
    }

    /** The source's Last-Modified, or null when it gives none or can't be reached. */
    public ZonedDateTime getLastModified() {
        try (Response response = HttpClientProvider.getClient().newCall(new Request.Builder().url(url).head().build()).execute()) {
            String lastModified = response.header("Last-Modified");
            return lastModified == null ? null : ZonedDateTime.parse(lastModified, DateTimeFormatter.RFC_1123_DATE_TIME);
        } catch (IOException | DateTimeParseException e) {
            return null;
        }
    }
}
