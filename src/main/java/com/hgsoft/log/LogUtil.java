/*
 * Sends every level to one print routine. The line reaches android.util.Log when console output or
 * debug is on in MarsXLogInit, and it is also appended to the log file whenever MarsXLogInit holds
 * an open writer. All writer access, here and in openXlog, locks the MarsXLogInit singleton, so
 * writing, flushing and closing never overlap. Write, flush and close errors are only reported to
 * Log and are never thrown.
 */
package com.hgsoft.log;

import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具：输出到 android.util.Log，开启日志通道时同时写入日志文件
 */
public final class LogUtil {

    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    /** 只输出到控制台 */
    public static void androidLogI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** @param isSync 是否同步写入 */
    public static void appenderFlush(Boolean isSync) {
        MarsXLogInit init = MarsXLogInit.getInstance();
        synchronized (init) {
            if (init.appender != null) {
                try {
                    init.appender.flush();
                } catch (IOException e) {
                    Log.e(TAG, "flush failed", e);
                }
            }
        }
    }

    public static void appenderClose() {
        MarsXLogInit init = MarsXLogInit.getInstance();
        synchronized (init) {
            if (init.appender != null) {
                try {
                    init.appender.close();
                } catch (IOException e) {
                    Log.e(TAG, "close failed", e);
                }
                // Cleared so that later lines skip the file and openXlog can open a fresh writer.
                init.appender = null;
            }
        }
    }

    private static void print(int priority, String tag, String msg) {
        MarsXLogInit init = MarsXLogInit.getInstance();
        // consoleLogOpen starts true, so console output needs no setup; this check runs outside
        // the lock.
        if (init.consoleLogOpen || init.debug) {
            Log.println(priority, tag, String.valueOf(msg));
        }
        synchronized (init) {
            if (init.appender != null) {
                try {
                    // Each file line holds the time, the numeric Log priority, the tag and the
                    // message, such as 4/Tag: text for an INFO call; a null message is written as
                    // null.
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
                    init.appender.write(time + " " + priority + "/" + tag + ": " + msg + "\n");
                } catch (IOException e) {
                    Log.e(TAG, "write failed", e);
                }
            }
        }
    }
}
