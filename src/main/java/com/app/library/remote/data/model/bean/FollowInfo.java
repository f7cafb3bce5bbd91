/*
 * Carries a target's id, text and icon URL plus a list of MonitorIndexVo entries, as Lombok data.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FollowInfo {
    public String targetId;
    public String targetText;
    public String iconUrl;
    public List<MonitorIndexVo> value;

}
