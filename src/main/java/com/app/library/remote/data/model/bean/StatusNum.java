/*
 * Carries one road section's gantry and station totals and error counts, plus its stations.
 */
package com.app.library.remote.data.model.bean;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class StatusNum {

    public String roadSectionId;
    public String roadSectionName;
    public int gantrySumNum;
    public int gantryErrNum;
    public int stationSumNum;
    public int stationErrNum;
    /**
     * Stays null after the no-args constructor.
     */
    public List<Station> mapData;
}
