/*
 * Response model that holds a DataListModel of T in data and extends BaseModel.
 */
package com.app.library.remote.data.model;

public class ResObjectModel<T> extends BaseModel {

    public DataListModel<T> data;

    public DataListModel<T> getData() {
        return data;
    }

    public void setData(DataListModel<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The output ends with BaseModel's own toString, after the closing brace.
        return "ResObjectModel{" +
                "data=" + data +
                "} " + super.toString();
    }
}
