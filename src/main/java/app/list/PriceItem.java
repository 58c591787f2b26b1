/*
 * One price row: a name with minimum and maximum prices kept as text.
 */
package app.list;

public class PriceItem {

    public String name,minPrice,maxPrice;

    public PriceItem(String name,String minPrice,String maxPrice){
        this.name = name;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }
}
