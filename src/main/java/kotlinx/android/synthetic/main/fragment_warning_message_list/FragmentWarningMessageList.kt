/*
 * Resolves four views by id through requireView on each read rather than caching them, so they
 * follow a recreated view and throw before any view exists. The same set is declared again under
 * each list layout's package, and the package the fragment imports selects this one.
 */
package kotlinx.android.synthetic.main.fragment_warning_message_list

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import android.widget.LinearLayout
import com.app.hgsoft.smart.road.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 布局 fragment_warning_message_list 中代码读取的视图（代替 kotlin-android-extensions 生成的属性）
 */
val Fragment.refreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
val Fragment.rl_view: RecyclerView get() = requireView().findViewById(R.id.rl_view)
val Fragment.ll_all_read: LinearLayout get() = requireView().findViewById(R.id.ll_all_read)
val Fragment.tv_read: AppCompatTextView get() = requireView().findViewById(R.id.tv_read)
