package archive;

import net.lingala.zip4j.ZipFile;

import java.io.File;

/** A downloaded rules archive. */
public class RulesArchive {
    private final File file;

    public RulesArchive(File file) {
        this.file = file;
    }

    /** Whether the file is there and is a whole zip archive. */
    public boolean isValid() {
        return file.isFile() && new ZipFile(file).isValidZipFile();
    }
}
