package com.app.library.remote.data.model.bean;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Description：获取租户信息响应实体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TenantInfoResponseBean {

    /**
     * 租户信息
     */
    public Tenant tenant;

    /**
     * 应用综合信息
     */
    public List<AppListInfo> appList;
}
