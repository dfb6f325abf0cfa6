package app.Connectors;

import app.Objects.PropertyClass;
import app.Objects.SACanvas;
import app.Symbols.Event;
import app.Symbols.Gateway;
import app.Symbols.Pool;
import app.Symbols.Symbol;
import app.Util.SAConstants;

import com.mindfusion.jdiagram.Box;
import com.mindfusion.jdiagram.Brush;
import com.mindfusion.jdiagram.FlowChart;
import com.mindfusion.jdiagram.Node;
import com.mindfusion.jdiagram.SolidBrush;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Iterator;

/**
 * <p> The class <code><b>SequenceFlow</b></code> maps the BPMN sequence flow
 * type of connectors.
 * <p> For the sequence flow a conditional flow can be given. This then shows with
 * an additional diamond symbol at the beginning of the arrow.
 */
public class SequenceFlow extends Connector{

	private static final long serialVersionUID = 1L;
	/**
	 * A single shared white brush serves every SequenceFlow instance.
	 */
	private static final Brush baseBrush = new SolidBrush(Color.WHITE);

	public SequenceFlow(FlowChart owner) {
		super((SACanvas) owner,SAConstants.MINOR_TYPE_NUM_SEQUENCE_FLOW);
	}
	public SequenceFlow(FlowChart owner, Node startNode) {
		super((SACanvas) owner, SAConstants.MINOR_TYPE_NUM_SEQUENCE_FLOW, startNode);
	 }
	public SequenceFlow(SACanvas owner, Point2D.Float start, Point2D.Float end) {
		super(owner,SAConstants.MINOR_TYPE_NUM_SEQUENCE_FLOW, start, end);		
	}
	public SequenceFlow(SACanvas owner, Symbol start, Symbol end) {
		super(owner,SAConstants.MINOR_TYPE_NUM_SEQUENCE_FLOW, start, end);		
	}
	public SequenceFlow(SACanvas owner, Point2D.Float start, Symbol end) {
		super(owner,SAConstants.MINOR_TYPE_NUM_SEQUENCE_FLOW, start, end);		
	}
	public SequenceFlow(SACanvas owner, Symbol start, Point2D.Float end) {
		super(owner,SAConstants.MINOR_TYPE_NUM_SEQUENCE_FLOW, start, end);		
	}
	/**
	 * <p> Gives the brush used for the arrow base: a solid white brush.</p>
	 */
	protected Brush getArrowBaseBrush(){
		return baseBrush;
	}
		
	/**
	 * A new black brush is created on each call, unlike the shared arrow base brush.
	 */
	protected void setDefaultBrush(){
		setBrush(new SolidBrush(Color.BLACK));
	}

	public Connector getNewInstance(Node startNode) {
		Connector newCon = new SequenceFlow(flowChart, startNode);
		newCon.updateDisplayPropertyValue(propertyValue);
		return newCon;
	}

	public Connector getNewInstance() {
		Connector newCon = new SequenceFlow(flowChart);
		newCon.updateDisplayPropertyValue(propertyValue);
		return newCon;
	}

	/**
	 * Gets the Pool in which the given Symbol resides.
	 * @param symbol
	 * @return the pool in which the param object resides, or null
	 */
	private Box GetSymbolContainer(Symbol symbol){
		// A symbol of an invalid type is never reported as contained, so it always yields null.
		for (Iterator iterator = getFlowChart().getBoxes().iterator(); iterator.hasNext();){
			Box box = (Box) iterator.next();
			// find the pool that contains the symbol if any
			if (!(box instanceof Pool))
				continue;
			if (symbol == null)continue;
			if (!(isValidType(symbol))) continue;
			if(((Pool)box).contains(symbol))
				return box;
		}
		return null;
	}
	protected void initializeMembers(int type, SACanvas owner){
		setArrowHead(getDefaultArrowHead());
		super.initializeMembers(type, owner);
	}
	/**
	 * Method that checks if this connectors is allowed on the origin or destination.
	 * <p> Specific rules for this connector are: <br>
	 * - Origin and destination must each be an Activity (process), Event or Gateway<br>
	 * - A SequenceFlow can only stay in one Pool: either both ends are in the same
	 * Pool or both are outside any Pool.
	 */
	public boolean fitsInRules(Node origin, Node destination) {
		// A loose end (DummyNode) or any other node that is no Symbol is refused.
		if (!(origin instanceof Symbol) || !(destination instanceof Symbol))
			return false;
		if (isValidType((Symbol)origin) && isValidType((Symbol)destination)){
			Box originContainer = GetSymbolContainer((Symbol)origin);
			Box destinationContainer = GetSymbolContainer((Symbol)destination);
			// Two ends outside any Pool pass, and so do two ends in the same Pool. Ends split
			// between two Pools, or between a Pool and outside, fail.
			if ((originContainer == null && destinationContainer == null ) ||
					(originContainer != null && destinationContainer != null
							&& originContainer.equals(destinationContainer)))
				return true;
		}
		return false;
	}
	protected boolean isValidType(Symbol toItem){
		// && binds tighter than ||, so the null check guards only the Process test. A null value
		// still fails, because instanceof is false for null.
		if (toItem != null && toItem instanceof app.Symbols.Process || toItem instanceof Event
				|| toItem instanceof Gateway)
			return true;
		return false;
	}
	/**
	 * This method sets the base arrow based on the boolean paremater.
	 * TRUE = conditional flow
	 * FALSE = non conditional flow
	 */
	private void setHasCondition(boolean  val){
		// With a condition the base style is 5 at size 15; without one the style is 0 and the size
		// is left as it was.
		if (val){
			setArrowBase(5);
			setArrowBaseSize(ARROW_HEAD_SIZE);
		}
		else
			setArrowBase(0);
	}
	protected int getDefaultArrowHead(){
		return 2;
	}
	public void updated(){
		// An empty or missing Condition value counts as no condition. The arrow base is refreshed
		// before the superclass update runs.
		PropertyClass propClass =
			this.getCommonInfo().getPropertyCollection().get("Condition");
		if (propClass == null || propClass.getValue() == null || propClass.getValue().length() <= 0){
			setHasCondition(false);
		}
		else setHasCondition(true);
		super.updated();
	}
	public boolean isValidOrigin(Symbol shape) {
		return isValidType(shape);
		
	}
}
