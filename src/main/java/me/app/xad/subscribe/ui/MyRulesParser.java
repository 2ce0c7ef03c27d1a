package me.app.xad.subscribe.ui;

import android.content.Context;

import com.google.gson.Gson;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.app.skip.utils.MyDownloadUtils;
import rules.AppRules;
import rules.PackageRules;
import rules.RulesBundle;
import rules.RulesPaths;

/**
 * Rule archives: a password-protected zip of list files, one JSON object a line, one file per kind
 * of rule, and "config.json" with the settings and the other lists.
 */
public class MyRulesParser {
    private static final Gson GSON = new Gson();
    private static final String CONFIG = "config.json";
    private static final String TASKS = "ba_jie_tasks.txt";
    private static final String DIRS = "ba_jie_file_replace.txt";
    private static final String WU_KONG = "wu_kong_rules.txt";
    private static final String BLOCK_VIEW = "wu_kong_block_view.txt";
    private static final String BLOCK_COMPONENT = "wu_kong_block_component.txt";
    private static final String BLOCK_URL = "wu_kong_block_url.txt";
    private static final String REPLACES = "wu_kong_replaces.txt";

    /** Packs the bundle into the zip file. */
    public static File exportRulesBundle(Context context, File target, String password, RulesBundle bundle) throws IOException {
        File dir = RulesPaths.getTempDir(context);
        MyDownloadUtils.deleteRecursively(dir);
        dir.mkdirs();
        List<File> files = new ArrayList<>();
        RulesBundle config = new RulesBundle();
        config.cfg = bundle.cfg;
        config.autoSkip = bundle.autoSkip;
        config.whiteRules = bundle.whiteRules;
        config.sysHosts = bundle.sysHosts;
        config.shaHosts = bundle.shaHosts;
        config.wuKongIFWBlockApp = bundle.wuKongIFWBlockApp;
        files.add(write(new File(dir, CONFIG), GSON.toJson(config)));
        writeLines(files, new File(dir, TASKS), bundle.rules);
        writeLines(files, new File(dir, DIRS), bundle.dirs);
        writeLines(files, new File(dir, WU_KONG), bundle.wuKongRules);
        writeLines(files, new File(dir, BLOCK_VIEW), bundle.wuKongBlockViews);
        writeLines(files, new File(dir, BLOCK_COMPONENT), bundle.wuKongBlockComponents);
        writeLines(files, new File(dir, BLOCK_URL), bundle.wuKongBlockUrls);
        writeLines(files, new File(dir, REPLACES), bundle.wuKongReplaces);
        target.delete();
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.AES);
        try (ZipFile zip = new ZipFile(target, password.toCharArray())) {
            zip.addFiles(files, parameters);
        }
        MyDownloadUtils.deleteRecursively(dir);
        return target;
    }

    /** Unpacks the zip into "import_rules" and reads the rules of the packages (all with withSupport). */
    public static RulesBundle importRules(Context context, File zip, Set<String> packages, boolean withSupport) throws IOException {
        return buildRulesBundle(context, "import_rules", packages, zip, withSupport);
    }

    /** Unpacks the zip into the named folder of the app's files and reads the rules of the packages. */
    public static RulesBundle buildRulesBundle(Context context, String dirName, Set<String> packages, File zip, boolean withSupport) throws IOException {
        File dir = new File(context.getFilesDir(), dirName);
        MyDownloadUtils.deleteRecursively(dir);
        try (ZipFile zipFile = new ZipFile(zip, RulesPaths.getPassword(context).toCharArray())) {
            zipFile.extractAll(dir.getAbsolutePath());
        }
        Set<String> wanted = withSupport ? null : packages;
        File config = new File(dir, CONFIG);
        RulesBundle bundle = config.exists() ? GSON.fromJson(read(config), RulesBundle.class) : new RulesBundle();
        bundle.rules = readLines(new File(dir, TASKS).getPath(), PackageRules.class, wanted);
        bundle.dirs = readLines(new File(dir, DIRS).getPath(), PackageRules.class, wanted);
        bundle.wuKongRules = readLines(new File(dir, WU_KONG).getPath(), AppRules.class, wanted);
        bundle.wuKongBlockViews = readLines(new File(dir, BLOCK_VIEW).getPath(), AppRules.class, wanted);
        bundle.wuKongBlockComponents = readLines(new File(dir, BLOCK_COMPONENT).getPath(), AppRules.class, wanted);
        bundle.wuKongBlockUrls = readLines(new File(dir, BLOCK_URL).getPath(), AppRules.class, wanted);
        bundle.wuKongReplaces = readLines(new File(dir, REPLACES).getPath(), AppRules.class, wanted);
        return bundle;
    }

    public static List<AppRules> parseWuKongRules(Context context, HashSet<String> packages, String path) {
        return readLines(path, AppRules.class, packages);
    }

    public static List<AppRules> parseBlockViews(Context context, HashSet<String> packages, String path) {
        return readLines(path, AppRules.class, packages);
    }

    public static List<AppRules> parseBlockComponents(Context context, HashSet<String> packages, String path) {
        return readLines(path, AppRules.class, packages);
    }

    public static List<AppRules> parseBlockUrls(Context context, HashSet<String> packages, String path) {
        return readLines(path, AppRules.class, packages);
    }

    public static List<AppRules> parseReplaces(Context context, HashSet<String> packages, String path) {
        return readLines(path, AppRules.class, packages);
    }

    /** The list file's entries of the packages (all when packages is null); null when there is no file. */
    public static <T> List<T> readLines(String path, Class<T> type, Collection<String> packages) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        List<T> list = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                T entry = GSON.fromJson(line, type);
                String pkg = entry instanceof PackageRules ? ((PackageRules) entry).p : ((AppRules) entry).pkg;
                if (packages == null || packages.contains(pkg)) {
                    list.add(entry);
                }
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return list;
    }

    private static void writeLines(List<File> files, File file, List<?> entries) throws IOException {
        if (entries != null && !entries.isEmpty()) {
            StringBuilder text = new StringBuilder();
            for (Object entry : entries) {
                text.append(GSON.toJson(entry)).append('\n');
            }
            files.add(write(file, text.toString()));
        }
    }

    private static File write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
