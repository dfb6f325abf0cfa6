package app.Connectors;

import app.Objects.SACanvas;
import app.Symbols.Dataobject;
import app.Symbols.Symbol;
import app.UI.AssociativeProperties;
import app.Util.SAConstants;
import app.Util.SAXTConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.FlowChart;
import com.mindfusion.jdiagram.Node;

import java.awt.geom.Point2D;

import javax.swing.JFrame;

/**
 * Links a data object and a process.
 * 
 */
public class Association extends Connector {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor to use when adding an arrow to a control-enabled component
	 * at design time, or when building an arrow instance at run time.
	 */
	public Association(FlowChart flowChart)
	{
		// 783 is the minor type passed to Connector, which uses it to look up this connector's
		// meta item in the dictionary.
		super((SACanvas)flowChart, SAConstants.MINOR_TYPE_NUM_ASSOCIATION);
	}

	/**
	 * Constructor, specify control reference, origin and destination points.
	 * @param flowChart Flow chart control that owns the arrow.
	 * @param origin Origin point.
	 * @param destination Destination point.
	 */
	public Association(SACanvas flowChart, Point2D.Float origin, Point2D.Float destination) {
		super(flowChart, SAConstants.MINOR_TYPE_NUM_ASSOCIATION, origin, destination);
	}

	/**
	 * Constructor, specify control reference, origin and destination nodes.
	 * @param flowChart Flow chart control that owns the arrow.
	 * @param origin Origin node.
	 * @param destination Destination node.
	 */
	public Association(SACanvas flowChart, Symbol origin, Symbol destination) {
		super(flowChart, SAConstants.MINOR_TYPE_NUM_ASSOCIATION, origin, destination);
	}

	/**
	 * Constructor, specify control reference, origin point and destination
	 * node.
	 * @param flowChart Flow chart control that owns the arrow.
	 * @param origin Origin point.
	 * @param destination Destination node.
	 */
	public Association(SACanvas flowChart, Point2D.Float origin, Symbol destination) {
		super(flowChart, SAConstants.MINOR_TYPE_NUM_ASSOCIATION, origin, destination);
	}

	/**
	 * Constructor, specify control reference, origin node and destination
	 * point.
	 * @param flowChart Flow chart control that owns the arrow.
	 * @param origin Origin node.
	 * @param destination Destination point.
	 */
	public Association(SACanvas flowChart, Symbol origin, Point2D.Float destination) {
		super(flowChart, SAConstants.MINOR_TYPE_NUM_ASSOCIATION, origin, destination);
	}

	public Association(FlowChart flowChart, Node origin)
	{
		// The flow chart must really be an SACanvas; any other FlowChart fails this cast.
		super((SACanvas)flowChart, SAConstants.MINOR_TYPE_NUM_ASSOCIATION, origin);		
	}

	/**
	 * The overridden method: creates a new Association starting at the given node.
	 * @param node The origin node
	 * @return The new Association
	 */
	@Override
	public Connector getNewInstance(Node node)
	{
		Connector newAssociation =  new Association(flowChart, node);
		// Carries the displayed property value over to the copy. A null or empty value is ignored,
		// so the copy then shows nothing.
		newAssociation.updateDisplayPropertyValue(propertyValue);
		return newAssociation;
	}

	/**
	 * The overridden method: creates a new Association.
	 * @return The new Association
	 */
	@Override
	public Connector getNewInstance()
	{
		Connector newAssociation =  new Association(flowChart);
		newAssociation.updateDisplayPropertyValue(propertyValue);
		return newAssociation;
	}

	/**
	 * Checks whether this connector's type is OK for connecting source & destination.
	 * @param source The symbol from which the connector is drawn
	 * @param dest The symbol to which the connector is drawn
	 * @return True if the type between the specified symbols is OK, false otherwise.
	 */
	@Override
	public boolean fitsInRules(Node source, Node dest)
	{
		return isValidType(source, dest);
	}

	/**
	 * Restricts the link to a data object and a process, in either direction
	 * @param source First item
	 * @param dest Second item
	 * @return Result of validation
	 */
	protected boolean isValidType(Node source, Node dest)
	{
		boolean result = false;

		// Either direction is accepted. Two data objects, or two processes, are rejected.
		if (source instanceof Dataobject && dest instanceof app.Symbols.Process) result = true;
		if (source instanceof app.Symbols.Process && dest instanceof Dataobject) result = true;

		return result;
	}

	/**
	 * Checks whether you can link the object to another object
	 * @return True if the object can be linked to something.
	 */
	@Override
	public boolean isValidOrigin(Symbol object)
	{
		// Only the type of the start symbol is checked here; whether the pair is valid is decided
		// by isValidType.
		return (object instanceof app.Symbols.Process) || (object instanceof Dataobject);
	}

	/**
	 * Is called when the connector is created.
	 * It sets the arrow head at each side based on what the user selects in the properties dialog
	 */
	@Override
	public void onItemCreated() {
		JFrame parentFrame = Utility.getContainerFrame(Utility.getApplet(this.getFlowChart()));
		
		// Both ends are cast to Symbol, so this assumes the connector joins two symbols.
		String source = ((Symbol)getOrigin()).getSAText();
		String sourceDescription;
		String targetDescription;
		String target = ((Symbol)getDestination()).getSAText();
		
		if(this.getOrigin() instanceof app.Symbols.Process)
		{
			sourceDescription = Utility.getLocalizedString(SAXTConstants.LocalizationConstants.PROCESS_DESCRIPTION);
		}
		else
			sourceDescription = Utility.getLocalizedString(SAXTConstants.LocalizationConstants.DATA_OBJECT_DESCRIPTION);
		
		if(this.getDestination() instanceof app.Symbols.Process)
		{
			targetDescription = Utility.getLocalizedString(SAXTConstants.LocalizationConstants.PROCESS_DESCRIPTION);
		}
		else
			targetDescription = Utility.getLocalizedString(SAXTConstants.LocalizationConstants.DATA_OBJECT_DESCRIPTION);
				
		AssociativeProperties asp = new AssociativeProperties(parentFrame, sourceDescription, targetDescription, source, target);

		asp.setVisible(true);
		
		// If the dialog is not accepted, the heads keep the values set at construction.
		if(asp.getAccepted())
		{			
			if(asp.hasArrowAtSource())
			{
				// With the default of 1, this shows a head at the source end as well.
				setArrowBase(getDefaultArrowHead());
			}

			if(!asp.hasArrowAtTarget())
			{
				// 0 removes the head at the target end.
				setArrowHead(0);
			}
		}

		// Runs after the heads are set, so anything the base class does sees the final head
		// settings.
		super.onItemCreated();
	}

	/**
	 * Returns the default value for arrow heads
	 * @return the default value for the connection's arrow heads
	 */
	@Override
	protected int getDefaultArrowHead()
	{
		// 1 means a visible head. The Connector default of 0 means no head.
		return 1;
	}
}
