/*
 * Plain record for one catalogue product: SKU, title, consumable flag, type string, price, and a
 * 1-based position assigned by the loader.
 */
package seltetec.stack24;

public class IProduct {

    public int index;
    public String sku;
    public String title;
    public boolean consumable;
    public String type;
    public double price;

    IProduct(int index, String sku, String title, boolean consumable, String type, double price){
        this.index = index;
        this.sku = sku;
        this.title = title;
        this.consumable = consumable;
        this.type = type;
        this.price = price;
    }

}
