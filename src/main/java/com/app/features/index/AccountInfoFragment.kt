/*
 * Shows the signed-in user's profile and the toll station and gantry counts, and wires five click
 * areas to AccountInfoConsumer. onViewCreated hands the current activity to the view model,
 * subscribes throttled click streams into compositeDisposable, and then asks the view model to
 * load user info and counts. onActivityCreated observes the view model's userInfo, gantry and
 * error LiveData with action classes built from this fragment; because LiveData hands its latest
 * value to a newly attached observer, results from loads started before observation are still
 * delivered. The companion's static helpers write a response bean's fields into this fragment's
 * views.
 */
package com.app.features.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.app.library.remote.data.model.bean.TollGantryAndStationCountResponseBean
import com.app.library.remote.data.model.bean.UserInfoResponseBean
import com.bumptech.glide.Glide
import app.event.EventObserver
import app.base.BaseFragment
import app.features.index.callbacks.AccountInfoStatusAction
import app.features.index.callbacks.AccountInfoTollStatsAction
import app.features.index.callbacks.AccountInfoUserInfoAction
import com.client.modules.index.R
import app.viewmodel.GantryUserViewModel
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import shared.lib.ui.viewmodel.factory.FragmentViewModelFactory
import unnamed.AccountInfoConsumer
import java.util.concurrent.TimeUnit

/**
 * 用户信息界面
 */
class AccountInfoFragment : BaseFragment() {

    val logTag = AccountInfoFragment::class.java.simpleName

    /**
     * The view model is scoped to this fragment and built by FragmentViewModelFactory, so it
     * outlives configuration changes such as rotation.
     */
    val viewModel by viewModels<GantryUserViewModel> { FragmentViewModelFactory.from(this) }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and attached again for each new view, with no duplicates.
        viewModel.userInfo.observe(
            viewLifecycleOwner,
            EventObserver(AccountInfoUserInfoAction(this))
        )
        viewModel.gantry.observe(
            viewLifecycleOwner,
            EventObserver(AccountInfoTollStatsAction(this))
        )
        viewModel.error.observe(viewLifecycleOwner, EventObserver(AccountInfoStatusAction(this)))
        observeViewState(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_account_info,
            container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun releaseResources() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 视图模型比 Activity 活得久（如旋转屏幕），每次创建视图时换成当前的 Activity
        viewModel.context = requireActivity()


        // throttleFirst passes the first click and drops further clicks within the following
        // second; the first argument, 0 to 4, tells AccountInfoConsumer which of the five areas
        // was tapped.
        requireView().findViewById<ConstraintLayout>(R.id.cl_use_info_get_more)
            .clicks()
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(AccountInfoConsumer(0, this))
            .addTo(compositeDisposable)

        requireView().findViewById<ConstraintLayout>(R.id.cl_tools_one)
            .clicks()
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(AccountInfoConsumer(1, this))
            .addTo(compositeDisposable)

        requireView().findViewById<ConstraintLayout>(R.id.cl_tools_two)
            .clicks()
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(AccountInfoConsumer(2, this))
            .addTo(compositeDisposable)

        requireView().findViewById<ConstraintLayout>(R.id.cl_tools_three)
            .clicks()
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(AccountInfoConsumer(3, this))
            .addTo(compositeDisposable)
        requireView().findViewById<ConstraintLayout>(R.id.cl_tools_four)
            .clicks()
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(AccountInfoConsumer(4, this))
            .addTo(compositeDisposable)


        // The loads start after every click stream is wired; their results arrive through the
        // LiveData observers.
        viewModel.loadUserInfo()
        viewModel.loadGantryAndStation()

    }

    companion object {
        /**
         * requireView and requireActivity throw IllegalStateException when the fragment has no
         * view or activity, so this must only be called while the view exists. Glide ties the
         * avatar request to the activity and shows the placeholder until the image loads.
         */
        @JvmStatic
        fun updateUserInfo(
            fragment: AccountInfoFragment,
            userInfoResponseBean: UserInfoResponseBean
        ) {
            Glide.with(fragment.requireActivity())
                .load(userInfoResponseBean.avatar)
                .placeholder(R.drawable.head_portrait_man)
                .into(fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_account));

            fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_name).text =
                userInfoResponseBean.realName;

            fragment.requireView().findViewById<MaterialButton>(R.id.btn_account_type).text =
                userInfoResponseBean.roleName

            fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_account_id).text =
                userInfoResponseBean.userId

            fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_station_name).text =
                userInfoResponseBean.orgName

        }

        /**
         * Both counts are shown as plain numbers, for example 12 becomes "12"; tv_station_num gets
         * the toll station count and tv_station_unit_num the gantry count.
         */
        @JvmStatic
        fun updateStationCount(
            fragment: AccountInfoFragment,
            tollGantryAndStationCountResponseBean: TollGantryAndStationCountResponseBean
        ) {
            fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_station_num).text =
                tollGantryAndStationCountResponseBean.tollStationCount.toString()

            fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_station_unit_num).text =
                tollGantryAndStationCountResponseBean.tollGantryCount.toString()
        }

    }
}
