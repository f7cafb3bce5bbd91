/*
 * Holds two long counts, which stay zero when the no-arg constructor is used.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetMyFaultordersResponseBean {
    public long needToDealTotal;
    public long dealingTotal;

}
