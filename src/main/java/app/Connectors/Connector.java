package app.Connectors;

import app.Interfaces.IDictionaryManager;
import app.Interfaces.SACommon;
import app.Objects.CommonInfo;
import app.Objects.MetaItem;
import app.Objects.NavigableDiagram;
import app.Objects.SACanvas;
import app.Symbols.Symbol;
import app.Util.SAConstants;
import app.Util.SAXTConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.Arrow;
import com.mindfusion.jdiagram.Node;
import com.mindfusion.jdiagram.PointList;

import java.awt.Container;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Represents the concept of connecting two symbols together
 * whether it's a data flow, a process flow, interconnection relationship etc ...
 * Abstract because determining the properties of the connector are in child classes
 *
 */
public abstract class Connector extends Arrow implements SACommon {
	
	/**
	 * Stores essentially all persistence information
	 * 
	 */
	protected CommonInfo connectorInfo;
	
	/**
	 * Stores a reference to the previous source of the connector
	 */
	protected Node previousOrigin;
	
	/**
	 * Stores a reference to the previous destination of the connector
	 */
	protected Node previousDestination;
	
	/**
	 * The size of the arrow head and arrow base
	 */
	protected static final int ARROW_HEAD_SIZE = 15;
	
	/**
	 * If we allow some properties to be seen on the diagram,
	 * then this property value will be it
	 */
	protected String propertyValue= null;
	
	private float textXPosition; 
	private float textYPosition;
	/**
	 * Set in initializeMembers; getMetaItem relies on it, so every constructor must call
	 * initializeMembers.
	 */
	private IDictionaryManager dictionaryManager;
	
	/**
	 * Constructor with flowchart and minorType parameters
	 * Creates a new connector
	 * @param f FlowChart where the connector should be drawn
	 * @param minorType Type of the connector, Data flow, Transaction Flow ...
	 */
	public Connector(SACanvas f, int minorType) {
		super(f);
		// Runs after super so the arrow already belongs to the canvas that the dictionary manager
		// is taken from.
		initializeMembers(minorType, f);
	}

	/**
	 * Constructor with flowchart, minorType and origin parameters
	 * Creates a new connector that starts at the origin node
	 * @param f FlowChart where the connector should be drawn
	 * @param minorType Type of the connector, Data flow, Transaction Flow ...
	 * @param origin Origin node
	 */
	public Connector(SACanvas f, int minorType, Node origin) {
		super(f);
		// The origin is set before initializeMembers, so the members are set up on an arrow that
		// already has its start node.
		setOrigin(origin);
		initializeMembers(minorType, f);
	}

	/**
	 * This constructor is used when painting the connectors.
	 * @param f Parent control.
	 * @param minorType Type of the connector, Data flow, Transaction Flow ...
	 * @param origin Origin point.
	 * @param destination Destination point.
	 */
	public Connector(SACanvas f, int minorType, Point2D.Float origin,
			Point2D.Float destination) {
		super(f, origin, destination);		
		initializeMembers(minorType, f);
	}

	/**
	 * This constructor is used when painting the connectors.
	 * @param f Parent control.
	 * @param minorType Type of the connector, Data flow, Transaction Flow ...
	 * @param origin Origin node.
	 * @param destination Destination node.
	 */
	public Connector(SACanvas f, int minorType, Symbol origin, Symbol destination) {
		super(f,origin,destination);		
		initializeMembers(minorType, f);
	}

	/**
	 * This constructor is used when painting the connectors.
	 * @param f Parent control.
	 * @param minorType Type of the connector, Data flow, Transaction Flow ...
	 * @param origin Origin node.
	 * @param destination Destination point.
	 */
	public Connector(SACanvas f, int minorType, Symbol origin, Point2D.Float destination) {
		super(f, origin, destination);		
		initializeMembers(minorType, f);
	}

