/*
 * Adds an unpaged list to the shared reply fields; its equals, hashCode and toString cover the
 * inherited fields too.
 */
package com.app.library.remote.data.model;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Reply whose data is a plain list (no paging).
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ResListModel<T> extends BaseModel {

    public List<T> data;
}
