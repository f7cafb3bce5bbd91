// Stand-in for MMKV's handler (MMKV is native): receives the store's log lines and decides how damaged files are treated.
package com.tencent.mmkv;

public interface MMKVHandler {
    /** A store file whose entries could not all be read (bad entry or unreadable file). */
    MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID);

    /** A store file that was cut short (its last line is incomplete). */
    MMKVRecoverStrategic onMMKVFileLengthError(String mmapID);

    /** true: log lines go to {@link #mmkvLog} instead of android.util.Log. */
    boolean wantLogRedirecting();

    void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message);
}
