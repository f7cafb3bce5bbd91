/*
 * Shows the main screen only when this activity is the root of its task; any other instance
 * finishes at once. It forwards permissionResult events to a ConsentHandler and the view model's
 * result events to a StartRouteLambda, each wrapped in an EventObserver. On the first resume, and
 * again after each pause, it dismisses the reminder dialog. If no dialog is still showing, it
 * schedules mLoadingRunnable one second later and clears isPause, so later resumes skip this until
 * onPause sets it again.
 */
package com.app

import android.os.Bundle
import androidx.activity.viewModels
import app.base.BaseActivity
import app.event.EventObserver
import app.main.ConsentHandler
import app.main.StartRouteLambda
import app.main.UpdateViewModel
import app.main.UpdateViewModelFactory
import app.notice.NoticeRepository
import app.ui.dialog.DialogManager
import com.app.hgsoft.smart.road.R
import com.hgsoft.log.LogUtil

class MainActivity : BaseActivity(){


    override val TAG: String = "MainActivity"

    /**
     * Starts true so the very first onResume also runs the dialog check and schedules the loading
     * runnable.
     */
    private var isPause = true
    val viewModel by viewModels<UpdateViewModel> {
        UpdateViewModelFactory(this, NoticeRepository.getInstance())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 视图模型比 Activity 活得久（如旋转屏幕），换成当前的 Activity
        viewModel.context = this
        // When other activities sit below this one in the task, this instance ends before
        // inflating its layout or registering any observer.
        if (!isTaskRoot) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main)

        permissionResult.observe(this, EventObserver(ConsentHandler (this)))
        viewModel.result.observe(this, EventObserver(StartRouteLambda(this)))
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()

        LogUtil.i(TAG,"onResume")

        // The check runs later on the UI thread through the decor view's message queue, not inside
        // onResume itself.
        window.decorView.post {
            if (isPause) {
                // 关闭提醒弹框
                DialogManager.getInstance().dismissDialog()
                if (DialogManager.dialog?.isShowing == true || dialogShowStatus) {
                } else {
                    mHandler.apply {
                        // Removing before posting leaves at most one pending mLoadingRunnable from
                        // this path, even after rapid pause and resume cycles.
                        removeCallbacks(mLoadingRunnable)
                        postDelayed(mLoadingRunnable, 1000)
                    }
                    isPause = false
                }
            }
        }


    }

}
