package app.Parser;

import app.Interfaces.IDictionaryManager;
import app.Objects.MetaImage;
import app.Objects.MetaItem;
import app.Objects.MetaList;
import app.Objects.MetaProperty;

import java.awt.Color;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Responsible for parsing the SAX file and gather values for symbols such as 'image details', 'table properties', ..
 *
 */
public class SymbolTypeParser {

    private IDictionaryManager dictionaryManager;

    /**
     * Constructor to update the class variables.
     *
     * @param dictionaryManager IDictionaryManager object.
     */
    public SymbolTypeParser(IDictionaryManager dictionaryManager) {
        this.dictionaryManager = dictionaryManager;
    }

    /**
     * Parse the SAX file and save values for symbols such as 'image details', 'table properties', ..
     *
     * @param symbolTypesDocument passed by invoking parser operation.
     */
    public void parse(Document symbolTypesDocument) {
        extractMetaItems(symbolTypesDocument);
    }

    /**
     * Extract all MetaItems in the file.
     * MetaItem contains MetaData of the various symbol types such as X Minor Type, Meta Properties, .etc
     * Displayed In Menu and Non-Displayed in menu are parsed and saved individually.
     *
     * @param symbolTypesDocument passed by invoking parser operation.
     */
    private void extractMetaItems(Document symbolTypesDocument) {

        NodeList metaItemElements = symbolTypesDocument.getElementsByTagName("MetaItem");

        // getElementsByTagName searches the whole tree; only MetaItems directly under the two
        // known parents are registered.
        for (int i = 0; i < metaItemElements.getLength(); i++) {
            if (metaItemElements.item(i) instanceof Element) {
                Element metaItemElement = (Element) metaItemElements.item(i);

                if (metaItemElement.getParentNode().getNodeName().equals("DisplayedMetaItems")) {
                    createMetaItem(metaItemElement, true);
                } else if (metaItemElement.getParentNode().getNodeName().equals("NonDisplayedMetaItems")) {
                    createMetaItem(metaItemElement, false);
                }
            }
        }
    }

    /**
     * Extract MetaItem to create MetaItem Object.
     * MetaItem contains MetaData of the various symbol types such as X Minor Type Symbol.
     *
     * @param metaItemElement Element node to read meta item data properties.
     * @param displayedInMenu Boolean value, whether to display meta item in the menu.
     */
    private void createMetaItem(Element metaItemElement, boolean displayedInMenu) {

        MetaItem metaItem = new MetaItem();
        metaItem.setDisplayedInMenu(displayedInMenu);

        updateFromAttributes(metaItemElement, metaItem);
        addMetaItemImage(metaItemElement, metaItem);
        createMetaProperties(metaItem, metaItemElement);

        dictionaryManager.addMetaItem(metaItem);
    }

