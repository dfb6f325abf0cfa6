/*
 * Holds the display and behaviour settings for one symbol type and turns them into the brush, pen,
 * font, text format, size and menu icon used to draw and list it. A loader calls the setters, and
 * drawing and menu code read the getters, which fall back to defaults when a value is zero, unset
 * or not enabled. The style flag bits decide whether the stored fill, font and pen colours are
 * used at all. Menu icons come from the attached MetaImage, then an icon looked up from the type
 * number and name, then a generic rectangle or connector icon. Whether an icon is shrunk to list
 * size depends on the first menu-displayed MetaProperty and its MetaList.
 */
package app.Objects;

import app.Parser.IdentifySymbolType;
import app.Util.SAConstants;
import app.Util.SAXTConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.Brush;
import com.mindfusion.jdiagram.Pen;
import com.mindfusion.jdiagram.SolidBrush;
import com.mindfusion.jdiagram.TextFormat;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class is a data structure to store and maintain the type specific data.
 *
 */
public class MetaItem {
    
    /**
     * Used whenever there is no stored fill brush or the HAS_FILL_COLOR flag bit is clear.
     */
    private static final Brush DEFAULT_BRUSH = new SolidBrush(new Color(255,255,255)); //Background colour of a symbol that has no fill
    private static final Color DEFAULT_FONT_COLOR = Color.BLACK;
    private static final Color DEFAULT_PEN_COLOR = Color.BLACK;

    private int typeNumber;
    private String typeName;
    private MetaImage metaImage;
    private boolean canBeEdited;
    private boolean canBeNewed;
    private ArrayList<MetaProperty> metaProperties;
    private boolean isConnector;
    private boolean isHierarchy;
    private boolean displayedInMenu;

    private int symbolWidth;
    private int symbolHeight;
    private int fontFlags;
    private int fontHeight;
    private int penStyle;
    private TextFormat textFormat;
    /**
     * Bit set read by hasColor to decide whether fill, font and pen colours apply; a colour set
     * without its bit is ignored.
     */
    private int styleFlags;
    private Color penColor;
    /**
     * Built lazily on the first getPen call and then kept.
     */
    private Pen pen = null;
    private Brush brush = null;
    private Color fontColor;
    private Font font;
    private boolean hasDefinition;

    /**
     * Starts with no properties and all capability flags false; sizes, pen style and font height
     * stay zero and so resolve to defaults in the getters.
     */
    public MetaItem() {
        metaProperties = new ArrayList<MetaProperty>();
        setConnector(false);
        setHierarchy(false);
        setCanBeEdited(false);
        setCanBeNewed(false);
        setHasDefinition(false);
    }
    
    public void addMetaProperty(MetaProperty metaProperty) {
        metaProperties.add(metaProperty);
    }
    
    public boolean canBeEdited() {
        return canBeEdited;
    }

    public boolean canBeNewed() {
        return canBeNewed;
    }

    /**
     * The XOR connector type is always black, whatever its flags; other types get white unless a
     * fill colour was set and its flag bit is on.
     */
    public Brush getBrush() {
        if (getTypeNumber() == SAConstants.MINOR_TYPE_NUM_XOR_CONNECTOR) {
            return Utility.BLACK_BRUSH;
        }
        if (brush != null && hasColor(SAConstants.FlagConstants.HAS_FILL_COLOR)){
            return brush;
        }
        return DEFAULT_BRUSH;
    }


    /**
     * Returns the first property marked for the menu, or null when none is, so later properties
     * with the same mark are never seen.
     */
    public MetaProperty getDisplayedProperty() {
        for (MetaProperty displayedMetaProperty : metaProperties) {
            if (displayedMetaProperty.isDisplayedInMenu()) {
                return displayedMetaProperty;
            }

        }
        return null;
    }

    /**
     * When no font is stored, a new Font is built on every call from the default font's name, the
     * style bits from setFontFlags and the resolved height.
     */
    public Font getFont(){
        if (font == null) {
            return new Font(Utility.getDefaultFont().getFontName(),getFontFlags(),getFontHeight());
        }
        return font;
    }
    
    public Color getFontColor() {
        if (hasColor(SAConstants.FlagConstants.HAS_FONT_COLOR)) {
            return fontColor;
        } else {
            return DEFAULT_FONT_COLOR;
        }
    }

    private int getFontFlags() {
        return fontFlags;
    }

    /**
     * A zero or negative height means unset and falls back to the default font's size.
     */
    private int getFontHeight() {
        if (fontHeight > 0) {
            return fontHeight;
        }
        return Utility.getDefaultFont().getSize();
    }

    /**
     * Stretches to exactly w by h on a transparent ARGB buffer with bilinear smoothing, so the
     * aspect ratio is not kept; disposing the graphics frees it once drawing is done.
     */
    private Image getScaledImage(Image srcImg, int w, int h){
        BufferedImage resizedImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = resizedImg.createGraphics();

        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);