	/**
	 * This constructor is used when painting the arrows.
	 * @param f Parent control.
	 * @param minorType Type of the connector, Data flow, Transaction Flow ...
	 * @param origin Origin point.
	 * @param destination Destination node.
	 */
	public Connector(SACanvas f, int minorType, Point2D.Float origin, Symbol destination) {
		super(f, origin, destination);		
		initializeMembers(minorType, f);		
	}

	/**
	 * Updates whatever comment or text to show on the connector
	 * But only if it's allowed
	 * Otherwise, leaves the last inserted value
	 * @param propertyValue will update the text with it
	 */
	public void updateDisplayPropertyValue(String propertyValue)
	{
		String propertyName = null; 
		if (getMetaItem().getDisplayedProperty()!=null) 
			propertyName = getMetaItem().getDisplayedProperty().getName();
		// A null or empty name or value leaves the previous value and the stored property
		// unchanged.
		if (propertyName!=null && propertyValue!=null && 
				!propertyName.isEmpty() && !propertyValue.isEmpty())
		{
			this.propertyValue = propertyValue;
			getCommonInfo().addProperty(propertyName, propertyValue);
		}
	}
	
	/**
	 * Commonly used properties and methods about the connector
	 * @see CommonInfo
	 * @return
	 */
	public CommonInfo getCommonInfo()
	{
		return this.connectorInfo;
	}
	
	/**
	 * Each connector has a default name prefix, i.e. Trigger_1, Trigger_2 ...
	 * @return The default string prefix for the connector
	 */
	private String getDefaultName()
	{
		return getCommonInfo().getDefaultNamePrefix();
	}		

	/**
	 * The majorType of a connector is always the connector type
	 * @return Constant defined type of this object
	 */
	public int getMajorTypeNumber()
	{
		// 2 is the major type shared by every connector.
		return SAConstants.SYMBOL_MAJOR_TYPE_NUMBER;
	}
	
	/**
	 * Constructs and returns a new connector starting at the given node and created based on this.
	 * @param node Node to attach the connector to.
	 */
	public abstract Connector getNewInstance(Node node);
	
	/**
	 * Constructs and returns a new connector created based on this connector, but no node set yet.
	 */
	public abstract Connector getNewInstance();
	
	/**
	 * Finds a unique name (string) for a new symbol for the given type.
	 * @return Unique name
	 */
	public String getNextObjectName()
	{
		// For example, prefix "Trigger" and number 3 give "Trigger_3".
		return getDefaultName() + "_" + getSymbolNumber();
	}
	
	/**
	 * Return configured registered destination
	 */
	public Node getPreviousDestination()
	{
		return previousDestination;
	}

	/**
	 * Return configured registered origin
	 */
	public Node getPreviousOrigin()
	{
		return previousOrigin;
	}
	
	/**
	 * Returns the same text as in the XML file
	 * @return Text shown on the diagram
	 */
	public String getSAText()
	{
		return getCommonInfo().getSAText();
	}
	
	/**
	 * Returns a number that symbol can be set.
	 * The number will always increment for different symbols of the same type
	 * @return Max number incremented by 1
	 */
	public int getSymbolNumber()
	{
		// Starts at 1 and returns one more than the highest numeric suffix found. For example,
		// Trigger_1 and Trigger_4 give 5. An empty chart gives 1.
		int number = 1;
		Iterator<?> enumerator = flowChart.getArrows().iterator();
		while(enumerator.hasNext())
		{
			Arrow arrow = (Arrow)enumerator.next();
			// Only arrows of exactly this class are counted, not subclasses, and this arrow itself
			// is skipped.
			if((arrow.getClass().equals(this.getClass()) && !(arrow.equals(this))))
			{
				Connector connector = (Connector) arrow;
				String str = connector.getText().replace(connector.getDefaultName() + "_", "");
				try
				{
					// Text that is not prefix plus a number is skipped by the empty catch.
					int val = Integer.parseInt(str);
					if(val + 1 > number)
						number = val + 1;
				}
				catch(Exception e)
				{}
			}
		}
		return number;
	}
	
