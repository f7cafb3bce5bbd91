// Stand-in for xCrash (native here): installs a Java uncaught-exception handler that writes a tombstone file and calls the callback.
package xcrash;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public final class XCrash {

    private XCrash() {
    }

    /** What init is given. Only Java crashes exist on this host, so only {@link #s} is ever called. */
    public static final class InitParameters {
        /** App version, written into each tombstone. */
        public String a;
        /** Tombstone folder; null means {@code <filesDir>/tombstones}. */
        public String b;
        /** Delay in ms after init before old tombstones are pruned to {@link #f}. */
        public int c = 5000;
        /** Most Java tombstones kept (the oldest are deleted first); 0 or less keeps all. */
        public int f = 10;
        /** Most stack-trace lines written into a tombstone. */
        public int g = 512;
        /** Java crash callback. */
        public y.f s;
        /** Native crash callback (there are no native crashes here). */
        public y.f G;
        /** ANR callback (no ANR watch here). */
        public y.f Q;
    }

    private static final String PREFIX = "tombstone_";
    private static final String SUFFIX = ".java.xcrash";

    public static synchronized void init(Context context, InitParameters params) {
        InitParameters p = params == null ? new InitParameters() : params;
        File dir = p.b != null ? new File(p.b) : new File(context.getFilesDir(), "tombstones");
        dir.mkdirs();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof JavaCrashHandler) {
            previous = ((JavaCrashHandler) previous).previous; // a second init replaces the first
        }
        Thread.setDefaultUncaughtExceptionHandler(new JavaCrashHandler(p, dir, previous, System.currentTimeMillis()));
        Thread maintain = new Thread(() -> {
            try {
                Thread.sleep(Math.max(0, p.c));
            } catch (InterruptedException e) {
                return;
            }
            prune(dir, p.f);
        }, "xcrash-maintain");
        maintain.setDaemon(true);
        maintain.start();
    }

    private static void prune(File dir, int keep) {
        File[] files = dir.listFiles((d, name) -> name.startsWith(PREFIX) && name.endsWith(SUFFIX));
        if (keep <= 0 || files == null || files.length <= keep) {
            return;
        }
        Arrays.sort(files, Comparator.comparing(File::getName)); // names start with the time
        for (int i = 0; i < files.length - keep; i++) {
            files[i].delete();
        }
    }

    private static final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
        final InitParameters params;
        final File dir;
        final Thread.UncaughtExceptionHandler previous;
        final long startTime;

        JavaCrashHandler(InitParameters params, File dir, Thread.UncaughtExceptionHandler previous, long startTime) {
            this.params = params;
            this.dir = dir;
            this.previous = previous;
            this.startTime = startTime;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            Date now = new Date();
            String time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(now);
            String path = null;
            try {
                path = write(thread, throwable, now, time);
            } catch (Throwable ignored) {
                // path stays null
            }
            prune(dir, params.f);
            if (params.s != null) {
                params.s.a(path, time);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            } else {
                throwable.printStackTrace(); // what the JVM does when no handler is set
            }
        }

        private String write(Thread thread, Throwable throwable, Date now, String time) throws IOException {
            dir.mkdirs();
            String stamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(now);
            File out = new File(dir, PREFIX + stamp + "_" + (params.a == null ? "" : params.a) + SUFFIX);
            for (int n = 1; out.exists(); n++) {
                out = new File(dir, PREFIX + stamp + "_" + (params.a == null ? "" : params.a) + "-" + n + SUFFIX);
            }
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            String[] lines = trace.toString().split("\n");
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
            try (Writer w = new OutputStreamWriter(new FileOutputStream(out), StandardCharsets.UTF_8)) {
                w.write("Crash type: 'java'\n");
                w.write("Start time: '" + fmt.format(new Date(startTime)) + "'\n");
                w.write("Crash time: '" + time + "'\n");
                w.write("App version: '" + params.a + "'\n");
                w.write("Thread: '" + thread.getName() + "' (id " + thread.getId() + ")\n");
                w.write("\njava stacktrace:\n");
                int max = params.g > 0 ? Math.min(params.g, lines.length) : lines.length;
                for (int i = 0; i < max; i++) {
                    w.write(lines[i]);
                    w.write("\n");
                }
                if (max < lines.length) {
                    w.write("... " + (lines.length - max) + " more lines\n");
                }
            }
            return out.getAbsolutePath();
        }
    }
}
