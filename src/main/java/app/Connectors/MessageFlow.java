package app.Connectors;

import app.Behaviors.CanvasBehavior;
import app.Objects.SACanvas;
import app.Symbols.Event;
import app.Symbols.Lane;
import app.Symbols.Pool;
import app.Symbols.Symbol;
import app.Util.SAConstants;

import com.mindfusion.jdiagram.Box;
import com.mindfusion.jdiagram.DummyNode;
import com.mindfusion.jdiagram.FlowChart;
import com.mindfusion.jdiagram.Item;
import com.mindfusion.jdiagram.Node;

import java.awt.geom.Point2D;
import java.util.Iterator;

import org.w3c.dom.Element;

/*
 * <p> The class <code><b>MessageFlow</b></code> maps the message flow type of connectors.
 *
 */
public class MessageFlow extends Connector{
	private static final long serialVersionUID = 1L;

	/**
	 * Casts the owner to SACanvas, so a FlowChart that is not an SACanvas fails here with a
	 * ClassCastException.
	 */
	public MessageFlow(FlowChart owner) {
		super((SACanvas) owner,SAConstants.MINOR_TYPE_NUM_MESSAGE_FLOW);
	}

	public MessageFlow(SACanvas owner, Point2D.Float start, Point2D.Float end) {
		super(owner,SAConstants.MINOR_TYPE_NUM_MESSAGE_FLOW, start, end);		
	}
	public MessageFlow(SACanvas owner, Symbol start, Symbol end) {
		super(owner,SAConstants.MINOR_TYPE_NUM_MESSAGE_FLOW, start, end);		
	}
	 public MessageFlow(FlowChart owner, Node startNode) {
		super((SACanvas) owner, SAConstants.MINOR_TYPE_NUM_MESSAGE_FLOW, startNode);
	 }
	 public MessageFlow(SACanvas owner, Symbol start, Point2D.Float end) {
			super(owner,SAConstants.MINOR_TYPE_NUM_MESSAGE_FLOW, start, end);		
	 }
	 public MessageFlow(SACanvas owner, Point2D.Float start, Symbol end) {
			super(owner,SAConstants.MINOR_TYPE_NUM_MESSAGE_FLOW, start, end);		
	 }

	/**
	 * Copies this connector's display property value onto the new one, so a connector drawn from a
	 * template keeps its variant.
	 */
	public Connector getNewInstance(Node startNode) {
		Connector newCon = new MessageFlow(flowChart, startNode);
		newCon.updateDisplayPropertyValue(propertyValue);
		return newCon;
	}

	public Connector getNewInstance() {
		Connector newCon = new MessageFlow(flowChart);
		newCon.updateDisplayPropertyValue(propertyValue);
		return newCon;
	}
	/**
	 * Arrow base and head are set before the superclass initialisation runs, so anything that step
	 * does with the arrows sees these values.
	 */
	protected void initializeMembers(int type, SACanvas owner){
		setArrowBase(3);
		setArrowBaseSize(10);
		setArrowHead(getDefaultArrowHead());
		super.initializeMembers(type, owner);
	}
	/**
	 * Null ends are rejected by isValidType. The same-container check uses the origin parameter,
	 * so a re-attached origin end is checked against its new node.
	 */
	public boolean fitsInRules(Node origin, Node destination) {
		if (origin instanceof DummyNode || destination instanceof DummyNode)
			return false;
		if (isValidType(origin) && isValidType(destination)){
			// can not connect a node to itself
			if (origin.equals(destination))return false;
			// can not connect from outside the pool/lanes to destination outside pool/lanes
			if (getSymbolContainer(origin) == null && getSymbolContainer(destination) == null)
				return false;
			// can not connect to from origin to symbol within same pool/lane
			if (getSymbolContainer(origin) != null && getSymbolContainer(destination) != null
												&& getSymbolContainer(origin).equals(getSymbolContainer(destination)))
				return false;
			return true;
		}
		return false;
	}
	public boolean isValidOrigin(Symbol shape) {
		if (!isValidType(shape))
			return false;
		return true;
	}
	
	/**
	 * <p> This method takes a <code><b>Node</b></code> as input and tries to find a Pool
	 * object in its flowChart.boxes list. The first pool that is found will be returned.
	 * If node is a Pool this Pool will be returned. If node is the name box of a Pool
	 * that Pool is returned. If no Pool contains node then null is returned. 
	 * @param node
	 * @return <code><b>Symbol</b></code> A pool in which node resides.
	 */
	private Symbol getSymbolContainer(Node node) { 
		// A Pool's name box counts as being inside that Pool, so it resolves to the Pool before
		// the Symbol check would reject it.
		if (node instanceof Box){
			if (getBehavior().getPoolIfBoxIsNameBox((Box)node) != null)
				return getBehavior().getPoolIfBoxIsNameBox((Box)node);
		}
		if (!(node instanceof Symbol))
			return null;
		// Returns the first Pool in box order that is the node or contains it, so with nested or
		// overlapping Pools the order of the list decides the result.
		for (Iterator iterator = getFlowChart().getBoxes().iterator(); iterator.hasNext();){
			Box box = (Box) iterator.next();
			if (box instanceof Pool){
				if (node == null)continue;
				if (node.equals(box)){
					return (Symbol)box;
				}
				if (((Pool)box).contains((Symbol)node))
					return (Symbol)box;
			}
		}
		return null;
	}
	private CanvasBehavior getBehavior(){
		return ((SACanvas)getFlowChart()).getCanvasBehavior();
	}
	 /**
	  * Pools, Lanes and Processes are always accepted; Events only when their display value is
	  * "message" or "multiple".
	  */
	 private boolean isValidType(Item toItem){
		 if (toItem == null)return false;
		 if (toItem instanceof Pool || toItem instanceof Lane
				|| toItem instanceof app.Symbols.Process)
			 return true;
		 if (toItem instanceof Event){
			 // A null display value on an Event throws a NullPointerException here.
			 if (((Event)toItem).getDisplayPropertyValue().equals("message") ||
						((Event)toItem).getDisplayPropertyValue().equals("multiple"))
					return true;
			}
		 return false;
	 }
	protected int getDefaultArrowHead(){
		return 2;
	}
	/**
	 * Arrow bases are not read from the XML element for this connector. 
	 */
	protected void parseXMLArrowHeads(Element atElement){
		// do not parse for arrowbases
	}

}
