package shell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.text.LinePair;
import prefs.PrefStore;

/**
 * Runs commands as root: they go to the su binary (the setting "su_path", by default "su") on its
 * standard input. The result holds the output lines, the error lines and the exit code.
 */
public class RootShell {

    public static LinePair run(String... commands) {
        try {
            Process process = new ProcessBuilder(PrefStore.getString("su_path", "su")).start();
            try (OutputStream in = process.getOutputStream()) {
                for (String command : commands) {
                    in.write((command + "\n").getBytes(StandardCharsets.UTF_8));
                }
                in.write("exit\n".getBytes(StandardCharsets.UTF_8));
            }
            List<String> out = lines(process.getInputStream());
            List<String> err = lines(process.getErrorStream());
            return new LinePair(out, err, process.waitFor());
        } catch (IOException | InterruptedException e) {
            List<String> err = new ArrayList<>();
            err.add(String.valueOf(e.getMessage()));
            return new LinePair(new ArrayList<>(), err, -1);
        }
    }

    private static List<String> lines(InputStream stream) throws IOException {
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            lines.add(line);
        }
        return lines;
    }

    /** Whether root can be had. */
    public static class SuCheck {
        public static boolean isAvailable() {
            return run("id").count == 0;
        }
    }
}
