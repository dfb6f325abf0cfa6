/*
 * Lets a canvas keep organisation-chart trees and lay them out as the user moves, resizes or
 * deletes nodes. Each hierarchy node's info links it to its superior (group), its first
 * subordinate and its next sibling, and the top-level nodes form a sibling list that starts at
 * rootNode and runs in x order. A left press on a selected hierarchy node records drag state. Each
 * drag event detaches the node and re-places it by position, either under a superior whose progeny
 * bounds hold it or as a new top-level node. On release, the node's size is restored, its group is
 * rebuilt from its incoming connector, and the affected trees and their elbow connectors are laid
 * out again. Serialisation walks the trees in pre-order and writes flat SASymbol elements.
 */
package app.Behaviors;

import app.Connectors.Connector;
import app.Connectors.HierarchyConnector;
import app.Objects.SACanvas;
import app.Symbols.Symbol;
import app.Util.SAConstants;
import app.Util.SAXTConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.Arrow;
import com.mindfusion.jdiagram.ArrowList;
import com.mindfusion.jdiagram.Box;
import com.mindfusion.jdiagram.Item;
import com.mindfusion.jdiagram.ItemList;
import com.mindfusion.jdiagram.Node;
import com.mindfusion.jdiagram.NodeList;
import com.mindfusion.jdiagram.ValidationEvent;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;

public class OrgChartBehavior extends CanvasBehavior {
	/**
	 * Vertical gap used when a node becomes the only subordinate and is placed directly below its
	 * superior.
	 */
	public static final int DEFAULT_PARENT_CHILD_GAP = 60;
	/**
	 * Horizontal gap between neighbouring siblings; placement uses it, and rearrangeProgeny adds
	 * it once between each pair of slots.
	 */
	public static final int DEFAULT_SIBLING_GAP_X = 40;

	/**
	 * Lowest left edge that rearrangeProgeny allows for the children of a top-level node.
	 */
	private static final int MIN_X_AXIS_GAP = 50;
	/**
	 * Static counter shared by every instance; each hierarchy node created takes the current value
	 * and then increments it, and setEntityID lets callers restore it.
	 */
	private static int entityID = 0;



	// Node dragged
	private Symbol dragSymbol = null;
	/**
	 * Width and height at press time; the release handler puts them back because placement during
	 * a drag may change the width (default width or a squeezed slot).
	 */
	private Point2D.Float dragSymbolOriginalSize = null;
	/**
	 * Head of the top-level sibling list, kept in ascending x order by setSymbolAsTopLevel.
	 */
	private Symbol rootNode = null;
	/**
	 * Superior at press time; on release its tree is laid out again if the node ended up under a
	 * different root.
	 */
	private Symbol dragSymbolErstwhileGroup = null;
	/**
	 * Cursor offset from the symbol's top-left corner in document coordinates, taken at press.
	 */
	private Point2D.Float mouseRelativeSymbolPosition;
	/**
	 * Set by any modification other than type 8 and cleared on release; while true, dragging
	 * resizes instead of moving.
	 */
	private boolean resizeMode = false;
	/**
	 * Drives auto-scroll while a node is dragged; the release handler stops it.
	 */
	private SACanvas.Scroller scroller;
	/**
	 * Button of the last press, so drags started with any other button are ignored.
	 */
	private int mouseButton = MouseEvent.NOBUTTON;

	public OrgChartBehavior(SACanvas canvas) {
		super(canvas);
		scroller = new SACanvas.Scroller(this.canvas);
	}

	@Override
	public void onItemCreated(Item item) {
		// The node's incoming connectors are read to attach it to a superior before it takes an
		// entity ID.
		if (item instanceof Symbol && ((Symbol) item).isHierarchyNode()) {
			updateGroupUsingConnectors((Symbol) item);

			((Symbol) item).getHierarchyInfo().setEntityID(entityID++);
		}

		super.onItemCreated(item);
	}

