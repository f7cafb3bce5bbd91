/*
 * Records one user's read status for a notice, linked by notice and user ids.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class SysrNoticeDetail {
    public String id;

    public String noticeId;

    public String userId;

    public String userName;

    public String readStatus;
}
