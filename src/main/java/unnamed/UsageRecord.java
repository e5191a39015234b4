/*
 * Holds one package's CPU time and run time as boxed Integers, which may be null; the values are
 * fixed at construction and exposed only through getters.
 */
package unnamed;

//记录应用耗电记录
public class UsageRecord {
    private String name; //应用包名
    private Integer cpuTime; //CPU运行统计
    private Integer runTime; //应用运行时间
    public UsageRecord(String pkg,Integer cpu,Integer pkgUsage){
        this.name = pkg;
        this.cpuTime = cpu;
        this.runTime = pkgUsage;
    }

    public Integer getRunTime(){
        return this.runTime;
    }

    public String getName(){
        return this.name;
    }

    public Integer getCpuTime(){
        return this.cpuTime;
    }
}