	@Override
	public void onMouseMoved(MouseEvent e) {
		NodeList mouseHits = canvas.getNodesAt(canvas.deviceToDoc(e.getPoint()));

		Node mouseNode = null;
		// When several nodes lie under the cursor, the last selected one in the hit list wins.
		for (Node node : mouseHits) {
			if (node.getSelected()) {
				mouseNode = node;
			}
		}

		// The cursor is overridden only when no default symbol is set for creation.
		if (canvas.getDefaultSymbol() == null) {
			if (mouseNode != null && mouseNode instanceof Symbol && ((Symbol) mouseNode).isHierarchyNode()) {
				canvas.setCursorOverriden(true);
				canvas.setCursor(canvas.getCurModify());
			} else {
				canvas.setCursorOverriden(false);
			}
		}

		super.onMouseMoved(e);
	}

	@Override
	public void onMousePressed(MouseEvent e, Symbol item){

		// Stored before the button filter so that onMouseDragged can also reject drags with other
		// buttons.
		mouseButton = e.getButton();

		if(e.getButton() != MouseEvent.BUTTON1){
			return;
		}

		// A non-null item is placed at once; otherwise drag state is set only if the press lands
		// on a selected hierarchy node.
		if (item == null) {

			NodeList mouseHits = canvas.getNodesAt(canvas.deviceToDoc(e.getPoint()));

			Node mouseNode = null;
			for (Node node : mouseHits) {
				if (node.getSelected()) {
					mouseNode = node;
				}
			}

			if (mouseNode != null && mouseNode instanceof Symbol && ((Symbol) mouseNode).isHierarchyNode()) {
				handleHierarchyNodeMousePress(e.getPoint(), (Symbol) mouseNode);
			}
		} else {
			placeInHierarchy(item);
		}
	}

	private void handleHierarchyNodeMousePress(Point deviceCursorPos, Symbol symbol) {
		dragSymbol = symbol;
		dragSymbolOriginalSize = new Point2D.Float(dragSymbol.getBounds().width, dragSymbol.getBounds().height);
		// Example: with the cursor at document point (130,90) and bounds starting at (100,80), the
		// stored offset is (30,10).
		mouseRelativeSymbolPosition = new Point2D.Float(canvas.deviceToDoc(deviceCursorPos).x - dragSymbol.getBounds().x, canvas.deviceToDoc(deviceCursorPos).y - dragSymbol.getBounds().y);
		dragSymbolErstwhileGroup = dragSymbol.getHierarchyInfo().getGroup();
	}

	@Override
	public void onItemModified(Item item, int type){
		// Type 8 is the value this class sends itself on release, so it never sets resize mode or
		// changes dragSymbol.
		if(type!=SAXTConstants.SELECTION_HANDLE_DRAG){
			// Any other modification of a hierarchy node makes it the node that the release
			// handler lays out.
			if(item instanceof Symbol && ((Symbol) item).isHierarchyNode())	{
				dragSymbol = (Symbol)item;
			}

			resizeMode = true;
		}

		super.onItemModified(item, type);
	}

	@Override
	public void onMouseReleased(MouseEvent e, Symbol item) {

		// End of a move: size and group are restored, then the old tree is laid out as well if it
		// now has a different root from the node.
		if (item == null && dragSymbol != null && !resizeMode) {
			scroller.stopScroll();
			dragSymbol.setBounds(dragSymbol.getBounds().x, dragSymbol.getBounds().y, dragSymbolOriginalSize.x, dragSymbolOriginalSize.y);

			updateGroupUsingConnectors(dragSymbol);

			if (dragSymbolErstwhileGroup != null && getRootNodeFor(dragSymbol) != getRootNodeFor(dragSymbolErstwhileGroup)) {
				updateGroupUsingConnectors(dragSymbolErstwhileGroup);
			}
		}

		// End of a resize: the whole tree holding the node is laid out around its new size.
		if (item == null && dragSymbol != null && resizeMode) {
			updateRootGroupProgenyAndConnectors(dragSymbol);
		}

		if (resizeMode) {
			if (dragSymbol != null) {
				dragSymbol.onItemModified(1);
			}
			resizeMode = false;
		}

		// Runs after the resize flag is cleared; type 8 keeps it from turning resize mode back on.
		onItemModified(dragSymbol, SAXTConstants.SELECTION_HANDLE_DRAG);

		// Clearing drag state makes later drags with no item return early in onMouseDragged.
		dragSymbol = null;
		dragSymbolOriginalSize = null;
		dragSymbolErstwhileGroup = null;
	}

