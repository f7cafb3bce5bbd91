/*
 * Loader handed to MMKV that loads each native library by name with System.loadLibrary and logs
 * the name afterwards.
 */
package app.core

import com.app.features.base.app.AppApplication
import com.hgsoft.log.LogUtil
import com.tencent.mmkv.MMKV

class LibraryLoader(private val application: AppApplication) : MMKV.LibLoader {
    override fun loadLibrary(libName: String) {
        System.loadLibrary(libName)
        // Logged only after a successful load, because a failing load throws before this line.
        LogUtil.i(application.tag, "libName: $libName")
    }
}
