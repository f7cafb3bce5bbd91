/*
 * Adds a single data object to the shared reply fields; equals, hashCode and toString also cover
 * the inherited fields.
 */
package com.app.library.remote.data.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Reply whose data is one object.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class DataObjectModel<T> extends BaseModel {

    public T data;
}
