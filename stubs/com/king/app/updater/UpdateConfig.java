// Stand-in for the app-updater library's update config (the version the code calls is not served): what DownloadService downloads and where.
package com.king.app.updater;

import java.io.Serializable;

public class UpdateConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The apk's url. */
    public String url;
    /** The folder to save it in. */
    public String path;
    /** The file name to save it as. */
    public String filename;
    /** Show the download's progress as a notification. */
    public boolean isShowNotification = true;
    /** Download again even if the file is already there. */
    public boolean isReDownload;
}
