package davclient;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** What the backups ask of a WebDAV server. */
public interface WebDavClient {
    void setCredentials(String user, String password);

    boolean exists(String url) throws IOException;

    void createDirectory(String url) throws IOException;

    List<BackupFileInfo> list(String url) throws IOException;

    void delete(String url) throws IOException;

    InputStream get(String url) throws IOException;
}