    /**
     * Update attributes such as Colour values, DrawFlags values of the MetaItem.
     *
     * @param metaItemElement Element node to read meta item data properties.
     * @param metaItem metaItem that is to be updated.
     */
    private void updateFromAttributes(Element metaItemElement, MetaItem metaItem) {

        metaItem.setTypeName(metaItemElement.getAttribute("TypeName"));
        // TypeNumber and the numeric attributes below must be present and numeric, or parseInt
        // throws.
        metaItem.setTypeNumber(Integer.parseInt(metaItemElement.getAttribute("TypeNumber")));

        String arrow = metaItemElement.getAttribute("Arrow");
        // Flags are set only for the exact value "1"; any other value leaves the MetaItem default
        // in place.
        if (arrow != null && arrow.equals("1"))
            metaItem.setConnector(true);

        String isHier = metaItemElement.getAttribute("IsHier");
        if (isHier != null && isHier.equals("1"))
            metaItem.setHierarchy(true);

        if (metaItemElement.getAttribute("EditDef").equals("1"))
            metaItem.setCanBeEdited(true);

        if (metaItemElement.getAttribute("CreateDef").equals("1"))
            metaItem.setCanBeNewed(true);

        String hasDef = metaItemElement.getAttribute("HasDef");
        if (hasDef != null && hasDef.equals("1"))
            metaItem.setHasDefinition(true);

        Color fillColor = getColor(Integer.parseInt(metaItemElement.getAttribute("FillColor")));
        Color fontColor = getColor(Integer.parseInt(metaItemElement.getAttribute("FontColor")));
        Color penColor = getColor(Integer.parseInt(metaItemElement.getAttribute("PenColor")));
        int fontFlags = Integer.parseInt(metaItemElement.getAttribute("FontFlags"));
        // FontHeight is stored in tenths, e.g. 120 becomes 12; integer division truncates.
        int fontHeight = Integer.parseInt(metaItemElement.getAttribute("FontHeight")) / 10;
        int penStyle = Integer.parseInt(metaItemElement.getAttribute("PenStyle"));
        int styleFlags = Integer.parseInt(metaItemElement.getAttribute("StyleFlags"));
        int symbolHeight = Integer.parseInt(metaItemElement.getAttribute("SymbolHeight"));
        int symbolWidth = Integer.parseInt(metaItemElement.getAttribute("SymbolWidth"));
        int textDrawFlags = Integer.parseInt(metaItemElement.getAttribute("TextDrawFlags"));

        metaItem.setFillColor(fillColor);
        metaItem.setFontColor(fontColor);
        metaItem.setFontFlags(fontFlags);
        metaItem.setFontHeight(fontHeight);
        metaItem.setPenColor(penColor);
        metaItem.setPenStyle(penStyle);
        metaItem.setStyleFlags(styleFlags);
        metaItem.setSymbolHeight(symbolHeight);
        metaItem.setSymbolWidth(symbolWidth);
        metaItem.setTextDrawFlags(textDrawFlags);
    }

    /**
     * Get colour from a given integer.
     *
     * @param rgb colour value as an integer, with red in the lowest byte.
     * @return Colour object.
     */
    private Color getColor(int rgb) {
        // Reverses the byte order, e.g. 0x0000FF gives pure red and 0xFF0000 gives pure blue; bits
        // above 24 are dropped.
        return new Color(rgb & 0xFF, (rgb & 0xFF00) >> 8, (rgb & 0xFF0000) >> 16);
    }

    /**
     * Extract MetaItemImage to update metaItem object.
     * MetaItem contains MetaData of the various symbol types such as X Minor Type MetaImages.
     *
     * @param metaItemElement Element node to read meta item data properties.
     * @param metaItem meta item that is to be updated using the image values.
     */
    private void addMetaItemImage(Element metaItemElement, MetaItem metaItem) {

        // Nested MetaListItems are found too, so the parent check below keeps only direct
        // children.
        NodeList metaItemImageElements = metaItemElement.getElementsByTagName("MetaListItem");

        for (int j = 0; j < metaItemImageElements.getLength(); j++) {
            Node metaItemImageElement = metaItemImageElements.item(j);

            // With several direct MetaListItems each replaces the image, so the last one wins.
            if (metaItemImageElement.getParentNode().equals(metaItemElement) && metaItemImageElement != null
                    && metaItemImageElement instanceof Element) {
                MetaImage metaImage = new MetaImage();

                populateMetaImage((Element) metaItemImageElement, metaImage);
                metaItem.setMetaImage(metaImage);
            }
        }
    }

