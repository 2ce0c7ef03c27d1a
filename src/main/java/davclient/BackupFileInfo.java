package davclient;

import java.net.URI;

/** A file or folder that a WebDAV listing names. */
public class BackupFileInfo {
    private final String href;
    private final String displayName;
    private final boolean folder;
    private final URI uri;

    public BackupFileInfo(URI base, String href, String displayName, boolean folder) {
        this.href = href;
        this.displayName = displayName;
        this.folder = folder;
        this.uri = base.resolve(href);
    }

    /** The last part of its path. */
    public String getName() {
        String path = uri.getPath();
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getHref() {
        return href;
    }

    public URI getUri() {
        return uri;
    }

    public boolean isFolder() {
        return folder;
    }
}
