/*
 * Describes one map point with coordinates kept as strings, road section, direction, a warning
 * message and an integer type, with Lombok-generated constructors and accessors.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class Station {
    public String pointId;
    public String lng;
    public String lat;
    public String status;
    public String pointName;
    public String pileNumber;
    public String roadSectionId;
    public String roadSectionName;
    public String direction;
    public String directionDesc;
    /**
     * Only the no-args constructor keeps this default; the all-args constructor overwrites it with
     * the passed value, null included.
     */
    public String warnMsg = "无";
    public int stationType;
}