    /**
     * Set Meta Properties such as Name and Meta List.
     * MetaItem contains MetaData of the various symbol types such as X Minor Type MetaProperties.
     *
     * @param metaItem item properties such as 'table properties', ..
     * @param metaItemElement Element node to read meta item data Element.
     */
    private void createMetaProperties(MetaItem metaItem, Element metaItemElement) {
        // retrieve the MetaProperty nodes directly under the MetaItem.
        NodeList metaPropertyElements = metaItemElement.getElementsByTagName("MetaProperty");
        for (int j = 0; j < metaPropertyElements.getLength(); j++) {
            // Properties of nested elements are skipped; only direct children of this MetaItem
            // count.
            if (metaPropertyElements.item(j).getParentNode().equals(metaItemElement)) {
                Element metaPropertyElement = (Element) metaPropertyElements.item(j);

                MetaProperty metaProperty = new MetaProperty(metaItem, true);

                String propertyName = metaPropertyElement.getAttribute("Name");

                // The property is registered before its name and list are set, so it is filled
                // after being added.
                metaItem.addMetaProperty(metaProperty);

                metaProperty.setName(propertyName);
                appendMetaList(metaProperty, metaPropertyElement);
            }
        }
    }

    /**
     * Update meta property object by appending meta list details.
     *
     * @param metaProperty symbol properties such as 'font details', ..
     * @param metaPropertyElement Element node to read meta symbol data Element.
     */
    private void appendMetaList(MetaProperty metaProperty, Element metaPropertyElement) {
        NodeList metaListNodes = null;
        Element metaListElement = null;

        metaListNodes = metaPropertyElement.getElementsByTagName("MetaList");

        if (metaListNodes != null && metaListNodes.getLength() > 0) {
            // Only the first MetaList under the property is used; with none the property gets no
            // list.
            metaListElement = (Element) metaListNodes.item(0);
        }

        if (metaListElement != null) {
            // Every MetaListItem below the list, nested or not, becomes an image.
            NodeList metaListItemNodes = metaListElement.getElementsByTagName("MetaListItem");

            MetaList metaList = new MetaList(metaProperty);
            metaList.setMetaListName(metaListElement.getAttribute("ListName"));

            for (int j = 0; j < metaListItemNodes.getLength(); j++) {
                MetaImage image = new MetaImage();
                populateMetaImage((Element) metaListItemNodes.item(j), image);
                metaList.addMetaImage(image);
            }

            metaProperty.setMetaList(metaList);
        }
    }

    /**
     * Update MetaImage of the symbols.
     * MetaImage Object contains Menu and Diagram images that are displayed for symbol.
     *
     * @param metaListItemElement Element node to read meta symbol data Element.
     * @param metaImage meta image that is to be updated.
     */
    private void populateMetaImage(Element metaListItemElement, MetaImage metaImage) {
        // Children are matched by node name, so whitespace text or comment nodes between the
        // elements are passed over.
        NodeList metaListItemChildren = metaListItemElement.getChildNodes();

        Element diagramImageNode = null, menuImageNode = null;

        // If a tag repeats, the last one found is used.
        for (int j = 0; j < metaListItemChildren.getLength(); j++) {
            if (metaListItemChildren.item(j).getNodeName().equals("DiagramImage")) {
                diagramImageNode = (Element) metaListItemChildren.item(j);
            }

            if (metaListItemChildren.item(j).getNodeName().equals("MenuImage")) {
                menuImageNode = (Element) metaListItemChildren.item(j);
            }
        }

        metaImage.setMenuDisplayName(metaListItemElement.getAttribute("Name"));

        if (diagramImageNode != null) {
            metaImage.setDiagramDepiction(diagramImageNode.getAttribute("Name"));

            if (diagramImageNode.hasChildNodes()) {
                // Only the first child's text is taken as the image data.
                metaImage.setDiagramImage(diagramImageNode.getFirstChild().getTextContent());
            }
        }

        if (menuImageNode != null) {
            metaImage.setMenuDepiction(menuImageNode.getAttribute("Name"));

            if (menuImageNode.hasChildNodes()) {
                metaImage.setMenuImage(menuImageNode.getFirstChild().getTextContent());
            }
        }
    }

    enum ImageType {
        WMF, JPG, PNG, BMP, GIF;
    };

}
