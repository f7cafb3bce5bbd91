/*
 * Bridges the H5 page loaded in an AdvancedWebView to native code. The page can read the token,
 * user name and app version, trigger logout or back navigation, and open bottom-sheet pickers for
 * a year, a year-month-day, a year-month or a year-quarter. Every call that touches views is
 * posted to the activity's UI thread. Each picker first resets the shared select* fields from the
 * current date and the page's arguments, then keeps them in sync through wheel listeners. On
 * confirm, the picker calls setSelectValue in the page with the formatted value. The fields hold
 * only the state of the most recently opened picker.
 */
package com.app.features.webview;

import app.base.BaseActivity;
import app.core.ActivityStack;
import app.navigation.NavigationIntents;
import app.module.feature.webview.YearCancelListener;
import app.module.feature.webview.YearMonthDayCancelListener;
import app.module.feature.webview.YearQuarterCancelListener;
import app.module.feature.webview.YearMonthCancelListener;
import com.client.library.data.local.prefs.PrefsManager;
import com.client.library.data.local.auth.AuthTokenHolder;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hgsoft.log.LogUtil;
import com.zyyoona7.picker.ex.DayWheelView;
import com.zyyoona7.picker.ex.MonthWheelView;
import com.zyyoona7.picker.ex.YearWheelView;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 供 H5 页面通过 JavaScript 调用的本地接口
 */
public class JsInterface {

    /**
     * Tag passed to every LogUtil call in this class.
     */
    public static final String TAG = "JsInterface";
    /**
     * Page that receives setSelectValue results and is asked to go back in onBackPressed.
     */
    public AdvancedWebView webView;
    /**
     * Activity used for UI-thread posting, dialog creation, package lookup and finishing;
     * backLogin also casts it to BaseActivity.
     */
    public FragmentActivity fragmentActivity;
    /**
     * Year as a digit string, shared by all four pickers and overwritten each time one opens.
     */
    public String selectYear;//选择的年
    /**
     * Month without zero padding while the picker is open, for example "2"; confirm pads it to
     * "02" before sending.
     */
    public String selectMonth;//选择的月
    /**
     * Day, handled like selectMonth: unpadded while the picker is open, padded to two digits on
     * confirm.
     */
    public String selectDay;//选择的日
    /**
     * Quarter label taken from the quarters list, sent as-is after the year.
     */
    public String selectQuarter;//选择的季度
    /**
     * Zero-based index into the quarters list: 0 for the first quarter up to 3 for the fourth.
     */
    public int selectQuarterPostion;//选择的季度下标

