// Stand-in for the app-updater library's update config (shrunk name, not served): what DownloadService downloads and where.
package a.o.a.b;

import java.io.Serializable;

public class b implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The apk's url. */
    public String a;
    /** The folder to save it in. */
    public String b;
    /** The file name to save it as. */
    public String c;
    /** Show the download's progress as a notification. */
    public boolean d = true;
    /** Download again even if the file is already there. */
    public boolean m;
}
