/*
 * Loads a serialized diagram onto an SACanvas and later applies property updates to items already
 * on it. parse decompresses the input, parses it as XML, registers symbol types, then reads only
 * the first SADiagram element; unless its minor type is BPMN or org chart, parsing stops there.
 * For a supported diagram it sets the canvas members and behavior, builds every non-connector
 * SASymbol as a Symbol, and queues connector elements until all symbols are handled. Hierarchy and
 * containment updaters see each symbol as it is created and finish once the whole diagram is read,
 * before overlapping symbols have their z-order adjusted.
 */
package app.Parser;

import app.Behaviors.CanvasBehavior;
import app.Behaviors.OrgChartBehavior;
import app.Connectors.Connector;
import app.Interfaces.IDictionaryManager;
import app.Interfaces.SACommon;
import app.Objects.MetaImage;
import app.Objects.SACanvas;
import app.Symbols.Lane;
import app.Symbols.Pool;
import app.Symbols.Symbol;
import app.Util.SAConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.Box;
import com.mindfusion.jdiagram.Item;
import com.mindfusion.jdiagram.ItemList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLParser
{
	/**
	 * Canvas that receives every symbol and connector built here and whose dictionary manager
	 * resolves minor type numbers.
	 */
	private SACanvas canvas;
	/**
	 * Minor type of the SADiagram element; stays 0 until parse reads one, and drives both
	 * diagramTypeSupported and the behavior chosen in updateCanvasFromXML.
	 */
	private int diagramMinorTypeNumber = 0;
	/**
	 * Created by parse only when the canvas behavior is a hierarchy diagram; otherwise it stays
	 * null and symbolCreated and diagramParsed skip it.
	 */
	private HierarchyUpdater hierarchyUpdater;
	/**
	 * Created by parse for every supported diagram and fed each symbol, then told when parsing
	 * finishes.
	 */
	private ContainmentUpdater containmentUpdater;
	/**
	 * Passed only to SymbolTypeParser; symbol lookups during parsing go through
	 * canvas.getDictionaryManager() instead.
	 */
	private IDictionaryManager dictionaryManager;

	public XMLParser(SACanvas canvas, IDictionaryManager dictionaryManager)
	{
		this.canvas = canvas;
		this.dictionaryManager = dictionaryManager;
	}
	
	private boolean diagramTypeSupported() 
	{
		// Only BPMN and org chart diagrams are loaded; any other minor type makes parse return
		// without touching the symbols.
		if (diagramMinorTypeNumber == SAConstants.DIAGRAM_MINOR_TYPE_NUMBER_BPMN ||
				diagramMinorTypeNumber == SAConstants.DIAGRAM_MINOR_TYPE_NUMBER_ORG_CHART) 
			return true;
		
		return false;
	}

	/**
	 * Returns null when the identifier cannot build a symbol for the element's minor type;
	 * symbolCreated then leaves the element out.
	 */
	private Symbol createSymbol (Element element, IdentifySymbolType identifier)
	{
		// Throws NumberFormatException if the element has no SAObjMinorTypeNum attribute, because
		// the attribute then reads as an empty string.
		int minorTypeNum = getMinorTypeNumber(element);
		MetaImage stereotypeImage = null;
		boolean usesStereotypeImage = false;
		
		// check if we can determine the imageNumber from the stereotype property
		// TODO:  more general approach??
		if (canvas.getDictionaryManager().getMetaItem(minorTypeNum).isDisplayedAsList())
		{
			// For list-displayed types the image is chosen by the value of the displayed property,
			// e.g. a property value that names an entry in the meta list selects that entry's
			// image.
			String stereotype = getDisplayProperty(element, 
					canvas.getDictionaryManager().getMetaItem(minorTypeNum).getDisplayedProperty().getName());
			
			usesStereotypeImage = true;
			
			// With no value stored, the type name is used as the lookup key instead.
			if(stereotype.isEmpty())
				stereotype = canvas.getDictionaryManager().getMetaItem(minorTypeNum).getTypeName();

			// returns null if not found, so ok to display label only
			stereotypeImage = canvas.getDictionaryManager().getMetaItem(minorTypeNum).
					getDisplayedProperty().getMetaList().getMetaImage(stereotype);	
		}
		
		// The identifier may return null for a minor type it cannot build; in that case nothing is
		// initialized or added.
		Symbol newSymbol = identifier.createSymbol(minorTypeNum, stereotypeImage, usesStereotypeImage);
		if (newSymbol != null)
		{
			// Members are read from XML before the symbol is added to the canvas, so addToCanvas
			// sees the loaded state.
			newSymbol.initializeMembersFromXML (element);

			if (newSymbol.isHierarchyNode())
				newSymbol.setHierarchyInfoFromXML(element);
			
			newSymbol.addToCanvas();
			
			// Re-applies the symbol's own z-index now that it is on the canvas.
			newSymbol.setZIndex(newSymbol.getZIndex());
		}

		return newSymbol;
	}
	
	private int getMinorTypeNumber(Element element)
	{
		// Empty or non-numeric attribute values throw here; callers catch this per element or for
		// the whole parse.
		return Integer.parseInt(element.getAttribute("SAObjMinorTypeNum"));
	}
	
	private String getDisplayProperty (Element node, String name)
	{
		// Stays empty when no matching SAProperty child exists, which createSymbol treats as a
		// request to fall back to the type name.
		String retVal = "";
		Node subNode = Utility.selectSingleNode(node, 
				"SAProperty[@SAPrpName=\"" + name + "\"" + "]");
		if (subNode != null)
			retVal = ((Element) subNode).getAttribute("SAPrpValue");
		
		return retVal;
	}

	private Connector createConnector(Element element, IdentifyConnectorType identifier)
	{
		// A null connector from the identifier is skipped and never added to the canvas.
		Connector connector = identifier.createConnector(getMinorTypeNumber(element), element);
		if (connector != null)
		{
			connector.initializeMembersFromXML(element);
			canvas.add(connector);
		}
		
		return connector;
	}
	
	public void parse(String data)
	{		
		try {
			boolean goodDiagram = false;
			// The input is compressed; the XML text only exists after decompression.
			String xmlData = Utility.getDecompressedString(data);
			if (Utility.debugIsOn) { System.out.println("Diagram Data: \n" + xmlData); }
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// These three features stop the parser from loading external entities or external DTDs
			// while reading the document.
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = builderFactory.newDocumentBuilder().parse(
					new ByteArrayInputStream(xmlData.getBytes("UTF8")));
			
			// Symbol types must be registered before any symbol element is looked up in the
			// dictionary.
			new SymbolTypeParser(dictionaryManager).parse(doc);
			
			// get all SADiagram elements
			NodeList nodeList= doc.getElementsByTagName("SADiagram");
			if (nodeList.getLength() >= 1)
			{
				// Only the first SADiagram element is used; any later ones are ignored.
				Element element = (Element) nodeList.item(0);
				diagramMinorTypeNumber = getMinorTypeNumber(element);
				if (diagramTypeSupported())
				{
					// Also installs the canvas behavior, which the hierarchy check below depends
					// on, so it must run first.
					updateCanvasFromXML(element);
					goodDiagram = true;
				}
			}
			
			if (!goodDiagram)
				return;
				
			// The behavior queried here was installed by updateCanvasFromXML just above.
			if (canvas.getCanvasBehavior().isHierarchyDiagram())
				hierarchyUpdater = new HierarchyUpdater();
			
			containmentUpdater = new ContainmentUpdater();
			
			// Symbols are built before diagramParsed so the updaters and z-order pass see the full
			// set.
			processXMLSymbolInfo(doc);
			diagramParsed();
		}
		catch(Exception e) {
			// Any failure, including bad compression, malformed XML or a missing diagram
			// attribute, is reported here and leaves the canvas partly loaded.
			Utility.handleException(e);
		}	
	}
	
	private void processXMLSymbolInfo(Document doc)
	{
		// get all SASymbol nodes
		NodeList nodeList = doc.getElementsByTagName("SASymbol");
		// Connector elements are held back and built only after every symbol element has been
		// processed.
		ArrayList<Element> connectors = new ArrayList<Element>();
		IdentifySymbolType symbolIdentifier = new IdentifySymbolType(canvas);
		
		for (int i = 0; i < nodeList.getLength(); i++) 
		{
			// Each element has its own try, so one bad element is reported and the loop continues
			// with the next.
			try 
			{
				Element element = (Element) nodeList.item(i);
				if (canvas.getDictionaryManager().getMetaItem(getMinorTypeNumber(element)).isConnector() == false)
					symbolCreated(createSymbol(element, symbolIdentifier), element);
				else
					connectors.add(element);
			}
			catch (Exception e) 
			{
				Utility.handleException(e);
	    	}
		}

		// Runs once after the loop, so connectors are created in document order after all symbols.
		createConnectors(connectors);
	}
	
	private void createConnectors(ArrayList<Element> connectorElements)
	{
		IdentifyConnectorType connectorIdentifier = new IdentifyConnectorType(canvas);
		for (Element element : connectorElements)
		{
			try
			{
				createConnector(element, connectorIdentifier);
			}
			catch (Exception e)
			{
				// A failing connector is reported and the rest are still created.
				Utility.handleException(e);
			}
		}
	}

	private void symbolCreated(Symbol symbol, Element serElement)
	{
		// Null means createSymbol could not build this element, so no updater hears about it.
		if (symbol == null)
			return;
		
		if(hierarchyUpdater != null)
			hierarchyUpdater.symbolCreated(symbol, serElement);
		
		if(containmentUpdater != null)
			containmentUpdater.symbolCreated(symbol, serElement);
		
		// The symbol is selected and at once deselected, leaving it unselected after load.
		symbol.setSelected(true);
		symbol.setSelected(false);
	}

	private void diagramParsed()
	{
		// Updaters finish before z-orders are adjusted, and hierarchy before containment.
		if (hierarchyUpdater != null)
			hierarchyUpdater.diagramParsed(canvas);

		if(containmentUpdater != null)
			containmentUpdater.diagramParsed(canvas);
		
		updateZOrders();
	}
	
	private void updateCanvasFromXML(Element element)
	{
		// Members are initialized and then updated from the same element; behavior is only set
		// afterwards.
		canvas.initializeMembersFromXML(element);
		canvas.updateMembersFromXML(element);

		if (diagramMinorTypeNumber == SAConstants.DIAGRAM_MINOR_TYPE_NUMBER_BPMN)
			canvas.setCanvasBehavior(new CanvasBehavior(canvas));
		
		if (diagramMinorTypeNumber == SAConstants.DIAGRAM_MINOR_TYPE_NUMBER_ORG_CHART)
			canvas.setCanvasBehavior(new OrgChartBehavior(canvas));
	}
	
	public void updateDisplayProperties(String data)
	{
		try
		{
			// Unlike parse, the input is read as plain XML without decompression.
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = builderFactory.newDocumentBuilder().parse(
					new ByteArrayInputStream(data.getBytes("UTF8")));
			Element root = doc.getDocumentElement();
			// The root's ddid is looked up as a box, then as an object handle, then as an arrow;
			// the first match wins.
			String ddid = root.getAttribute("ddid");
			
			Item item = canvas.findBox(ddid);
			if(item == null)
				item = (Item) canvas.findSAObjectByHandle(ddid);
			
			if(item == null)
				item = canvas.findArrow(ddid);
			
			// An unknown ddid is silently ignored.
			if(item == null)
				return;
				
 			ItemList duplicates = canvas.getDuplicatesFor((SACommon)item);
			// getElementsByTagName matches SAProperty elements at any depth under the root, not
			// only direct children.
			NodeList propertyNodes= root.getElementsByTagName("SAProperty");
			
			// Every item returned as a duplicate of the found item receives the same properties.
			for (Iterator iterator = duplicates.iterator(); iterator.hasNext();)
			{
				Item duplicate = (Item) iterator.next();
				
				// Properties are applied in document order, so a later SAProperty with the same
				// name is parsed after an earlier one.
				for(int i=0; i<propertyNodes.getLength(); i++)
				{
					Node node = propertyNodes.item(i);
					if(node instanceof Element)
						((SACommon)duplicate).parseProperties((Element)node);
				}
				
				((SACommon)duplicate).setHasBeenDefined(true);
				// Only symbols and connectors get an updated() call; other item kinds are just
				// marked defined.
				if (duplicate instanceof Symbol)
				{
					((Symbol) duplicate).updated();
				}
				else if (duplicate instanceof Connector)
				{
					((Connector) duplicate).updated();
				}
			}
		}
		catch(Exception e)
		{
			Utility.handleException(e);
		}
	}
	
	private void updateZOrders()
	{
		// Both loops walk all boxes, so each ordered pair of symbols is checked, including a
		// symbol with itself and each pair in both orders.
		for(Iterator outerIterator=canvas.getBoxes().iterator(); outerIterator.hasNext();)
		{
			Box outerBox = (Box) outerIterator.next();
			
			// Pools and lanes are left out of the overlap pass on both sides.
			if(outerBox instanceof Symbol && ! (outerBox instanceof Pool) && ! (outerBox instanceof Lane))
			{
				for(Iterator innerIterator=canvas.getBoxes().iterator(); innerIterator.hasNext();)
				{
					Box innerBox = (Box) innerIterator.next();
					if(innerBox instanceof Symbol && ! (innerBox instanceof Pool) && ! (innerBox instanceof Lane) && 
							Utility.isOverLap((Symbol)outerBox, (Symbol)innerBox))
						Utility.swapZOrderBasedOnArea((Symbol)outerBox, (Symbol)innerBox);
				}
			}
		}
	}
}
