/*
 * Keeps the images that one MetaProperty can show, seeded on construction with a default image
 * built from the owning MetaItem's type name and menu icon. Further images are appended with
 * addMetaImage and found by name. Because that default image is always present, the menu and
 * diagram image checks need more than one match before they report extra images.
 */
package app.Objects;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class MetaList {
    
    private ArrayList<MetaImage> metaImages;
    private String metaListName;
    private MetaProperty metaProperty;
    /**
     * The property must be non-null, because setupDefaultImage reads it straight away.
     */
    public MetaList(MetaProperty metaProperty) {
        metaImages = new ArrayList<MetaImage>();
        this.metaProperty = metaProperty;
        setupDefaultImage();
    }

    private void setupDefaultImage() {
        MetaImage metaImage;
        // Reuses the item's own meta image only for a menu-displayed property; the item must be
        // non-null, or the lines below throw.
        if (metaProperty.isDisplayedInMenu() && metaProperty.getMetaItem() != null
                && metaProperty.getMetaItem().getMetaImage() != null) {
            // The item's getMetaImage creates or refreshes its image, and that same object is then
            // changed below, so the item sees the new display name and icon.
            metaImage = metaProperty.getMetaItem().getMetaImage();
        } else {
            metaImage = new MetaImage();
        }
        metaImage.setMenuDisplayName(metaProperty.getMetaItem().getTypeName());
        Icon temp = metaProperty.getMetaItem().getMenuIcon();
        if (temp == null) {
            temp = metaProperty.getMetaItem().getDefaultMenuIcon();
        }
        // Only an ImageIcon is stored; any other icon leaves the image's menu image as it was.
        if (temp instanceof ImageIcon) {
            metaImage.setMenuImage((ImageIcon)temp);
        }
        metaImages.add(metaImage);
    }

    public String getMetaListName() {
        return metaListName;
    }

    public void setMetaListName(String metaListName) {
        this.metaListName = metaListName;
    }

    public ArrayList<MetaImage> getMetaImages() {
        return metaImages;
    }

    public void addMetaImage(MetaImage metaImage) {
        metaImages.add(metaImage);
    }

    /**
     * Returns the first image whose name equals the argument, or null when none does.
     */
    public MetaImage getMetaImage(String imageName) {
        for (MetaImage metaImage : getMetaImages()) {
            if (metaImage.getImageName().equals(imageName)) {
                return metaImage;
            }
        }
        return null;
    }

    /**
     * For example, the default image plus one added image that each carry an ImageIcon give a
     * count of 2, which returns true.
     */
    public boolean hasMenuImage() {
        int menuImageCount = 0;
        for (MetaImage metaImage : getMetaImages()) {
            if (metaImage.getMenuImage() != null && (metaImage.getMenuImage() instanceof ImageIcon)) {
                menuImageCount++;
            }
        }
        return (menuImageCount > 1); /* We have at least one image other than the default menu image */
    }

    public boolean hasDiagramImage() {
        int diagramImageCount = 0;
        for (MetaImage metaImage : getMetaImages()) {
            // Unlike the menu check, any non-null diagram image counts here, whatever its type.
            if (metaImage.getDiagramImage() != null ) {
                diagramImageCount++;
            }
        }
        return (diagramImageCount > 1); /* We have at least one image other than the default menu image */
    }
}
