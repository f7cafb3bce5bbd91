/*
 * Feeds a RecyclerView of monitoring dashboard items, where each MonitorIndexVo carries its own
 * view type. The list lives in an AsyncListDiffer. The item's type drives three choices that must
 * match: the layout inflated in onCreateViewHolder, the views MonitorViewHolder looks up, and the
 * branch onBindViewHolder takes. Types 1 to 7 and 16 fill an icon and two text views with
 * HTML-styled counts or percentages. Types 8, 9 and 11 configure a two-series LineChart with this
 * package's formatters and a marker view, then set its data last; type 10 and unknown types get no
 * binding.
 */
package app.monitor.index;

import app.monitor.R;
import app.monitor.marker.MultiSeriesMarkerView;
import app.monitor.marker.TollMarkerView;
import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.app.library.remote.data.model.bean.MonitorIndexVo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.hgsoft.log.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Extends the raw RecyclerView.Adapter type, so holders arrive as RecyclerView.ViewHolder and are
 * cast back to MonitorViewHolder when bound.
 */
public class MonitorIndexAdapter extends RecyclerView.Adapter {
    //region 全局变量
    public Context context;
    /**
     * Holds the current item list. Lists handed to it are diffed off the main thread with
     * MonitorDiffCallback, and the resulting updates are dispatched to this adapter, so every read
     * goes through getCurrentList().
     */
    public AsyncListDiffer<MonitorIndexVo> differ;
    //endregion

    //region 生命周期
    public MonitorIndexAdapter(Context context) {
        // Context is kept for Glide loads and color resource lookups during binding.
        this.context = context;
        differ = new AsyncListDiffer(this, new MonitorDiffCallback());
    }

    /**
     * Shared by all three chart branches: places a horizontal legend below the plot, outside the
     * drawing area, with 4 of spacing between entries and a 10 vertical offset.
     */
    public final void styleLegend(LineChart lineChart) {
        // 图例样式
        Legend legend = lineChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(4f);
        legend.setYOffset(10f);
        legend.setEnabled(true);
    }

