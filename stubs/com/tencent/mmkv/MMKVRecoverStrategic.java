// Stand-in for MMKV's recovery choice (MMKV is native): what the file-backed store does with a damaged file.
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    /** Start the store empty. */
    OnErrorDiscard,
    /** Keep every entry that could still be read. */
    OnErrorRecover
}
