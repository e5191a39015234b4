/*
 * A PowerItem with nothing added, so it can be built directly from a name, a weight and a size.
 */
package unnamed;

/**
 *
 * 耗电基础对象
 */
public class BasicPowerItem extends PowerItem {
    public BasicPowerItem(String name,double weight,long size){
        super(name,weight,size);
    }
}
