/*
 * Only the two views that all three lists share; reading either before the fragment has a view
 * throws, since requireView runs on every access.
 */
package kotlinx.android.synthetic.main.fragment_message_list

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.app.hgsoft.smart.road.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 三个消息列表布局共有的视图（代替 kotlin-android-extensions 生成的属性）
 */
val Fragment.refreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
val Fragment.ll_all_read: LinearLayout get() = requireView().findViewById(R.id.ll_all_read)
