/*
 * Holds one page of T rows in data and, in total, the count of all matching rows, which can exceed
 * the page's size.
 */
package com.app.library.remote.data.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One page of a list and the number of all matching rows.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DataListModel<T> {

    public List<T> data;
    public int total;
}