	@Override
	public void onMouseDragged(MouseEvent e, Symbol item) {

		// Ignores drags unless the press that started them was with the left button.
		if(mouseButton != MouseEvent.BUTTON1){
			return;
		}

		// With both null there is no node to act on; this check also keeps activeSymbol non-null
		// in the drag handler.
		if(item == null && dragSymbol == null){
			return;
		}

		canvas.cancelDrag();
		if(resizeMode){
			handleHierarchyNodeResize(e,dragSymbol);
		}else{
			handleHierararchyNodeDrag(e,item);
		}

		super.onMouseDragged(e, item);
	}

	private void handleHierarchyNodeResize(MouseEvent e, Symbol symbol) {
		// The top-left corner stays fixed; the size runs to the cursor, so bounds x=100 with the
		// cursor at x=180 give width 80.
		symbol.setBounds(symbol.getBounds().x, symbol.getBounds().y, canvas.deviceToDoc(e.getPoint()).x - symbol.getBounds().x, canvas.deviceToDoc(e.getPoint()).y - symbol.getBounds().y);
	}

	private void handleHierararchyNodeDrag(MouseEvent e, Symbol symbol) {
		// Dragging the armed node clears the selection, selects only it and unlinks it from its
		// superior, so that placement starts from a detached node.
		if (symbol == null && dragSymbol != null) {
			canvas.getSelection().clear();
			dragSymbol.setSelected(true);
			releaseFromGroup(dragSymbol);

			// This point is the cursor minus the press offset plus the size, i.e. the symbol's
			// bottom-right corner; for a cursor at (200,150), offset (30,10) and size (120,60) it
			// is (290,200).
			Point2D.Float screenPos = new Point2D.Float(canvas.deviceToDoc(e.getPoint()).x - mouseRelativeSymbolPosition.x + dragSymbol.getBounds().width, canvas.deviceToDoc(e.getPoint()).y - mouseRelativeSymbolPosition.y + dragSymbol.getBounds().height);
			scroller.checkAutoScroll(dragSymbol, screenPos);

			canvas.setCursorOverriden(true);
			canvas.setCursor(canvas.getCurModify());
		} else {
			canvas.setCursorOverriden(false);
		}

		Symbol activeSymbol = (symbol == null) ? dragSymbol : symbol;
		if (activeSymbol.isHierarchyNode()) {
			placeInHierarchy(activeSymbol);
		}
	}

	@Override
	public void onItemModifying(ValidationEvent e) {
		if (e.getItem() instanceof Symbol && ((Symbol) e.getItem()).isHierarchyNode()) {
			// During a drag-handle modification, only a node with no incoming hierarchy connector
			// is placed live.
			if (e.getSelectionHandle() == SAXTConstants.SELECTION_HANDLE_DRAG && !belongsToGroup((Symbol) e.getItem())) {
				placeInHierarchy((Symbol) e.getItem());
			}
		}
		super.onItemModifying(e);
	}

	/**
	 * True when any incoming arrow is a hierarchy connector, meaning the node is already linked to
	 * a superior.
	 */
	private boolean belongsToGroup(Symbol symbol) {
		for (Arrow arrow : symbol.getIncomingArrows()) {
			if (arrow instanceof HierarchyConnector) {
				return true;
			}
		}

		return false;
	}

	private HierarchyConnector getIncomingHiearchyConnector(Symbol symbol) {
		for (Arrow arrow : symbol.getIncomingArrows()) {
			if (arrow instanceof HierarchyConnector) {
				return (HierarchyConnector) arrow;
			}
		}

		return null;
	}

