/*
 * Base activity that screens can extend for shared lifecycle handling. On creation it registers
 * itself in ActivityStack. On destroy it dismisses its own dialog and the shared DialogManager
 * dialog, removes itself from the stack and clears its Rx subscriptions. mLoadingRunnable requests
 * location, phone, camera and storage permissions through PermissionBuilder, with
 * PermissionRationaleHandler explaining denials, and publishes the outcome through
 * permissionResult. Subclasses register work with addDisposable so it is cleared in onDestroy; the
 * toolbar and navigation helpers are thin wrappers over framework calls.
 */
package app.base

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.ActivityStack
import app.event.Event
import app.ui.dialog.DialogManager
import com.afollestad.materialdialogs.MaterialDialog
import com.hgsoft.log.LogUtil
import com.permissionx.guolindev.PermissionBuilder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

//公用类
open class BaseActivity : AppCompatActivity() {

    open val TAG: String = "BaseActivity"

    //创建权限管理
    private val _permissionResult = MutableLiveData<Event<Boolean>>()
    /**
     * Read-only view of the permission outcome; each value is wrapped in an Event and is set only
     * from the callback built in mLoadingRunnable.
     */
    val permissionResult: LiveData<Event<Boolean>> = _permissionResult

    //回收管理信息
    val compositeDisposable = CompositeDisposable()

    /**
     * False when no dialog is held, otherwise whether that dialog is currently on screen.
     */
    val dialogShowStatus: Boolean
        get() {
            return if (dialog != null) {
                dialog!!.isShowing
            } else {
                false
            }
        }

    var dialog: MaterialDialog? = null

    val mHandler = Handler()

    /**
     * This class never runs it; a subclass must invoke or post it. Permissions already held are
     * recorded in grantedPermissions before asking, so PermissionRationaleHandler can filter them
     * out. If all six are held, the callback fires at once with true and the library is never
     * asked.
     */
    val mLoadingRunnable: () -> Unit = {
        //权限管理
        val request = PermissionBuilder(
            this, arrayOf(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.CALL_PHONE",
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            ).toList()
        )
        request.explainReasonCallback = PermissionRationaleHandler
        val callback: (Boolean, List<String>, List<String>) -> Unit = { isAllGranted, _, _ ->
            if (isAllGranted) {
                LogUtil.androidLogI(TAG, "授权成功")
                // Uses setValue, so the callback must arrive on the main thread.
                _permissionResult.value = Event(true)
            } else {
                LogUtil.androidLogI(TAG, "授权失败")
                _permissionResult.value = Event(false)
            }
        }
        request.requestCallback = callback
        //已授予的记入请求，其余的待申请
        val deniedPermissions = ArrayList<String>()
        for (permission in request.allPermissions) {
            // Granted permissions go into request.grantedPermissions, which PermissionRationaleHandler
            // skips when building its list.
            if (ContextCompat.checkSelfPermission(request.activity, permission) == PackageManager.PERMISSION_GRANTED) {
                request.grantedPermissions.add(permission)
            } else {
                deniedPermissions.add(permission)
            }
        }
        if (deniedPermissions.isEmpty()) {
            // Example: with all six permissions granted, deniedPermissions stays empty and
            // permissionResult receives true directly.
            callback(true, request.allPermissions, emptyList())
        } else {
            // The full list is passed, not only the denied names; the callback's first argument
            // tells whether every one ended up granted.
            request.request(request.allPermissions, callback)
        }
    }

    /**
     * Pushes this activity onto the shared ActivityStack so that finishAll and onDestroy can find
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //加入页面栈
        ActivityStack.getInstance().activities.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        //关闭未关闭的Dialog
        if (dialog != null) {
            dialog!!.dismiss()
        }
        if (dialog != null) {
            dialog = null
        }
        // Also closes whatever dialog DialogManager holds, such as a loading dialog from
        // NoticeRepository, so it does not outlive this window.
        DialogManager.getInstance().dismissDialog()
        //页面栈管理
        val activityStack = ActivityStack.getInstance()
        // Acts only while the activity is still in the stack. finishAll empties the stack itself,
        // so activities finished that way skip this block.
        if (activityStack.activities.contains(this)) {
            finish()
            activityStack.activities.remove(this)
        }

        // Uses clear, not dispose, so the same CompositeDisposable still accepts additions
        // afterwards.
        clearDisposable()
    }

    fun clearDisposable() {
        compositeDisposable.clear()
    }

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onStop() {
        super.onStop()
        // Flushes LogUtil's buffer each time the activity stops; CrashHandler passes true to the
        // same call.
        LogUtil.appenderFlush(false)
    }

    /**
     * Installs the toolbar as the action bar, showing only the up arrow with no title; handling
     * the up click is left to the subclass.
     */
    fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)//点击返回
        supportActionBar?.setDisplayShowTitleEnabled(false)//隐藏标题
        supportActionBar?.setHomeButtonEnabled(false)//不启用Home按钮
    }

    fun setToolbarSet() {

    }

    /**
     * Opens the target and finishes this screen, so going back does not return here; the NoFinish
     * variant keeps this screen in the back stack.
     */
    fun toStartNewAtcityThisFinish(intent: Intent) {
        startActivity(intent)
        finish()
    }

    fun toStartNewAtcityThisNoFinish(intent: Intent) {
        startActivity(intent)

    }
}
