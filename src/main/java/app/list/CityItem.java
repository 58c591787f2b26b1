/*
 * One city row: a name, first letter and date, plus a link taken from imageUrl; ids is not kept.
 */
package app.list;

public class CityItem {

    public String name,firstLetter,date;
    public String link;

    public CityItem(String name,String ids,String first,String imageUrl,String date){
        this.name = name;
        this.firstLetter = first;
        this.link = imageUrl;
        this.date = date;
    }
}
