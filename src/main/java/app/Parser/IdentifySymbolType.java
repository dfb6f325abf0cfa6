package app.Parser;

import app.Objects.MetaImage;
import app.Objects.MetaItem;
import app.Objects.SACanvas;
import app.Symbols.Dataobject;
import app.Symbols.DocBlock;
import app.Symbols.Event;
import app.Symbols.Gateway;
import app.Symbols.GeneralSymbol;
import app.Symbols.Group;
import app.Symbols.Lane;
import app.Symbols.OrganizationalUnit;
import app.Symbols.Pool;
import app.Symbols.Rectangle;
import app.Symbols.Symbol;
import app.Symbols.Text;
import app.Symbols.UserDefinedSymbol;
import app.Util.SAConstants;
import app.Util.SAXTConstants;
import app.Util.Utility;

/**
 * Identify NodeSymbol object restores itself based on its type such as X Minor Type Symbol, ..etc.
 *
 */
public class IdentifySymbolType {
    private SACanvas canvas;           // reference to the base canvas class

    /**
     * Construct with a canvas.
     *
     * @param canvas    flowchart object, a diagram that contains all node objects.
     */
    public IdentifySymbolType(SACanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Creates a symbol based on the minor type identified.
     *
     * @param type minor type of the symbol
     * @param metaImage meta-image of the symbol
     * @param useGivenImage Boolean value.
     * @return Object that represents symbol in the canvas.
     */
    public Symbol createSymbol(int type, MetaImage metaImage, boolean useGivenImage) {
        return getSymbol(type, metaImage, useGivenImage);
    }

    /**
     * Method returns the appropriate symbol for the node. The method does basic parsing, but most of the parsing part is done at second pass operation.
     *
     * @param type minor type of the symbol.
     * @param metaImage meta-image of the symbol.
     * @param useGivenImage Boolean value.
     * @return Object that represents the symbol in the canvas.
     */
    private Symbol getSymbol(int type, MetaImage metaImage, boolean useGivenImage) {
        Symbol symbol = null;
        switch (type) {
            case SAConstants.MINOR_TYPE_NUM_EVENT:
                metaImage = getMetaImage(type, metaImage, useGivenImage);
                symbol = new Event(canvas, metaImage);
                break;

            case SAConstants.MINOR_TYPE_NUM_PROCESS:
                metaImage = getMetaImage(type, metaImage, useGivenImage);
                symbol = new app.Symbols.Process(canvas, metaImage);
                break;

            case SAConstants.MINOR_TYPE_NUM_DATA_OBJECT:
                metaImage = getMetaImage(type, metaImage, useGivenImage);
                symbol = new Dataobject(canvas, metaImage);
                break;

            case SAConstants.MINOR_TYPE_NUM_GATEWAY:
                metaImage = getMetaImage(type, metaImage, useGivenImage);
                symbol = new Gateway(canvas, metaImage);
                break;

            case SAConstants.MINOR_TYPE_NUM_POOL:
                metaImage = getMetaImage(type, metaImage, useGivenImage);
                symbol = new Pool(canvas, metaImage);
                break;

            case SAConstants.MINOR_TYPE_NUM_LANE:
                metaImage = getMetaImage(type, metaImage, useGivenImage);
                symbol = new Lane(canvas, metaImage);
                break;

            case SAConstants.MINOR_TYPE_NUM_GROUP:
                symbol = new Group(canvas, getMetaImage(type, metaImage, useGivenImage));
                break;

            // Page and AND connectors share GeneralSymbol, which tells them apart by the type
            // passed in.
            case SAConstants.MINOR_TYPE_NUM_PAGE_CONNECTOR:
            case SAConstants.MINOR_TYPE_NUM_AND_CONNECTOR:
                metaImage = getMetaImage(type, metaImage, useGivenImage);
                symbol = new GeneralSymbol(canvas, type, metaImage);
                break;

            case SAConstants.MINOR_TYPE_NUM_ORGANIZATIONAL_UNIT:
                metaImage = getMetaImage(type, metaImage, useGivenImage);
                symbol = new OrganizationalUnit(canvas, metaImage);
                break;

            case SAConstants.MINOR_TYPE_NUM_DOC_BLOCK:
                metaImage = getMetaImage(type, metaImage, useGivenImage);
                symbol = new DocBlock(canvas, metaImage);
                break;

            // XOR connector uses the same GeneralSymbol as the page and AND connectors.
            case SAConstants.MINOR_TYPE_NUM_XOR_CONNECTOR:
                metaImage = getMetaImage(type, metaImage, useGivenImage);
                symbol = new GeneralSymbol(canvas, type, metaImage);
                break;

            case SAConstants.MINOR_TYPE_NUM_RECTANGLE:
                metaImage = getMetaImage(type, metaImage, useGivenImage);
                symbol = new Rectangle(canvas, metaImage);
                break;

            case SAConstants.MINOR_TYPE_NUM_TEXT:
                metaImage = getMetaImage(type, metaImage, useGivenImage);
                symbol = new Text(canvas, metaImage);
                break;

            default:
                symbol = new UserDefinedSymbol(canvas, type, getMetaImage(type, metaImage, useGivenImage));
                break;
        }

        return symbol;
    }

    /**
     * Method returns the path of the Minor Type Icon.
     *
     * @param type minor type of the symbol.
     * @return path of the image Ex: 'Images/text.bmp', or null for unknown types
     */
    public static String getIconNameForMinorType(int type) {
        switch (type) {
            case SAConstants.MINOR_TYPE_NUM_EVENT:
                return SAXTConstants.EVENT_NONE_ICON;

            case SAConstants.MINOR_TYPE_NUM_PROCESS:
                return SAXTConstants.PROCESS_ICON;

            case SAConstants.MINOR_TYPE_NUM_DATA_OBJECT:
                return SAXTConstants.DATA_OBJECT_ICON;

            case SAConstants.MINOR_TYPE_NUM_GATEWAY:
                return SAXTConstants.GATEWAY_NONE_ICON;

            case SAConstants.MINOR_TYPE_NUM_POOL:
                return SAXTConstants.POOL_ICON;

            case SAConstants.MINOR_TYPE_NUM_LANE:
                return SAXTConstants.LANE_ICON;

            case SAConstants.MINOR_TYPE_NUM_GROUP:
                return SAXTConstants.GROUP_ICON;

            case SAConstants.MINOR_TYPE_NUM_ORGANIZATIONAL_UNIT:
                return SAXTConstants.ORG_UNIT_ICON;

            case SAConstants.MINOR_TYPE_NUM_DOC_BLOCK:
                return SAXTConstants.DOC_BLOCK_ICON;

            case SAConstants.MINOR_TYPE_NUM_PAGE_CONNECTOR:
                return SAXTConstants.PAGE_CONNECTOR_ICON;

            case SAConstants.MINOR_TYPE_NUM_AND_CONNECTOR:
                return SAXTConstants.AND_CONNECTOR_ICON;

            case SAConstants.MINOR_TYPE_NUM_XOR_CONNECTOR:
                return SAXTConstants.XOR_CONNECTOR_ICON;

            case SAConstants.MINOR_TYPE_NUM_RECTANGLE:
                return SAXTConstants.RECTANGLE_ICON;

            case SAConstants.MINOR_TYPE_NUM_MESSAGE_FLOW:
                return SAXTConstants.MESSAGE_FLOW_ICON;

            case SAConstants.MINOR_TYPE_NUM_ASSOCIATION:
                return SAXTConstants.ASSOCIATION_ICON;

            case SAConstants.MINOR_TYPE_NUM_SEQUENCE_FLOW:
                return SAXTConstants.SEQUENCEFLOW_ICON;

            case SAConstants.MINOR_TYPE_NUM_TEXT:
                return SAXTConstants.TEXT_ICON;

            // by default null is returned
        }

        return null;
    }

    /**
     * Returns the meta item's image for the type, or the given image if useGivenImage is true.
     *
     * @param type minor type of the symbol
     * @param metaImage meta-image of the symbol
     * @param useGivenImage Boolean value. If true uses existing metaImage.
     */
    private MetaImage getMetaImage(int type, MetaImage metaImage, boolean useGivenImage) {
        MetaItem metaItem = Utility.getApplet(canvas).getMetaItem(type);

        // A given image is kept and passes through unchanged.
        if(!useGivenImage) {
            metaImage = metaItem.getMetaImage();
        }
        return metaImage;
    }
}
