/*
 * Static helpers that can be called from Java. They parse station coordinates, scale values and
 * find the focused view of a login screen. They also build or extend strings, put new lists into
 * maps, wrap observables with a processing chain and loading handling, restore a canvas and log
 * errors. The object keeps no state of its own.
 */
package app.util

import android.content.Context
import android.graphics.Canvas
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import org.apache.commons.lang3.exception.ExceptionUtils
import app.net.rx.flatmap.ChainFlow
import app.notice.NoticeRepository
import com.app.features.login.AccountLoginFragment
import com.app.features.login.SmsLoginFragment
import com.app.library.remote.data.model.bean.Station
import com.hgsoft.log.LogUtil
import io.reactivex.Observable

object CommonUtils {


    /**
     * 解析站点数据的纬度信息
     */
    @JvmStatic
    fun parseLatitude(station: Station, message: String): Double {

        return station.lat.toDouble()
    }

    /**
     * 解析站点数据的经度信息
     */
    @JvmStatic
    fun parseLongitude(station: Station, message: String): Double {

        return station.lng.toDouble()
    }

    /**
     * 执行倍率的尺度变换
     */
    @JvmStatic
    fun scaleValue(value: Float, baseInterval: Float, ratio: Float, accumulator: Float): Float {

        // Computes (value - baseInterval) * ratio + accumulator. For example, 5, 2, 3 and 1 give
        // (5 - 2) * 3 + 1 = 10.
        return value.minus(baseInterval).times(ratio).plus(accumulator)
    }

    /**
     * 获取帐号登录界面，上下文环境的焦点视图
     */
    @JvmStatic
    fun getFocusedView(loginFragment: AccountLoginFragment, message: String): View? {

        // requireActivity throws IllegalStateException if the fragment is not attached.
        // currentFocus is null when nothing in the window has focus.
        return loginFragment.requireActivity().currentFocus
    }

    /**
     * 获取短信登录界面，上下文环境的焦点视图
     */
    @JvmStatic
    fun getFocusedView(loginFragment: SmsLoginFragment, message: String): View? {

        return loginFragment.requireActivity().currentFocus
    }

    @JvmStatic
    fun transformCharAt(sequence: CharSequence, index: Int, operation: (Char) -> Any?): Any? {

        // Throws IndexOutOfBoundsException for an index outside 0 until length. Otherwise it
        // returns the operation's result as it is.
        return operation(sequence[index])
    }

    @JvmStatic
    fun appendClassName(type: Class<*>, builder: StringBuilder, middle: String?, suffix: String?): String {

        // Appends the simple name, middle, the simple name again and then suffix after whatever
        // the builder already holds. A null is written as the text null, so String with "." and
        // null gives String.Stringnull.
        builder.append(type.simpleName)
        builder.append(middle)
        builder.append(type.simpleName)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun concat(prefix: String?, value: Int): String {

        // Kotlin writes a null prefix as the text null, so concat(null, 5) returns null5.
        return prefix + value
    }

    @JvmStatic
    fun concat(prefix: String?, value: Int, suffix: String?): String {

        return prefix + value + suffix
    }

    @JvmStatic
    fun concat(prefix: String?, uri: Uri?): String {

        return prefix + uri
    }

    @JvmStatic
    fun concat(prefix: String?, fragment: Fragment?, suffix: String?): String {

        return prefix + fragment + suffix
    }

    @JvmStatic
    fun concat(prefix: String?, value: Any?): String {

        return prefix + value
    }

    @JvmStatic
    fun concat(prefix: String?, suffix: String?): String {

        return prefix + suffix
    }

    @JvmStatic
    fun concat(first: String?, second: String?, third: String?): String {

        return first + second + third
    }

    @JvmStatic
    fun appendAndGet(builder: StringBuilder, value: Int, suffix: String?): String {

        // Changes the caller's builder and returns a string of its full contents.
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendAndGet(builder: StringBuilder, first: String?, second: String?): String {

        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    @JvmStatic
    fun newStringBuffer(text: String?): StringBuffer {

        return StringBuffer().append(text)
    }

    @JvmStatic
    fun putNewList(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {

        // Replaces any value already stored under key. The map and the caller share the same new
        // list, so filling it in place updates the map.
        val list = ArrayList<Any?>()
        map.put(key, list)
        return list
    }

    @JvmStatic
    fun putNewList(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {

        val list = ArrayList<Any?>()
        map.put(key, list)
        return list
    }

    /**
     * 请求套上处理链后，再由仓库加上加载框和线程调度
     */
    @JvmStatic
    fun <T> resolveWithContext(
        observable: Observable<T>,
        flow: ChainFlow<T>,
        message: String,
        repository: NoticeRepository,
        context: Context
    ): Observable<T> {

        // The chain flow is composed first, so the repository's loading transform wraps the
        // already processed stream.
        return repository.applyLoadingTransform(context, observable.compose(flow))
    }

    @JvmStatic
    fun restoreCanvas(startDepth: Int, canvas: Canvas, saveCount: Int, endDepth: Int) {

        // Pops every save above saveCount. Canvas throws IllegalArgumentException when saveCount
        // is below 1.
        canvas.restoreToCount(saveCount)
    }

    @JvmStatic
    fun logError(e: Exception, builder: StringBuilder, tag: String?) {

        // A null message is appended as the text null, and then the whole builder text is logged
        // at error level.
        builder.append(e.message)
        Log.e(tag, builder.toString())
    }

    @JvmStatic
    fun appendValues(builder: StringBuilder, value: Int, first: String?, second: String?) {

        builder.append(value)
        builder.append(first)
        builder.append(second)
    }

    @JvmStatic
    fun logThrowable(e: Throwable, builder: StringBuilder, tag: String?) {

        // Appends the full stack trace from ExceptionUtils, not just the message, and logs it
        // through LogUtil.
        builder.append(ExceptionUtils.getStackTrace(e))
        LogUtil.e(tag, builder.toString())
    }

    @JvmStatic
    fun appendFlag(flag: Boolean, builder: StringBuilder, first: String?, second: String?) {

        // Nothing is returned, so the result is read from the caller's builder.
        builder.append(flag.toString())
        builder.append(first)
        builder.append(second)
    }

    @JvmStatic
    fun newStringBuilder(text: String?): StringBuilder {

        return StringBuilder().append(text)
    }

    @JvmStatic
    fun newStringBuilder(prefix: String?, value: Int, suffix: String?): StringBuilder {

        // For example, ("page ", 2, null) builds page 2null.
        return StringBuilder().append(prefix).append(value).append(suffix)
    }

    @JvmStatic
    fun newStringBuilder(prefix: String?, suffix: String?): StringBuilder {

        return StringBuilder().append(prefix).append(suffix)
    }

}
