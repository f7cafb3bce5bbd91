/*
 * Gson matches the field ANDROID to the reply key with exactly that spelling; entries for other
 * platforms are dropped because no field takes them.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Latest released app version per platform.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class VersionInfo {

    public PlatformVersion ANDROID;

    /**
     * Written out so Kotlin callers see it (they do not see Lombok's).
     */
    public PlatformVersion getANDROID() {
        return ANDROID;
    }
}
