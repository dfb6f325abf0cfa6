package app.Objects;

/**
 * A property of a meta item.
 * It can be displayed in the menu and can carry a list of images.
 */
public class MetaProperty {
    private MetaList metaList;
    private MetaItem metaItem;
    private String name;
    private boolean displayedInMenu;

    /**
     * The item is stored but the property is not added to it; the caller calls addMetaProperty.
     * The image list starts null.
     */
    public MetaProperty(MetaItem metaItem, boolean displayedInMenu) {
        this.displayedInMenu = displayedInMenu;
        this.metaItem = metaItem;
    }

    public MetaList getMetaList() {
        return metaList;
    }

    public void setMetaList(MetaList metaList) {
        this.metaList = metaList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * MetaItem picks the first property with this set as its displayed property, which drives list
     * display.
     */
    public boolean isDisplayedInMenu() {
        return displayedInMenu;
    }

    public void setDisplayedInMenu(boolean displayedInMenu) {
        this.displayedInMenu = displayedInMenu;
    }

    public MetaItem getMetaItem() {
        return metaItem;
    }
}