	/**
	 * Sets up the common info, the pen, brush, font and arrow sizes from the dictionary
	 * 
	 * @param minorType The minor type of the connector
	 * @param f FlowChart
	 */
	protected void initializeMembers(int minorType, SACanvas f) {
		// Must come first, because getMetaItem, used below, goes through the dictionary manager.
		dictionaryManager = Utility.getApplet(f);
		
		connectorInfo = new CommonInfo(this);
		
		// The minor type selects the meta item, so it must be set before the brush, pen and font
		// are read.
		connectorInfo.setMinorType(minorType);
		
		setDefaultBrush();
		setDefaultPen();
		setSnapToNodeBorder(true);
		
		setFont(getMetaItem().getFont());
		setTextColor(getMetaItem().getFontColor());
		
		setArrowHeadSize(ARROW_HEAD_SIZE);
		setArrowBaseSize(ARROW_HEAD_SIZE);
	}

	/**
	 * Displays the symbol in the same place, with the same font, color and size.
	 * Also sets the symbol's common info
	 * @param xmlElement XML element to parse for the initialization.
	 */
	public void initializeMembersFromXML(Element xmlElement) 
	{
		// Heads and control points are parsed before the common info. updated() is the final hook.
		parseXMLSymbolInfo(xmlElement);
		parseXMLArrowHeads(xmlElement);
		parseXMLArrowControlPoints(xmlElement);
		parseXMLCommonInfo(xmlElement);
		updated();
	}
	
	/**
	 * Check whether the rules for connecting the source and destination items are followed
	 * By default there are no rules, override if you want to have rules
	 * @param source The symbol from which the connector is drawn
	 * @param dest The symbol to which the connector is drawn
	 * @return
	 */
	public boolean fitsInRules(Node source, Node dest)
	{
		return true;
	}
	
	/**
	 * By default connectors need explicit naming, override if you don't 
	 * @return True if you need explicit naming for the connector.
	 */
	protected boolean needsExplicitNaming()
	{
		return true;
	}
	
	/**
	 * Asks the user for a name for the connector if it has none yet.
	 * Validations must be done prior to this procedure
	 * @return True if the connector has a name before or after the method call
	 */
	public boolean nameConnectorIfNeeded()
	{
		// validate that we should add default name to this
		if (!needsExplicitNaming()) return false;

		// already named or already stored
		if (getText()!=null && getText().length()>0) return true;
		// The object ID must be numeric or this throws. A value of 0 or more counts as an already
		// stored connector.
		if (Integer.parseInt(getCommonInfo().getObjectID())>=0) return true;
		if (getCommonInfo().getSymbolHandle()!=null) return true;

		// call the dialog asking the user to set the name
		String name = ((SACanvas) getFlowChart()).getSymbolTextFromUser(
				this, getNextObjectName(), 
				getMetaItem().getTypeName());
		
		if (!((SACanvas) getFlowChart()).allowsDuplicates() )
		{
			// Keeps asking until a non-duplicate name is entered.
			while (((SACanvas) getFlowChart()).isConnectorDuplicate(this, name))
			{
				JOptionPane.showMessageDialog(Utility.getApplet(getFlowChart()), 
						Utility.getLocalizedString(SAXTConstants.LocalizationConstants.DUPLICATE_NAME));
				name = ((SACanvas) getFlowChart()).getSymbolTextFromUser(
						this, getNextObjectName(), 
						getMetaItem().getTypeName());
			}
		}

		// A null or empty name sets no text and returns false.
		if (name!=null && name.length()>0)
		{
			setText(name);
			return true;
		}
			
		return false;
	}
	
	/**
	 * The mouse double clicked on the symbol
	 * @see app.Interfaces.SACommon#onItemDoubleClicked()
	 */
	public void onItemDoubleClicked() {
		
		nameConnectorIfNeeded();
	}
	