	/**
	 * Tests whether the node's top-centre point lies in the superior's progeny bounds. If it does,
	 * the node is positioned among that superior's children and linked to it. If not, the search
	 * recurses into each child whose top lies above the node's top. Returns true on the first
	 * placement.
	 */
	private boolean placeInSubHierarchy(Symbol subordinate, Symbol superiorSymbol) {
		boolean positionedInProgeny = false;
		Rectangle2D.Float progenyBounds = superiorSymbol.getHierarchyInfo().getProgenyBounds();
		Symbol dragSymbolSiblingLeft = null;
		Symbol dragSymbolSiblingRight = null;

		if (progenyBounds.contains(subordinate.getBounds().x + subordinate.getBounds().width / 2.0f, subordinate.getBounds().y)) {

			// Children are scanned in list order: the first one whose x exceeds the node's x is
			// the right neighbour, and the child before it is the left neighbour.
			Symbol siblingCheck = superiorSymbol.getHierarchyInfo().getSubordinate();
			Symbol previous = null;
			while (siblingCheck != null) {
				if (subordinate.getBounds().x < siblingCheck.getBounds().x) {
					dragSymbolSiblingRight = siblingCheck;
					break;
				}
				previous = siblingCheck;
				siblingCheck = siblingCheck.getHierarchyInfo().getSibling();
			}
			dragSymbolSiblingLeft = previous;

			if (dragSymbolSiblingLeft == null && dragSymbolSiblingRight == null) {
				subordinate.setBounds(new Rectangle2D.Float(superiorSymbol.getBounds().x + superiorSymbol.getBounds().width / 2.0f - subordinate.getBounds().width / 2.0f, superiorSymbol.getBounds().y + superiorSymbol.getBounds().height + DEFAULT_PARENT_CHILD_GAP, subordinate.getBounds().width, subordinate.getBounds().height));
			} else if (dragSymbolSiblingLeft == null) {
				subordinate.setBounds(new Rectangle2D.Float(dragSymbolSiblingRight.getBounds().x - DEFAULT_SIBLING_GAP_X - subordinate.getBounds().width, dragSymbolSiblingRight.getBounds().y, subordinate.getDefaultWidth(), subordinate.getBounds().height));
			} else if (dragSymbolSiblingRight == null) {
				// A node whose left neighbour is itself keeps its position.
				if (!subordinate.equals(dragSymbolSiblingLeft)) {
					subordinate.setBounds(new Rectangle2D.Float(dragSymbolSiblingLeft.getBounds().x + dragSymbolSiblingLeft.getBounds().width + DEFAULT_SIBLING_GAP_X, dragSymbolSiblingLeft.getBounds().y, subordinate.getDefaultWidth(), subordinate.getBounds().height));
				}
			} else if (dragSymbolSiblingRight != null && dragSymbolSiblingLeft != null) {
				float dropEndOfLeftSymbol = dragSymbolSiblingLeft.getBounds().x + dragSymbolSiblingLeft.getBounds().width;
				float dropStartOfRightSymbol = dragSymbolSiblingRight.getBounds().x;
				float centreBetweenSiblings = (dropEndOfLeftSymbol + dropStartOfRightSymbol) / 2.0f;
				// Half the free space between the neighbours. Example: the left ends at 200 and
				// the right starts at 260, so the centre is 230 and the gap is 30; for a width of
				// 120 the threshold is 90.
				float gapBetweenSiblings = dragSymbolSiblingRight.getBounds().x - centreBetweenSiblings;


				// When the gap is too narrow, the node is squeezed to a slot 20 wide, starting 10
				// past the left neighbour; otherwise it is centred between the neighbours.
				if (gapBetweenSiblings < subordinate.getBounds().width * 3.0f / 4.0f) {
					subordinate.setBounds(new Rectangle2D.Float(dragSymbolSiblingLeft.getBounds().x + dragSymbolSiblingLeft.getBounds().width + (DEFAULT_SIBLING_GAP_X / 4.0f), dragSymbolSiblingLeft.getBounds().y, DEFAULT_SIBLING_GAP_X / 2.0f, subordinate.getBounds().height));
				} else {
					subordinate.setBounds(new Rectangle2D.Float(centreBetweenSiblings - subordinate.getBounds().width / 2.0f, dragSymbolSiblingLeft.getBounds().y, subordinate.getBounds().width, subordinate.getBounds().height));
				}

			}

			// Only the connector is made here; the subordinate and sibling lists are updated on
			// release, when updateGroupUsingConnectors reads this connector.
			linkGroupSubordinateByArrow(superiorSymbol, subordinate);
			positionedInProgeny = true;
		} else {
			Symbol siblingCheck = superiorSymbol.getHierarchyInfo().getSubordinate();
			while (siblingCheck != null) {

				if (subordinate.getBounds().y > siblingCheck.getBounds().y) {
					positionedInProgeny = placeInSubHierarchy(subordinate, siblingCheck);
					if (positionedInProgeny) {
						return positionedInProgeny;
					}
				}
				siblingCheck = siblingCheck.getHierarchyInfo().getSibling();
			}
		}

		return positionedInProgeny;
	}

