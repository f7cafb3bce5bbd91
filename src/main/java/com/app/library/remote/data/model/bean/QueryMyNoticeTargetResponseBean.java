/*
 * Pairs one targetIds string with a list of FollowInfo entries, each holding its own
 * MonitorIndexVo list.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class QueryMyNoticeTargetResponseBean {
    public String targetIds;
    public List<FollowInfo> monitorIndexVO;

}
