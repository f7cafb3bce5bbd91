/*
 * One release-note line; Gson fills desc from the reply key of the same name, and desc stays null
 * when that key is absent.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One line of a version's release notes.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class VersionDescription {

    public String desc;

    /**
     * Written out so Kotlin callers see it (they do not see Lombok's).
     */
    public String getDesc() {
        return desc;
    }
}