	public void placeInHierarchy(Symbol symbol) {
		boolean placedInHierarchy = false;


		if (!symbol.isHierarchyNode()) {
			return;
		}

		Symbol superiorSymbol = rootNode;
		while (superiorSymbol != null && !placedInHierarchy) {
			// The next top-level node is read before the attempt, which may change connectors.
			Symbol superiorSibling = superiorSymbol.getHierarchyInfo().getSibling();
			// Trees whose progeny is hidden are never candidates.
			if (superiorSymbol.isHierarchyNode() && !superiorSymbol.getHierarchyInfo().getHideProgeny()) {
				placedInHierarchy = placeInSubHierarchy(symbol, superiorSymbol);
				if (placedInHierarchy) {
					break;
				} else {
					// A failed attempt deletes any incoming hierarchy connector left over from an
					// earlier drag event, so the node does not stay linked to a superior it has
					// left.
					removeIncomingHieararchyConnector(symbol);
				}
			}
			superiorSymbol = superiorSibling;
		}

		if (!placedInHierarchy) {
			setSymbolAsTopLevel(symbol);
		}
	}

	public void setSymbolAsTopLevel(Symbol symbol) {

		// Removing first keeps the node from appearing twice in the list when it is already top
		// level.
		removeSymbolFromTopLevel(symbol);

		Symbol previous = null;
		Symbol root = rootNode;

		// Finds the first top-level node to the right; example: with roots at x=0 and x=300, a
		// node at x=150 is inserted between them.
		while (root != null) {
			if (symbol.getBounds().x < root.getBounds().x) {
				break;
			}
			previous = root;
			root = root.getHierarchyInfo().getSibling();
		}

		if (previous == null) {
			// Insert at front of RootNodes.
			rootNode = symbol;
			symbol.getHierarchyInfo().setSibling(root);
		} else {
			// Insert between "previous" and "root".
			symbol.getHierarchyInfo().setSibling(previous.getHierarchyInfo().getSibling());
			previous.getHierarchyInfo().setSibling(symbol);
		}
	}

	/**
	 * Does nothing if the node is not in the top-level list; otherwise it unlinks the node and
	 * clears its sibling link.
	 */
	public void removeSymbolFromTopLevel(Symbol symbol) {
		Symbol previous = null;
		Symbol root = rootNode;
		while (root != null && root != symbol) {
			previous = root;
			root = root.getHierarchyInfo().getSibling();
		}

		if (root == symbol) {
			if (previous != null) {
				previous.getHierarchyInfo().setSibling(root.getHierarchyInfo().getSibling());
			} else {
				rootNode = root.getHierarchyInfo().getSibling();
			}
			symbol.getHierarchyInfo().setSibling(null);
		}
	}

	/**
	 * Deletes only the first incoming hierarchy connector found.
	 */
	private void removeIncomingHieararchyConnector(Symbol symbol) {
		Arrow toBeDeleted = null;
		for (Arrow arrow : symbol.getIncomingArrows()) {
			if (arrow instanceof HierarchyConnector) {
				toBeDeleted = arrow;
				break;
			}
		}

		if (toBeDeleted != null) {
			canvas.deleteItem(toBeDeleted);
		}
	}

	private void linkGroupSubordinateByArrow(Symbol superior, Symbol subordinate) {
		if (superior == null || subordinate == null) {
			return;
		}

		ArrowList incomingArrowsSubordinate = subordinate.getIncomingArrows();
		// If the node already has a connector from this superior, nothing changes; otherwise one
		// is re-pointed or created.
		if (belongsToGroup(subordinate)) {
			for (Arrow arrow : incomingArrowsSubordinate) {
				if (arrow instanceof HierarchyConnector) {
					if (arrow.getOrigin().equals(superior)) {
						return;
					}
				}
			}

		}
		UpdateConnectorToGroup(superior, subordinate);
	}

	//  Gets the data object for the root of the tree.
	public Symbol getRootNode() {
		return rootNode;
	}

