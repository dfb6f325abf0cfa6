/*
 * Provides the abstract base for diagram symbols, built on the jdiagram Box and placed on an
 * SACanvas. Each symbol takes its minor type's MetaItem from the canvas dictionary manager, which
 * supplies its default size, pen, brush and font. The textFlags field decides whether the name
 * sits inside the box or in a separate name box attached to the symbol, and the text, font,
 * colour, z-index and deletion methods each check that choice before acting. Text changes call
 * sizeUp, which measures the text in a scratch box and rebuilds the symbol's shape. XML is read by
 * initializeMembersFromXML and written by updateXMLFromSymbol, and both store each rectangle by
 * its bottom-right corner and its size. A depiction image is either a WMF object drawn in drawItem
 * or an AWT Image set on the box.
 */
package app.Symbols;

import WMF2Viewer.Gdi.WMF2Object;

import app.Behaviors.OrgChartBehavior;
import app.Connectors.Connector;
import app.Interfaces.IDictionaryManager;
import app.Interfaces.SACommon;
import app.Objects.CommonInfo;
import app.Objects.HierarchyInfo;
import app.Objects.MetaImage;
import app.Objects.MetaItem;
import app.Objects.MetaProperty;
import app.Objects.NavigableDiagram;
import app.Objects.SACanvas;
import app.Util.SAConstants;
import app.Util.SAXTConstants;
import app.Util.Utility;
import app.Util.WMFRenderer;

import com.mindfusion.jdiagram.Box;
import com.mindfusion.jdiagram.Brush;
import com.mindfusion.jdiagram.DashStyle;
import com.mindfusion.jdiagram.ElementTemplate;
import com.mindfusion.jdiagram.FitSize;
import com.mindfusion.jdiagram.GradientBrush;
import com.mindfusion.jdiagram.Item;
import com.mindfusion.jdiagram.ItemList;
import com.mindfusion.jdiagram.LineTemplate;
import com.mindfusion.jdiagram.Pen;
import com.mindfusion.jdiagram.Shape;
import com.mindfusion.jdiagram.SolidBrush;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;

import org.w3c.dom.Element;

public abstract class Symbol extends Box implements SACommon
{
	/**
	 * Shared dashed black pen with a dash pattern of 3 and 5, built once in the static block
	 * below.
	 */
	private static final Pen temporaryPen;
	/**
	 * The null initializer runs before the static block, which then assigns an opaque white brush,
	 * so callers see the white brush.
	 */
	private static Brush temporaryBrush = null;

	/**
	 * Bit flags that hasNameOnTheOutside reads. A negative value means unset: hasNameOnTheOutside
	 * then returns false and updateXMLFromMembers does not write SASymTextFlags. initialize sets
	 * 34, and parseXMLSymbolInfo may replace it.
	 */
	protected int textFlags = -1;

	/**
	 * True only while a WMF depiction is active. drawItem renders the WMF only when it is set, and
	 * the child-diagram marker and its tooltip are skipped while it is set.
	 */
	private boolean depictionFlag = false;

	static
	{
		temporaryPen = new Pen(1.5f, Color.BLACK, new DashStyle(
				new float[] { 3f, 5f }, 0));
		temporaryBrush = new SolidBrush(new Color(255, 255, 255, 255));
	}

	/**
	 * Shared by all symbols. It fills the name box and replaces the meta brush in setCreatedLook
	 * for symbols that switch colour on selection.
	 */
	protected static Brush blackBrush = new SolidBrush(Color.BLACK);
	
	/**
	 * Created lazily by getNameBox. It holds the displayed name whenever hasNameOnTheOutside is
	 * true.
	 */
	protected Box nameBox = null;

	private Brush getDefaultBrush()
	{
		return getMetaItem().getBrush();
	}

	public static Brush getTemporaryBrush()
	{
		return temporaryBrush;
	}

	public static Pen getTemporaryPen()
	{
		return temporaryPen;
	}

	/**
	 * While true, sizeUp(Box) returns at once. resumeSizeUp clears it and sizes once.
	 */
	protected boolean sizeUpSuspended = false ;
	/**
	 * Created in initialize before getMetaItem is first needed, since getMetaItem reaches the
	 * minor type through this object.
	 */
	protected CommonInfo symbolInfo;

	/**
	 * Non-null for hierarchy nodes on an OrgChartBehavior canvas, or after
	 * setHierarchyInfoFromXML. getHierarchyBehavior returns null while it is null.
	 */
	private HierarchyInfo hierarchyInfo;

	/**
	 * The chosen display mode, saved as SASymOtherSymbology. It differs from depictionFlag, which
	 * is set only for WMF depictions.
	 */
	protected boolean displayAsDepiction;

	/**
	 * Set by setPermanent. onTextAdded resizes the outside name only once this is true.
	 */
	protected boolean isPermanent = false;

	/**
	 * Set by setWMFObject. It is null when there is no WMF depiction.
	 */
	protected WMFRenderer renderer;
	/**
	 * Given at construction. updateMetaImage replaces it for symbols displayed as a list.
	 */
	protected MetaImage metaImage = null;

	protected Point2D.Float originalSize = null; // The initial size of a hierarchy symbol, before
	// it was collapsed

	protected boolean initializing = false;
	
	/**
	 * Runs the Box constructor and then initialize. It is reachable only through the public
	 * constructor.
	 */
	private Symbol(SACanvas _canvas, int _minorType)
	{
		super(_canvas);
		initialize(_minorType);
	}

	/**
	 * metaImage is assigned only after initialize, so the setDisplayAsDepiction(false) call inside
	 * initialize sees no image. If the given image has a diagram image, depiction is switched on
	 * afterwards.
	 */
	public Symbol(SACanvas _canvas, int _minorType, MetaImage metaImage)
	{
		this(_canvas, _minorType);
		this.metaImage = metaImage;
		symbolInfo.updatePropertyIfNeeded(metaImage);
		if (hasDepiction())
			setDisplayAsDepiction(true);
	}

	/**
	 * Sets up handles, the CommonInfo, the default size, and the text style taken from the meta
	 * item. The steps depend on their order: the meta item lookups go through symbolInfo's minor
	 * type.
	 */
	private void initialize(int minorType)
	{
		// Marks the construction window; the flag is cleared at the end of this method.
		initializing = true;
		setHandlesStyle(9);
		setObstacle(false);
		setEnabledHandles(511L);
		// symbolInfo and its minor type must exist before setupDefaultSize, because
		// getDefaultWidth and getDefaultHeight reach getMetaItem through getMinorTypeNumber, and a
		// null symbolInfo would throw there.
		symbolInfo = new CommonInfo(this);
		symbolInfo.setMinorType(minorType);
		setupDefaultSize();
		setDisplayAsDepiction(false);
		textFlags = 34; // This is the default value: non-hierarchy symbols
		// must have a
		// name inside of the box
		if (getSubordinateGroup() != null)
		{
			// Attached items are set to be deleted together with this symbol.
			getSubordinateGroup().setAutoDeleteItems(true);
		}

		// Hierarchy data is set up only when the minor type's MetaItem is a hierarchy and the
		// canvas uses OrgChartBehavior. originalSize records the meta default size, which
		// setPermanent restores later. The handle mask is narrowed to 4.
		if (isHierarchyNode() && ((SACanvas) flowChart).getCanvasBehavior() instanceof OrgChartBehavior)
		{
			setHierarchyInfo(new HierarchyInfo(this));
			originalSize = new Point2D.Float(getDefaultWidth(), getDefaultHeight());
			setEnabledHandles(4L);
		}
		
		// These calls come after textFlags is set, because setTextColor and setFont choose their
		// target through hasNameOnTheOutside.
		setTextColor(getMetaItem().getFontColor());
		setFont(getMetaItem().getFont());
		setTextFormat(getMetaItem().getTextFormat());
		initializing = false;
	}