	/**
	 * Update all SALocation elements from the XML document for arrows.
	 * It first sets that the auto route is false, and then sets any segment count number for the control points.
	 * @param xmlElement XML element to parse for positioning the symbol.
	 */
	private void parseXMLArrowControlPoints(Element xmlElement) {
		NodeList controlPointNodes = xmlElement.getElementsByTagName("SALocation");

		// Auto routing is switched off so the stored points are kept. The segment count is one
		// less than the number of points, for example 4 SALocation elements give 3 segments.
		setAutoRoute(false);
		setSegmentCount(controlPointNodes.getLength() - 1);
		setStyle(1);
		// The count is set again after the style change so that the point list has one slot per
		// SALocation for the loop below.
		setSegmentCount(controlPointNodes.getLength() - 1);
		
		for(int i = 0; i < controlPointNodes.getLength(); i++)
		{
			Element element = (Element) controlPointNodes.item(i);
			// Points are filled in document order. A missing or non-numeric attribute throws
			// NumberFormatException.
			getControlPoints().set(i,new Point2D.Float(Float.parseFloat(element
					.getAttribute("SALocX")), Float.parseFloat(element.getAttribute("SALocY"))));			
		}
		setSnapToNodeBorder(true);
		// Required after editing the control points directly so that the arrow draws from them.
		updateFromPoints();
	}

	/**
	 * Parses the XML tree for the arrow heads to set the heads accordingly.
	 * The arrow heads values are irrelevant as we should only know whether we have it or not
	 * @param xmlElement XML element to parse for the initialization.
	 */
	protected void parseXMLArrowHeads(Element xmlElement) 
	{
		String symFlags = xmlElement.getAttribute("SASymFlags");
		if(symFlags != null && symFlags.length() > 0)
		{
			int result = Utility.saHexToInteger(symFlags);
			// Bit 11 (2048) marks the base and bit 15 (32768) marks the head, matching
			// updateXMLFromArrowHeads.
			if((result & SAConstants.FlagConstants.ARROW_BASE) > 0)
				setArrowBase(getDefaultArrowHead());
			else
				setArrowBase(0);
			if((result & SAConstants.FlagConstants.ARROW_HEAD) > 0)
				setArrowHead(getDefaultArrowHead());
			else
				setArrowHead(0);			
		}
	}
	
	/**
	 * Reads the common info from the XML tree
	 * @param node The root of the XML tree
	 */
	private void parseXMLCommonInfo(Element node)
	{
		this.connectorInfo.parseXML(node);
	}
	
	/**
	 * Reads the fill, pen and font information from the XML tree to initialize this object.
	 * @param node The root of the XML tree
	 */
	private void parseXMLSymbolInfo(Element node)
	{		
		Utility.parseXMLSymbolFill(this, node);
		Utility.parseXMLSymbolPen(this, node);
		Utility.parseXMLFontInfo(this, node);
	}	

	/**
	 * When you explicitly change the control points from the ControlPoints collection, 
	 * you should call updateFromPoints() afterwards to force the arrow to use the points 
	 * when drawing itself. updateFromPoints() calls route() for the arrow to perform 
	 * an automatic routing of the points that are set in the ControlPoints collection.
	 * All overrides of the route() method should call the route method of the base class!
	 */
	@Override
	public void route()
	{
		if(getStyle() != 2)
		{
			// The end points are copied first because changing the style can move them. They are
			// put back after setStyle(2).
			Point2D originPoint = (Point2D) getControlPoints().get(0).clone();
			Point2D destinationPoint = (Point2D) getControlPoints().get(getControlPoints().size() - 1).clone();			
			setStyle(2);
			getControlPoints().get(0).setLocation(originPoint);
			getControlPoints().get(getControlPoints().size() - 1).setLocation(destinationPoint);
			updateFromPoints();
		}
		// A connector from a node to itself is forced to 3 segments so it can loop out and back.
		if(getOrigin().equals(getDestination()))
		{
			setSegmentCount(3);
		}
		// Overrides must always end by calling the base route.
		super.route();
	}