	//  Implements the method from the parent class to specify how
	//  the XML data objects are transferred to the Symbols for this draw type.
	@Override
	protected void updateSymbolsXML(Element rootNode) {
		// Walking from the first root covers every top-level tree, since the walk follows sibling
		// links; symbols with no hierarchy info are appended afterwards with no order attribute.
		int index = 0;
		if (this.rootNode != null) {
			updateSymbolXML(this.rootNode, rootNode, index);
		}
		for (Box box : canvas.getBoxes()) {
			if (box instanceof Symbol && ((Symbol) box).getHierarchyInfo() == null) {
				Element currentElement = rootNode.getOwnerDocument().createElement("SASymbol");
				rootNode.appendChild(currentElement);
				((Symbol) box).updateXMLFromSymbol(currentElement);
			}

		}
	}
	/**
	 * Pre-order walk: the node, then its subordinate chain, then its siblings, all appended flat
	 * under one parent. Example: root A with children B and C writes A=0, B=1, C=2 and returns 3.
	 */
	private int updateSymbolXML(Symbol node, Element parentNode, int index) {

		Element currentElement = parentNode.getOwnerDocument().createElement("SASymbol");
		node.updateXMLFromSymbol(currentElement);
		parentNode.appendChild(currentElement);

		currentElement.setAttribute("SASymOrder", String.valueOf(index++));
		if (node.getHierarchyInfo().getSubordinate() != null) {
			index = updateSymbolXML(node.getHierarchyInfo().getSubordinate(), parentNode, index);
		}
		if (node.getHierarchyInfo().getSibling() != null) {
			index = updateSymbolXML(node.getHierarchyInfo().getSibling(), parentNode, index);
		}
		return index;
	}

	@Override
	public boolean isHierarchyDiagram() {
		return true;
	}

	@Override
	public int getMinorTypeNumber() {
		return SAConstants.DIAGRAM_MINOR_TYPE_NUMBER_ORG_CHART;
	}

	@Override
	public String getMinorTypeName() {
		return "Oraganizational Chart";
	}

	/**
	 * Lays out each top-level tree in list order.
	 */
	public void rearrangeAllHierarchies() {
		Symbol hierarchyRoot = rootNode;

		while (hierarchyRoot != null) {

			updateRootGroupProgenyAndConnectors(hierarchyRoot);

			hierarchyRoot = hierarchyRoot.getHierarchyInfo().getSibling();
		}
	}

	private Symbol getRootNodeFor(Symbol symbol) {
		Symbol foundRoot = symbol;
		// Climbs superior links until a node has no superior or no hierarchy info.
		while (foundRoot.getHierarchyInfo() != null && foundRoot.getHierarchyInfo().getGroup() != null) {
			foundRoot = foundRoot.getHierarchyInfo().getGroup();
		}
		return foundRoot;
	}
	public static int getEntityID() {
		return entityID;
	}
	public static void setEntityID(int entityID) {
		OrgChartBehavior.entityID = entityID;
	}

	@Override
	protected boolean behaviorDeleteAcceptable(ItemList itemList){
		boolean behaviorDeleteAcceptable = super.behaviorDeleteAcceptable(itemList);
		boolean deleteHierarchyNodeAcceptable = deleteHierarchyNodeAcceptable(itemList);

		return behaviorDeleteAcceptable && deleteHierarchyNodeAcceptable;
	}

	/**
	 * Asks for confirmation only when some item still has subordinates; deletion then goes ahead
	 * only if Utility.confirm returns 0.
	 */
	private boolean deleteHierarchyNodeAcceptable(ItemList itemList){
		boolean hierarchyNodeWithSubordinates = false;
		for (Item iterItem : itemList) {
			if(iterItem instanceof Symbol
					&& ((Symbol)iterItem).getHierarchyInfo() != null
					&& ((Symbol)iterItem).getHierarchyInfo().getSubordinate() != null){
				hierarchyNodeWithSubordinates = true;
				break;
			}
		}

		if(!hierarchyNodeWithSubordinates){
			return true;
		}

		//item deletion acceptable only if user confirms deletion
		return Utility.confirm(canvas, Utility.getLocalizedString("DeleteHierarchyNodeWarning")) == 0;
	}

	@Override
	public boolean getContainmentPossible(){
		return false;
	}

