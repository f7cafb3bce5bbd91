/*
 * Gson maps one platform's entry of the version reply onto these fields: version is an int code,
 * link is the package download, and list holds the release-note lines in the order the reply gives
 * them.
 */
package com.app.library.remote.data.model.bean;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One platform's latest version: its version code, the package's download link and the release
 * notes.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PlatformVersion {

    public int version;
    public String link;
    public List<VersionDescription> list;

    /**
     * Written out so Kotlin callers see it (they do not see Lombok's).
     */
    public String getLink() {
        return link;
    }

    public List<VersionDescription> getList() {
        return list;
    }
}
