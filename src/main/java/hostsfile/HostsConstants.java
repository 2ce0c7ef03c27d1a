package hostsfile;

import java.nio.charset.StandardCharsets;

/** How lines of a hosts file end. */
public class HostsConstants {
    public static final String LINE_BREAK = "\n";
    public static final byte[] LINE_BREAK_BYTES = LINE_BREAK.getBytes(StandardCharsets.UTF_8);
}
