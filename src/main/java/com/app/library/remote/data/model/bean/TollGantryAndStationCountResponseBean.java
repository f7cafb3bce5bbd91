/*
 * Holds toll gantry and toll station totals; both are zero after the no-args constructor.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TollGantryAndStationCountResponseBean {

    public int tollGantryCount;
    public int tollStationCount;

}