    /**
     * Both references are dereferenced by every bridge method without null checks, so they must be
     * set before the page can call in.
     */
    public JsInterface(AdvancedWebView webView, FragmentActivity fragmentActivity) {
        super();
        this.webView = webView;
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void backLogin() {
        // Order matters: the stored prefs are cleared first, then every activity on ActivityStack
        // is finished, then the login screen is started through the BaseActivity helper; a
        // fragmentActivity that is not a BaseActivity fails the cast.
        LogUtil.i(TAG, "backLogin");
        // JavaScript bridge calls arrive on a WebView background thread, so the work that touches
        // activities is posted to the UI thread.
        fragmentActivity.runOnUiThread(() -> {
            PrefsManager.getInstance().store.clearAll();
            //销毁所有的界面
            ActivityStack.Companion.getInstance().finishAll();
            ((BaseActivity) fragmentActivity).toStartNewAtcityThisFinish(
                    NavigationIntents.createLoginIntent(fragmentActivity));
        });
    }

    /**
     * 获取token
     */
    @JavascriptInterface
    public String getToken() {
        // Returns the static AuthTokenHolder.token as it is at call time, with no refresh or
        // validation.
        LogUtil.i(TAG, "getToken");
        return AuthTokenHolder.token;
    }

    /**
     * 获取用户名字
     */
    @JavascriptInterface
    public String getUserName() {
        // Reads "account_number" from the prefs store with an empty-string default; the same key
        // is read again for the return value.
        LogUtil.i(TAG, new StringBuilder("getuserName:").append(PrefsManager.getInstance().store.getString("account_number", "")).toString());
        return PrefsManager.getInstance().store.getString("account_number", "");
    }

    /**
     * 获取版本号给H5
     */
    @JavascriptInterface
    public String getVersion() {
        LogUtil.i(TAG, "getVersion");
        // The loop below treats a null package name, or one made only of whitespace, as absent; in
        // that case no lookup is made and the result stays "".
        String pkName = fragmentActivity.getApplication().getPackageName();// 获取包名
        //包名为空或只含空白字符
        boolean equals = true;
        if (pkName != null) {
            for (int i = 0; i < pkName.length(); i++) {
                if (!Character.isWhitespace(pkName.charAt(i))) {
                    equals = false;
                    break;
                }
            }
        }
        String versionName = "";
        if (!equals) {
            try {
                PackageInfo packageInfo = fragmentActivity.getApplication().getPackageManager().getPackageInfo(pkName, 0);// 获取包对象信息
                // The result can be null if getPackageInfo returns null. It is "" when the lookup
                // throws NameNotFoundException, because the catch leaves the initial value in
                // place.
                versionName = packageInfo == null ? null : packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    /**
     * H5 调用返回，WebView 无法再后退时关闭当前页面
     */
    @JavascriptInterface
    public void onBackPressed() {
        // A page-driven back: the activity closes only when webView.onBackPressed() returns true;
        // otherwise only the WebView handles it.
        LogUtil.i(TAG, "onBackPressed");
        fragmentActivity.runOnUiThread(() -> {
            if (webView.onBackPressed()) {
                fragmentActivity.finish();
            }
        });
    }

    /**
     * 选择年日期页面
     */
    @JavascriptInterface
    public void showSelectYearDialog(String receiveYear) {
        fragmentActivity.runOnUiThread(() -> {
            //设置默认当前日期
            selectYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

            //传入参数表示当前被选中的年
            if (!TextUtils.isEmpty(receiveYear) && StringUtils.isNumeric(receiveYear)) {
                selectYear = receiveYear;
            }
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(fragmentActivity);
            View view = View.inflate(fragmentActivity, R.layout.dialog_select_year, null);
            TextView cancel = view.findViewById(R.id.tv_cancel);
            TextView confirm = view.findViewById(R.id.tv_confirm);
            YearWheelView yearWheelView = view.findViewById(R.id.wv_year);

            bottomSheetDialog.setContentView(view);
            cancel.setOnClickListener(new YearCancelListener(bottomSheetDialog));
            // Confirm closes the sheet and sends the last value written by the wheel listener, for
            // example setSelectValue('2024'); the JavaScript result is only logged.
            confirm.setOnClickListener(view12 -> {
                bottomSheetDialog.dismiss();
                //把选择来的值给H5，执行js中方法即可
                webView.evaluateJavascript(new StringBuilder("javascript:setSelectValue('").append(selectYear).append("')").toString(),
                        value -> {
                            LogUtil.i(TAG, new StringBuilder("js执行结果:").append(value).toString());
                        });

            });

            // The wheel spans 2020 to five years past the current year; in 2025 that is 2020–2030.
            yearWheelView.setMaxYear(Calendar.getInstance().get(Calendar.YEAR) + 5);
            yearWheelView.setMinYear(2020);
            yearWheelView.setSelectedYear(Integer.parseInt(selectYear));
            // Keeps selectYear current so the confirm handler reads what the wheel shows.
            yearWheelView.setOnItemSelectedListener((view1, year, position) -> selectYear = String.valueOf(year));
            bottomSheetDialog.show();

        });
    }

    /**
     * 选择年-月-日
     */
    @JavascriptInterface
    public void showSelectYearMonthDayDialog(String receiveYear, String receiveMonth, String receiveDay) {
        fragmentActivity.runOnUiThread(() -> {
            //设置默认当前日期
            selectYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so the +1 gives 1–12; January becomes "1".
            selectMonth = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
            selectDay = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            if (!TextUtils.isEmpty(receiveYear) && StringUtils.isNumeric(receiveYear)) {
                selectYear = receiveYear;
            }

            if (!TextUtils.isEmpty(receiveMonth) && StringUtils.isNumeric(receiveMonth)) {
                //处理
                if (receiveMonth.startsWith("0") && receiveMonth.length() >= 2) {
                    selectMonth = receiveMonth.substring(1, 2);
                } else {
                    selectMonth = receiveMonth;
                }
            }

            if (!TextUtils.isEmpty(receiveDay) && StringUtils.isNumeric(receiveDay)) {
                //处理
                if (receiveDay.startsWith("0") && receiveDay.length() >= 2) {
                    selectDay = receiveDay.substring(1, 2);
                } else {
                    selectDay = receiveDay;
                }
            }

            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(fragmentActivity);
            View view = View.inflate(fragmentActivity, R.layout.dialog_select_year_month_day, null);
            TextView cancel = view.findViewById(R.id.tv_cancel);
            TextView confirm = view.findViewById(R.id.tv_confirm);
            YearWheelView yearWheelView = view.findViewById(R.id.wv_year);
            MonthWheelView monthWheelView = view.findViewById(R.id.wv_month);
            DayWheelView dayWheelView = view.findViewById(R.id.wv_day);

            bottomSheetDialog.setContentView(view);
            cancel.setOnClickListener(new YearMonthDayCancelListener(bottomSheetDialog));
            confirm.setOnClickListener(view13 -> {
                bottomSheetDialog.dismiss();
                //------把选择来的值给H5-----注意格式--2022-02-01
                if (selectMonth.length() < 2) {
                    selectMonth = new StringBuilder("0").append(selectMonth).toString();
                }

                if (selectDay.length() < 2) {
                    selectDay = new StringBuilder("0").append(selectDay).toString();
                }
                //执行js中方法即可
                webView.evaluateJavascript(new StringBuilder("javascript:setSelectValue('")
                                .append(selectYear).append("-")
                                .append(selectMonth).append("-")
                                .append(selectDay).append("')").toString(), value -> {
                    LogUtil.i(TAG, new StringBuilder("js执行结果:").append(value).toString());
                });
            });

            yearWheelView.setMaxYear(Calendar.getInstance().get(Calendar.YEAR) + 5);
            yearWheelView.setMinYear(2020);
            yearWheelView.setSelectedYear(Integer.parseInt(selectYear));
            monthWheelView.setSelectedMonth(Integer.parseInt(selectMonth));
            // 日的范围跟随所选年月，超出当月天数的日落到当月最后一天
            dayWheelView.setYearAndMonth(Integer.parseInt(selectYear), Integer.parseInt(selectMonth));
            dayWheelView.setSelectedDay(Integer.parseInt(selectDay));
            // The day is read back after the wheel is ranged to the chosen year and month, so
            // selectDay matches what is displayed rather than the requested day; for example, a
            // requested 31 in February reads back the last day of that month.
            selectDay = String.valueOf(dayWheelView.getSelectedDay());
            // Changing the year re-ranges the days, which matters for February in leap years, and
            // refreshes selectDay. Example: from 2024-02-29, switching to 2023 leaves selectDay
            // holding the day the wheel now shows.
            yearWheelView.setOnItemSelectedListener((view14, year, position) -> {
                selectYear = String.valueOf(year);
                dayWheelView.setYearAndMonth(year, Integer.parseInt(selectMonth));
                selectDay = String.valueOf(dayWheelView.getSelectedDay());
            });
            // Changing the month re-ranges the day wheel to that month's length and refreshes
            // selectDay the same way; month is already 1-based here, so it is stored unpadded.
            monthWheelView.setOnItemSelectedListener((view15, month, position) -> {
                selectMonth = String.valueOf(month);
                dayWheelView.setYearAndMonth(Integer.parseInt(selectYear), month);
                selectDay = String.valueOf(dayWheelView.getSelectedDay());
            });
            dayWheelView.setOnItemSelectedListener((view16, day, position) -> selectDay = String.valueOf(day));
            bottomSheetDialog.show();

        });
    }

    /**
     * 选择年-月
     */
    @JavascriptInterface
    public void showSelectYearMonthDialog(String receiveYear, String receiveMonth) {
        fragmentActivity.runOnUiThread(() -> {
            //设置默认当前日期
            selectYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            selectMonth = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
            // Same defaults and digit check as the year-month-day picker, without a day.
            if (!TextUtils.isEmpty(receiveYear) && StringUtils.isNumeric(receiveYear)) {
                selectYear = receiveYear;
            }

            if (!TextUtils.isEmpty(receiveMonth) && StringUtils.isNumeric(receiveMonth)) {
                //处理 01-09 取id
                if (receiveMonth.startsWith("0") && receiveMonth.length() >= 2) {
                    selectMonth = receiveMonth.substring(1, 2);
                } else {
                    selectMonth = receiveMonth;
                }
            }

            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(fragmentActivity);
            View view = View.inflate(fragmentActivity, R.layout.dialog_select_year_month, null);
            TextView cancel = view.findViewById(R.id.tv_cancel);
            TextView confirm = view.findViewById(R.id.tv_confirm);
            YearWheelView yearWheelView = view.findViewById(R.id.wv_year);
            MonthWheelView monthWheelView = view.findViewById(R.id.wv_month);

            bottomSheetDialog.setContentView(view);
            cancel.setOnClickListener(new YearMonthCancelListener(bottomSheetDialog));
            // Sends year and zero-padded month, for example setSelectValue('2022-02').
            confirm.setOnClickListener(view17 -> {
                bottomSheetDialog.dismiss();
                //------把选择来的值给H5-----注意格式--2022-02
                if (selectMonth.length() < 2) {
                    selectMonth = new StringBuilder("0").append(selectMonth).toString();
                }
                //执行js中方法即可
                webView.evaluateJavascript(new StringBuilder("javascript:setSelectValue('")
                                .append(selectYear).append("-")
                                .append(selectMonth).append("')").toString(), value -> {
                    LogUtil.i(TAG, new StringBuilder("js执行结果:").append(value).toString());
                });
            });
            yearWheelView.setMaxYear(Calendar.getInstance().get(Calendar.YEAR) + 5);
            yearWheelView.setMinYear(2020);
            yearWheelView.setSelectedYear(Integer.parseInt(selectYear));
            // With no day wheel here, the listeners below only copy year and month into the fields
            // and need no re-ranging.
            monthWheelView.setSelectedMonth(Integer.parseInt(selectMonth));
            yearWheelView.setOnItemSelectedListener((view18, year, position) -> selectYear = String.valueOf(year));
            monthWheelView.setOnItemSelectedListener((view19, month, position) -> selectMonth = String.valueOf(month));
            bottomSheetDialog.show();

        });
    }

    /**
     * 选择年-季度
     */
    @JavascriptInterface
    public void showSelectYearQuarterDialog(String receiveYear, String receiveQuarter) {
        fragmentActivity.runOnUiThread(() -> {
            //季度
            List<String> quarters = new ArrayList<>();
            quarters.add("一季度");
            quarters.add("二季度");
            quarters.add("三季度");
            quarters.add("四季度");

            //设置默认当前日期
            selectYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));//当前年
            // Maps the current month to a zero-based quarter index: months 1–3 give 0, 4–6 give 1,
            // 7–9 give 2 and 10–12 give 3; for example, May gives 1.
            int monthCurrent = Calendar.getInstance().get(Calendar.MONTH) + 1;
            if (monthCurrent <= 3) {
                selectQuarterPostion = 1 - 1;
            } else if (monthCurrent > 3 && monthCurrent <= 6) {
                selectQuarterPostion = 2 - 1;
            } else if (monthCurrent > 6 && monthCurrent <= 9) {
                selectQuarterPostion = 3 - 1;
            } else {
                selectQuarterPostion = 4 - 1;
            }
            if (!TextUtils.isEmpty(receiveYear) && StringUtils.isNumeric(receiveYear)) {
                selectYear = receiveYear;
            }
            // receiveQuarter is 1-based. For example, "3" selects index 2, while "0", "5" or "x"
            // keep the index computed from today.
            if (!TextUtils.isEmpty(receiveQuarter) && StringUtils.isNumeric(receiveQuarter)
                    && Integer.parseInt(receiveQuarter) >= 1 && Integer.parseInt(receiveQuarter) <= 4) {
                //处理，h5取的是下标1，2，3，4；其他值保留当前季度
                selectQuarterPostion = Integer.parseInt(receiveQuarter) - 1;
            }

            // The label is set before the dialog opens, so confirm has a value even if the quarter
            // wheel is never moved.
            selectQuarter = quarters.get(selectQuarterPostion);
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(fragmentActivity);
            View view = View.inflate(fragmentActivity, R.layout.dialog_select_year_quarter, null);
            TextView cancel = view.findViewById(R.id.tv_cancel);
            TextView confirm = view.findViewById(R.id.tv_confirm);
            YearWheelView yearWheelView = view.findViewById(R.id.wv_year);
            WheelView wheelView = view.findViewById(R.id.wv_quarter);

            bottomSheetDialog.setContentView(view);
            cancel.setOnClickListener(new YearQuarterCancelListener(bottomSheetDialog));
            // Sends the year joined to the quarter label by a hyphen, for example the year 2024
            // followed by the third label in quarters.
            confirm.setOnClickListener(view20 -> {
                bottomSheetDialog.dismiss();
                //把选择来的值给H5
                webView.evaluateJavascript(new StringBuilder("javascript:setSelectValue('")
                                .append(selectYear).append("-")
                                .append(selectQuarter).append("')").toString(), value -> {
                    LogUtil.i(TAG, new StringBuilder("js执行结果:").append(value).toString());
                });
            });
            yearWheelView.setMaxYear(Calendar.getInstance().get(Calendar.YEAR) + 5);
            yearWheelView.setMinYear(2020);
            yearWheelView.setSelectedYear(Integer.parseInt(selectYear));
            wheelView.setData(quarters);
            wheelView.setSelectedItemPosition(selectQuarterPostion);//下标从0开始
            yearWheelView.setOnItemSelectedListener((view21, year, position) -> selectYear = String.valueOf(year));
            // Updates both the index and the label; the item is cast to String because the wheel
            // was filled from a List<String>.
            wheelView.setOnItemSelectedListener((view22, quarter, position) -> {
                selectQuarterPostion = position;
                //当前位置的item
                selectQuarter = (String) quarter;
            });
            bottomSheetDialog.show();

        });

    }


}
