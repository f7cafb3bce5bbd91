// Stand-in for MMKV's log levels (MMKV is native and not loadable here): lowest to highest; LevelNone logs nothing.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
