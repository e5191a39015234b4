/*
 * Pairs a group name with a list of AppBatteryStat entries; the list is kept by reference as
 * passed.
 */
package unnamed;

import java.util.List;

public class AppGroup {
    private String name;
    private List<AppBatteryStat> apps;
    public AppGroup(String name,List<AppBatteryStat> list) {
        this.name = name;
        this.apps = list;
    }

    public String getName() {
        return name;
    }

    public List<AppBatteryStat> getApps() {
        return apps;
    }
}
