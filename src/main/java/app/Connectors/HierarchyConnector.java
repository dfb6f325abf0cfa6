package app.Connectors;

import app.Objects.SACanvas;
import app.Symbols.Symbol;
import app.Util.SAConstants;

import com.mindfusion.jdiagram.DashStyle;
import com.mindfusion.jdiagram.FlowChart;
import com.mindfusion.jdiagram.Node;
import com.mindfusion.jdiagram.Pen;

import java.awt.Color;

/**
 * A locked connector showing a hierarchy relationship.
 * It's drawn with a dashed temporary pen until it's made permanent
 * and doesn't need explicit naming
 */
public class HierarchyConnector extends Connector {
	private static final long serialVersionUID = 1L;

	/**
	 * The temporary pen shared
	 */
	private static Pen temporaryPen = null;
	
	/**
	 * Constructor with the flowchart parameter
	 * @param flowChart Flow chart control that owns the arrow.
	 **/
	public HierarchyConnector(FlowChart flowChart)
	{
		// -1 is the minor type used for every hierarchy connector.
		super((SACanvas)flowChart, SAConstants.MINOR_TYPE_NA);
	}

	/**
	 * Overridden constructor with origin and destination nodes parameters
	 * @param flowChart Flow chart control that owns the arrow.
	 * @param origin Origin node.
	 * @param destination Destination node.
	 */
	public HierarchyConnector(SACanvas flowChart, Symbol origin, Symbol destination)
	{
		super(flowChart, SAConstants.MINOR_TYPE_NA, origin, destination);
		// Auto routing is off so the connector stays on the route it was given.
		setArrowHead(getDefaultArrowHead());
		setAutoRoute(false);
	}

	/**
	 * A new HierarchyConnector can't be built from a single node
	 * @param destination Node
	 * @return Returns null - can't build it
	 */
	@Override
	public Connector getNewInstance(Node destination)
	{
		// Callers must handle null; these connectors are only built with both end nodes.
		return null;
	}
	
	/**
	 * A new HierarchyConnector can't be built without its nodes
	 * @return Returns null - can't build it
	 */
	@Override
	public Connector getNewInstance()
	{
		return null;
	}	
	
	@Override
	protected void initializeMembers(int minorType, SACanvas f){
		super.initializeMembers(minorType, f);
		
		// Replaces the default pen set in super, so a new connector shows dashed until
		// setPermanent.
		setTemporaryPen();
		
		// Locked so the user cannot edit the connector.
		setLocked(true);
	}

	/**
	 * Used in the overridden initializeMembers
	 */
	private void setTemporaryPen(){
		if(temporaryPen == null)
		{
			temporaryPen = new Pen(1.5f, Color.BLACK, new DashStyle(new float[] {3,5},0));
		}
		setPen(temporaryPen);
	}
	
	@Override
	public void setPermanent()
	{
		super.setPermanent();
		// Swaps the dashed pen for the meta item pen once the connector is permanent.
		setDefaultPen();
	}	
	
	/**
	 * Explicit naming is not needed for hierarchy relationships
	 * @return
	 */
	@Override
	protected boolean needsExplicitNaming()
	{
		// This makes nameConnectorIfNeeded return false at once, without asking for a name.
		return false;
	}
}
