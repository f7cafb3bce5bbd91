// Stand-in for MMKV (native; its libraries cannot load on this host): a key-value store per id, kept in a properties file under the root.
package com.tencent.mmkv;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * One instance per id. Values are typed ("s:" String, "b:" boolean),
 * loaded from {@code <root>/<id>.properties} on the first mmkvWithID and written back on every change.
 */
public final class MMKV {

    /** Loads native libraries for the real MMKV; this stand-in has none, so initialize never calls it. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static final String TAG = "MMKV";
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();
    private static File rootDir;
    private static MMKVLogLevel logLevel = MMKVLogLevel.LevelInfo;
    private static MMKVHandler handler;

    private final String mmapID;
    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Returns nothing in this stub, while the real initialize returns the root directory as a
     * String.
     */
    public static synchronized void initialize(String rootDir, LibLoader loader) {
        File root = new File(rootDir);
        if (!root.isDirectory() && !root.mkdirs()) {
            throw new IllegalStateException("MMKV root cannot be created: " + rootDir);
        }
        if (MMKV.rootDir == null || !MMKV.rootDir.equals(root)) {
            INSTANCES.clear();
        }
        MMKV.rootDir = root;
        log(MMKVLogLevel.LevelInfo, "initialize", "root dir: " + rootDir);
    }

    public static synchronized void setLogLevel(MMKVLogLevel level) {
        logLevel = level;
    }

    public static synchronized void registerHandler(MMKVHandler h) {
        handler = h;
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = INSTANCES.get(mmapID);
        if (kv == null) {
            kv = new MMKV(mmapID, new File(rootDir, fileName(mmapID)));
            kv.load();
            INSTANCES.put(mmapID, kv);
        }
        return kv;
    }

    private MMKV(String mmapID, File file) {
        this.mmapID = mmapID;
        this.file = file;
    }

    public boolean encode(String key, String value) {
        return value == null ? removed(key) : put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    /**
     * A key stored as a boolean gives defaultValue here; the real MMKV keeps no value types and
     * decodes whatever bytes the key holds.
     */
    public synchronized String decodeString(String key, String defaultValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    // ---- storage ----

    private synchronized boolean put(String key, Object value) {
        values.put(key, value);
        return save();
    }

    private synchronized boolean removed(String key) {
        if (values.remove(key) == null) {
            return true;
        }
        return save();
    }

    private static String fileName(String mmapID) {
        try {
            return URLEncoder.encode(mmapID, "UTF-8") + ".properties";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean save() {
        Properties props = new Properties();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            props.setProperty(e.getKey(), typed(e.getValue()));
        }
        File tmp = new File(file.getPath() + ".tmp");
        try {
            StringWriter out = new StringWriter();
            props.store(out, "MMKV " + mmapID);
            Files.write(tmp.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            return true;
        } catch (IOException e) {
            log(MMKVLogLevel.LevelError, "save", "fail to write [" + mmapID + "]: " + e);
            return false;
        }
    }

    private void load() {
        if (!file.isFile()) {
            return;
        }
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            log(MMKVLogLevel.LevelError, "load", "fail to read [" + mmapID + "]: " + e);
            decide(strategicFor(false), "unreadable");
            return;
        }
        boolean cut = !text.isEmpty() && !text.endsWith("\n");
        if (cut) {
            text = text.substring(0, text.lastIndexOf('\n') + 1); // keep complete lines only
        }
        boolean bad = false;
        Properties props = new Properties();
        try {
            props.load(new StringReader(text));
        } catch (IOException | IllegalArgumentException e) {
            bad = true;
        }
        for (String key : props.stringPropertyNames()) {
            Object v = untyped(props.getProperty(key));
            if (v == null) {
                bad = true;
            } else {
                values.put(key, v);
            }
        }
        if (cut || bad) {
            log(MMKVLogLevel.LevelWarning, "load", "[" + mmapID + "] is damaged"
                    + (cut ? " (cut short)" : " (bad entries)"));
            decide(strategicFor(cut), cut ? "length" : "check");
        } else {
            log(MMKVLogLevel.LevelInfo, "load", "loaded [" + mmapID + "] with " + values.size() + " values");
        }
    }

    private MMKVRecoverStrategic strategicFor(boolean cut) {
        MMKVHandler h;
        synchronized (MMKV.class) {
            h = handler;
        }
        if (h == null) {
            return MMKVRecoverStrategic.OnErrorDiscard;
        }
        MMKVRecoverStrategic s = cut ? h.onMMKVFileLengthError(mmapID) : h.onMMKVCRCCheckFail(mmapID);
        return s == null ? MMKVRecoverStrategic.OnErrorDiscard : s;
    }

    private void decide(MMKVRecoverStrategic strategic, String what) {
        if (strategic == MMKVRecoverStrategic.OnErrorDiscard) {
            values.clear();
        }
        log(MMKVLogLevel.LevelInfo, "load", "[" + mmapID + "] " + what + " error: " + strategic
                + ", " + values.size() + " values kept");
        save();
    }

    private static String typed(Object v) {
        return (v instanceof String ? "s:" : "b:") + v;
    }

    /** The value of a stored "t:value" string, or null when it is not one. */
    private static Object untyped(String s) {
        if (s == null || s.length() < 2 || s.charAt(1) != ':') {
            return null;
        }
        String v = s.substring(2);
        switch (s.charAt(0)) {
            case 's': return v;
            case 'b':
                if ("true".equals(v)) return Boolean.TRUE;
                if ("false".equals(v)) return Boolean.FALSE;
                return null;
            default: return null;
        }
    }

    private static void log(MMKVLogLevel level, String method, String message) {
        MMKVHandler h;
        MMKVLogLevel min;
        synchronized (MMKV.class) {
            h = handler;
            min = logLevel;
        }
        if (min == MMKVLogLevel.LevelNone || level.ordinal() < min.ordinal()) {
            return;
        }
        if (h != null && h.wantLogRedirecting()) {
            // The file and line passed are the Java caller's position in this class, whereas the
            // real MMKV reports the position in its native source.
            h.mmkvLog(level, "MMKV.java", new Throwable().getStackTrace()[1].getLineNumber(), method, message);
            return;
        }
        String line = "<" + method + "> " + message;
        switch (level) {
            case LevelDebug: Log.d(TAG, line); break;
            case LevelInfo: Log.i(TAG, line); break;
            case LevelWarning: Log.w(TAG, line); break;
            default: Log.e(TAG, line); break;
        }
    }
}