    @Override
    public int getItemCount() {
        LogUtil.e("follow数量" + differ.getCurrentList().size());
        // Count comes from the differ's current list, the same list that getItemViewType and
        // onBindViewHolder index into.
        return differ.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item decides its own type. That number is reused by onCreateViewHolder, the holder
        // constructor and onBindViewHolder, so all three must agree on the numbering.
        return differ.getCurrentList().get(position).getViewType();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Maps types to layouts: 10 to the type-ten layout, the chart types 8, 9 and 11 to the
        // type-three layout, and every other value, including 16 and unknown ones, to the type-one
        // layout.
        switch (viewType) {
            case 10:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_type_ten, parent, false);
                break;
            case 16:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_type_one, parent, false);
                break;
            case 8:
            case 9:
            case 11:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_type_three, parent, false);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_type_one, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_type_one, parent, false);
                break;
        }
        // The view type is passed on so the holder looks up only the views that exist in the
        // inflated layout.
        return new MonitorViewHolder(viewType, view);
    }
    //endregion

    //region 主要逻辑
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MonitorViewHolder instances.
        MonitorViewHolder viewHolder = (MonitorViewHolder) holder;
        MonitorIndexVo vo = differ.getCurrentList().get(position);
        // The pattern multiplies by 100 and keeps two decimals, so a rate of 0.9876 shows as
        // 98.76%.
        DecimalFormat percentFormat = new DecimalFormat("0.00%");
        String str = "";

        // Branches on the item's type again. RecyclerView only rebinds a holder created for that
        // same type, so the fields each branch uses were looked up for it.
        switch (vo.getViewType()) {
            case 1:
                // Types 1 to 7 and 16 all load the item's icon URL with Glide into the holder's
                // icon.
                Glide.with(context).load(vo.getIconUrl()).into(viewHolder.icon);
                // Html.fromHtml turns the font tags into colored spans and &#160; into
                // non-breaking spaces, giving the target text followed by the total alarm count in
                // red.
                str = "<font color='#333333' size='24'>" + vo.getTargetText() + " &#160; </font><font color='#ff3c41' size='30'>" + vo.getAlarmsNum() + "</font>";
                viewHolder.titleLeft.setText(Html.fromHtml(str));
                // The right side shows four severity counts in two rows split by <br>. Each row
                // holds two label-and-count pairs separated by a vertical bar, with the emergency
                // and important counts in red and the normal and slight counts in dark gray.
                str = "<font color='#848484' size='24'>紧急 &#160; </font><font color='#ff3c41' size='30'>" + vo.getEmergencyAlarmsNum() + "</font>" + " &#160; | &#160; "
                        + "<font color='#848484' size='24'>一般 &#160; </font><font color='#333333' size='30'>" + vo.getNormalAlarmsNum() + "</font>" + "<br>"
                        + "<font color='#848484' size='24'>重要 &#160; </font><font color='#ff3c41' size='30'>" + vo.getImportantAlarmsNum() + "</font>" + " &#160; | &#160; "
                        + "<font color='#848484' size='24'>轻微 &#160; </font><font color='#333333' size='30'>" + vo.getSlightAlarmsNum() + "</font>";
                viewHolder.titleRight.setText(Html.fromHtml(str));
                break;

            case 2:
                Glide.with(context).load(vo.getIconUrl()).into(viewHolder.icon);
                viewHolder.titleLeft.setText(vo.getTargetText());
                // Type 2 stacks today's and yesterday's transaction figures on two lines.
                str = "<font color='#848484' size='24'>今日 &#160; </font><font color='#0085ff' size='30'>" + vo.getTransaction() + "</font>" + "<br>"
                        + "<font color='#848484' size='24'>昨日 &#160; </font><font color='#0085ff' size='30'>" + vo.getYesterdayTransaction() + "</font>";
                viewHolder.titleRight.setText(Html.fromHtml(str));
                break;
            case 3:
                Glide.with(context).load(vo.getIconUrl()).into(viewHolder.icon);
                viewHolder.titleLeft.setText(vo.getTargetText());
                // Same two-line layout as type 2, filled with today's and yesterday's car flow.
                str = "<font color='#848484' size='24'>今日 &#160; </font><font color='#0085ff' size='30'>" + vo.getCarFlow() + "</font>" + "<br>"
                        + "<font color='#848484' size='24'>昨日 &#160; </font><font color='#0085ff' size='30'>" + vo.getYesterdayCarFlow() + "</font>";
                viewHolder.titleRight.setText(Html.fromHtml(str));
                break;
            case 16:
                Glide.with(context).load(vo.getIconUrl()).into(viewHolder.icon);
                viewHolder.titleLeft.setText(vo.getTargetText());
                // Type 16 renders exactly like type 2.
                str = "<font color='#848484' size='24'>今日 &#160; </font><font color='#0085ff' size='30'>" + vo.getTransaction() + "</font>" + "<br>"
                        + "<font color='#848484' size='24'>昨日 &#160; </font><font color='#0085ff' size='30'>" + vo.getYesterdayTransaction() + "</font>";
                viewHolder.titleRight.setText(Html.fromHtml(str));
                break;
            case 4:
                Glide.with(context).load(vo.getIconUrl()).into(viewHolder.icon);
                viewHolder.titleLeft.setText(vo.getTargetText());
                // Types 4 to 7 each show one pair of rates joined by a slash, both run through
                // percentFormat; for example, 0.95 and 0.9 become 95.00%/90.00%.
                str = "<font color='#0085ff' size='30'>" + percentFormat.format(vo.getLabelSuccessRate()) + "/" + percentFormat.format(vo.getUserCardSuccessRate()) + "</font>";
                viewHolder.titleRight.setText(Html.fromHtml(str));
                break;
            case 5:
                Glide.with(context).load(vo.getIconUrl()).into(viewHolder.icon);
                viewHolder.titleLeft.setText(vo.getTargetText());
                str = "<font color='#0085ff' size='30'>" + percentFormat.format(vo.getEtcLprSuccessRate()) + "/" + percentFormat.format(vo.getCpcLprSuccessRate()) + "</font>";
                viewHolder.titleRight.setText(Html.fromHtml(str));
                break;
            case 6:
                Glide.with(context).load(vo.getIconUrl()).into(viewHolder.icon);
                viewHolder.titleLeft.setText(vo.getTargetText());
                str = "<font color='#0085ff' size='30'>" + percentFormat.format(vo.getEnEtcSuccessRate()) + "/" + percentFormat.format(vo.getExEtcSuccessRate()) + "</font>";
                viewHolder.titleRight.setText(Html.fromHtml(str));
                break;
            case 7:
                Glide.with(context).load(vo.getIconUrl()).into(viewHolder.icon);
                viewHolder.titleLeft.setText(vo.getTargetText());
                str = "<font color='#0085ff' size='30'>" + percentFormat.format(vo.getEnLPR()) + "/" + percentFormat.format(vo.getExLPR()) + "</font>";
                viewHolder.titleRight.setText(Html.fromHtml(str));
                break;
            case 8:
                // Chart branches use only chartTitle and chart, the fields set for types 8, 9 and
                // 11. Every chart setting is reapplied on each bind because a recycled holder
                // keeps the previous item's chart state.
                viewHolder.chartTitle.setText(vo.getTargetText());
                LineChart chart = viewHolder.chart;
                chart.setDrawBorders(true);  // 绘制图表边框
                chart.setBorderColor(context.getResources().getColor(R.color.color_dcdcdc));  // 边框颜色设置为灰色
                chart.setDescription(null);  // 设置图表描述
                chart.setScaleEnabled(false); //取消双指缩放
                XAxis xAxis = chart.getXAxis();  // 获取X轴对象
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  // 设置X轴位置在底部
                // Forcing the count to the number of points spreads that many labels evenly. When
                // the axis spans 0 to n−1, each label lands on an integer index that
                // UserCardDateFormatter turns into a date.
                xAxis.setLabelCount(vo.getUserCardSuccessTrend().size(), true);  // 设置X轴标签数量
                xAxis.setGridColor(Color.WHITE);
                xAxis.setValueFormatter(new UserCardDateFormatter(this, vo));
                // 设置Y轴
                YAxis yAxisLeft = chart.getAxisLeft();
                YAxis yAxisRight = chart.getAxisRight();
                yAxisLeft.setLabelCount(5, true);
                // Left axis labels are the truncated value plus a percent sign. The right axis is
                // hidden, so both series share the left scale.
                yAxisLeft.setValueFormatter(new PercentFormatter(this));
                yAxisRight.setEnabled(false);
                // 准备折线数据
                ArrayList<Entry> trend1 = new ArrayList<>();
                ArrayList<Entry> trend2 = new ArrayList<>();
                // Each point's x is its list index. The user card series and the label series come
                // from separate trend lists, which the loops do not require to be the same length.
                for (int i = 0; i < vo.getUserCardSuccessTrend().size(); i++) {
                    trend1.add(new Entry(i, (float) vo.getUserCardSuccessTrend().get(i).getRate()));
                }
                for (int i = 0; i < vo.getLabelSuccessTrend().size(); i++) {
                    trend2.add(new Entry(i, (float) vo.getLabelSuccessTrend().get(i).getRate()));
                }
                // 创建数据集对象并设置样式
                LineDataSet dataSet1 = new LineDataSet(trend1, "用户卡交易成功率");
                // Series colors come from color_line1 and color_line2, and point values are hidden
                // so only the lines and circles draw.
                dataSet1.setColor(context.getResources().getColor(R.color.color_line1));
                dataSet1.setCircleColor(context.getResources().getColor(R.color.color_line1));
                dataSet1.setDrawValues(false);

                // 创建数据集对象并设置样式
                LineDataSet dataSet2 = new LineDataSet(trend2, "标签交易成功率");
                dataSet2.setColor(context.getResources().getColor(R.color.color_line2));
                dataSet2.setCircleColor(context.getResources().getColor(R.color.color_line2));
                dataSet2.setDrawValues(false);

                // 创建LineData对象并设置数据
                LineData lineData = new LineData(dataSet1, dataSet2);

                // 配置图例
                styleLegend(viewHolder.chart);
                // Series names for the marker, in the same order as the two trend lists passed
                // next.
                String[] configRules = {"用户卡", "标签"};

                MultiSeriesMarkerView mv = new MultiSeriesMarkerView(context, configRules, vo.getUserCardSuccessTrend(), vo.getLabelSuccessTrend(), viewHolder.chart, R.layout.custom_marker_view);
                // Giving the marker the chart lets it position itself against the chart's bounds
                // when drawn.
                mv.setChartView(viewHolder.chart);
                viewHolder.chart.setMarker(mv);

                // Data is set after the axes, legend and marker are configured, so the chart draws
                // with this item's settings.
                viewHolder.chart.setData(lineData);
                break;
            case 9:
                // The car flow chart uses the same frame as type 8 but adds a second Y axis for
                // the transaction series.
                viewHolder.chartTitle.setText(vo.getTargetText());
                LineChart carFlowChart = viewHolder.chart;
                carFlowChart.setDrawBorders(true);  // 绘制图表边框
                carFlowChart.setBorderColor(context.getResources().getColor(R.color.color_dcdcdc));  // 边框颜色设置为灰色
                carFlowChart.setDescription(null);  // 设置图表描述
                carFlowChart.setScaleEnabled(false); //取消双指缩放
                XAxis carFlowX = carFlowChart.getXAxis();  // 获取X轴对象
                carFlowX.setPosition(XAxis.XAxisPosition.BOTTOM);  // 设置X轴位置在底部
                carFlowX.setLabelCount(vo.getCarFlowTrend().size(), true);  // 设置X轴标签数量
                carFlowX.setGridColor(Color.WHITE);
                // X labels come from the car flow trend, so the axis uses that list's length and
                // dates.
                carFlowX.setValueFormatter(new CarFlowDateFormatter(this, vo));
                // 设置Y轴
                YAxis carFlowYLeft = carFlowChart.getAxisLeft();
                YAxis carFlowYRight = carFlowChart.getAxisRight();
                carFlowYLeft.setLabelCount(5, true);
                // Both Y axes keep five forced labels. Only the left axis gets the integer count
                // formatter; the right axis uses the chart's default formatting.
                carFlowYRight.setLabelCount(5, true);
                carFlowYLeft.setValueFormatter(new CarFlowCountFormatter(this));
                // 准备折线数据
                ArrayList<Entry> carFlowTrend = new ArrayList<>();
                ArrayList<Entry> transactionTrend = new ArrayList<>();
                // Both series plot each entry's getRate() value against its index.
                for (int i = 0; i < vo.getCarFlowTrend().size(); i++) {
                    carFlowTrend.add(new Entry(i, (float) vo.getCarFlowTrend().get(i).getRate()));
                }
                for (int i = 0; i < vo.getTransactionTrend().size(); i++) {
                    transactionTrend.add(new Entry(i, (float) vo.getTransactionTrend().get(i).getRate()));
                }
                // 创建数据集对象并设置样式
                LineDataSet carFlowDataSet = new LineDataSet(carFlowTrend, "车流量");
                carFlowDataSet.setColor(context.getResources().getColor(R.color.color_line1));
                carFlowDataSet.setCircleColor(context.getResources().getColor(R.color.color_line1));
                carFlowDataSet.setDrawValues(false);
                carFlowDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

                // 创建数据集对象并设置样式
                LineDataSet transactionDataSet = new LineDataSet(transactionTrend, "交易金额");
                transactionDataSet.setColor(context.getResources().getColor(R.color.color_line2));
                transactionDataSet.setCircleColor(context.getResources().getColor(R.color.color_line2));
                transactionDataSet.setDrawValues(false);
                // Car flow is scaled on the left axis and transaction amount on the right, so each
                // line gets its own range.
                transactionDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);

                // 创建LineData对象并设置数据
                LineData carFlowData = new LineData(carFlowDataSet, transactionDataSet);

                // 配置图例
                styleLegend(viewHolder.chart);
                String[] carFlowConfig = {"车流量", "交易金额"};

                MultiSeriesMarkerView carFlowMarker = new MultiSeriesMarkerView(context, carFlowConfig, vo.getCarFlowTrend(), vo.getTransactionTrend(), viewHolder.chart,
                        R.layout.custom_marker_view);
                carFlowMarker.setChartView(viewHolder.chart);
                viewHolder.chart.setMarker(carFlowMarker);

                viewHolder.chart.setData(carFlowData);
                break;
            case 11:
                viewHolder.chartTitle.setText(vo.getTargetText());
                LineChart tollChart = viewHolder.chart;
                tollChart.setDrawBorders(true);  // 绘制图表边框
                tollChart.setBorderColor(context.getResources().getColor(R.color.color_dcdcdc));  // 边框颜色设置为灰色
                tollChart.setDescription(null);  // 设置图表描述
                tollChart.setScaleEnabled(false); //取消双指缩放
                XAxis tollX = tollChart.getXAxis();  // 获取X轴对象
                tollX.setPosition(XAxis.XAxisPosition.BOTTOM);  // 设置X轴位置在底部
                // The label count is not forced here, so the library picks label positions.
                // TollDateFormatter then blanks every index not divisible by three, and the labels
                // are tilted 60 degrees.
                tollX.setLabelCount(vo.getTrendTollCheck().size(), false);  // 设置X轴标签数量
                tollX.setGridColor(Color.WHITE);
                tollX.setLabelRotationAngle(-60f); // 设置label倾斜60度
                tollX.setValueFormatter(new TollDateFormatter(this, vo));

                // 设置Y轴
                YAxis tollYLeft = tollChart.getAxisLeft();
                YAxis tollYRight = tollChart.getAxisRight();
                //自定义左Y轴的范围，最小值固定为0
                tollYLeft.setAxisMinimum(0f);

                // Only the left axis is shown, with five evenly spread labels from 0 up to the
                // maximum the chart computes, printed as integers.
                tollYLeft.setLabelCount(5, true);
                tollYLeft.setValueFormatter(new TollCountFormatter(this));
                tollYRight.setEnabled(false);
                // 准备折线数据
                ArrayList<Entry> trendAuditFee = new ArrayList<>();
                ArrayList<Entry> trendTollFee = new ArrayList<>();
                // Both series are read from the same toll check list, so they have equal length.
                // Fees arrive as strings, and Float.parseFloat throws NumberFormatException on
                // non-numeric text and NullPointerException on null.
                for (int i = 0; i < vo.getTrendTollCheck().size(); i++) {
                    trendAuditFee.add(new Entry(i, Float.parseFloat(vo.getTrendTollCheck().get(i).getAuditFee())));
                }
                for (int i = 0; i < vo.getTrendTollCheck().size(); i++) {
                    trendTollFee.add(new Entry(i, Float.parseFloat(vo.getTrendTollCheck().get(i).getTollFee())));
                }
                // 创建数据集对象并设置样式
                LineDataSet tollDataSet1 = new LineDataSet(trendAuditFee, "稽核金额");
                tollDataSet1.setColor(context.getResources().getColor(R.color.color_line1));
                tollDataSet1.setCircleColor(context.getResources().getColor(R.color.color_line1));
                tollDataSet1.setDrawValues(false);
                // Cubic Bezier mode smooths both lines between points.
                tollDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

                // 创建数据集对象并设置样式
                LineDataSet tollDataSet2 = new LineDataSet(trendTollFee, "实收金额");
                tollDataSet2.setColor(context.getResources().getColor(R.color.color_line2));
                tollDataSet2.setCircleColor(context.getResources().getColor(R.color.color_line2));
                tollDataSet2.setDrawValues(false);
                tollDataSet2.setMode(LineDataSet.Mode.CUBIC_BEZIER);

                // 创建LineData对象并设置数据
                LineData tollData = new LineData(tollDataSet1, tollDataSet2);

                // 配置图例
                styleLegend(viewHolder.chart);

                // This marker takes the whole toll check list rather than two separate trend
                // lists.
                TollMarkerView tollMarker = new TollMarkerView(context, vo.getTrendTollCheck(), viewHolder.chart, R.layout.custom_marker_view);
                tollMarker.setChartView(viewHolder.chart);
                viewHolder.chart.setMarker(tollMarker);

                viewHolder.chart.setData(tollData);
                break;
            // Type 10 and unknown types keep their inflated layout with nothing bound.
            default:
                break;
        }
    }
    // endregion

    //region 内部类
    public class MonitorViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView titleLeft;
        public TextView titleRight;
        public LineChart chart;
        public TextView chartTitle;

        /**
         * Must mirror the layout choice in onCreateViewHolder. Type 10 finds nothing, chart types
         * find the chart and its title, and types 1 to 7 and 16 find the icon row. Unknown types
         * inflate the type-one layout but look up nothing, matching the empty default in
         * onBindViewHolder. Fields a type does not use stay null.
         */
        public MonitorViewHolder(int viewType, @NonNull View itemView) {
            super(itemView);

            switch (viewType) {
                case 10:
                    break;
                case 9:
                case 11:
                    chart = itemView.findViewById(R.id.linechart);
                    chartTitle = itemView.findViewById(R.id.tv_chart_title);
                    break;
                case 8:
                    chart = itemView.findViewById(R.id.linechart);
                    chartTitle = itemView.findViewById(R.id.tv_chart_title);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 16:
                    icon = itemView.findViewById(R.id.iv_title_icon_one);
                    titleLeft = itemView.findViewById(R.id.tv_title_left);
                    titleRight = itemView.findViewById(R.id.tv_title_right);
                    break;
                default:
                    break;
            }
        }
    }
    //endregion
}
