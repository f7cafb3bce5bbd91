/*
 * Holds one monitoring snapshot as a mutable bean: counts are ints, rates are doubles, several
 * totals are strings, and trend series are lists.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * Lombok generates accessors, equals, hashCode and toString over every field, and the all-args
 * constructor takes them in declaration order, so reordering or inserting fields changes its
 * parameters.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MonitorIndexVo {
    public int viewType;
    public int targetId;
    public String targetText;
    public String iconUrl;
    public int alarmsNum;
    public int emergencyAlarmsNum;
    public int importantAlarmsNum;
    public int normalAlarmsNum;
    public int slightAlarmsNum;
    public int carFlow;
    public int yesterdayCarFlow;
    /**
     * Transaction totals are kept as strings, unlike the int counts above.
     */
    public String transaction;
    public String yesterdayTransaction;
    public double labelSuccessRate;
    public double userCardSuccessRate;
    public double etcLprSuccessRate;
    public double cpcLprSuccessRate;
    public double enEtcSuccessRate;
    public double exEtcSuccessRate;
    public double enLPR;
    public double exLPR;
    /**
     * After the no-arg constructor, these lists stay null until set.
     */
    public List<Trend> userCardSuccessTrend;
    public List<Trend> labelSuccessTrend;
    public List<Trend> carFlowTrend;
    public List<Trend> transactionTrend;
    public String gantryTransaction;
    public String yesterdayGantryTransaction;
    public String checkVehicleFlow;
    public String checkToll;
    public String enSpecialStat;
    public String gantrySpecialStat;
    public String exSpecialStat;
    public String auditEscapeVehicle;
    public String escapeFee;
    public List<FeeIdxStat> trendTollCheck;
}
