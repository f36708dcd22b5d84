/*
 * One listed app from a reply: text, image, link and package name.
 */
package app.sport.core.bean;

public class TuiItem {
    public String title;
    public String desc;
    public String image;
    public String link;
    public String packageName;

    public String getLink() {
        return link;
    }

    public String getPackageName() {
        return packageName;
    }
}
