import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.function.Function;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android build step for Maven without the Android SDK. Maven runs it in generate-sources
 * (exec-maven-plugin) as a JDK single-file program:  java build-tools/AndroidPrep.java key=value ...
 *
 * 1. unzips every AAR that maven-dependency-plugin copied to target/aar-files/{main,test} and puts
 *    the classes of classes.jar + libs/*.jar into target/classes (test-only AARs: target/test-classes);
 *    support-library-era classes are rewritten to AndroidX with Jetifier's type map (jetifier-core);
 * 2. copies src/main/res and the manifest to target/ and rewrites them and every AAR's res/ into
 *    what Debian's aapt v1 + framework-res.apk (API 29) accept;
 * 3. runs aapt once: target/resources.ap_ (binary resources + manifest + assets) and R.txt;
 * 4. writes R.java for the app package and the extra packages (all symbols) and for every AAR
 *    package (only the symbols of that AAR's R.txt), all with the resource ids of this build;
 * 5. writes com/android/tools/test_config.properties (Robolectric's build-system API) to test-classes.
 * Does nothing when no input changed since its last run, except step 0, which runs every time:
 * 0. stages src/main/java into the compiled source folder, less the paths build/pending.txt lists
 *    (first-commit sources that do not compile yet).
 */
public class AndroidPrep {
    static final Map<String, String> opt = new LinkedHashMap<>();
    static final Set<String> missingAndroidAttrs = new TreeSet<>();
    static Set<String> frameworkAttrs;

