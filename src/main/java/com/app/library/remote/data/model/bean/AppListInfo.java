package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * app 信息
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AppListInfo {
    /**
     * app id
     */
    public int appId;
    /**
     * app名称
     */
    public String appName;
    /**
     * app类型
     */
    public int typeApp;
    /**
     * 认证类型
     */
    public int typeAuth;
    /**
     * 是否对ip授权
     */
    public int flagIp;

    /**
     * 是否是本地日志认证
     */
    public int flagLLog;

    /**
     * 是否是本地日志优化
     */
    public int flagLogOpt;

    /**
     * app状态
     */
    public int status;

    /**
     * 图标
     */
    public String icon;

    /**
     * app链接地址
     */
    public String url;
}
