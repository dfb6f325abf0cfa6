package app.Parser;

import app.Connectors.Association;
import app.Connectors.Connector;
import app.Connectors.MessageFlow;
import app.Connectors.SequenceFlow;
import app.Connectors.UserDefinedConnector;
import app.Objects.SACanvas;
import app.Symbols.Symbol;
import app.Util.SAConstants;

import java.awt.geom.Point2D;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Identify NodeRelationship object restores itself based on its type such as SequenceFlowRelation, MessageFlowRelation, ..etc.
 *
 */
public class IdentifyConnectorType {
    private SACanvas canvas;                // reference to the diagram/canvas

    /**
     * Construct with a canvas.
     *
     * @param canvas     flowchart object, a diagram that contains all node objects.
     */
    public IdentifyConnectorType(SACanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Create an object that represents Connector(Relationship between two symbols).
     *
     * @param type    Value that refers to the integer attribute type object in the SAX file.
     * @param connectorElement    Element node that refers to the Relationship symbol in the SAX file.
     * @return Connector object Ex: SequenceFlow, MessageFlow, ..etc
     */
    public Connector createConnector(int type, Element connectorElement) {
        return getConnector(type, connectorElement);
    }

    /**
     * Get new connector with default values
     *
     * @return Connector object
     */
    public Connector getNewConnector(int type) {
        Connector connector = null;
        switch (type) {

            case SAConstants.MINOR_TYPE_NUM_MESSAGE_FLOW:
                connector = new MessageFlow(canvas, new Point2D.Float(0, 0), new Point2D.Float(0, 0));
                break;

            case SAConstants.MINOR_TYPE_NUM_SEQUENCE_FLOW:
                connector = new SequenceFlow(canvas, new Point2D.Float(0, 0), new Point2D.Float(0, 0));
                break;

            case SAConstants.MINOR_TYPE_NUM_ASSOCIATION:
                connector = new Association(canvas, new Point2D.Float(0, 0), new Point2D.Float(0, 0));
                break;

            default:
                connector = new UserDefinedConnector(canvas, type, new Point2D.Float(0, 0), new Point2D.Float(0, 0));
                break;
        }

        return connector;
    }

    /**
     * Method returns the appropriate connector for the node. The method does basic parsing, but most of the parsing part is done at second pass operation.
     *
     * @param type    Value that refers to the integer attribute type object in the SAXT file.
     * @param connectorElement    Element node that refers to the Relationship symbol in the SAXT file.
     * @return Connector object
     */
    private Connector getConnector(int type, Element connectorElement) {
        Connector connector = null;
        Symbol source = null;
        Symbol dest = null;

        NodeList relList = connectorElement.getElementsByTagName("SARelation");

        for (int i = 0; i < relList.getLength(); i++) {
            // Type 7 relations give the source and type 9 the destination; if several exist the
            // last one wins.
            if (((Element) relList.item(i)).getAttribute("SARelTypeNum").equals(SAConstants.ATTRIBUTE_VALUE_CONNECTS_7)) {

                // finds connector source object.
                String sourceId = ((Element) relList.item(i)).getAttribute("SARelId").replace("_", "");
                source = canvas.findBox(sourceId);
            }

            if (((Element) relList.item(i)).getAttribute("SARelTypeNum").equals(SAConstants.ATTRIBUTE_VALUE_CONNECTS_9)) {

                // finds connector destination object.
                String destId = ((Element) relList.item(i)).getAttribute("SARelId").replace("_", "");
                dest = canvas.findBox(destId);
            }
        }

        switch (type) {

            case SAConstants.MINOR_TYPE_NUM_MESSAGE_FLOW:
                if (source != null && dest != null) {
                    connector = new MessageFlow(canvas, source, dest);
                } else if (source == null && dest != null) {
                    connector = new MessageFlow(canvas, new Point2D.Float(0, 0), dest);
                } else if (dest == null && source != null) {
                    connector = new MessageFlow(canvas, source, new Point2D.Float(0, 0));
                } else {
                    connector = new MessageFlow(canvas, new Point2D.Float(0, 0), new Point2D.Float(0, 0));
                }
                break;

            case SAConstants.MINOR_TYPE_NUM_ASSOCIATION:
                if (source != null && dest != null) {
                    connector = new Association(canvas, source, dest);
                } else if (source == null && dest != null) {
                    connector = new Association(canvas, new Point2D.Float(0, 0), dest);
                } else if (dest == null && source != null) {
                    connector = new Association(canvas, source, new Point2D.Float(0, 0));
                } else {
                    connector = new Association(canvas, new Point2D.Float(0, 0), new Point2D.Float(0, 0));
                }
                break;

            case SAConstants.MINOR_TYPE_NUM_SEQUENCE_FLOW:
                if (source != null && dest != null) {
                    connector = new SequenceFlow(canvas, source, dest);
                } else if (source == null && dest != null) {
                    connector = new SequenceFlow(canvas, new Point2D.Float(0, 0), dest);
                } else if (dest == null && source != null) {
                    connector = new SequenceFlow(canvas, source, new Point2D.Float(0, 0));
                } else {
                    connector = new SequenceFlow(canvas, new Point2D.Float(0, 0), new Point2D.Float(0, 0));
                }
                break;

            // Any other type becomes a user-defined connector that keeps the raw type number.
            default:
                if (source != null && dest != null) {
                    connector = new UserDefinedConnector(canvas, type, source, dest);
                } else if (source == null && dest != null) {
                    connector = new UserDefinedConnector(canvas, type, new Point2D.Float(0, 0), dest);
                } else if (dest == null && source != null) {
                    connector = new UserDefinedConnector(canvas, type, source, new Point2D.Float(0, 0));
                } else {
                    connector = new UserDefinedConnector(canvas, type, new Point2D.Float(0, 0), new Point2D.Float(0, 0));
                }
                break;
        }

        return connector;
    }
}
