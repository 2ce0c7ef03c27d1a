package update;

/** A released version: its number, name, what changed and where its APK is (JSON). */
public class ApkInfo {
    public int versionCode;
    public String version;
    public String name;
    public String changelog;
    public String url;
}
