/*
 * Connector subclass whose minor type number is passed in by the caller instead of fixed, so one
 * class can stand for any user defined connector type. Every constructor hands the owner, type and
 * ends straight to Connector. Each getNewInstance builds a new connector with the same minor type
 * and display property value.
 */
package app.Connectors;

import app.Objects.SACanvas;
import app.Symbols.Symbol;

import com.mindfusion.jdiagram.FlowChart;
import com.mindfusion.jdiagram.Node;

import java.awt.geom.Point2D;

/**
 * <p> The class <code><b>UserDefinedConnector</b></code> maps all user defined
 * Minor Types of objects to the SA Major Type CONNECTOR.
 * 
 */
public class UserDefinedConnector extends Connector{

	private static final long serialVersionUID = 1L;

	public UserDefinedConnector(FlowChart owner, int minorType) {
		super((SACanvas) owner,minorType);
	}
	public UserDefinedConnector(FlowChart owner, int minorType, Node startNode) {
		super((SACanvas) owner,minorType, startNode);
	}
	public UserDefinedConnector(SACanvas owner, int minorType, Symbol start, Symbol end) {
		super(owner,minorType, start, end);	
	}
	public UserDefinedConnector(SACanvas owner, int minorType, Point2D.Float start,
								Point2D.Float end) {
		super(owner,minorType, start, end);		
	}
	public UserDefinedConnector(SACanvas owner, int minorType, Symbol start, Point2D.Float end) {
		super(owner,minorType, start, end);	
	}
	public UserDefinedConnector(SACanvas owner, int minorType, Point2D.Float start, Symbol end) {
		super(owner,minorType, start, end);	
	}
	/**
	 * Sets arrow head 1 and the ARROW_HEAD_SIZE size before the common Connector initialization
	 * runs.
	 */
	protected void initializeMembers(int type, SACanvas owner){
		setArrowHead(getDefaultArrowHead());
		setArrowHeadSize(ARROW_HEAD_SIZE);
		super.initializeMembers(type, owner);
	}

	/**
	 * The copy keeps this connector's minor type through getMinorTypeNumber and starts at
	 * startNode.
	 */
	public Connector getNewInstance(Node startNode) {
		Connector newCon = new UserDefinedConnector((SACanvas) flowChart,
				getMinorTypeNumber(), startNode);
		newCon.updateDisplayPropertyValue(propertyValue);
		return newCon;
	}

	public Connector getNewInstance() {
		Connector newCon = new UserDefinedConnector((SACanvas) flowChart,
				getMinorTypeNumber());
		newCon.updateDisplayPropertyValue(propertyValue);
		return newCon;
	}
	/**
	 * Returns 1, where MessageFlow and SequenceFlow return 2.
	 */
	protected int getDefaultArrowHead(){
		return 1;
	}

}