	/**
	 * Lays out a superior's children horizontally and returns the width of their row, or 0 if it
	 * has none. Children are handled first, and each child's slot is the larger of its own width
	 * and its row width. Example: superior at x=100 with width 100 (centre 150), slots 80 and 120:
	 * width = 80+120+40 = 240 and the start is 150-120 = 30.
	 */
	public float rearrangeProgeny(Symbol superior) {
		ArrayList<Float> subordinateWidthList = new ArrayList<>();
		Symbol currentlyIteratedSymbol = superior.getHierarchyInfo().getSubordinate();
		while (currentlyIteratedSymbol != null) {
			// Each child's subtree is laid out before the child itself is moved below, so that
			// subtree is centred on the child's x from before this call.
			float nodeBoundsWidth = rearrangeProgeny(currentlyIteratedSymbol);

			if (nodeBoundsWidth > currentlyIteratedSymbol.getBounds().width) {
				subordinateWidthList.add(nodeBoundsWidth);
			} else {
				subordinateWidthList.add(currentlyIteratedSymbol.getBounds().width);
			}

			currentlyIteratedSymbol = currentlyIteratedSymbol.getHierarchyInfo().getSibling();
		}

		float width = 0.0f;
		for (Float subordinateWidth : subordinateWidthList) {
			width += subordinateWidth;
		}
		if (subordinateWidthList.size() > 0) {
			width += ((subordinateWidthList.size() - 1) * DEFAULT_SIBLING_GAP_X);
		}

		float nextChildLeftEdge = (superior.getBounds().x + superior.getBounds().width / 2.0f) - width / 2.0f;

		int subordinateWidthListIndex = 0;
		currentlyIteratedSymbol = superior.getHierarchyInfo().getSubordinate();
		while (currentlyIteratedSymbol != null) {
			float currentChildNodeWidth = subordinateWidthList.get(subordinateWidthListIndex++);
			if (superior.getHierarchyInfo().getGroup() == null) {
				// Example continued: for a top-level superior the start of 30 is raised to 50, so
				// the children are centred at 90 and 230.
				if (nextChildLeftEdge < MIN_X_AXIS_GAP) {
					nextChildLeftEdge = MIN_X_AXIS_GAP;
				}
			}
			// Only x changes; every node keeps its y and size.
			currentlyIteratedSymbol.setBounds(new Rectangle2D.Float(nextChildLeftEdge + currentChildNodeWidth / 2.0f - currentlyIteratedSymbol.getBounds().width / 2.0f, currentlyIteratedSymbol.getBounds().y, currentlyIteratedSymbol.getBounds().width, currentlyIteratedSymbol.getBounds().height));
			nextChildLeftEdge += currentChildNodeWidth + DEFAULT_SIBLING_GAP_X;

			currentlyIteratedSymbol = currentlyIteratedSymbol.getHierarchyInfo().getSibling();
		}

		return width;
	}

	public void updateGroupUsingConnectors(Symbol symbol) {
		setConnectorsToGroupPermanent(symbol);

		// The origin of the first incoming hierarchy connector becomes the node's superior, and
		// the node is linked into that superior's lists; the whole tree is then laid out.
		ArrowList incomingArrows = symbol.getIncomingArrows();
		Symbol group = null;
		for (Arrow arrow : incomingArrows) {
			if ((arrow instanceof HierarchyConnector && arrow.getOrigin() instanceof Symbol)) {
				group = (Symbol) arrow.getOrigin();
				break;
			}
		}
		if (group != null) {
			symbol.getHierarchyInfo().updateAsSubordinateOrSiblingOf(group);
			updateConnectorsPen(group);
		}
		updateRootGroupProgenyAndConnectors(symbol);
	}

	public void updateConnectorsPen(Symbol symbol) {
		ArrowList outgoingArrows = symbol.getOutgoingArrows();
		for (Arrow arrow : outgoingArrows) {
			if (arrow instanceof HierarchyConnector) {
				// Outgoing hierarchy connectors take the superior's pen.
				arrow.setPen(symbol.getPen());
			}
		}
	}

