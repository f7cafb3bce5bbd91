/*
 * Carries one notice record as string metadata, two string lists, one nested detail object and a
 * sent flag; Lombok generates the constructors, whose all-args parameters follow field declaration
 * order.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReceivedDataResponseBean {

    /**
     * id
     */
    public String id;
    /**
     * 创建时间
     */
    public String createDate;
    /**
     * 更新时间
     */
    public String updateDate;
    /**
     * 用户Id
     */
    public String userId;
    /**
     * 用户姓名
     */
    public String userName;
    /**
     * 标题
     */
    public String title;
    /**
     * 内容
     */
    public String content;
    /**
     * 编辑状态
     */
    public String editStatus;
    /**
     * 类型
     */
    public String type;
    /**
     * 发送时间
     */
    public String sendTime;

    public List<String> sysrNoticeDetailList;

    public List<String> sysrNoticeDetailDeleteIds;

    public SysrNoticeDetail sysrNoticeDetail;

    /**
     * For this boolean, Lombok names the getter isSent() and the setter setSent(), not getIsSent.
     */
    public boolean isSent;
}