	/**
	 * Builds a transparent 60 by 20 box, centred horizontally over the symbol, whose bottom edge
	 * is 5 units above the symbol's top. Example: with x=100, width=80 and y=50, it spans x 110 to
	 * 170 and y 25 to 45. The box is attached to the symbol and added to the flow chart.
	 */
	protected void initializeNameBox()
	{
		nameBox = new Box(getFlowChart());
		nameBox.setHandlesStyle(getHandlesStyle());
		nameBox.setEnabledHandles(256L);
		nameBox.setTransparent(true);
		nameBox.setBrush(blackBrush);
		nameBox.setObstacle(false);
		nameBox.setPen(getDefaultPen());
		float x = getBounds().x + getBounds().width / 2;
		nameBox.setBounds(new Rectangle2D.Float(x - 30, getBounds().y - 25, 60, 20));
		nameBox.attachTo(this, 4);
		getFlowChart().add(nameBox);
		// super.getFont gives the symbol's own Box font. The overridden getFont would return the
		// name box's font when the name is outside.
		nameBox.setFont(super.getFont());
		if (getSubordinateGroup() != null)
		{
			getSubordinateGroup().setAutoDeleteItems(true);
		}
	}

	public void addToCanvas()
	{
		getFlowChart().add(this);
	}

	/**
	 * True only when a meta image exists and it carries a diagram image.
	 */
	public boolean hasDepiction()
	{
		if (metaImage != null && metaImage.getDiagramImage() != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * Custom drawing: it renders the WMF depiction, or the child-diagram marker when there is no
	 * WMF depiction. Any exception goes to Utility.handleException.
	 */
	public void drawItem(Graphics2D g)
	{
		try
		{
			Color color;
			// The fill colour comes from the solid brush or the gradient's first colour. Any other
			// brush type fails the cast, and the exception is handled below.
			if (getBrush() instanceof SolidBrush)
			{
				color = ((SolidBrush) getBrush()).getColor();
			}
			else
			{
				color = ((GradientBrush) getBrush()).getColor1();
			}

			if (renderer != null && depictionFlag)
			{
				renderer.RenderWmf(getBounds(), g, color);
			}

			// Draw the pseudo-image if needed
			if (!depictionFlag && hasNavigateDiagram())
			{
				renderChildDiagramImage(g, this);
			}
		}
		catch (Exception ex)
		{
			Utility.handleException(ex);
		}
		// The clip is reset after the try block, so it is reset even when drawing throws.
		g.setClip(null);
	}

	public CommonInfo getCommonInfo()
	{
		return symbolInfo;
	}

	public String getCustomCursor()
	{
		return null;
	}

	/**
	 * Prefix used by getNextObjectName and getSymbolNumber.
	 */
	private String getDefaultName()
	{
		return getCommonInfo().getDefaultNamePrefix();
	}

	private Pen getDefaultPen()
	{
		return getMetaItem().getPen();
	}

	public HierarchyInfo getHierarchyInfo()
	{
		return hierarchyInfo;
	}

	/**
	 * Floor used by updateMinHeight; 0 unless a subclass overrides it.
	 */
	public int getMinHeight()
	{
		return 0;
	}

	/**
	 * Creates and attaches the name box on its first request.
	 */
	public Box getNameBox()
	{
		if (nameBox == null)
		{
			initializeNameBox();
		}
		return nameBox;
	}

	public abstract Symbol getNewInstance();

	/**
	 * Example: with prefix "Task" and existing symbols of the same minor type named "Task_3" and
	 * "Task_7", this yields "Task_8".
	 */
	public String getNextObjectName()
	{
		return (getDefaultName() + "_" + getSymbolNumber());
	}

	public boolean getPermanent()
	{
		return isPermanent;
	}

	// Preferred drawing position on the canvas; none by default
	private int getPreferredX()
	{
		return 0;
	}

	private int getPreferredY()
	{
		return 0;
	}

	/**
	 * A negative textFlags means unset and gives false. Otherwise the TEXT_NAME_OUTSIDE bit
	 * decides.
	 */
	public boolean hasNameOnTheOutside()
	{
		if (textFlags < 0)
		{
			return false;
		}
		else
		{
			return ((textFlags & SAConstants.FlagConstants.TEXT_NAME_OUTSIDE) > 0);
		}
	}

	protected boolean hasPreferredX()
	{
		return false;
	}

	protected boolean hasPreferredY()
	{
		return false;
	}

	/**
	 * setPermanent runs first, which assigns the temporary ID and restores the hierarchy size. The
	 * geometry, style and common info follow, and updated() then refreshes the meta image and
	 * depiction. If the meta item has no diagram image list, the depiction is forced on; otherwise
	 * the saved attribute decides.
	 */
	public void initializeMembersFromXML(Element _symbolXML)
	{
		setPermanent();
		parseXMLSymbolInfo(_symbolXML);
		parseXMLCommonInfo(_symbolXML);
		
		updated();
		
		if (hasDepiction() && (!getMetaItem().hasDiagramImageList()))
		{
			setDisplayAsDepiction(true);
		}
		else if (hasDepiction())
		{
			// Only "0" turns depiction off. Per DOM, getAttribute returns "" for an absent
			// attribute, which is not "0", so a missing attribute turns depiction on.
			setDisplayAsDepiction(_symbolXML.getAttribute("SASymOtherSymbology").equals("0") ? false : true);
		}
	}

	// Is this symbol currently displayed as a depiction?
	public boolean isDisplayedAsDepiction()
	{
		return displayAsDepiction;
	}

	/**
	 * Reapplies the current z index through the override, so an outside name box moves to the same
	 * layer.
	 */
	public void onItemCreated()
	{
		setZIndex(getZIndex());
	}

	/**
	 * Tooltips are shown only for symbols with navigable diagrams, and never for a Pool.
	 */
	public void OnMouseMoved(MouseEvent event)
	{
		if (hasNavigateDiagram() && !(this instanceof Pool))
		{
			showToolTip(event, this);
		}
	}

	/**
	 * Shows the tooltip for this symbol
	 * 
	 * @param event
	 *            The MouseEvent of the mouse moving action
	 * @param currentSymbol
	 *            The symbol we are interested in
	 */
	protected void showToolTip(MouseEvent event, Box currentSymbol)
	{
		if (!depictionFlag)
		{
			Point devicePoint = event.getPoint();

			Point2D.Float docPoint = currentSymbol.getFlowChart().deviceToDoc(
					devicePoint);

			int startX = (int) (currentSymbol.getBounds().x + currentSymbol
					.getBounds().width / 2)
					- 10;
			int endX = (int) (currentSymbol.getBounds().x + currentSymbol
					.getBounds().width / 2);
			int startY = (int) (currentSymbol.getBounds().y + currentSymbol
					.getBounds().height * 7 / 8)
					- 10;
			int endY = (int) (currentSymbol.getBounds().y + currentSymbol
					.getBounds().height * 7 / 8);

			if (docPoint.x > startX && docPoint.x < endX && docPoint.y > startY
					&& docPoint.y < endY)
			{
				currentSymbol.setToolTip(Utility
						.getLocalizedString("ChildDiagramToolTip"));
			}
			else
			{
				currentSymbol.setToolTip("");
			}
		}
	}

	public void setFont(Font font)
	{
		if (hasNameOnTheOutside())
		{
			setFontNameBox(font);
		}
		else
		{
			setFontNonNameBox(font);
		}
	}
	public Font getFont()
	{
		if (!hasNameOnTheOutside())
		{
			return (getFontNonNameBox());
		}
		else
		{
			return (getFontNameBox());
		}
	}

	/**
	 * An outside name box is deleted together with its symbol.
	 */
	public void onItemDeleted()
	{
		if (hasNameOnTheOutside())
		{
			getFlowChart().deleteItem(getNameBox());
		}
	}

	/**
	 * Runs hierarchy cleanup only when hierarchyInfo is set and the canvas uses OrgChartBehavior.
	 */
	public void onItemDeleting()
	{
		if ((getHierarchyBehavior() != null))
		{
			onHierarchyNodeDeleting();
		}
	}

	/**
	 * Each selection and each deselection toggles the colours once, so the two calls must come in
	 * pairs to keep the colours consistent. The box turns transparent again on deselection.
	 */
	public void onItemDeselected()
	{
		if (hasNameOnTheOutside())
		{
			getNameBox().setTransparent(true);
			getNameBox().setTextColor(
					Utility.getToggleColor(getNameBox().getTextColor()));
		}
		if (switchesColorOnSelection())
		{
			setTransparent(true);
			// super.setTextColor bypasses setTextColorNonNameBox, which would toggle again based
			// on getSelected.
			super.setTextColor(Utility.getToggleColor(getTextColor()));
		}
	}

	/**
	 * sizeUp rebuilds the shape from the current text after every modification except a handle
	 * drag.
	 */
	public void onItemModified(int what)
	{
		// A drag (handle 8) skips resizing, and outside names are sized when text is set
		// instead.
		if (what != SAXTConstants.SELECTION_HANDLE_DRAG && !hasNameOnTheOutside())
		{
			sizeUp();
		}
	}

	public void redraw()
	{
		sizeUp();
	}

	public void onItemModifying()
	{
	}

	/**
	 * Mirrors onItemDeselected: the box becomes opaque and its text colour is toggled.
	 */
	public void onItemSelected()
	{
		if (hasNameOnTheOutside())
		{
			getNameBox().setTransparent(false);
			getNameBox().setTextColor(
					Utility.getToggleColor(getNameBox().getTextColor()));
		}
		if (switchesColorOnSelection())
		{
			setTransparent(false);
			super.setTextColor(Utility.getToggleColor(getTextColor()));
		}

	}

	public void onTextAdded()
	{
		// Collapse the text if being displayed in the outside
		if (hasNameOnTheOutside() && getPermanent())
		{
			getNameBox().resizeToFitText(FitSize.KeepHeight);
		}
	}

	public void parseXMLCommonInfo(Element _symbolXML)
	{
		symbolInfo.parseXML(_symbolXML);
	}

	/**
	 * textFlags is read first, because the name position, font and other parses route through
	 * hasNameOnTheOutside. An empty or missing SASymTextFlags keeps the current value.
	 */
	private void parseXMLSymbolInfo(Element _symbolXML)
	{
		if (_symbolXML.getAttribute("SASymTextFlags").length() > 0)
		{
			textFlags = Utility.saHexToInteger(_symbolXML
					.getAttribute("SASymTextFlags"));
		}

		parseXMLSymbolPosition(_symbolXML);
		parseXMLSymbolNamePosition(_symbolXML);
		Utility.parseXMLSymbolFill(this, _symbolXML);
		Utility.parseXMLSymbolPen(this, _symbolXML);
		Utility.parseXMLFontInfo(this, _symbolXML);
	}

	/**
	 * The XML stores each rectangle's bottom-right corner, so the top-left is loc minus size.
	 * Example: SASymLocX=150 and SASymSizeX=50 give x=100. Float.parseFloat throws on an empty
	 * string, so the description attributes must be present even when the main attributes supply
	 * the bounds.
	 */
	private void parseXMLSymbolPosition(Element _symbolXML)
	{
		float locX;
		float locY;
		float sizeX;
		float sizeY;

		if (!descriptionDisplayedAsText())
		{
			locX = Float.parseFloat(_symbolXML.getAttribute("SASymLocX"))
					- Float.parseFloat(_symbolXML.getAttribute("SASymSizeX"));
			locY = Float.parseFloat(_symbolXML.getAttribute("SASymLocY"))
					- Float.parseFloat(_symbolXML.getAttribute("SASymSizeY"));
			sizeX = Float.parseFloat(_symbolXML.getAttribute("SASymSizeX"));
			sizeY = Float.parseFloat(_symbolXML.getAttribute("SASymSizeY"));

			setBounds(new Rectangle2D.Float(locX, locY, sizeX, sizeY));
		}

		locX = Float.parseFloat(_symbolXML
				.getAttribute("SASymDescLocX"))
				- Float.parseFloat(_symbolXML
						.getAttribute("SASymDescSizeX"));
		locY = Float.parseFloat(_symbolXML
				.getAttribute("SASymDescLocY"))
				- Float.parseFloat(_symbolXML
						.getAttribute("SASymDescSizeY"));
		sizeX = Float.parseFloat(_symbolXML
				.getAttribute("SASymDescSizeX"));
		sizeY = Float.parseFloat(_symbolXML
				.getAttribute("SASymDescSizeY"));

		// When the description is displayed as text, the symbol bounds come from the description
		// attributes instead.
		if (descriptionDisplayedAsText())
		{
			setBounds(new Rectangle2D.Float(locX, locY, sizeX, sizeY));
		}
	}

	/**
	 * Uses the same corner convention. The values are parsed even when the name is inside, so the
	 * attributes are required in both cases.
	 */
	private void parseXMLSymbolNamePosition(Element _symbolXML)
	{
		float locX;
		float locY;
		float sizeX;
		float sizeY;

		locX = Float.parseFloat(_symbolXML.getAttribute("SASymNameLocX"))
				- Float.parseFloat(_symbolXML.getAttribute("SASymNameSizeX"));
		locY = Float.parseFloat(_symbolXML.getAttribute("SASymNameLocY"))
				- Float.parseFloat(_symbolXML.getAttribute("SASymNameSizeY"));
		sizeX = Float.parseFloat(_symbolXML.getAttribute("SASymNameSizeX"));
		sizeY = Float.parseFloat(_symbolXML.getAttribute("SASymNameSizeY"));
		if (hasNameOnTheOutside())
		{
			getNameBox().setBounds(new Rectangle2D.Float(locX, locY, sizeX, sizeY));
		}
	}
	/**
	 * For a WMF depiction it creates the renderer, makes the box opaque, uses getCustomDrawMode
	 * and sets depictionFlag. For an AWT Image it sets the box image and turns transparent, with
	 * custom draw mode 1 only when a marker must be drawn. Turning depiction off keeps mode 1 for
	 * navigable diagrams and removes an image. When no image exists, nothing visible changes.
	 */
	public void setDisplayAsDepiction(boolean _displayAsDepiction)
	{
		displayAsDepiction = _displayAsDepiction;

		if (displayAsDepiction)
		{
			initializeRenderer();

			Object depictionImage = getDepictionImage();

			if (depictionImage instanceof WMF2Object)
			{
				setTransparent(false);
				setCustomDraw(getCustomDrawMode());
				depictionFlag = true;
			}
			else if (depictionImage instanceof Image)
			{
				setImage((Image) depictionImage);
				if (!hasNavigateDiagram())
				{
					setCustomDraw(0);
				}
				else
				{
					setCustomDraw(1);
				}
				setTransparent(true);
			}
		}
		else
		{
			if (!hasNavigateDiagram())
			{
				if (getDepictionImage() instanceof WMF2Object)
				{
					setCustomDraw(0);
				}
			}
			else
			{
				setCustomDraw(1);
			}
			if (getDepictionImage() instanceof Image)
			{
				setTransparent(false);
				setImage(null);
			}
			depictionFlag = false;
		}

	}

	public void setHierarchyInfo(HierarchyInfo _hierarchyInfo)
	{
		hierarchyInfo = _hierarchyInfo;
	}

	/**
	 * Replaces any existing hierarchy data with one read from the XML.
	 */
	public void setHierarchyInfoFromXML(Element _symbolXML)
	{
		hierarchyInfo = new HierarchyInfo(this);
		hierarchyInfo.initializeFromXML(_symbolXML);
	}
	/**
	 * Applies the meta pen and brush and takes a temporary negative ID from the canvas behavior.
	 * Hierarchy nodes are also resized back to originalSize.
	 */
	public void setPermanent()
	{

		setCreatedLook();

		symbolInfo.setNegativeObjectID(((SACanvas) flowChart)
				.getCanvasBehavior().getTemporaryID());

		isPermanent = true;

		if (isHierarchyNode() && getHierarchyInfo() != null)
		{
			setBounds(new Rectangle2D.Float(getBounds().x, getBounds().y,
					originalSize.x, originalSize.y));

		}

	}

	/**
	 * Centres the name box over the symbol, keeping its width. Example: a symbol centre of 140
	 * with a text width of 40 gives x=120. Only y, width and height are kept from the old bounds.
	 */
	public void alignNameBoxToCenter()
	{
		if (!hasNameOnTheOutside())
		{
			return;
		}
		String text = getText();
		float newOffset = getBounds().x
				+ getBounds().width
				/ 2
				- getFlowChart().measureString(text, getNameBox().getFont()).width
				/ 2;

		getNameBox().setBounds(newOffset, getNameBox().getBounds().y,
				getNameBox().getBounds().width, getNameBox().getBounds().height);
	}

	/**
	 * Symbols that switch colour on selection get blackBrush in place of the meta brush.
	 */
	public void setCreatedLook()
	{
		setPen(getDefaultPen());
		setBrush(getDefaultBrush());
		if (switchesColorOnSelection()) {
			setBrush(blackBrush);
		}
	}

	/**
	 * The text is kept in CommonInfo, apart from the text shown on the box.
	 */
	public void setSAText(String text)
	{
		getCommonInfo().setSAText(text);
	}

	public String getSAText()
	{
		return getCommonInfo().getSAText();
	}

	public void setText(String text)
	{
		if (hasNameOnTheOutside())
		{
			setTextNameBox(text);
		}
		else
		{
			setTextNonNameBox(text);
		}
	}

	public String getText()
	{
		if (hasNameOnTheOutside())
		{
			return (getTextNameBox());
		}
		else
		{
			return (getTextNonNameBox());
		}
	}

	protected String getTextNonNameBox()
	{
		return (super.getText());
	}
	protected String getTextNameBox()
	{
		return (getNameBox().getText());
	}
	/**
	 * The text is set and the symbol's shape is then rebuilt to fit it.
	 */
	protected void setTextNonNameBox(String _text)
	{
		super.setText(_text);
		sizeUp();
	}
	/**
	 * The name box is fitted in width while its height is kept. sizeUp then takes its outside-name
	 * path and sizes the name box.
	 */
	protected void setTextNameBox(String _text)
	{
		getNameBox().setText(_text);
		getNameBox().resizeToFitText(FitSize.KeepHeight);
		sizeUp();
	}

	protected Font getFontNameBox()
	{
		return (getNameBox().getFont());
	}
	protected Font getFontNonNameBox()
	{
		return (super.getFont());
	}
	protected void setFontNameBox(Font _font)
	{
		getNameBox().setFont(_font);
	}
	protected void setFontNonNameBox(Font _font)
	{
		super.setFont(_font);
	}

	/**
	 * When selected, the colour is stored toggled, matching the toggle done in onItemSelected.
	 * Name boxes toggle whether or not switchesColorOnSelection is true.
	 */
	protected void setTextColorNameBox(Color _textColor)
	{
		if (getSelected())
		{
			getNameBox().setTextColor(Utility.getToggleColor(_textColor));
		}
		else
		{
			getNameBox().setTextColor(_textColor);
		}
	}
	/**
	 * The colour is toggled only for symbols that switch colour, and only while they are selected.
	 */
	protected void setTextColorNonNameBox(Color _textColor)
	{
		if (switchesColorOnSelection())
		{
			if (getSelected())
			{
				super.setTextColor(Utility.getToggleColor(_textColor));
			}
			else
			{
				super.setTextColor(_textColor);
			}
		}
		else
		{
			super.setTextColor(_textColor);
		}
	}

	/**
	 * Places the symbol at the origin with the meta default size.
	 */
	protected void setupDefaultSize()
	{
		setBounds(new Rectangle2D.Float(0, 0, getDefaultWidth(), getDefaultHeight()));
	}

	/**
	 * Puts the bottom-right corner at the given location, clamping each coordinate to at least 0.
	 * Example: location (50,200) with size 80 by 60 gives x=0 (since -30 is clamped) and y=140. A
	 * preferred X or Y fixes that axis to getPreferredX or getPreferredY.
	 */
	public void showSymbol(Point2D.Float location)
	{
		Rectangle2D.Float bounds = getBounds();
		if (hasPreferredX())
		{
			bounds.x = getPreferredX();
			bounds.y = ((location.y - bounds.height) > 0) ? location.y - bounds.height : 0;
		}
		else if (hasPreferredY())
		{
			bounds.y = getPreferredY();
			bounds.x = ((location.x - bounds.width) > 0) ? location.x - bounds.width : 0;
		}
		else
		{
			bounds.x = ((location.x - bounds.width) > 0) ? location.x - bounds.width : 0;
			bounds.y = ((location.y - bounds.height) > 0) ? location.y - bounds.height : 0;
		}
		setBounds(bounds);
	}

	/**
	 * Returns whether the symbol or the text should switch color upon
	 * selection/unselection
	 * 
	 * @return <code>true</code> if it should switch color
	 */
	public boolean switchesColorOnSelection()
	{
		return false;
	}

	public boolean textAllowsMultiLine()
	{
		return false;
	}

	/**
	 * Sets the minimum extent along the pool axis to the larger of getMinHeight and the far edge
	 * of each attached Symbol, measured from this symbol's origin. Example: this y=100 and a child
	 * at y=150 with height 40 give 90. Vertical pools set the minimum width instead of the height.
	 */
	public void updateMinHeight()
	{
		float minMaxHeight = getMinHeight();
		if (getSubordinateGroup() != null)
		{
			Iterator it = getSubordinateGroup().getAttachedItems().iterator();
			while (it.hasNext())
			{
				Item currentItem = (Item) it.next();
				if (isVertical())
				{
					// Special case for lanes: Min height is affected by embedded symbols
					if ((currentItem instanceof Symbol)
							&& currentItem.getBounds().width
									+ currentItem.getBounds().x > minMaxHeight)
					{
						minMaxHeight = ((currentItem.getBounds().x
								+ currentItem.getBounds().width
								- getBounds().x > minMaxHeight)) ? (currentItem
								.getBounds().x + currentItem.getBounds().width
								- getBounds().x)
								: minMaxHeight;
					}

				}
				else
				{
					if ((currentItem instanceof Symbol)
							&& currentItem.getBounds().height
									+ currentItem.getBounds().y > minMaxHeight)
					{
						minMaxHeight = ((currentItem.getBounds().y
								+ currentItem.getBounds().height
								- getBounds().y > minMaxHeight)) ? (currentItem
								.getBounds().y + currentItem.getBounds().height
								- getBounds().y)
								: minMaxHeight;
					}
				}
			}
		}
		if (isVertical())
		{
			getConstraints().setMinWidth(minMaxHeight);
		}
		else
		{
			getConstraints().setMinHeight(minMaxHeight);
		}
	}

	/**
	 * The diagram ID is written with a "_" suffix. SASymOtherSymbology is written as "-1" or "0",
	 * which initializeMembersFromXML reads back. SASymTextFlags is written only when textFlags is
	 * set.
	 */
	private void updateXMLFromMembers(Element _symbolXML)
	{
		_symbolXML.setAttribute("SASymIdDgm", ((SACanvas) getFlowChart())
				.getCommonInfo().getObjectID()
				+ "_");

		updateXMLFromBounds(_symbolXML);
		updateXMLFromNameBounds(_symbolXML);
		Utility.updateXMLFromFill(this, _symbolXML);
		Utility.updateXMLFromPen(this, _symbolXML);
		updateXMLFromRelations(_symbolXML);
		if (displayAsDepiction)
		{
			_symbolXML.setAttribute("SASymOtherSymbology", "-1");
		}
		else
		{
			_symbolXML.setAttribute("SASymOtherSymbology", "0");
		}

		if (textFlags >= 0)
		{
			_symbolXML.setAttribute("SASymTextFlags", Utility
					.integerToSAHex(textFlags));
		}
	}

	/**
	 * Uses the bottom-right corner convention. An outside name uses the name box bounds, and an
	 * inside name uses the symbol bounds. The values are written as float strings.
	 */
	private void updateXMLFromNameBounds(Element _symbolXML)
	{
		Rectangle2D.Float symbolNameBounds = null;
		if (hasNameOnTheOutside())
		{
			symbolNameBounds = getNameBox().getBounds();
		}
		else
		{
			symbolNameBounds = getBounds();
		}

		if (symbolNameBounds != null)
		{
			_symbolXML.setAttribute("SASymNameLocX", String
					.valueOf(symbolNameBounds.x + symbolNameBounds.width));
			_symbolXML.setAttribute("SASymNameLocY", String
					.valueOf(symbolNameBounds.y + symbolNameBounds.height));
			_symbolXML.setAttribute("SASymNameSizeX", String
					.valueOf(symbolNameBounds.width));
			_symbolXML.setAttribute("SASymNameSizeY", String
					.valueOf(symbolNameBounds.height));
		}
	}

	/**
	 * Values are truncated to ints. Example: x=10.6 and width=20.7 give SASymLocX "31" and
	 * SASymSizeX "20". When the description is not shown as text, only the description X and Y are
	 * written: X is the description X plus the symbol width, and Y is written as it is.
	 */
	private void updateXMLFromBounds(Element _symbolXML)
	{
		Rectangle2D.Float symbolBounds = getBounds();
		Float locX = symbolBounds.x + symbolBounds.width;
		Float locY = symbolBounds.y + symbolBounds.height;
		Float sizeX = symbolBounds.width;
		Float sizeY = symbolBounds.height;

		_symbolXML.setAttribute("SASymLocX", Integer.toString(locX.intValue()));
		_symbolXML.setAttribute("SASymLocY", Integer.toString(locY.intValue()));
		_symbolXML
				.setAttribute("SASymSizeX", Integer.toString(sizeX.intValue()));
		_symbolXML
				.setAttribute("SASymSizeY", Integer.toString(sizeY.intValue()));

		if (descriptionDisplayedAsText())
		{
			_symbolXML.setAttribute("SASymDescLocX", Integer.toString(locX
					.intValue()));
			_symbolXML.setAttribute("SASymDescLocY", Integer.toString(locY
					.intValue()));
			_symbolXML.setAttribute("SASymDescSizeX", Integer.toString(sizeX
					.intValue()));
			_symbolXML.setAttribute("SASymDescSizeY", Integer.toString(sizeY
					.intValue()));
		}
		else
		{
			// Only the description location is written
			_symbolXML.setAttribute("SASymDescLocX", Float
					.toString(getDescriptionLocationX()
							+ getBounds().width));
			_symbolXML.setAttribute("SASymDescLocY", Float
					.toString(getDescriptionLocationY()));
		}
	}

	/**
	 * Hook for subclass data. It runs last in updateXMLFromSymbol, so it can overwrite earlier
	 * attributes.
	 */
	protected void updateXMLFromSpecificData(Element _symbolXML)
	{
	}

	/**
	 * Writes the common info, font, geometry and relations, then the hierarchy data when present,
	 * then the subclass data.
	 */
	public void updateXMLFromSymbol(Element _symbolXML)
	{
		symbolInfo.updateXMLFromMembers(_symbolXML);
		Utility.updateXMLFromFont(this, _symbolXML);
		updateXMLFromMembers(_symbolXML);
		if (getHierarchyInfo() != null)
		{
			getHierarchyInfo().updateXMLWithHierarchyInfo(_symbolXML);
		}
		updateXMLFromSpecificData(_symbolXML);
	}

	/**
	 * Counts only attached Symbols; other attached items are ignored.
	 */
	public int getContainedCount()
	{
		int count = 0;
		if (getSubordinateGroup() != null)
		{
			Iterator it = getSubordinateGroup().getAttachedItems().iterator();
			while (it.hasNext())
			{
				Item currentItem = (Item) it.next();
				if (currentItem instanceof Symbol)
				{
					count++;
				}
			}
		}

		return count;
	}

	protected ItemList getAttachedSymbols()
	{
		ItemList returnItems = new ItemList();
		if (getSubordinateGroup() != null)
		{
			Iterator it = getSubordinateGroup().getAttachedItems().iterator();
			while (it.hasNext())
			{
				Item currentItem = (Item) it.next();
				if (currentItem instanceof Symbol)
				{
					returnItems.add(currentItem);
				}
			}
		}
		return returnItems;
	}

	private boolean isVertical()
	{
		return ((SACanvas)flowChart).getCanvasBehavior().isVerticalPools();
	}

	/**
	 * Scans every box on the canvas for other symbols of the same minor type whose SA text starts
	 * with the prefix plus "_". The remainder is parsed, and the result is the highest number plus
	 * 1, or 1 when none match. Example: "Task_2", "Task_7" and "Task_x" give 8. An empty remainder
	 * or one too long for an int makes parseInt throw, which the catch ignores.
	 */
	public int getSymbolNumber()
	{
		int currentHigh = 1;

		Iterator it = flowChart.getBoxes().iterator();

		while (it.hasNext())
		{
			Box current = (Box) it.next();

			if (current instanceof Symbol
					&& (!current.equals(this))
					&& (((Symbol) current).getMinorTypeNumber() == getMinorTypeNumber()))
			{
				if (((SACommon) current).getSAText().startsWith(
						((Symbol) current).getDefaultName() + "_"))
				{

					// replace removes every occurrence of the prefix and "_", not only the leading
					// one.
					String numberString = ((SACommon) current).getSAText()
							.replace(((Symbol) current).getDefaultName() + "_",
									"");
					try
					{
						if (!integerHasInvalidChars(numberString))
						{
							int number = Integer.parseInt(numberString);
							if (number + 1 > currentHigh)
							{
								currentHigh = number + 1;
							}
						}
						
					}
					catch (Exception ex)
					{
						// Do nothing
					}
				}
			}
		}
		return currentHigh;
	}

	/**
	 * Character.isDigit also accepts non-ASCII Unicode digits, which Integer.parseInt also
	 * accepts. An empty string gives false.
	 */
	private boolean integerHasInvalidChars(String numberString) {
		boolean hasInvalidChars = false;
		for (int i = 0; i < numberString.length(); i++) {
			if (!Character.isDigit(numberString.charAt(i))) {
				hasInvalidChars = true;
				break;
			}
		}
		return hasInvalidChars;
	}


	public boolean isHierarchyNode()
	{
		return (getDictionaryManager().getMetaItem(getMinorTypeNumber()).isHierarchy());
	}

	public boolean needsExplicitNaming()
	{
		return true;
	}

	/**
	 * Names outside the box: only the name box is sized. Otherwise the canvas's scratch box copies
	 * the text, a font of at least 10 points, the pen and the bounds, and is fitted to the text
	 * keeping its width. The fitted size as a percentage of the original, floored at 100, becomes
	 * a rectangle template centred on 50 and starting 5 percent down. Example: 100 by 50 fitted to
	 * 100 by 80 gives height 160, spanning y 5 to 165.
	 */
	protected void sizeUp(Box _whatChanged)
	{
		if (sizeUpSuspended)
			return; //don't size up if the box was suspended

		if (hasNameOnTheOutside())
		{
			Utility.sizeUp(getNameBox(), (SACanvas) getFlowChart());
			return;
		}

		Box sizerUp = ((SACanvas) _whatChanged.getFlowChart()).getSizerUp();
		// Nothing is done when the box being sized is the scratch box itself.
		if (_whatChanged.equals(sizerUp))
		{
			return;
		}

		// Without a canvas scratch box, a local Box is used for this call only.
		if (sizerUp == null)
		{
			sizerUp = new Box(flowChart);
		}

		sizerUp.setText(_whatChanged.getText());

		if (_whatChanged.getFont().getSize() < 10)
		{
			sizerUp.setFont(new Font(_whatChanged.getFont().getName(),
					_whatChanged.getFont().getStyle(), 10));
		}
		else
		{
			sizerUp.setFont(_whatChanged.getFont());
		}
		_whatChanged.getFlowChart().measureString(
				sizerUp.getText(), sizerUp.getFont()).width += 5;

		sizerUp.setBrush(new SolidBrush(Color.RED)); // temporary brush
		sizerUp.setPen(_whatChanged.getPen());

		sizerUp.setBounds(_whatChanged.getBounds());

		Rectangle2D.Float originalBoxSize = _whatChanged.getBounds();
		sizerUp.resize(_whatChanged.getBounds().width,
				_whatChanged.getBounds().height);
		sizerUp.resizeToFitText(FitSize.KeepWidth);

		Rectangle2D.Float newBoxSize = sizerUp.getBounds();
		float newWidth = newBoxSize.width * 100 / originalBoxSize.width;
		newWidth = (newWidth > 100) ? newWidth : 100;
		float newHeight = newBoxSize.height * 100 / originalBoxSize.height;
		newHeight = (newHeight > 100) ? newHeight : 100;

		// With no outline template the shape is left unchanged.
		if (getBoundsTemplate() == null)
			return;

		final int heightSizePercentage = 5;
		ElementTemplate[] newBounds = new ElementTemplate[] {
				new LineTemplate(50 - newWidth / 2, heightSizePercentage, 50
						+ newWidth / 2, heightSizePercentage),
				new LineTemplate(50 + newWidth / 2, heightSizePercentage, 50
						+ newWidth / 2, newHeight + heightSizePercentage),
				new LineTemplate(50 + newWidth / 2, newHeight
						+ heightSizePercentage, 50 - newWidth / 2, newHeight
						+ heightSizePercentage),
				new LineTemplate(50 - newWidth / 2, newHeight
						+ heightSizePercentage, 50 - newWidth / 2,
						heightSizePercentage) };

		// The outline and decorations come from the subclass, and the computed rectangle is passed
		// as the third template set.
		Shape newShape = new Shape(getBoundsTemplate(),
				getDecorationTemplate(), newBounds, 1,
				getShapeKeyString());
		
		_whatChanged.setShape(newShape);
	}
	
	protected void sizeUp()
	{
		sizeUp(this);
	}
	
	/**
	 * Outline template used by sizeUp and getShape.
	 */
	public abstract ElementTemplate[] getBoundsTemplate();

	public ElementTemplate[] getDecorationTemplate()
	{
		return null;
	}
	/**
	 * Returns whether the description should be displayed as text instead of a
	 * diagram symbol
	 * 
	 * @return <code>true</code> if the description should be displayed as text
	 */
	public boolean descriptionDisplayedAsText()
	{
		return false;
	}

	public int getMajorTypeNumber()
	{
		return SAConstants.SYMBOL_MAJOR_TYPE_NUMBER;
	}
	public void setTextColor(Color _textColor)
	{
		if (hasNameOnTheOutside())
		{
			setTextColorNameBox(_textColor);
		}
		else
		{
			setTextColorNonNameBox(_textColor);
		}
	}

	/**
	 * Copies the properties of _other (if the same subclass) to this object
	 * 
	 * @param _other
	 *            The other object to copy from
	 */
	public final void copyDisplayableProperties(Symbol _other)
	{
		if (!_other.getClass().equals(getClass())) {
			return;
		}

		copySpecificProperties(_other);
		updated();
	}
	protected void copySpecificProperties(Symbol _other)
	{
		// No-op except in subclasses
	}

	/**
	 * The outer template is passed both as the outline and as the third template set.
	 */
	protected Shape getShape(ElementTemplate[] _outerTemplate,
			ElementTemplate[] _innerTemplate)
	{
		return new Shape(_outerTemplate, _innerTemplate, _outerTemplate,
				1, getShapeKeyString());
	}
	/**
	 * Appends one SARelation child, of type 28 "embeds", for each attached Symbol, carrying that
	 * symbol's object ID.
	 */
	private void updateXMLFromRelations(Element _symbolXML)
	{
		if (getSubordinateGroup() == null)
		{
			return;
		}
		Iterator it = getSubordinateGroup().getAttachedItems().iterator();
		while (it.hasNext())
		{
			Item currentItem = (Item) it.next();
			if (currentItem instanceof Symbol)
			{
				Element relationElement = _symbolXML.getOwnerDocument()
						.createElement("SARelation");
				_symbolXML.appendChild(relationElement);
				relationElement.setAttribute("SARelTypeNum", "28");
				relationElement.setAttribute("SARelTypeName", "embeds");
				relationElement.setAttribute("SARelId", ((Symbol) currentItem)
						.getCommonInfo().getObjectIDString());
			}
		}
	}
	private String getShapeKeyString()
	{
		return "SAXT_Shape";
	}
	/**
	 * An outside name box is kept on the same layer as its symbol.
	 */
	public void setZIndex(int zIndex)
	{
		super.setZIndex(zIndex);
		if (hasNameOnTheOutside())
		{
			getNameBox().setZIndex(zIndex);
		}
	}
	
	/**
	 * The meta image is refreshed first, because the depiction choice depends on it. With a
	 * navigable diagram, custom draw mode 1 is set and depictionFlag is cleared before the
	 * depiction setting is reapplied.
	 */
	public void updated()
	{
		updateMetaImage();
		
		setSAText(getSAText());

		if (hasNavigateDiagram())
		{
			setCustomDraw(1);
			depictionFlag = false;
		}

		// Reapply the current depiction setting
		setDisplayAsDepiction(displayAsDepiction);
	}

	/**
	 * For list-displayed symbols, the image is picked from the displayed property's meta list by
	 * that property's current value.
	 */
	private void updateMetaImage()
	{
		if (symbolInfo.isList())
		{
			MetaItem item = getDictionaryManager()
					.getMetaItem(getMinorTypeNumber());
			MetaProperty property = item.getDisplayedProperty();
			String propertyName = property.getName();
			String propertyValue = getCommonInfo().getProperty(propertyName);
			metaImage = property.getMetaList().getMetaImage(
					propertyValue);
		}
	}

	public boolean textJustSAObjName()
	{
		return true;
	}

	public String getDisplayableText()
	{
		return "";
	}

	/**
	 * Keeps the symbol and its outside name inside the display area. Negative left or top edges of
	 * the combined bounds are clamped to 0. A right or bottom overflow pulls the symbol back, so
	 * its far edge equals the maximum, and marks it on the edge.
	 */
	public void forceSymbolMinMaxXYPosition()
	{
		int setToBounds = 0;
		boolean onEdge = false;
		Rectangle2D.Float workBounds = getCompleteBounds();

		if (workBounds.x >= 0 && workBounds.y >= 0
				&& getBounds().x + getBounds().width <= SAConstants.DisplayConstants.MAX_COL_PIXELS
				&& getBounds().y + getBounds().height <= SAConstants.DisplayConstants.MAX_ROW_PIXELS)
		{
			return;
		}

		if (workBounds.x < 0)
		{
			workBounds.x = 0;
			setToBounds = 1;
		}
		if (workBounds.y < 0)
		{
			workBounds.y = 0;
			setToBounds = 1;
		}
		// When neither left nor top was negative, the work starts from the plain symbol bounds.
		if (setToBounds == 0)
		{
			workBounds = getBounds();
		}

		if (getBounds().x + getBounds().width> SAConstants.DisplayConstants.MAX_COL_PIXELS)
		{
			workBounds.x = SAConstants.DisplayConstants.MAX_COL_PIXELS - getBounds().width;
			setToBounds = 1;
			onEdge = true;
		}
		if (getBounds().y + getBounds().height> SAConstants.DisplayConstants.MAX_ROW_PIXELS)
		{
			workBounds.y = SAConstants.DisplayConstants.MAX_ROW_PIXELS - getBounds().height;
			setToBounds = 1;
			onEdge = true;
		}

		if (setToBounds != 0)
		{
			setCompleteBounds(workBounds, onEdge);
		}

	}

	/**
	 * Works on a clone, so the symbol's own bounds are not changed. Only x and y widen to include
	 * the name box.
	 */
	private Rectangle2D.Float getCompleteBounds()
	{
		Rectangle2D.Float realBounds = (Rectangle2D.Float) getBounds().clone();

		if (hasNameOnTheOutside())
		{
			realBounds.x = (getNameBox().getBounds().x < realBounds.x) ? 
					getNameBox().getBounds().x : realBounds.x;
			realBounds.y = (getNameBox().getBounds().y < realBounds.y) ? 
					getNameBox().getBounds().y : realBounds.y;
		}
		return realBounds;

	}
	/**
	 * When not on an edge and the name box lies left of or above the symbol, the symbol is shifted
	 * by that offset. Example: a name at x=-10 with the symbol at x=5 clamps to 0, and the symbol
	 * moves to x=15.
	 */
	private void setCompleteBounds(Rectangle2D.Float workBounds, boolean onEdge)
	{
		float x = workBounds.x;
		float y = workBounds.y;

		if (hasNameOnTheOutside() && !onEdge)
		{
			if (this.getBounds().x > getNameBox().getBounds().x)
			{
				x += this.getBounds().x - getNameBox().getBounds().x;
			}

			if (this.getBounds().y > getNameBox().getBounds().y)
			{
				y += this.getBounds().y - getNameBox().getBounds().y;
			}
		}
		setBounds(x,y,getBounds().width,getBounds().height);
	}
	public String getProperty(String name)
	{
		return (getCommonInfo().getProperty(name));
	}
	public String getDisplayAsSymbolString()
	{
		return (Utility.getLocalizedString("DisplayAs") + " " + 
				getMetaItem().getTypeName());
	}

	/**
	 * Gives "propName=...&propVal=..." only for list-displayed meta items, and needs metaImage to
	 * be set in that case. Otherwise it returns an empty string.
	 */
	public String getDefinitionEditPropertyUpdateString()
	{
		String result = "";

		if (getMetaItem().isDisplayedAsList())
		{
			result = "propName="
				+ getMetaItem().getDisplayedProperty().getName();
			result += "&propVal=" + metaImage.getImageName();
		}

		return result;
	}
	public String getSymbolHandle()
	{
		return (getCommonInfo().getSymbolHandle());
	}
	public void parseProperties(Element _xmlRoot)
	{
		getCommonInfo().parsePropertiesXML(_xmlRoot);
	}
	public boolean canGiveNewName()
	{
		return (getCommonInfo().canGiveNewName());
	}
	public void editDefinition()
	{
		getCommonInfo().editDefinition();
	}
	public boolean isAnnotation()
	{
		return false;
	}
	public float getDescriptionLocationX()
	{
		return getBounds().x;
	}
	/**
	 * The description sits below the symbol, separated by the default gap.
	 */
	public float getDescriptionLocationY()
	{
		return getBounds().y + getBounds().height + SAXTConstants.DEFAULT_DESCRIPTION_Y_GAP;
	}
	public boolean isAlignable()
	{	
		return true;
	}
	public boolean canChangePenStyle()
	{
		return true;
	}
	public void suspendSizeUp() {
		this.sizeUpSuspended = true;
	}
	
	/**
	 * Clears the suspension and then sizes once to catch up on skipped changes.
	 */
	public void resumeSizeUp() {
		this.sizeUpSuspended = false;
		this.sizeUp();
	}
	
	/**
	 * With a canvas default connector, the answer depends only on whether this symbol is a valid
	 * origin, and mayStartConnection is ignored. Without one, the Box default applies.
	 */
	public boolean canHaveArrows(boolean mayStartConnection)
	{
    Connector cn = ((SACanvas)flowChart).getDefaultConnector();
    if (cn != null)
    {
      if (cn.isValidOrigin(this))	
        return true;
      else
        return false;
    }
    else
      return super.canHaveArrows(mayStartConnection);
	}
	
	public ArrayList<NavigableDiagram> getNavigateDiagrams() {
		return getCommonInfo().getNavigableDiagrams();
	}
	
	public void initializeNavigateDiagrams() {
		getCommonInfo().initializeNavigateDiagrams();
	}
	/**
	 * Draws a 10 by 10 square whose right edge is the horizontal centre and whose bottom is at 7/8
	 * of the height, with a plus inside. Example: with x=100, w=80, y=50, h=80, the square is 130
	 * to 140 by 110 to 120. The bar is at y=115 from x 133 to 138, and the upright is at x=135
	 * from y 113 to 117.
	 */
	protected void renderChildDiagramImage(Graphics2D g, Box currentSymbol) {
		g.setPaint(Color.BLACK);

		int startX = (int) (currentSymbol.getBounds().x + currentSymbol
				.getBounds().width / 2)
				- 10;
		int endX = (int) (currentSymbol.getBounds().x + currentSymbol
				.getBounds().width / 2);
		int startY = (int) (currentSymbol.getBounds().y + currentSymbol
				.getBounds().height * 7 / 8)
				- 10;
		int endY = (int) (currentSymbol.getBounds().y + currentSymbol
				.getBounds().height * 7 / 8);

		g.drawLine(startX, startY, endX, startY);
		g.drawLine(startX, startY, startX, endY);
		g.drawLine(startX, endY, endX, endY);
		g.drawLine(endX, endY, endX, startY);

		int plusSignStartX = (int) (currentSymbol.getBounds().x + currentSymbol
				.getBounds().width / 2)
				- 7;
		int plusSignEndX = (int) (currentSymbol.getBounds().x + currentSymbol
				.getBounds().width / 2)
				- 2;
		int plusSignStartY = (int) (currentSymbol.getBounds().y + currentSymbol
				.getBounds().height * 7 / 8)
				- 5;
		int plusSignEndY = (int) (currentSymbol.getBounds().y + currentSymbol
				.getBounds().height * 7 / 8)
				- 5;

		g.drawLine(plusSignStartX, plusSignStartY, plusSignEndX, plusSignEndY);

		int crossBarStartX = (int) (currentSymbol.getBounds().x + currentSymbol
				.getBounds().width / 2)
				- 5;
		int crossBarEndX = (int) (currentSymbol.getBounds().x + currentSymbol
				.getBounds().width / 2)
				- 5;
		int crossBarStartY = (int) (currentSymbol.getBounds().y + currentSymbol
				.getBounds().height * 7 / 8)
				- 7;
		int crossBarEndY = (int) (currentSymbol.getBounds().y + currentSymbol
				.getBounds().height * 7 / 8)
				- 3;

		g.drawLine(crossBarStartX, crossBarStartY, crossBarEndX, crossBarEndY);

	}

	public MetaItem getMetaItem()
	{
		return (getDictionaryManager().getMetaItem(getMinorTypeNumber()));
	}
	
	/**
	 * Sets the WMF object used to render the depiction; null clears the
	 * renderer
	 * 
	 * @param _wmfObject
	 *            The WMF object to render
	 */
	protected void setWMFObject(WMF2Object _wmfObject)
	{
		if (_wmfObject == null)
		{
			renderer = null;
			return;
		}
		renderer = new WMFRenderer(_wmfObject);
	}

	/**
	 * A WMF image gets a renderer and an AWT Image clears it. With no image, the renderer is left
	 * as it is.
	 */
	private void initializeRenderer()
	{
		Object depictionImage = getDepictionImage();
		if (depictionImage != null && depictionImage instanceof WMF2Object)
			setWMFObject((WMF2Object) depictionImage);

		if (depictionImage != null && depictionImage instanceof Image)
				setWMFObject(null);
	}

	/**
	 * An ImageIcon is unwrapped to its Image and a WMF2Object is returned as it is. Any other
	 * type, or no image, gives null.
	 */
	private Object getDepictionImage()
	{
		Object depictionImage = null;
		if (metaImage != null && metaImage.getDiagramImage() != null)
		{
			if (metaImage.getDiagramImage() instanceof ImageIcon)
				depictionImage = ((ImageIcon) metaImage.getDiagramImage())
						.getImage();
			else if (metaImage.getDiagramImage() instanceof WMF2Object)
				depictionImage = metaImage.getDiagramImage();

		}
		return depictionImage;
	}
	
	/**
	 * On an org chart, connector pens follow the symbol's pen.
	 */
	public void setPen(Pen pen)
	{
		super.setPen(pen);
		if (getHierarchyBehavior() != null)
			getHierarchyBehavior().updateConnectorsPen(this);
	}

	public int getDefaultWidth() {
		return getMetaItem().getSymbolWidth();
	}

	public int getDefaultHeight() {
		return getMetaItem().getSymbolHeight();
	}
	
	/**
	 * Returns the canvas behavior only for symbols with hierarchy data on an OrgChartBehavior
	 * canvas.
	 */
	private OrgChartBehavior getHierarchyBehavior() {
		if (hierarchyInfo != null
				&& (((SACanvas) flowChart).getCanvasBehavior() instanceof OrgChartBehavior)) {
			return (OrgChartBehavior) ((SACanvas) flowChart)
					.getCanvasBehavior();
		} else {
			return null;
		}
	
	}
	
	/**
	 * A node with a group is released from it and the group's connectors are updated. A node
	 * without a group is removed from the top level.
	 */
	public void onHierarchyNodeDeleting() {
		if (!isHierarchyNode()) {
			return;
		}

		Symbol group = getHierarchyInfo().getGroup();
		if (group != null) { //It's a leaf
			getHierarchyBehavior().releaseFromGroup(this);
			getHierarchyBehavior().updateGroupUsingConnectors((group));
		} else {
			//It's a group or a parent with no group - i.e. top level node
			getHierarchyBehavior().removeSymbolFromTopLevel(this);
		}

	}


	/**
	 * Custom draw mode used for WMF depictions.
	 */
	protected int getCustomDrawMode()
	{
		return 2;
	}


	protected void isNameOnTheOutside()
	{
		
	}

	public IDictionaryManager getDictionaryManager() {
		return ((SACanvas)flowChart).getDictionaryManager();
	}

	public boolean hasBeenDefined() {
		return getCommonInfo().hasBeenDefined();
	}
	
	public boolean hasDefinition() {
		return getMetaItem().hasDefinition();
	}

	public void setHasBeenDefined(boolean flag) {
		getCommonInfo().setHasBeenDefined(flag);
	}

	public int getMinorTypeNumber() {
		return getCommonInfo().getMinorType();
	}
	
	/**
	 * True only for a non-null, non-empty navigable diagram list.
	 */
	public boolean hasNavigateDiagram() {
		return (getCommonInfo().getNavigableDiagrams() != null && getCommonInfo().getNavigableDiagrams().size() > 0);
	}

	public void setBrush(Brush brush) {
		super.setBrush(brush);
	}

	public void createChildDiagram() {
		getCommonInfo().createChildDiagram();
	}
	
	public void attachChildDiagram() {
		getCommonInfo().attachChildDiagram();
	}

	public void detachChildDiagram(String diagramHandle, Container container) {
		getCommonInfo().detachChildDiagram(diagramHandle, container);
	}

}
