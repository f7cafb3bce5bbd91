/*
 * Keeps the log switches that LogUtil reads in one eager singleton; the setters only store values,
 * and no file is opened until openXlog runs. xlogOpen and the file prefix must therefore be set
 * before openXlog, which does nothing when the switch is off or a writer is already open.
 */
package com.hgsoft.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * 日志模块初始化：保存日志设置，开启日志通道后日志同时写入 files/xlog/前缀.log
 */
public final class MarsXLogInit {

    private static final MarsXLogInit INSTANCE = new MarsXLogInit();

    boolean xlogOpen;
    boolean debug;
    boolean consoleLogOpen = true;
    String pubKey = "";
    String logFileNamePrefix = "";
    Writer appender;

    private MarsXLogInit() {
    }

    public static MarsXLogInit getInstance() {
        return INSTANCE;
    }

    public void setXlogOpenStatus(boolean open) {
        xlogOpen = open;
    }

    public void setDebugStatus(boolean debug) {
        this.debug = debug;
    }

    public void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    public void setPUBKEY(String pubKey) {
        this.pubKey = pubKey;
    }

    public void setLogFileNamePrefix(String prefix) {
        logFileNamePrefix = prefix;
    }

    /** 开启日志通道：只有开启日志文件时才写文件 */
    public synchronized void openXlog(Context context) {
        if (!xlogOpen || appender != null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "xlog");
        try {
            if (dir.isDirectory() || dir.mkdirs()) {
                // Opened in append mode, so lines from earlier runs are kept; if the folder cannot
                // be made or the open fails, appender stays null and LogUtil writes nothing to
                // file.
                appender = new FileWriter(new File(dir, logFileNamePrefix + ".log"), true);
            }
        } catch (IOException e) {
            android.util.Log.e("MarsXLogInit", "open log file failed", e);
        }
    }
}