	/**
	 * Set the brush to be equal with the one in the MetaItem (the microdictionary)
	 */
	protected void setDefaultBrush()
	{
		setBrush(getMetaItem().getBrush());
	}

	/**
	 * Set the pen to be equal with the one in the MetaItem (the microdictionary)
	 */
	protected void setDefaultPen()
	{
		setPen(getMetaItem().getPen());
	}

	/**
	 * Assigns the temporary ID from the canvas behavior as the negative object ID
	 */
	public void setPermanent()
	{
		// The temporary ID from the canvas behavior is stored as a negative object ID.
		connectorInfo.setNegativeObjectID(
				((SACanvas)flowChart).getCanvasBehavior().getTemporaryID());
	}
	
	/**
	 * Sets the text associated with the connection
	 */
	public void setSAText(String saText)
	{
		getCommonInfo().setSAText(saText);
	}
	
	/**
	 * Is the connection capable of receiving multi-line text as input?
	 * @return True if the connection can take multi-line texts
	 */
	public boolean textAllowsMultiLine()
	{
		return false;
	}	
	
	/**
	 * Update the arrow information of the passing XML tree.
	 * It writes the common info, a 'SALocation' element per control point,
	 * the start and end locations and the relations (both origin and destination).
	 * @param xmlElement XML element to receive this object's initialized properties.
	 */
	private void updateXMLFromArrowPosition(Element xmlElement) {
		Double xdouble = null;
		Double ydouble = null;
		
		connectorInfo.updateXMLFromMembers(xmlElement);
		PointList controlPoints = getControlPoints();
		if(controlPoints != null)
		{
			for(int i = 0; i < controlPoints.size(); i++)
			{		
				Element element = xmlElement.getOwnerDocument().createElement("SALocation");
				xdouble = controlPoints.get(i).getX();
				ydouble = controlPoints.get(i).getY();					
				// Coordinates are truncated to whole numbers on save, so fractions are lost when
				// the diagram is reloaded.
				element.setAttribute("SALocX",Integer.toString(xdouble.intValue()));
				element.setAttribute("SALocY", Integer.toString(ydouble.intValue()));
				if(i == 0)
				{
					xmlElement.setAttribute("SASymStartLocX", Integer.toString(xdouble.intValue()));
					xmlElement.setAttribute("SASymStartLocY", Integer.toString(ydouble.intValue()));
				}
				if(i == controlPoints.size() - 1)
				{
					// The last point is written with type 0 and every other point with type 1.
					element.setAttribute("SALocType", "0");
					xmlElement.setAttribute("SASymEndLocX", Integer.toString(xdouble.intValue()));
					xmlElement.setAttribute("SASymEndLocY", Integer.toString(ydouble.intValue()));
				}
				else
				{
					element.setAttribute("SALocType", "1");
				}
				xmlElement.appendChild(element);
			}
		}
		Node origin = getOrigin();
		if(origin != null && origin instanceof Symbol)
		{
			Element relationElement = xmlElement.getOwnerDocument().createElement("SARelation");	
			// Positive IDs are written in their string form. Zero or negative (temporary) IDs are
			// written raw.
			if (Integer.parseInt(((Symbol)origin).getCommonInfo().getObjectID())>0)
				relationElement.setAttribute("SARelId", ((Symbol)origin).getCommonInfo().getObjectIDString());
			else
				relationElement.setAttribute("SARelId", ((Symbol)origin).getCommonInfo().getObjectID());
			// The relation type number is 7 for the origin and 9 for the destination; both are
			// named "connects".
			relationElement.setAttribute("SARelTypeNum", "7");
			relationElement.setAttribute("SARelTypeName", "connects");
			xmlElement.appendChild(relationElement);
		}
		Node destination = getDestination();
		if(destination != null && destination instanceof Symbol)
		{
			Element relationElement = xmlElement.getOwnerDocument().createElement("SARelation");
			if (Integer.parseInt(((Symbol)destination).getCommonInfo().getObjectID())>0)
				relationElement.setAttribute("SARelId", ((Symbol)destination).getCommonInfo().getObjectIDString());
			else
				relationElement.setAttribute("SARelId", ((Symbol)destination).getCommonInfo().getObjectID());
			relationElement.setAttribute("SARelTypeNum", "9");
			relationElement.setAttribute("SARelTypeName", "connects");
			xmlElement.appendChild(relationElement);
		}
	}