    public static void main(String[] args) throws Exception {
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        Path target = path("target"), classes = path("classes"), testClasses = path("testClasses");
        Path manifest = path("manifest"), appRes = path("res"), assets = path("assets"), genDir = path("genDir");
        Path apk = path("apk"), aarFiles = target.resolve("aar-files");
        Path props = testClasses.resolve("com/android/tools/test_config.properties");
        String appPackage = manifestPackage(manifest);
        stageSources(path("javaSrc"), path("pending"), path("staged"));

        Path stamp = target.resolve("android-prep.stamp"), extracted = target.resolve("aars/extracted-classes.txt");
        String fingerprint = fingerprint(List.of(aarFiles, appRes, assets, manifest, path("self")));
        if (Files.exists(stamp) && Files.readString(stamp).equals(fingerprint) && Files.exists(apk) && Files.exists(props)
                && Files.exists(genDir.resolve(appPackage.replace('.', '/') + "/R.java"))
                && Files.exists(extracted) && Files.readAllLines(extracted).stream().limit(1).allMatch(f -> Files.exists(classes.resolve(f)))) {
            log("up to date");
            return;
        }
        long t0 = System.currentTimeMillis();

        // 1. AARs
        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> libPackages = new LinkedHashMap<>(); // package -> unpacked AAR (for its R.txt)
        unpackAars(aarFiles.resolve("main"), target.resolve("aars"), classes, dir -> {
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            if (pkg != null) libPackages.putIfAbsent(pkg, dir);
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
        });
        unpackAars(aarFiles.resolve("test"), target.resolve("aars-test"), testClasses, dir -> { });
        int jetified = opt.containsKey("jetifierCore") ? jetify(extracted, classes, resDirs) : 0;
        long t1 = System.currentTimeMillis();

        // 2. app res (first: it wins over the AARs) and manifest copies; everything made aapt-v1-safe
        frameworkAttrs = frameworkPublicAttrs();
        Path res = target.resolve("app-res");
        deleteTree(res);
        if (Files.isDirectory(appRes)) copyTree(appRes, res);
        resDirs.add(0, res);
        Path aaptManifest = target.resolve("AndroidManifest.xml");
        Files.writeString(aaptManifest, stripUnknownAndroidAttrs(read(manifest)));
        fixResourcesForAapt1(resDirs);
        Path generatedRes = writeGeneratedRes(resDirs, target.resolve("generated-res"));
        long t2 = System.currentTimeMillis();

        // 3. aapt
        Path rTxtDir = target.resolve("aapt-r");
        deleteTree(rTxtDir);
        Files.createDirectories(rTxtDir);
        List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "-M", aaptManifest.toString(), "-I", opt.get("androidJar"),
                "-F", apk.toString(), "-J", rTxtDir.toString(), "--output-text-symbols", rTxtDir.toString()));
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.add("-S"); cmd.add(generatedRes.toString());
        Files.writeString(target.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed; command in " + target.resolve("aapt-command.txt"));
        long t3 = System.currentTimeMillis();

        // 4. R classes (aapt's own R.java would repeat every symbol in every package: ~180 MB here)
        Map<String, Map<String, String[]>> symbols = readRTxt(rTxtDir.resolve("R.txt"));
        deleteTree(genDir);
        Set<String> full = new LinkedHashSet<>(List.of(appPackage));
        for (String pkg : opt.getOrDefault("extraPackages", "").split("[:,\\s]+")) if (!pkg.isBlank()) full.add(pkg);
        for (String pkg : full) writeR(genDir, pkg, symbols, null);
        int missing = 0;
        for (Map.Entry<String, Path> lib : libPackages.entrySet()) {
            if (full.contains(lib.getKey())) continue;
            Path libRTxt = lib.getValue().resolve("R.txt");
            missing += writeR(genDir, lib.getKey(), symbols, Files.exists(libRTxt) ? readRTxt(libRTxt) : null);
        }

        // 5. Robolectric (binary resources mode): manifest + resource APK
        Files.createDirectories(props.getParent());
        Files.writeString(props, "android_merged_manifest=" + aaptManifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPackage + "\n");
        Files.writeString(stamp, fingerprint);
        log(String.format("%d AARs (%d with res, %d files jetified), R for %s + %d packages%s; "
                        + "unpack %.1fs, res %.1fs, aapt %.1fs, R %.1fs",
                list(aarFiles.resolve("main"), ".aar").size(), resDirs.size() - 1, jetified, appPackage,
                full.size() - 1 + libPackages.size(),
                missing > 0 ? " (" + missing + " library symbols only in dropped -v30+ folders: 0)" : "",
                (t1 - t0) / 1e3, (t2 - t1) / 1e3, (t3 - t2) / 1e3, (System.currentTimeMillis() - t3) / 1e3));
    }

    // ---- 0. staging -------------------------------------------------------------------------------

    /** Copies {@code src} to {@code staged}, leaving out the paths (relative to src) listed in {@code pending}. */
    static void stageSources(Path src, Path pending, Path staged) throws IOException {
        Set<String> left = new HashSet<>();
        if (Files.exists(pending)) {
            for (String l : Files.readAllLines(pending)) if (!l.isBlank() && !l.startsWith("#")) left.add(l.trim());
        }
        deleteTree(staged);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(f).toString();
                if (left.contains(rel)) continue;
                Path t = staged.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.copy(f, t);
            }
        }
        log("staged " + src + " less " + left.size() + " pending sources");
    }

    // ---- 1. AARs ------------------------------------------------------------------------------------

    interface DirAction { void accept(Path dir) throws IOException; }

    /** Unzips each *.aar of {@code from} to {@code into}/NAME and its jars' classes to {@code classesDir}. */
    static void unpackAars(Path from, Path into, Path classesDir, DirAction perAar) throws IOException {
        Path list = into.resolve("extracted-classes.txt");
        if (Files.exists(list)) {  // drop what an earlier run extracted (a dependency may be gone)
            for (String f : Files.readAllLines(list)) Files.deleteIfExists(classesDir.resolve(f));
        }
        deleteTree(into);
        Files.createDirectories(into);
        List<String> extracted = new ArrayList<>();
        for (Path aar : list(from, ".aar")) {
            Path dir = into.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            unzip(aar, dir, n -> true, null);
            List<Path> jars = new ArrayList<>(list(dir.resolve("libs"), ".jar"));
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(0, dir.resolve("classes.jar"));
            for (Path jar : jars) {
                unzip(jar, classesDir, n -> !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class"), extracted);
            }
            perAar.accept(dir);
        }
        Files.write(list, extracted);
    }

    static final Pattern SUPPORT_TYPE = Pattern.compile("android/(?:support|arch|databinding)/[A-Za-z0-9_/]+");
    static final Pattern SUPPORT_TYPE_DOTTED = Pattern.compile("android\\.(?:support|arch|databinding)\\.[A-Za-z0-9_.]+");

    /** Jetifier: android.support.* references in AAR classes and resources -> AndroidX, by Jetifier's map. */
    static int jetify(Path extractedList, Path classesDir, List<Path> resDirs) throws IOException {
        Map<String, String> map = new HashMap<>();
        try (ZipFile z = new ZipFile(path("jetifierCore").toFile())) {
            String cfg = new String(z.getInputStream(z.getEntry("default.generated.config")).readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("\"(android/(?:support|arch|databinding)/[^\"]+)\"\\s*:\\s*\"([^\"]+)\"").matcher(cfg);
            while (m.find()) map.put(m.group(1), m.group(2));
        }
        // types that really exist under android/support (AIDL stubs kept by androidx.core) stay
        Function<String, String> slash = t -> Files.exists(classesDir.resolve(t + ".class")) ? t : map.getOrDefault(t, t);
        Function<String, String> dotted = t -> slash.apply(t.replace('.', '/')).replace('/', '.');
        int count = 0;
        for (String f : Files.readAllLines(extractedList)) {
            if (!f.endsWith(".class") || f.startsWith("android/")) continue;
            Path file = classesDir.resolve(f);
            byte[] b = Files.readAllBytes(file);
            String latin1 = new String(b, StandardCharsets.ISO_8859_1);
            if (!latin1.contains("android/support/") && !latin1.contains("android/arch/")) continue;
            byte[] j = rewriteConstantPool(b, u -> replace(SUPPORT_TYPE_DOTTED,
                    replace(SUPPORT_TYPE, u, m -> slash.apply(m.group())), m -> dotted.apply(m.group())));
            if (j != b) { Files.write(file, j); count++; }
        }
        for (Path res : resDirs) {
            for (Path f : xmlFiles(res)) {
                String x = read(f);
                if (!x.contains("android.support.") && !x.contains("android.arch.")) continue;
                String y = replace(SUPPORT_TYPE_DOTTED, x, m -> dotted.apply(m.group()));
                if (!y.equals(x)) { Files.writeString(f, y); count++; }
            }
        }
        return count;
    }

    /** Applies {@code f} to every CONSTANT_Utf8 of a class file; returns {@code b} itself if nothing changed. */
    static byte[] rewriteConstantPool(byte[] b, Function<String, String> f) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(b.length + 512);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(in.readLong()); // magic, minor, major
        int n = in.readUnsignedShort();
        out.writeShort(n);
        boolean changed = false;
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: { String u = in.readUTF(), v = f.apply(u); changed |= !v.equals(u); out.writeUTF(v); break; }
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default: throw new IOException("unknown constant pool tag " + tag);
            }
        }
        if (!changed) return b;
        in.transferTo(out);
        return bytes.toByteArray();
    }

    // ---- 2. aapt2-era resources -> aapt v1 + framework-res.apk of API 29 ----------------------------

    static final Pattern API_QUALIFIER = Pattern.compile(".*-v(\\d+)$");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    static final Pattern STYLEABLE_ATTR = Pattern.compile("<attr\\s[^>]*?name=\"([^\"]+)\"[^>]*?/>");
    static final Pattern ANDROID_STYLE_ITEM = Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"[^\"]*\"");
    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");

    static void fixResourcesForAapt1(List<Path> resDirs) throws IOException {
        int frameworkApi = Integer.parseInt(opt.getOrDefault("frameworkApi", "29"));
        List<Path> files = new ArrayList<>();
        for (Path res : resDirs) {
            for (Path dir : list(res, "")) {
                // folders for APIs above framework-res.apk (-v30, -v31 ...) use framework resources aapt
                // cannot see (android:lStar, @android:color/system_*): drop them
                Matcher q = API_QUALIFIER.matcher(dir.getFileName().toString());
                if (q.matches() && Integer.parseInt(q.group(1)) > frameworkApi) deleteTree(dir);
                else files.addAll(list(dir, ".xml"));
            }
        }
        Map<String, String> macros = new HashMap<>();  // aapt2 <macro>: substitute the text
        for (Path f : files) {
            if (!isValues(f)) continue;
            Matcher m = MACRO.matcher(read(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String s = read(f), original = s;
            if (isValues(f)) {
                s = MACRO.matcher(s).replaceAll("");
                s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                s = FRACTION_DIMEN.matcher(s).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                s = replace(STYLEABLE, s, m -> m.group(1) + fixStyleable(m.group(2)) + m.group(3));
                s = replace(ANDROID_STYLE_ITEM, s, m -> frameworkAttrs.contains(m.group(1)) ? m.group() : "");
            } else {
                s = stripUnknownAndroidAttrs(s);
            }
            if (s.contains("@macro/")) s = replace(MACRO_REF, s, m -> resolveMacro(macros, m.group(1), 0));
            if (!s.equals(original)) Files.writeString(f, s);
        }
    }

    /** Drops android:X="..." attributes that framework-res.apk does not define (e.g. dataExtractionRules). */
    static String stripUnknownAndroidAttrs(String xml) {
        return replace(ANDROID_XML_ATTR, xml, m -> frameworkAttrs.contains(m.group(1)) ? m.group() : "");
    }

    /** aapt v1: no attr twice in one styleable, no format on android: attrs, only attrs framework-res has. */
    static String fixStyleable(String body) {
        Set<String> seen = new HashSet<>();
        return replace(STYLEABLE_ATTR, body, a -> {
            String name = a.group(1);
            if (!seen.add(name)) return "";
            if (!name.startsWith("android:")) return a.group();
            String bare = name.substring("android:".length());
            if (frameworkAttrs.contains(bare)) return "<attr name=\"" + name + "\"/>";
            // newer than framework-res (e.g. android:lStar): a local stand-in attr "android_lStar" keeps
            // R.styleable.X_android_lStar, which the library code reads, in existence
            missingAndroidAttrs.add(bare);
            return "<attr name=\"android_" + bare + "\"/>";
        });
    }

    static String resolveMacro(Map<String, String> macros, String name, int depth) {
        String v = macros.get(name);
        if (v == null || depth > 10) throw new IllegalStateException("unknown macro @macro/" + name);
        Matcher m = MACRO_REF.matcher(v);
        return m.matches() ? resolveMacro(macros, m.group(1), depth + 1) : v;
    }

    /** Declares every id used anywhere (aapt v1 rejects @id/x before an @+id/x) and the stand-in attrs. */
    static Path writeGeneratedRes(List<Path> resDirs, Path out) throws IOException {
        Set<String> ids = new TreeSet<>();
        for (Path res : resDirs) {
            for (Path f : xmlFiles(res)) {
                Matcher m = ID_REF.matcher(read(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        for (String a : missingAndroidAttrs) {
            sb.append("  <attr name=\"android_").append(a)
              .append("\" format=\"reference|string|integer|float|boolean|color|dimension|fraction\"/>\n");
        }
        deleteTree(out);
        Files.createDirectories(out.resolve("values"));
        Files.writeString(out.resolve("values/generated.xml"), sb.append("</resources>\n"));
        return out;
    }

    /** Public attr names of the framework-res.apk given to aapt -I. */
    static Set<String> frameworkPublicAttrs() throws IOException, InterruptedException {
        Process p = new ProcessBuilder(opt.getOrDefault("aapt", "aapt"), "dump", "resources", opt.get("androidJar"))
                .redirectErrorStream(true).start();
        Set<String> names = new HashSet<>();
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:attr/(\\S+): flags=0x40000000");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) names.add(m.group(1));
            }
        }
        if (p.waitFor() != 0 || names.isEmpty()) throw new IllegalStateException("aapt dump resources failed");
        return names;
    }

    // ---- 4. R classes -----------------------------------------------------------------------------------

    /** R.txt lines "int TYPE NAME VALUE" / "int[] styleable NAME { ... }" -> type -> name -> {javaType, value} */
    static Map<String, Map<String, String[]>> readRTxt(Path rTxt) throws IOException {
        Map<String, Map<String, String[]>> out = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.trim().split(" ", 4);
            if (f.length == 4) out.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], new String[] {f[0], f[3]});
        }
        return out;
    }

    /** Writes PKG/R.java with this build's ids; {@code only} limits it to one library's symbols. */
    static int writeR(Path genDir, String pkg, Map<String, Map<String, String[]>> all,
                      Map<String, Map<String, String[]>> only) throws IOException {
        Map<String, Map<String, String[]>> wanted = only != null ? only : all;
        int missing = 0;
        StringBuilder sb = new StringBuilder("/* generated by build-tools/AndroidPrep.java from aapt's R.txt */\n");
        sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
        for (String type : wanted.keySet()) {
            sb.append("  public static final class ").append(type).append(" {\n    private ").append(type).append("() {}\n");
            for (Map.Entry<String, String[]> e : wanted.get(type).entrySet()) {
                String[] v = all.getOrDefault(type, Map.of()).get(e.getKey());
                if (v == null) {  // defined only in a dropped -v30+ folder
                    missing++;
                    v = new String[] {e.getValue()[0], e.getValue()[0].equals("int[]") ? "{ }" : "0"};
                }
                sb.append("    public static final ").append(v[0]).append(' ').append(e.getKey())
                  .append(" = ").append(v[1]).append(";\n");
            }
            sb.append("  }\n");
        }
        Path file = genDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb.append("}\n"));
        return missing;
    }

    // ---- helpers ------------------------------------------------------------------------------------

    static Path path(String key) {
        String v = opt.get(key);
        if (v == null) throw new IllegalArgumentException("missing argument " + key + "=...");
        return Paths.get(v).toAbsolutePath().normalize();
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(read(manifest));
        return m.find() ? m.group(1) : null;
    }

    static boolean isValues(Path f) { return f.getParent().getFileName().toString().startsWith("values"); }

    static List<Path> xmlFiles(Path res) throws IOException {
        if (!Files.isDirectory(res)) return List.of();
        try (Stream<Path> s = Files.walk(res)) {
            return s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    static String fingerprint(List<Path> inputs) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(opt.toString().getBytes(StandardCharsets.UTF_8));
        for (Path in : inputs) {
            if (!Files.exists(in)) continue;
            try (Stream<Path> s = Files.walk(in)) {
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    md.update((f + ":" + Files.size(f) + ":" + Files.getLastModifiedTime(f).toMillis() + "\n")
                            .getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return HexFormat.of().formatHex(md.digest());
    }

    static String replace(Pattern p, String s, Function<Matcher, String> f) {
        Matcher m = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    static void unzip(Path zip, Path dest, java.util.function.Predicate<String> accept, List<String> record) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !accept.test(e.getName())) continue;
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad zip entry " + e.getName() + " in " + zip);
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                if (record != null) record.add(e.getName());
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t);
                else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.getFileName().toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static String read(Path p) throws IOException { return Files.readString(p, StandardCharsets.UTF_8); }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    static void log(String msg) { System.out.println("[AndroidPrep] " + msg); }
}
