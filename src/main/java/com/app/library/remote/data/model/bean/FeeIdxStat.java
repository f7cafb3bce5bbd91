/*
 * Holds three string values, with Lombok generating accessors, equality and constructors in field
 * order.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FeeIdxStat {
    public String transDay;
    public String auditFee;
    public String tollFee;

}
