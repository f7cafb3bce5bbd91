/*
 * Behaves exactly like FragmentNavigator and only forwards its constructor. Because it is
 * registered under the name "fragment", it replaces the default navigator of that name in the
 * provider it is added to.
 */
package app.module.feature.index.navigator;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

/**
 * 首页底部导航的 Fragment 路由
 *
 * CustomNavHostFragment 只添加这一个路由，所以它以 "fragment" 为名，导航图中的 fragment 目的地都由它打开。
 */
@Navigator.Name("fragment")
public class CustomFragmentNavigator extends FragmentNavigator {

    public CustomFragmentNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
    }
}
