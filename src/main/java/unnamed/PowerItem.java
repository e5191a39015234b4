package unnamed;

/**
 *  耗电对象
 */
abstract public class PowerItem implements Comparable{
    /**
     * 权重大小
     */
    protected double weight;

    /**
     * 名称
     */
    protected String name;

    /**
     * 运行时间
     */
    protected long size;

    /**
     * Casts without checking, so comparing with a non-PowerItem throws ClassCastException; heavier
     * items sort first.
     */
    @Override
    public int compareTo(Object obj) {
        PowerItem another = (PowerItem)obj;
        return compareWeight(another);
    }

    /**
     * 构造函数
     * @param name 对象名
     * @param weight 权重
     */
    public PowerItem(String name,double weight,long size){
        this.weight = weight;
        this.name = name;
        this.size = size;
    }

    /**
     * 获取权重
     * @return 权重大小
     */
    public double getWeight(){
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public long getSize() {
        return size;
    }

    /**
     * 获取名字
     */
    public String getName() {
        return name;
    }

    /**
     * 根据权重值大小比较两个对象的大小
     * @param item 比较对象
     * @return <0,本对象比item大；=0，相等；>0，本对象比item小
     */
    public int compareWeight(PowerItem item) {
        // The weights are compared as exact double values, so weights less than 1 apart still
        // order correctly: 0.7 against 0.2 gives a negative result.
        return Double.compare(item.getWeight(), this.getWeight());
    }
}
