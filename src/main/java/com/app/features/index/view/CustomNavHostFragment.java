/*
 * Hosts fragment navigation. When the NavController is created, it registers a
 * CustomFragmentNavigator built from this fragment's context, its child fragment manager and its
 * own container id.
 */
package com.app.features.index.view;

import app.module.feature.index.navigator.CustomFragmentNavigator;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

public class CustomNavHostFragment extends NavHostFragment {

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreateNavController(@NonNull NavController navController) {
        //创建自定义路由并添加到 NavController 的路由提供者中
        navController.getNavigatorProvider()
                .addNavigator(new CustomFragmentNavigator(requireContext(), getChildFragmentManager(), getId()));
    }
}
