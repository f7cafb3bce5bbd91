// Stand-in for MPAndroidChart (a renderer, not served): shrunk line data (the chart's data sets).
package a.j.a.a.e;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The data sets shown by one chart. */
public class i {
    private final List<j> dataSets;

    public i(j... dataSets) {
        this.dataSets = Collections.unmodifiableList(Arrays.asList(dataSets));
    }

    public List<j> getDataSets() {
        return dataSets;
    }
}
