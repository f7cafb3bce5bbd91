/*
 * Describes a tenant with its code, effective and expiry dates, audit timestamps and delete flag,
 * all as strings.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class Tenant {

    public String id;
    public String name;
    public String code;
    public String effectiveDate;
    public String expireDate;
    public String remarks;
    public String createDate;
    public String updateDate;
    public String delFlag;
}
