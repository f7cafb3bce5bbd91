/*
 * Holds a latitude and longitude as strings, without any Lombok-generated accessors.
 */
package com.app.library.remote.data.model.bean;

public class LineData {
    public String lat; //-- 纬度
    public String lng; //-- 经度
}
