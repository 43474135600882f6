import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes each unpacked AAR's R class with only the symbols of its own R.txt, valued as in the
 * app's linked R.txt (what the Android build does for library modules).
 * Usage: java RGen.java APP_R_TXT AAR_DIR OUT_DIR
 */
public class RGen {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        Map<String, String> app = read(Path.of(args[0]));
        Path out = Path.of(args[2]);
        try (var dirs = Files.list(Path.of(args[1]))) {
            for (Path dir : (Iterable<Path>) dirs::iterator) {
                Path symbols = dir.resolve("R.txt");
                Path manifest = dir.resolve("AndroidManifest.xml");
                if (!Files.isRegularFile(symbols) || !Files.isRegularFile(manifest)) continue;
                Matcher m = PACKAGE.matcher(Files.readString(manifest, StandardCharsets.UTF_8));
                if (!m.find()) continue;
                String pkg = m.group(1);
                Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
                if (Files.exists(file) && !Files.readString(file).contains("RGen")) continue;
                write(pkg, read(symbols), app, file);
            }
        }
    }

    /** "type name" to "javaType value" for each line of an R.txt. */
    private static Map<String, String> read(Path file) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String[] p = line.trim().split(" ", 4);
            if (p.length == 4) map.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        return map;
    }

    private static void write(String pkg, Map<String, String> lib, Map<String, String> app, Path file) throws IOException {
        Map<String, List<String>> types = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : lib.entrySet()) {
            String[] key = e.getKey().split(" ");
            String[] value = app.getOrDefault(e.getKey(), e.getValue()).split(" ", 2);
            types.computeIfAbsent(key[0], k -> new ArrayList<>())
                .add("public static final " + value[0] + " " + key[1] + " = " + value[1] + ";");
        }
        StringBuilder sb = new StringBuilder("/* Written by RGen. */\npackage " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> t : types.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String f : t.getValue()) sb.append("    ").append(f).append('\n');
            sb.append("  }\n");
        }
        sb.append("}\n");
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb.toString(), StandardCharsets.UTF_8);
    }
}