        g2.drawImage(srcImg, 0, 0, w, h, null);
        g2.dispose();

        return resizedImg;
    }

        
    /**
     * Icon sources are tried in order: the attached menu image, an icon looked up by type number
     * and name, then the generic default.
     */
    public Icon getMenuIcon() {
        Icon temp = null;
        if (metaImage != null && metaImage.getMenuImage() != null && (metaImage.getMenuImage() instanceof Icon)) {
            temp = (Icon) metaImage.getMenuImage();
        } else {
            temp = Utility.getIcon(IdentifySymbolType.getIconNameForMinorType(getTypeNumber()), getTypeName());
            if (temp == null) {
                temp = getDefaultMenuIcon();
            }
        }
        final int MAX_LARGE_SYMBOL_SIZE = 24;
        final int MAX_SMALL_SYMBOL_SIZE = 16;

        // Only ImageIcons are resized: each side is capped separately at 16 for list-displayed
        // items and 24 otherwise, so a 32 by 20 icon becomes 24 by 20 outside a list and 16 by 16
        // in one. Smaller sides are kept but still redrawn into a new image.
        if (temp instanceof ImageIcon) {
            int symbolWidth;
            int symbolHeight;
            if (isDisplayedAsList()) { /* Items with an image list get the small size */
                symbolWidth = (temp.getIconWidth() > MAX_SMALL_SYMBOL_SIZE) ? MAX_SMALL_SYMBOL_SIZE : temp.getIconWidth();
                symbolHeight = (temp.getIconHeight() > MAX_SMALL_SYMBOL_SIZE) ? MAX_SMALL_SYMBOL_SIZE : temp.getIconHeight();
            } else {
                symbolWidth = (temp.getIconWidth() > MAX_LARGE_SYMBOL_SIZE) ? MAX_LARGE_SYMBOL_SIZE : temp.getIconWidth();
                symbolHeight = (temp.getIconHeight() > MAX_LARGE_SYMBOL_SIZE) ? MAX_LARGE_SYMBOL_SIZE : temp.getIconHeight();
            }
            temp = new ImageIcon(getScaledImage(((ImageIcon) temp).getImage(), symbolWidth, symbolHeight));
        } else {
            System.out.println(temp.getIconHeight()+" : "+temp.getIconWidth());
        }
        return temp;
    }
    

    /**
     * Has a side effect: it creates the MetaImage if missing and refreshes its menu image, so the
     * result is never null.
     */
    public MetaImage getMetaImage() {
        updateMenuImage();
        return metaImage;
    }
    
    public ArrayList<MetaProperty> getMetaProperties() {
       return metaProperties;
    }

    /**
     * Because the pen is cached, changing pen style, pen colour or style flags after the first
     * call does not change the returned pen.
     */
    public Pen getPen() {
        if (pen == null) {
            pen = Utility.getPenForStyle(getPenStyle(), getPenColor());
        }
        return pen;
    }

    private Color getPenColor() {
        if (hasColor(SAConstants.FlagConstants.HAS_PEN_COLOR)) {
            return penColor;
        } else {
            return DEFAULT_PEN_COLOR;
        }
    }

    /**
     * Zero means no style was set, so PEN_STYLE_1 is used.
     */
    private int getPenStyle() {
        if (penStyle != 0) {
            return penStyle;
        }
        return SAConstants.FlagConstants.PEN_STYLE_1;
    }

    /**
     * Zero or negative heights fall back to the display default; getSymbolWidth does the same for
     * widths.
     */
    public int getSymbolHeight() {
        if (symbolHeight > 0) {
            return symbolHeight;
        }
        return SAConstants.DisplayConstants.DEFAULT_SYMBOL_HEIGHT;
    }

    public int getSymbolWidth() {
        if (symbolWidth > 0) {
            return symbolWidth;
        }
        return SAConstants.DisplayConstants.DEFAULT_SYMBOL_WIDTH;
    }

    public TextFormat getTextFormat() {
        return textFormat;
    }
    
    public String getTypeName() {
        return typeName;
    }

    /**
     * Spaces always become underscores; for the page, AND and XOR connector types "Connector" is
     * also shortened, so "Page Connector" becomes "Page_Cntr".
     */
    public String getUnderScoredTypeName() {
        switch (getTypeNumber()) {
            case SAConstants.MINOR_TYPE_NUM_PAGE_CONNECTOR:
            case SAConstants.MINOR_TYPE_NUM_AND_CONNECTOR:
            case SAConstants.MINOR_TYPE_NUM_XOR_CONNECTOR:
                return typeName.replace(" ", "_").replaceAll("Connector", "Cntr");
            default:return typeName.replace(" ", "_");
        }
    }

    public int getTypeNumber() {
        return typeNumber;
    }

    /**
     * True when any bit of the given mask is set in styleFlags.
     */
    private boolean hasColor(int color) {
        return (styleFlags & color) > 0;
    }

    public boolean isConnector() {
        return isConnector;
    }

    public boolean isDisplayedInMenu() {
        return displayedInMenu;
    }

    public boolean isHierarchy() {
        return isHierarchy;
    }

    public void setCanBeEdited(boolean canBeEdited) {
        this.canBeEdited = canBeEdited;
    }

    public void setCanBeNewed(boolean canBeNewed) {
        this.canBeNewed = canBeNewed;
    }

    public void setConnector(boolean isConnector) {
        this.isConnector = isConnector;
    }

    public void setDisplayedInMenu(boolean displayedInMenu) {
        this.displayedInMenu = displayedInMenu;
    }

    /**
     * A null colour is ignored and keeps any earlier brush, which is still used only if the fill
     * flag bit is set.
     */
    public void setFillColor(Color filledColor) {
        if (filledColor != null) {
            brush = new SolidBrush(filledColor);
        }
    }
    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    /**
     * Maps the bold bit to 1 and the italic bit to 2, the java.awt.Font style values, so both give
     * 3 (bold italic); all other input bits are dropped.
     */
    public void setFontFlags(int fontFlags) {
       this.fontFlags = 0; // Overwriting default font settings such as italics.
       if((fontFlags & SAConstants.FlagConstants.FONT_BOLD) > 0) {
           this.fontFlags++;
       }
       if ((fontFlags & SAConstants.FlagConstants.FONT_ITALIC) > 0) {
           this.fontFlags += 2;
       }

    }

    public void setFontHeight(int fontHeight) {
        this.fontHeight = fontHeight;
    }
    
    public void setHierarchy(boolean isHierarchy) {
        this.isHierarchy = isHierarchy;
    }
    
    public void setMetaImage(MetaImage metaImage) {
        this.metaImage = metaImage;
    }

    public void setPenColor(Color penColor) {
        this.penColor = penColor;
    }

    public void setPenStyle(int style) {
        this.penStyle = style;
    }

    public void setStyleFlags(int styleFlags) {
        this.styleFlags = styleFlags;
    }
    
    public void setSymbolHeight(int symbolHeight) {
        this.symbolHeight = symbolHeight;
    }

    public void setSymbolWidth(int symbolWidth) {
        this.symbolWidth = symbolWidth;
    }

    /**
     * Replaces any earlier format each call. Left alignment is checked first and wins if both left
     * and right bits are set; with neither, the constructor's alignment stays. Wrapping at
     * characters is on unless the no-wrap bit is set.
     */
    public void setTextDrawFlags(int drawFlagsVar) {
        textFormat = new TextFormat(1,0);
        if ((drawFlagsVar & SAConstants.FlagConstants.TEXT_NAME_LEFT) > 0) {
           textFormat.setHorizontalAlign(0);
        } else if ((drawFlagsVar & SAConstants.FlagConstants.TEXT_NAME_RIGHT) > 0) {
           textFormat.setHorizontalAlign(2);
        }
        if ((drawFlagsVar & SAConstants.FlagConstants.TEXT_NO_WORD_WRAP) <= 0) {
            textFormat.setWrapAtCharacter(true);
        }
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeNumber(int typeNumber) {
        this.typeNumber = typeNumber;
    }

    /**
     * Replaces the menu image when it is absent or not an ImageIcon, and then also resets the menu
     * depiction to the type name.
     */
    private void updateMenuImage() {
        if (metaImage == null) {
            metaImage = new MetaImage();
        }
        if (metaImage.getMenuImage() == null || !(metaImage.getMenuImage() instanceof ImageIcon) ) {
            metaImage.setMenuImage(Utility.getIcon(IdentifySymbolType.getIconNameForMinorType(getTypeNumber()), getTypeName()));
            metaImage.setMenuDepiction(getTypeName());
        }
    }

    public boolean hasDefinition() {
        return hasDefinition;
    }

    public void setHasDefinition(boolean hasDefinition) {
        this.hasDefinition = hasDefinition;
    }

    /**
     * True only when the menu-displayed property's list holds more than one ImageIcon menu image,
     * meaning images beyond the default one MetaList always adds.
     */
    public boolean isDisplayedAsList() {
        return getDisplayedProperty() != null && getDisplayedProperty().getMetaList() != null &&
                getDisplayedProperty().getMetaList().hasMenuImage();
    }

    public boolean hasDiagramImageList() {
        return getDisplayedProperty() != null && getDisplayedProperty().getMetaList() != null &&
                getDisplayedProperty().getMetaList().hasDiagramImage();
    }
    /**
     * Picks the connector icon for connectors and the rectangle icon for everything else.
     */
    public Icon getDefaultMenuIcon() {
        Icon temp = null;
        if (isConnector()) {
            temp = Utility.getIcon(SAXTConstants.CONNECTOR_ICON, getTypeName());
        } else {
            temp = Utility.getIcon(SAXTConstants.RECTANGLE_ICON, getTypeName());
        }
        return temp;
    }
}