	/**
	 * Sets the new coordinates of the description in the passing XML tree.
	 * @param xmlElement XML element to receive this object's initialized properties.
	 */
	private void updateXMLFromDescriptionLocation(Element xmlElement) 
	{
		// The stored X is offset by the connector's bounds width.
		xmlElement.setAttribute("SASymDescLocX", Float.toString(this.getDescriptionLocationX() + this.getBounds().width));
		xmlElement.setAttribute("SASymDescLocY", Float.toString(this.getDescriptionLocationY()));
	}

	/**
	 * Writes the control points, relations, arrow heads, font, fill, pen
	 * and text locations of the connector into the passing XML tree.
	 * @param xmlElement XML element to receive this object's initialized properties.
	 */
	public void updateXMLFromConnector(Element xmlElement) {
		updateXMLFromArrowPosition(xmlElement);
		updateXMLFromArrowHeads(xmlElement);
		updateXMLFromMembers(xmlElement);
		updateXMLFromDescriptionLocation(xmlElement);
		updateXMLFromNameBounds(xmlElement);
	}
	
	/**
	 * Sets the location and size of the name text in the passing XML tree.
	 * @param xmlElement
	 */
	private void updateXMLFromNameBounds(Element xmlElement)
	{
				
		xmlElement.setAttribute("SASymNameLocX", Double.toString(this.getNameLocationX()));
		xmlElement.setAttribute("SASymNameLocY", Double.toString(this.getNameLocationY()));
		// The 1.35 factor matches the one used in getNameLocationX.
		xmlElement.setAttribute("SASymNameSizeX", Double.toString(this.getTextSize().width * SAXTConstants.DEFAULT_NAME_GAP));
		xmlElement.setAttribute("SASymNameSizeY", Double.toString(this.getTextSize().height * SAXTConstants.DEFAULT_NAME_GAP));		
	}

	/**
	 * Sets the arrow head attributes and flags of the passing XML tree.
	 * @see #parseXMLArrowHeads(Element)
	 * @param xmlElement XML element to receive this object's initialized properties.
	 */
	private void updateXMLFromArrowHeads(Element xmlElement) 
	{
		int saHex = 1;
		// Bit 0 is always set. For example, a head and a base give 1 + 32768 + 2048 = 34817.
		saHex += (this.getArrowHead() == 0) ? 0 : SAConstants.FlagConstants.ARROW_HEAD;
		saHex += (this.getArrowBase() == 0) ? 0 : SAConstants.FlagConstants.ARROW_BASE;
		xmlElement.setAttribute("SASymHasToArrow", (this.getArrowHead() == 0) ? "F" : "T");
		xmlElement.setAttribute("SASymHasFromArrow", (this.getArrowBase() == 0) ? "F" : "T");
		xmlElement.setAttribute("SASymFlags", Utility.integerToSAHex(saHex));
	}

	/**
	 * Updates the font settings, the fill settings, and the pen settings in the XML tree
	 * @param xmlElement XML element to receive this object's initialized properties.
	 */
	private void updateXMLFromMembers(Element xmlElement) 
	{				
		Utility.updateXMLFromFont(this, xmlElement);
		Utility.updateXMLFromFill(this, xmlElement);
		Utility.updateXMLFromPen(this, xmlElement);				
	}
	
	/**
	 * Returns the default value for arrow heads
	 * @return the default value for the connection's arrow heads
	 */
	protected int getDefaultArrowHead()
	{
		return 0;
	}
	
