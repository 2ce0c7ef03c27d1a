package links;

/** Pages of the app on the web. */
public class Links {

    /** Where the latest version can be downloaded. */
    public static String getDownloadPageUrl() {
        return "https://download.example/";
    }
}