	public void setConnectorsToGroupPermanent(Symbol symbol) {
		for (Arrow arrow : symbol.getIncomingArrows()) {
			if (arrow instanceof HierarchyConnector) {
				((Connector) arrow).setPermanent();
				// Incoming hierarchy connectors take the pen of their origin.
				if (arrow.getOrigin() != null) {
					arrow.setPen(arrow.getOrigin().getPen());
				}
			}
		}
	}

	public void updateRootGroupProgenyAndConnectors(Symbol symbol) {
		Symbol rootGroup = symbol;
		// Climbs to the top-level node; nodes are positioned before connectors are rebuilt, so the
		// connectors follow the final bounds.
		while (rootGroup.getHierarchyInfo().getGroup() != null) {
			rootGroup = rootGroup.getHierarchyInfo().getGroup();
		}
		rearrangeProgeny(rootGroup);
		updateConnectors(rootGroup);
	}

	/**
	 * Visits every descendant depth-first and reroutes each child's connector from its direct
	 * superior.
	 */
	private void updateConnectors(Symbol superior) {
		Symbol subordinate = superior.getHierarchyInfo().getSubordinate();
		while (subordinate != null) {
			UpdateConnectorToGroup(superior, subordinate);
			updateConnectors(subordinate);
			subordinate = subordinate.getHierarchyInfo().getSibling();
		}
	}

	/**
	 * Reuses the node's incoming hierarchy connector, moving its origin to groupNode when it came
	 * from another node; a new connector is made only when none exists.
	 */
	public void UpdateConnectorToGroup(Symbol groupNode, Symbol subordinateSymbol) {
		HierarchyConnector connector = null;
		if (!belongsToGroup(subordinateSymbol)) {
			connector = new HierarchyConnector(canvas, groupNode, subordinateSymbol);
			canvas.add(connector);
		} else {
			connector = getIncomingHiearchyConnector(subordinateSymbol);
			if (connector != null && connector.getOrigin() != groupNode) {
				connector.setOrigin(groupNode);
			}
		}

		if (connector == null) {
			return;
		}
		// Connectors are routed as elbows: down from the superior's bottom centre to a middle y,
		// across, then down to the subordinate's top centre. Example: superior y=0, height 50 and
		// subordinate y=110 give a middle y of 80.
		float connectorMidY = (subordinateSymbol.getBounds().y + groupNode.getBounds().y + groupNode.getBounds().height) / 2.0f;

		connector.setSegmentCount(3);
		connector.getControlPoints().set(0, new Point2D.Float(groupNode.getBounds().x + groupNode.getBounds().width / 2.0f, groupNode.getBounds().y + groupNode.getBounds().height));
		connector.getControlPoints().set(1, new Point2D.Float(groupNode.getBounds().x + groupNode.getBounds().width / 2.0f, connectorMidY));
		connector.getControlPoints().set(2, new Point2D.Float(subordinateSymbol.getBounds().x + subordinateSymbol.getBounds().width / 2.0f, connectorMidY));
		connector.getControlPoints().set(3, new Point2D.Float(subordinateSymbol.getBounds().x + subordinateSymbol.getBounds().width / 2.0f, subordinateSymbol.getBounds().y));
		connector.setCascadeOrientation(2);
		connector.setStyle(2);
		connector.updateFromPoints();
	}
	/**
	 * Unlinks the node from its superior's child list and clears its superior and sibling links;
	 * this relies on the node being in that list, since siblingCheck is dereferenced after the
	 * scan.
	 */
	public void releaseFromGroup(Symbol subordinate) {
		Symbol superior = subordinate.getHierarchyInfo().getGroup();
		if (superior != null) {

			Symbol siblingCheck = superior.getHierarchyInfo().getSubordinate();
			Symbol previous = null;
			while (siblingCheck != null) {
				if (siblingCheck == subordinate) {
					break;
				}
				previous = siblingCheck;
				siblingCheck = siblingCheck.getHierarchyInfo().getSibling();
			}
			if (previous == null) {
				superior.getHierarchyInfo().setSubordinate(siblingCheck.getHierarchyInfo().getSibling());
			} else {
				previous.getHierarchyInfo().setSibling(siblingCheck.getHierarchyInfo().getSibling());
			}

			subordinate.getHierarchyInfo().setGroup(null);
			subordinate.getHierarchyInfo().setSibling(null);
			subordinate.detach();
		}
	}

}