	///////////////////////////////////////////////////////////////////////
	// The section of SACommon methods
	///////////////////////////////////////////////////////////////////////
	/**
	 * Listener: when the item is modified; does nothing by default
	 */
	public void onItemModified(int modificationType) {
		return;
	}

	/**
	 * Called after the connector has been initialized from XML; does nothing by default
	 */
	public void updated() {
		return;
	}

	/** 
	 * Listener: when the item is created; does nothing by default
	 */
	public void onItemCreated() {
		return;
	}
	
	/**
	 * Gets a property of the symbol
	 */
	public String getProperty(String propertyName) 
	{
		return getCommonInfo().getProperty(propertyName);
	}

	/**
	 * Sets the property accordingly from the XML
	 * @param propertyNode The first node that begins the properties
	 */
	public void parseProperties(Element propertyNode)
	{
		getCommonInfo().parsePropertiesXML(propertyNode);
	}

	/**
	 * The symbol handle
	 * @see app.Interfaces.SACommon#getSymbolHandle()
	 */
	public String getSymbolHandle() {
		return getCommonInfo().getSymbolHandle();
	}

	public boolean canGiveNewName() {
		return getCommonInfo().canGiveNewName();
	}

	public void editDefinition() {
		getCommonInfo().editDefinition();
	}
	
	public float getDescriptionLocationX() {
		return textXPosition;
	}

	public float getDescriptionLocationY() {
		// The description sits 20 units below the stored text position.
		return textYPosition + SAXTConstants.DEFAULT_DESCRIPTION_Y_GAP;
	}

	public double getNameLocationX() {
		// The name is placed to the right of the description, shifted by 1.35 times the text
		// width.
		return textXPosition + (this.getTextSize().width * SAXTConstants.DEFAULT_NAME_GAP);
	}

	public double getNameLocationY() {
		return textYPosition;
	}
	
	protected void setTextLocation(double xp, double yp)
	{
		textXPosition = (float)xp;
		textYPosition = (float)yp;
	}	
	
	/**
	 * Checks whether the connector may start at the given symbol
	 * @return True by default
	 */
	public boolean isValidOrigin(Symbol object)
	{
		return true;
	}	

	public int getMinorTypeNumber() {
		return connectorInfo.getMinorType();
	}	

	/**
	 * By default, the metaitem is retrieved from the dictionary manager
	 * @return If overridden, something like its own metaitem
	 */
	public MetaItem getMetaItem()
	{
		// The minor type acts as the dictionary key, so a minor type with no entry gives whatever
		// the dictionary manager returns for it.
		return dictionaryManager.getMetaItem(getMinorTypeNumber());
	}
	
	public boolean hasBeenDefined()
	{
		return getCommonInfo().hasBeenDefined();
	}
	
	public void setHasBeenDefined(boolean val)
	{
		getCommonInfo().setHasBeenDefined(val);
	}
	
	public boolean hasDefinition()
	{
		return getMetaItem().hasDefinition();
	}

	public String getDisplayableText()
	{
		return "";
	}
	
	public boolean textJustSAObjName()
	{
		return true;
	}

	/**
	 * @see SACommon#getNavigateDiagrams()
	 * @return
	 */
	public ArrayList<NavigableDiagram> getNavigateDiagrams()
	{
		return getCommonInfo().getNavigableDiagrams();
	}

	/**
	 * @see SACommon#initializeNavigateDiagrams()
	 */
	public void initializeNavigateDiagrams() {
		getCommonInfo().initializeNavigateDiagrams();		
	}

	/**
	 * @see SACommon#createChildDiagram()
	 */
	public void createChildDiagram() {
		getCommonInfo().createChildDiagram();
	}

	/**
	 * @see SACommon#detachChildDiagram(String, Container)
	 */
	public void detachChildDiagram(String childDDID, Container parentForm) {
		getCommonInfo().detachChildDiagram(childDDID, parentForm);
	}

	/**
	 * @see SACommon#attachChildDiagram()
	 */
	public void attachChildDiagram() {
		getCommonInfo().attachChildDiagram();
	}
}
