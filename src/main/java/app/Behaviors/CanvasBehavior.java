/*
 * Handles editor events (create, modify, move, delete, draw) for a diagram of pools, lanes,
 * ordinary symbols and connectors, and keeps them laid out. Every create and modify passes through
 * handleCreateOrModify, which stretches each pool and lane to the farthest symbol, pushes other
 * pools' symbols past a pool they overlap, and sets connectors to style 2. Containment then
 * attaches a symbol to the highest enclosing symbol and to the lane or pool under its top-left
 * corner, growing that container to fit. When a resize starts, the symbols contained in the
 * resized symbol are detached into modifyCollection and re-attached afterwards; during that
 * re-attach and during a selection move, selectionMoveStarted and holdOffClearArea make pools wait
 * in selectionContainers to be cleared once. The class also writes the diagram as XML and tells
 * BPMNListener instances when pools appear or none remain.
 */
package app.Behaviors;

import app.Connectors.Connector;
import app.Connectors.HierarchyConnector;
import app.Connectors.SequenceFlow;
import app.Interfaces.BPMNListener;
import app.Objects.PropertyClass;
import app.Objects.SACanvas;
import app.Symbols.Event;
import app.Symbols.Lane;
import app.Symbols.Pool;
import app.Symbols.Symbol;
import app.Util.SAConstants;
import app.Util.SAXTConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.Arrow;
import com.mindfusion.jdiagram.ArrowList;
import com.mindfusion.jdiagram.Box;
import com.mindfusion.jdiagram.BoxList;
import com.mindfusion.jdiagram.Item;
import com.mindfusion.jdiagram.ItemDrawEvent;
import com.mindfusion.jdiagram.ItemList;
import com.mindfusion.jdiagram.Node;
import com.mindfusion.jdiagram.NodeList;
import com.mindfusion.jdiagram.ValidationEvent;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.EventListenerList;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Several methods branch on whether this instance is an OrgChartBehavior, and the protected
 * methods are hooks that such types can override.
 */
public class CanvasBehavior {

	/**
	Suspends clearing of pool areas while detached contained symbols are re-attached.
	*/
	private boolean holdOffClearArea = false;

	/**
	Boxes that were selected when the selection move started; their next
	modification notification is ignored.
	*/
	private BoxList selectionContaineds = new BoxList();

	/**
	Flag used to determine if a selection move has been started.
	*/
	private boolean selectionMoveStarted = false;

	/**
	Collection of pools touched while moving the selection whose area
	should be cleared afterwards.
	*/
	private BoxList selectionContainers  = new BoxList();

	/**
	Contained symbols detached from the symbol being modified.
	*/
	private ItemList modifyCollection;

	private static final int MIN_SYMBOL_GAP  = 50;

	/**
	Extra spacing added beyond symbols when sizing pools and clearing pool areas.
	*/
	private static final int MIN_POOL_SPILL = 50;

	/**
	The canvas.
	*/
	protected SACanvas canvas;

	/**
	 * Source of getTemporaryID; starts at -1 and counts down, so every temporary id handed out is
	 * negative.
	 */
	private int temporaryNumber;

	/**
	 * Listeners told on each pool creation and when the last pool is deleted; attachedHandlers
	 * reports the current state on demand.
	 */
	private EventListenerList bpmnListeners;

	/**
	CanvasBehavior constructor.
	@param inCanvas the canvas
	*/
	public CanvasBehavior(SACanvas inCanvas)
	{
	   canvas = inCanvas;
	   //Temporary ids should begin at -1
	   temporaryNumber = -1;

	   bpmnListeners = new EventListenerList();

	}

	/**
	On item created.
	@param item the item
	*/
	public void onItemCreated(Item item)
	{
	   // Per-type setup and the shared resize, clear and route pass run before containment, so
	   // attachment below sees the pool and lane sizes just recomputed.
	   handleBPMNSymbolCreated(item);

	   //Non-Hierarchy-Diagram-only methods
	   if (item instanceof Symbol)
	   {
		  // Drops the new symbol to the lowest arrow z-index if it is higher, so connectors are
		  // drawn over it.
		  ensureArrowsOnTopOf((Symbol)item);
		  updateNonHierarchyContainment((Symbol)item);
	   }
	}

	/**
	 * Lets a new symbol or connector initialise itself, announces pools to listeners, and for a
	 * lane clears the area of the lane's pool, since clearThisAreaFor works only on pools.
	 */
	private void handleBPMNSymbolCreated(Item item)
	{
	   if (item instanceof Symbol)
	   {
		  ((Symbol)item).onItemCreated();

		  if (item instanceof Pool)
		  {
			 // Fired for every pool created, not only the first one.
			 firePoolsPresent();
		  }
		  else if (item instanceof Lane)
		  {
			 clearThisAreaFor(((Lane)item).getPool());
		  }
	   }
	   else if (item instanceof Connector)
	   {
		  ((Connector)item).onItemCreated();
	   }

	   // The same pass runs from onItemModified, so creation and modification share one layout
	   // path.
	   handleCreateOrModify(item);
	}

	/**
	Determine if pool diagram is vertical pools.
	@return true vertical pools
	*/
	public boolean isVerticalPools()
	{
	   // Read from the diagram properties on every call, and loops call it once per box; only the
	   // value "T" in any case means vertical, and a missing property or value means horizontal.
	   PropertyClass property = null;

	   property = canvas.getCommonInfo().getPropertyCollection().get("Vertical Pools and Lanes");
	   if (property != null && property.getValue() != null && property.getValue().equalsIgnoreCase("T"))
	   {
		  return true;
	   }
	   else
	   {
		  return false;
	   }
	}

	/**
	Calculates the minimum pool width.
	@return the new minimum pool width
	*/
	private float calculateMinPoolWidth()
	{
	   // Starts at 300, the shortest pool length; each ordinary symbol can raise it to its far
	   // edge plus MIN_POOL_SPILL. Example: horizontal pools with a symbol at x=400, width 100
	   // give 400+100+50=550, which beats 300.
	   float minSeen = 300;

	   for (Iterator iterator = canvas.getBoxes().iterator(); iterator.hasNext();)
	   {
		  Box box = (Box)iterator.next();

		  // Pools, lanes and annotations are skipped, so a pool's own length never feeds back into
		  // the result.
		  if (box instanceof Symbol && !(box instanceof Pool) && !(box instanceof Lane) && ((Symbol)box).isAnnotation() == false)
		  {
			 if (isVerticalPools())
			 {
				// use y value for height for vertical pools
				if (minSeen < box.getBounds().y + box.getBounds().height + MIN_POOL_SPILL)
				{
				   minSeen = box.getBounds().y + box.getBounds().height + MIN_POOL_SPILL;
				}
			 }
			 else
			 {
				if (minSeen < box.getBounds().x + box.getBounds().width + MIN_POOL_SPILL)
				{
				   minSeen = box.getBounds().x + box.getBounds().width + MIN_POOL_SPILL;
				}
			 }
		  }
	   }
	   return minSeen;
	}

	/**
	Resizes the open end of all pools and lanes to fit the symbols on the canvas.
	*/
	public void resizeAllPoolLaneOpenEnd()
	{
	   // The open end is the width for horizontal pools and the height for vertical ones; position
	   // and the other dimension stay as they are.
	   float xAdjustor = calculateMinPoolWidth();

	   for (Iterator iterator = canvas.getBoxes().iterator(); iterator.hasNext();)
	   {
		  Box box = (Box)iterator.next();
		  Rectangle2D.Float r;

		  if (box instanceof Pool)
		  {
			 r = box.getBounds();
			 if (isVerticalPools())
			 {
				r.height = xAdjustor;
			 }
			 else
			 {
				r.width = xAdjustor;
			 }
			 box.setBounds(r);
		  }
		  if (box instanceof Lane)
		  {
			 r = box.getBounds();
			 if (isVerticalPools())
			 {
				// Lanes are kept 100 shorter than their pools; with xAdjustor 550 every pool
				// becomes 550 long and every lane 450.
				r.height = xAdjustor - 100;
			 }
			 else
			 {
				r.width = xAdjustor - 100;
			 }
			 box.setBounds(r);
		  }
	   }
	   // Records the computed length on the Pool class after all pools and lanes have been set.
	   Pool.setCurrentWidth(xAdjustor);
	}

	/**
	On sequence flow update event.
	  Check to see if events for input and output edge placement
	@param flow the sequence flow
	*/
	private void sequenceFlowUpdateEvent(SequenceFlow flow)
	{
	   // Events at the flow's current ends and at the ends it had before are all refreshed, so an
	   // event the flow was moved away from updates as well.
	   if (flow.getOrigin() instanceof Event)
	   {
		  ((Event)flow.getOrigin()).onConnectorUpdated();
	   }
	   if (flow.getDestination() instanceof Event)
	   {
		  ((Event)flow.getDestination()).onConnectorUpdated();
	   }
	   if (flow.getPreviousOrigin() != null && flow.getPreviousOrigin() instanceof Event)
	   {
		  ((Event)flow.getPreviousOrigin()).onConnectorUpdated();
	   }
	   if (flow.getPreviousDestination() != null && flow.getPreviousDestination() instanceof Event)
	   {
		  ((Event)flow.getPreviousDestination()).onConnectorUpdated();
	   }
	}

	/**
	Switches line style to particular segmented choices for nodes.
	@param item the item
	*/
	private void routeAppropriateConnectors(Item item)
	{
	   // A connector joined to symbols at both ends gets style 2; one with a free end keeps its
	   // style.
	   if (item instanceof Connector && (((Connector)item).getOrigin() instanceof Symbol) && (((Connector)item).getDestination() instanceof Symbol))
	   {
		  ((Connector)item).setStyle(2);
	   }
	   // For a symbol, its own arrows are restyled and rerouted, then those of every symbol
	   // attached beneath it, recursively.
	   if (item instanceof Symbol)
	   {
		  // Set the incoming and outgoing arrows to segmented ortho line style
		  setConnectorsOrthogonal(item, true);

		  // Set contained items arrows to segmented ortho line style
		  setContainedConnectorsOrthogonal((Symbol)item);
	   }
	}

	/**
	Switches line style to particular segmented choices for nodes, optionally
	routing the arrows.
	@param item the item to be screened for arrows to set segmented
	@param routeIt true to route the arrows
	*/
	private void setConnectorsOrthogonal(Item item, boolean routeIt)
	{
	   // Item must be a Symbol or the cast throws. Hierarchy connectors and arrows with a free end
	   // are left as they are; routeIt decides whether the restyled arrows are also rerouted.
	   for (Iterator iterator = (((Symbol)item).getIncomingArrows()).iterator(); iterator.hasNext();)
	   {
		  Arrow arrow = (Arrow)iterator.next();

		  if (!(arrow instanceof HierarchyConnector))
		  {
			 if (connectedAtBothEnds(arrow))
			 {
				arrow.setStyle(2);
				if (routeIt)
				{
				   arrow.route();
				}
			 }
		  }
	   }
	   for (Iterator iterator = (((Symbol)item).getOutgoingArrows()).iterator(); iterator.hasNext();)
	   {
		  Arrow arrow = (Arrow)iterator.next();
		  if (!(arrow instanceof HierarchyConnector))
		  {
			 if (connectedAtBothEnds(arrow))
			 {
				arrow.setStyle(2);
				if (routeIt)
				{
				   arrow.route();
				}
			 }
		  }
	   }
	}

	/**
	 * Walks the attachment tree depth first; a symbol without a subordinate group ends that
	 * branch.
	 */
	private void setContainedConnectorsOrthogonal(Symbol symbol)
	{
	   if (symbol.getSubordinateGroup() != null)
	   {
		  for (Iterator iterator = symbol.getSubordinateGroup().getAttachedItems().iterator(); iterator.hasNext();)
		  {
			 Item attachedItem = (Item)iterator.next();
			 if (attachedItem instanceof Symbol)
			 {
				setConnectorsOrthogonal(attachedItem, true);
				setContainedConnectorsOrthogonal((Symbol)attachedItem);
			 }
		  }
	   }
	}

	/**
	 * Only lanes are restricted: a lane may be the default symbol only while some pool is on the
	 * canvas; every other symbol is always accepted.
	 */
	public boolean symbolValidAsDefault(Symbol sa)
	{
	   if (sa instanceof Lane)
	   {
		  for (Iterator itor = canvas.getBoxes().iterator(); itor.hasNext();)
		  {
			 Box box = (Box) itor.next();
			 if (box instanceof Pool)
			 {
				return true; // signal to default a lane only if a pool is present.
			 }
		  }
		  return false;
	   }
	   return true;
	}

	/**
	Handle every new or modified item.
	@param item the item
	*/
	private void handleCreateOrModify(Item item)
	{
	   // Rescans every box on each create or modify so pool and lane lengths are up to date before
	   // any clearing or routing.
	   resizeAllPoolLaneOpenEnd();

	   if (item instanceof Pool)
	   {
		  // A created or changed pool pushes symbols of other pools that overlap it further along.
		  clearThisAreaFor((Pool)item);
	   }
	   else if (item instanceof SequenceFlow)
	   {
		  sequenceFlowUpdateEvent((SequenceFlow)item);
	   }

	   routeAppropriateConnectors(item);
	}

	/**
	  Asks for confirmation when more than one unlocked symbol or connector is being deleted.
	@param selectedItems the selected Items
	@return true if delete is OK
	*/
	public final boolean deleteAcceptable(ItemList selectedItems)
	{
	   // Only unlocked symbols and connectors count. Example: one symbol plus one connector gives
	   // 2 and prompts; a single symbol skips straight to the pool and lane checks.
	   int symbolCount = 0;

		for (Iterator symbols = selectedItems.iterator(); symbols.hasNext();) {
			Item item = (Item) symbols.next();

			if (item instanceof Symbol || item instanceof Connector) {
				if (!item.getLocked()) {
					symbolCount++;
				}
			}
		}

	   if (symbolCount > 1)
	   {
		  // Any answer other than 0 cancels the delete, and the pool and lane prompts are then
		  // never shown.
		  if (Utility.confirm(canvas, Utility.getLocalizedString("ConfirmMultipleDelete")) != 0)
		  {
			 return false;  // False cancels validation
		  }
	   }

	   return behaviorDeleteAcceptable(selectedItems);
	}

	/**
	Override to perform behavior-specific checks.
	  Default implementation confirms deleting pools and lanes that contain symbols.
	@param items the items to be deleted
	@return true if ok to delete
	*/
	protected boolean behaviorDeleteAcceptable(ItemList items)
	{
	   // The pool check runs first; if it declines, && short-circuits and the lane prompt is not
	   // shown.
	   if (deletePoolAcceptable(items) && deleteLaneAcceptable(items))
	   {
		  return true;
	   }

	   return false;
	}

	/**
	On item deleting
	@param item the item
	*/
	public void onItemDeleting(Item item)
	{
	   // Hierarchy nodes are left alone here; other symbols go through the non-hierarchy clean-up
	   // before removal.
	   if (item instanceof Symbol)
	   {
		  if (!((Symbol)item).isHierarchyNode())
		  {
			 onNonHieararchyDeleting(item);
		  }
	   }
	}

	/**
	Mouse handlers; no-op by default.
	@param e the event
	*/
	public void onMouseMoved(MouseEvent e)
	{
	}

	public void onMouseDragged(MouseEvent e, Symbol sa)
	{
	}

	public void onMousePressed(MouseEvent e, Symbol sa)
	{
	}

	public void onMouseReleased(MouseEvent e, Symbol sa)
	{
	}

	/**
	On item modifying
	@param event the validation event
	*/
	public void onItemModifying(ValidationEvent event)
	{
	   // Only ordinary symbols that are not pools, lanes or hierarchy nodes react; see
	   // onNonHierarchyModifying.
	   onNonHierarchyModifying(event);
	}

	/**
	On item deleted
	@param item the item
	*/
	public void onItemDeleted(Item item)
	{
	   // OrgChartBehavior instances do nothing after a delete; all others run the non-hierarchy
	   // clean-up.
	   if (this instanceof OrgChartBehavior)
	   {
	   }
	   else
	   {
		  onNonHiearachySymbolDeleted(item);
	   }
	}

	/**
	On selection moved
	*/
	public void onSelectionMoved()
	{
	   // Set first so updatePoolContainment suspends size-up and queues pools in
	   // selectionContainers instead of clearing each one at once.
	   selectionMoveStarted = true;
	   // Cloned so later changes to the selection don't alter the list that onItemModified
	   // consumes.
	   selectionContaineds = (BoxList)(canvas.getSelection().getBoxes().clone());

	   resizeAllPoolLaneOpenEnd();

	   for (Iterator iterator = canvas.getSelection().getItems().iterator(); iterator.hasNext();)
	   {
		  Item item = (Item)iterator.next();
		  if (item instanceof Symbol)
		  {
			 updateNonHierarchyContainment((Symbol)item);
		  }
	   }

	   // Each queued pool is cleared and its size-up resumed once, after all moved symbols have
	   // been placed.
	   for (Iterator iterator = selectionContainers.iterator(); iterator.hasNext();)
	   {
		  Box box = (Box)iterator.next();
		  if ((box instanceof Pool))
		  {
			 clearThisAreaFor((Pool)box);
			 ((Symbol)box).resumeSizeUp();
		  }
	   }

	   // Reset so later single-symbol edits clear pools at once again.
	   selectionContainers.clear();
	   selectionMoveStarted = false;
	}

	/**
	 * Cycles the selection down through the stack of items under a point, handing it from the
	 * selected item to the next lower unlocked one and wrapping to the top.
	 */
	public void changeSelectionAtPoint(Point2D.Float point)
	{
	   Item selectedItem = null;
	   Item nextItem = null;

	   ItemList itemList = canvas.getItemsAt(point);

	   if (itemList == null)
	   {
		  return;
	   }

	   // If several items under the point are selected, the last one in list order is taken.
	   for (Iterator iterator = itemList.iterator(); iterator.hasNext();)
	   {
		  Item item = (Item)iterator.next();
		  if (item.getSelected())
		  {
			 selectedItem = item;
		  }
	   }

	   nextItem = getPreviousItem(itemList, selectedItem);

	   // With nothing selected under the point getPreviousItem returns null, so the method does
	   // nothing and selectedItem is never dereferenced.
	   if (nextItem != null)
	   {
		  nextItem.setSelected(true);
		  selectedItem.setSelected(false);
	   }
	   else
	   {
		  return;
	   }
	}

	/**
	 * Returns the unlocked item with the highest z-index below the selected one; if none is lower,
	 * the highest unlocked item above it. Example: z-indexes 1, 3, 5 with 3 selected give 1; with
	 * 1 selected there is nothing lower, so 5. The parameter is replaced by whatever item in the
	 * list is selected.
	 */
	private Item getPreviousItem(ItemList itemList, Item currItem)
	{
	   Item prevItem = null;

	   for (Iterator iterator = itemList.iterator(); iterator.hasNext();)
	   {
		  Item item = (Item)iterator.next();
		  if (item.getSelected())
		  {
			 currItem = item;
		  }
	   }

	   // Traverse the list of items checking for an item with a zindex less then
	   // the currently selected item and more than the previously checked items.
	   for (int i = 0; i < itemList.size(); i++)
	   {
		  // The current item is skipped; with no selection currItem is null and neither condition
		  // below can match.
		  if (itemList.get(i).equals(currItem))
		  {
			 continue;
		  }

		  if ((prevItem == null && currItem != null && itemList.get(i).getZIndex() < currItem.getZIndex() ||
			 (prevItem != null && itemList.get(i).getZIndex() < currItem.getZIndex() &&
				itemList.get(i).getZIndex() > prevItem.getZIndex())) &&
			 itemList.get(i).getLocked() == false)
		  {
			 prevItem = itemList.get(i);
		  }
	   }

	   // At this point we've wrapped around to the top of the list so search for
	   // the next lowest item from there.
	   if (prevItem == null)
	   {
		  for (int i = 0; i < itemList.size(); i++)
		  {
			 if (itemList.get(i).equals(currItem))
			 {
				continue;
			 }

			 if ((prevItem == null && currItem != null && itemList.get(i).getZIndex() > currItem.getZIndex() ||
				(prevItem != null && itemList.get(i).getZIndex() > currItem.getZIndex() &&
				   itemList.get(i).getZIndex() > prevItem.getZIndex())) &&
				itemList.get(i).getLocked() == false)
			 {
				prevItem = itemList.get(i);
			 }
		  }
	   }

	   return prevItem;
	}

	/**
	On item modified
	@param item the item
	@param type the modify type
	*/
	public void onItemModified(Item item, int type)
	{
	   // Each moved box is taken out of the snapshot on its first notification; later
	   // modifications of the same box are handled normally.
	   if (selectionContaineds.contains(item))
	   {
		  selectionContaineds.remove(item);

		  return;
	   }

	   if (item instanceof Symbol)
	   {
		  ((Symbol)item).onItemModified(type);
	   }

	   if (item instanceof Connector)
	   {
		  ((Connector)item).onItemModified(type);
	   }

	   handleCreateOrModify(item);

	   // Containment runs after the shared pass, so attachment uses the pool and lane sizes just
	   // recomputed.
	   if (item instanceof Symbol)
	   {
		  onSymbolModifed((Symbol)item);
	   }
	}

	/**
	 * Hook for other behaviors; by default it only recomputes containment, and null is ignored.
	 */
	protected void onSymbolModifed(Symbol item)
	{
	   if (item != null)
	   {
		  updateNonHierarchyContainment(item);
	   }
	}

	/**
	Get a temporary id for a symbol.
	@return temporary id
	*/
	public String getTemporaryID()
	{
	   // Post-decrement returns the current value and then moves down: the first call gives "-1",
	   // the next "-2".
	   return String.valueOf(temporaryNumber--);
	}

	/**
	Get XML.
	@return XML describing behavior
	*/
	public String GetXML()
	{
	   // Builds Classes/Class/SADiagram, lets diagramInfo write the diagram attributes, then
	   // appends one SASymbol element per symbol followed by one per connector. Any exception goes
	   // to Utility.handleException and null is returned.
	   try
	   {
		  Document tempDoc;
		  Element element = null;
		  Element diagramElement = null;

		  tempDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();

		  //create root element
		  element = tempDoc.createElement("Classes");
		  tempDoc.appendChild(element);

		  //create class element
		  element = tempDoc.createElement("Class");
		  // getFirstChild is the Classes root just appended; on the diagram line it is followed
		  // down to the single Class child.
		  tempDoc.getFirstChild().appendChild(element);

		  //create diagram element
		  diagramElement = tempDoc.createElement("SADiagram");
		  tempDoc.getFirstChild().getFirstChild().appendChild(diagramElement);

		  canvas.diagramInfo.updateXMLFromMembers(diagramElement);
		  if (isHierarchyDiagram() == true) //set the hierarchy flag
		  {
			 diagramElement.setAttribute("SADgmBIsHierarchy", "1");
		  }
		  else
		  {
			 diagramElement.setAttribute("SADgmBIsHierarchy", "0");
		  }

		  //scan the boxes, writing symbols
		  updateSymbolsXML(diagramElement);

		  //scan connector collection, writing connectors
		  updateConnectorsXML(diagramElement);
		  return Utility.getDocumentOuterXML(tempDoc);
	   }
	   catch (Exception e)
	   {
		  Utility.handleException(e);
	   }
	   return null;
	}

	/**
	 * Hierarchy connectors and plain arrows are left out; connectors use the same SASymbol element
	 * name as symbols.
	 */
	protected void updateConnectorsXML(Element diagramElement)
	{
	   Element symbolElement = null;
	   Arrow tempArrow = null;

	   for (Iterator iterator = canvas.getArrows().iterator(); iterator.hasNext();)
	   {
		  tempArrow = (Arrow)iterator.next();
		  if ((tempArrow instanceof Connector) && !(tempArrow instanceof HierarchyConnector))
		  {
			 symbolElement = diagramElement.getOwnerDocument().createElement("SASymbol");
			 ((Connector)tempArrow).updateXMLFromConnector(symbolElement);

			 diagramElement.appendChild(symbolElement);
		  }
	   }
	}

	/**
	 * Every Symbol box, pools and lanes included, becomes an SASymbol; non-Symbol boxes such as
	 * pool name boxes are skipped.
	 */
	protected void updateSymbolsXML(Element diagramElement)
	{
	   Element symbolElement = null;
	   Box tempBox = null;

	   for (Iterator iterator = canvas.getBoxes().iterator(); iterator.hasNext();)
	   {
		  tempBox = (Box)iterator.next();

		  if (tempBox instanceof Symbol)
		  {
			 symbolElement = diagramElement.getOwnerDocument().createElement("SASymbol");
			 ((Symbol)tempBox).updateXMLFromSymbol(symbolElement);

			 diagramElement.appendChild(symbolElement);
		  }
	   }
	}

	/**
	 * Always false here, so GetXML writes "0" for SADgmBIsHierarchy unless this method is
	 * overridden.
	 */
	public boolean isHierarchyDiagram()
	{
	   return false;
	}

	/**
	Get the number of the minor diagram type.
	@return the minor type number
	*/
	public int getMinorTypeNumber()
	{
	   return SAConstants.DIAGRAM_MINOR_TYPE_NUMBER_BPMN;
	}

	/**
	Get the name of the minor diagram type.
	@return the name of the minor type
	*/
	public String getMinorTypeName()
	{
	   return "Business Process";
	}

	/**
	Called at the end of diagram parse.
	*/
	public void onDiagramParsed()
	{
	   // Recomputes every Event's connector-dependent state once the whole diagram has been read.
	   updateAllEventStates();
	}

	/**
	 * Counts selected symbols other than pools and lanes; always 0 for OrgChartBehavior.
	 */
	public int getAlignableSelectionCount()
	{
	   int diagramSymbols = 0;

	   if (!(this instanceof OrgChartBehavior))
	   {
		  for (Iterator boxes = canvas.getSelection().getBoxes().iterator(); boxes.hasNext();)
		  {
			 Box box = (Box)boxes.next();
			 if ((box instanceof Symbol) && !(box instanceof Pool) && !(box instanceof Lane))
			 {
				diagramSymbols++;
			 }
		  }
	   }

	   return diagramSymbols;
	}

	/**
	Get containment possible.
	*/
	public boolean getContainmentPossible()
	{
	   return true;
	}

	/**
	 * Finds the lowest arrow z-index and lowers the symbol to it if the symbol is higher. Example:
	 * arrows at 4 and 7 and a symbol at 9 make the symbol 4. With no arrows nothing changes.
	 */
	private void ensureArrowsOnTopOf(Symbol symbol)
	{
	   ArrowList arrows = canvas.getArrows();

	   int lowSeen = 0;

	   if (arrows.size() <= 0)
	   {
		  return;
	   }

	   lowSeen = arrows.get(0).getZIndex();

	   for (Iterator arrowIterator = arrows.iterator(); arrowIterator.hasNext();)
	   {
		  Arrow arrow = (Arrow)arrowIterator.next();

		  if (arrow.getZIndex() < lowSeen)
		  {
			 lowSeen = arrow.getZIndex();
		  }
	   }

	   if (symbol.getZIndex() > lowSeen)
	   {
		  symbol.setZIndex(lowSeen);
	   }
	}

	/**
	 * First adopts symbols lying inside this one, then finds the container this one lies inside.
	 */
	protected void updateContainment(Symbol symbol)
	{
	   updatePotentialContained(symbol);
	   updateNonHierarchyPotentialContainer(symbol, null);
	}

	/**
	 * Boxes strictly inside the symbol become contained (equal bounds count as neither); other
	 * symbols that merely overlap get their z-order swapped by area through Utility.
	 */
	private void updatePotentialContained(Symbol modSymb)
	{

	   BoxList containeds = new BoxList();
	   BoxList overlaps = new BoxList();

	   for (Iterator boxIterator = canvas.getBoxes().iterator(); boxIterator.hasNext();)
	   {
		  Box box = (Box)boxIterator.next();

		  if (box instanceof Symbol && modSymb.getBounds().contains(box.getBounds()) &&
			 !box.getBounds().contains(modSymb.getBounds()))
		  {
			 containeds.add(box);
		  }
		  else if (box instanceof Symbol)
		  {
			 if (Utility.isOverLap(modSymb, (Symbol)box))
			 {
				overlaps.add(box);
			 }
		  }
	   }

	   for (Iterator containedIterator = containeds.iterator(); containedIterator.hasNext();)
	   {
		  Box box = (Box)containedIterator.next();

		  // A box whose master group's main item is also being contained is skipped, so only the
		  // outermost level is attached and nested groups stay as they are; hierarchy nodes are
		  // never skipped.
		  if (box.getMasterGroup() != null && containeds.contains(box.getMasterGroup().getMainItem()) && (((Symbol)box).isHierarchyNode() == false))
		  {
			 continue;
		  }
		  attachContainerContained(modSymb, (Symbol)box);
	   }

	   for (Iterator overlapIterator = overlaps.iterator(); overlapIterator.hasNext();)
	   {
		  Box box = (Box)overlapIterator.next();

		  Utility.swapZOrderBasedOnArea(modSymb, (Symbol)box);
	   }
	}

	/**
	 * Candidates come only from nodes under the symbol's top-left corner, must enclose it strictly
	 * and must not be the exception; the one with the highest z-index wins.
	 */
	protected Symbol updatePotentialContainer(Symbol symbol, Symbol exception)
	{
	   Symbol result = null;
	   NodeList nodes = canvas.getNodesAt(new Point2D.Float(symbol.getBounds().x, symbol.getBounds().y));
	   BoxList containers = new BoxList();

	   for (Iterator nodeIterator = nodes.iterator(); nodeIterator.hasNext();)
	   {
		  Node node = (Node)nodeIterator.next();

		  if (exception != null)
		  {
			 if (node.equals(exception))
			 {
				continue;
			 }
		  }

		  if ((node instanceof Symbol) && !node.equals(symbol) && (node.getBounds().contains(symbol.getBounds())) &&
			 !symbol.getBounds().contains(node.getBounds()))
		  {
			 containers.add((Symbol)node);
		  }
	   }

	   for (Iterator containerIterator = containers.iterator(); containerIterator.hasNext();)
	   {
		  Box box = (Box)containerIterator.next();

		  if (result == null || box.getZIndex() > result.getZIndex())
		  {
			 result = (Symbol)box;
		  }
	   }

	   // With no enclosing symbol, a non-hierarchy symbol is detached from whatever held it
	   // before.
	   if (result != null)
	   {
		  attachContainerContained(result, symbol);
	   }
	   else
	   {
		  // If we don't attach this symbol up then make sure it is detached.
		  if (!symbol.isHierarchyNode())
		  {
			 symbol.detach();
		  }
	   }

	   return result;
	}

	/**
	 * Attaching and auto-delete set-up happen only when neither side is a hierarchy node, but the
	 * z-order is corrected in every case.
	 */
	protected void attachContainerContained(Symbol container, Symbol contained)
	{
	   if (!contained.isHierarchyNode() && !container.isHierarchyNode())
	   {
		  contained.attachTo(container, 0);
	   }
	   swapZOrdersIfWrong(container, contained);
	   if (!contained.isHierarchyNode() && !container.isHierarchyNode())
	   {
		  attachNonHieararchyContainerContained(container, contained);
	   }
	}

	/**
	 * Keeps the container under its content: if the container's z-index is higher the two are
	 * exchanged. Example: container 8 and contained 3 become 3 and 8. Repaints either way.
	 */
	private void swapZOrdersIfWrong(Symbol container, Symbol contained)
	{
	   int holdZ;

	   if (container.getZIndex() > contained.getZIndex())
	   {
		  holdZ = contained.getZIndex();
		  contained.setZIndex(container.getZIndex());
		  container.setZIndex(holdZ);
	   }

	   canvas.repaint();
	}

	/**
	 * getListenerList holds alternating class and listener entries, so i steps by two and i+1 is
	 * the listener; entries are only added as BPMNListener.
	 */
	private void fireNoMorePools()
	{
	   // Guaranteed to return a non-null array
	   Object[] listeners = bpmnListeners.getListenerList();
	   // Process the listeners last to first, notifying
	   // those that are interested in this event
	   for (int i = listeners.length - 2; i >= 0; i -= 2)
	   {
		  ((BPMNListener)listeners[i + 1]).noMorePools();
	   }
	}

	/**
	 * Same pairwise walk as fireNoMorePools, calling poolPresent instead.
	 */
	private void firePoolsPresent()
	{
	   // Guaranteed to return a non-null array
	   Object[] listeners = bpmnListeners.getListenerList();
	   // Process the listeners last to first, notifying
	   // those that are interested in this event
	   for (int i = listeners.length - 2; i >= 0; i -= 2)
	   {
		  ((BPMNListener)listeners[i + 1]).poolPresent();
	   }
	}

	public void addBPMNListener(BPMNListener listener)
	{
	   bpmnListeners.add(BPMNListener.class, listener);
	}

	/**
	 * True only when the symbol is in a master group that has a main item, meaning it is attached
	 * to something.
	 */
	private boolean NodeIsContained(Symbol SA)
	{
	   if (SA.getMasterGroup() == null)
	   {
		  return false;
	   }
	   else if (SA.getMasterGroup().getMainItem() == null)
	   {
		  return false;
	   }
	   return true;
	}

	/**
	 * Shifts by distance every unattached symbol other than the given pool whose top (left edge
	 * for vertical pools) is at or beyond top; attached symbols are skipped and left to their
	 * container. Repaint is suspended around the loop.
	 */
	private void moveSymbolsBeyondHereExcept(float top, float distance, Symbol pool)
	{
	   Rectangle2D.Float r;
	   canvas.suspendRepaint();

	   for (Iterator iterator = canvas.getBoxes().iterator(); iterator.hasNext();)
	   {
		  Box box = (Box)iterator.next();
		  if ((box instanceof Symbol) && !box.equals(pool) && (isVerticalPools() ? box.getBounds().x : box.getBounds().y) >= top &&
			 !NodeIsContained((Symbol)box))
		  {
			 r = box.getBounds();
			 if (isVerticalPools())
			 {
				r.x += distance;
			 }
			 else
			 {
				r.y += distance;
			 }

			 box.setBounds(r);
		  }
	   }

	   canvas.resumeRepaint();
	}

	/**
	 * Pushes symbols of other pools that overlap this pool further along by the overlap plus
	 * MIN_POOL_SPILL, starting from the pool's far edge minus the overlap. Example: horizontal
	 * pool at y 0 to 200 and another pool's symbol at y=150 give moveAmount 50, so every free
	 * symbol with y of at least 150 moves down 100, then all connectors reroute.
	 */
	private void clearThisAreaFor(Pool pool)  // Think Pool Open End for best understanding
	{
	   float moveAmount;

	   if (pool == null)
	   {
		  return;
	   }

	   moveAmount = getMoveAmount(pool);
	   if (moveAmount > 0)
	   {
		  if (isVerticalPools())
		  {
			 moveSymbolsBeyondHereExcept(pool.getBounds().x + pool.getBounds().width - moveAmount, moveAmount + MIN_POOL_SPILL, pool);
		  }
		  else
		  {
			 moveSymbolsBeyondHereExcept(pool.getBounds().y + pool.getBounds().height - moveAmount, moveAmount + MIN_POOL_SPILL, pool);
		  }

		  routeAllConnectors();
	   }
	}

	/**
	 * Walks up through master-group main items until a Pool is found; returns null when the chain
	 * ends at a symbol with no container or at a non-symbol.
	 */
	private Pool getOwnerPool(Symbol symbol)
	{
	   Pool ownerPool = null;
	   Symbol testSymbol = symbol;

	   while (testSymbol instanceof Symbol && testSymbol != null)
	   {
		  if (testSymbol instanceof Pool)
		  {
			 ownerPool = (Pool)testSymbol;
			 break;
		  }
		  if (testSymbol.getMasterGroup() != null && (testSymbol.getMasterGroup().getMainItem() instanceof Symbol))
		  {
			 testSymbol = (Symbol)(testSymbol.getMasterGroup().getMainItem());
		  }
		  else
		  {
			 break;
		  }
	   }

	   return ownerPool;
	}

	/**
	 * Looks at symbols other than the pool that it does not own, other pools included, and returns
	 * the largest distance from such a symbol's top (left edge for vertical pools) to the pool's
	 * far edge, or 0. Only the axis across pools is tested, so any symbol whose span on it meets
	 * the pool's span counts.
	 */
	private float getMoveAmount(Pool pool)
	{
	   float moveAmount = 0;

	   for (Iterator iterator = canvas.getBoxes().iterator(); iterator.hasNext();)
	   {
		  Box box = (Box)iterator.next();
		  if ((box instanceof Symbol) && !box.equals(pool) && (getOwnerPool((Symbol)box) == null || !getOwnerPool((Symbol)box).equals(pool)))
		  {
			 if (isVerticalPools())
			 {
				float leftOfBox = box.getBounds().x;
				if (box.getBounds().x + box.getBounds().width > pool.getBounds().x && leftOfBox < pool.getBounds().x + pool.getBounds().width)
				{
				   if (moveAmount < pool.getBounds().x + pool.getBounds().width - leftOfBox)
				   {
					  moveAmount = pool.getBounds().x + pool.getBounds().width - leftOfBox;
				   }
				}
			 }
			 else
			 {
				float topOfBox = box.getBounds().y;
				if (box.getBounds().y + box.getBounds().height > pool.getBounds().y && topOfBox < pool.getBounds().y + pool.getBounds().height)
				{
				   if (moveAmount < pool.getBounds().y + pool.getBounds().height - topOfBox)
				   {
					  moveAmount = pool.getBounds().y + pool.getBounds().height - topOfBox;
				   }
				}
			 }
		  }
	   }

	   return moveAmount;
	}

	/**
	 * Reroutes every Connector with symbols at both ends, hierarchy connectors included.
	 */
	private void routeAllConnectors()
	{
	   Arrow arrow = null;
	   for (Iterator arrowIterator = canvas.getArrows().iterator(); arrowIterator.hasNext();)
	   {
		  arrow = (Arrow)arrowIterator.next();
		  if (arrow instanceof Connector)
		  {
			 if (connectedAtBothEnds(arrow))
			 {
				arrow.route();
			 }
		  }
	   }
	}

	/**
	 * For OrgChartBehavior only plain containment runs. Otherwise the symbols detached when the
	 * current resize began are placed back first, then the edited symbol itself, which fixes its
	 * final container.
	 */
	protected void updateNonHierarchyContainment(Symbol symbol)
	{
	   if (this instanceof OrgChartBehavior)
	   {
		  updateContainment(symbol);
	   }
	   else
	   {
		  // While set, updatePoolContainment queues pools instead of clearing them, so placing one
		  // detached symbol back does not shift the others.
		  holdOffClearArea = true;
		  if (modifyCollection != null)
		  {
			 for (Iterator iterator = modifyCollection.iterator(); iterator.hasNext();)
			 {
				Item item = (Item)iterator.next();

				if (item instanceof Symbol)
				{
				   updateContainment((Symbol)item);
				   updatePoolContainment((Symbol)item);
				}
			 }
		  }

		  holdOffClearArea = false;
		  updateContainment(symbol); // reset the exact move done by user
		  updatePoolContainment(symbol);
		  // Dropped so the next resize starts a fresh collection in onNonHierarchyModifying.
		  modifyCollection = null;

		  // Outside a selection move nothing else resumes the pools queued by the re-attach, so
		  // they are cleared and resumed here, as onSelectionMoved does after a move.
		  if (selectionMoveStarted == false)
		  {
			 for (Iterator iterator = selectionContainers.iterator(); iterator.hasNext();)
			 {
				Box box = (Box)iterator.next();
				if ((box instanceof Pool))
				{
				   clearThisAreaFor((Pool)box);
				   ((Symbol)box).resumeSizeUp();
				}
			 }

			 selectionContainers.clear();
		  }
	   }
	}


	/**
	 * Attaches a non-lane symbol to the lane or pool under its top-left corner and grows it to
	 * fit, then clears the pool's area at once or queues it. Returns true for lanes and whenever a
	 * container is found, false when the symbol is outside every pool and lane.
	 */
	private boolean updatePoolContainment(Symbol symbol)
	{
	   boolean flag = false;

	   if (symbol instanceof Lane)
	   {
		  return true;
	   }

	   Symbol container = getPoolOrLaneAtSamePointAs(symbol);
	   if (container != null)
	   {
		  setPoolContainment(symbol, container);

		  Symbol pool = container;

		  if (container instanceof Lane)
		  {
			 pool = ((Lane)container).getPool();
		  }

		  // During a move or re-attach, size-up is suspended. It is resumed for the pools gathered
		  // in selectionContainers, in onSelectionMoved or after the re-attach.
		  if (selectionMoveStarted || (holdOffClearArea == true))
		  {
			 pool.suspendSizeUp();
		  }

		  // Lets the grown container react through its own modify handler.
		  container.onItemModified(SAXTConstants.SELECTION_HANDLE_BOTTOM_CENTER);

		  flag = true;

		  if (selectionMoveStarted == false && holdOffClearArea == false)
		  {
			 // The cast holds because pool was resolved from a lane to its pool above, so it is
			 // always a Pool here.
			 clearThisAreaFor((Pool)pool);
		  }
		  else
		  {
			 // Duplicates are kept out so each pool is cleared and resumed only once.
			 if (!selectionContainers.contains(pool))
			 {
				selectionContainers.add(pool);
			 }
		  }

	   }

	   return flag;
	}

	/**
	 * A lane at the symbol's top-left corner is preferred over a pool; when several match, the
	 * last in list order is used, and null comes back when there is neither.
	 */
	private Symbol getPoolOrLaneAtSamePointAs(Symbol symbol)
	{
	   Symbol container = null;
	   ItemList items = canvas.getItemsAt(new Point2D.Float(symbol.getBounds().x, symbol.getBounds().y));

	   for (Iterator iterator = items.iterator(); iterator.hasNext();)
	   {
		  Item item = (Item)iterator.next();

		  if (item instanceof Lane)
		  {
			 container = (Symbol)item;
		  }
	   }

	   if (container == null)
	   {
		  for (Iterator iterator = items.iterator(); iterator.hasNext();)
		  {
			 Item possibleContainer = (Item)iterator.next();

			 if (possibleContainer instanceof Pool)
			 {
				container = (Symbol)possibleContainer;
			 }
		  }
	   }

	   return container;
	}

	/**
	 * Moves the container's far edge (bottom, or right for vertical pools) out to the symbol's far
	 * edge but never pulls it in. Example: a lane ending at y=300 and a symbol ending at 340 give
	 * the lane a height reaching 340.
	 */
	private void setPoolContainment(Symbol symbol, Symbol container)
	{
	   if (isVerticalPools())
	   {
		  float currentRight = container.getBounds().x + container.getBounds().width;
		  float newRight = symbol.getBounds().x + symbol.getBounds().width;
		  float desiredRight = newRight > currentRight ? newRight : currentRight;
		  container.setBounds(new Rectangle2D.Float(container.getBounds().x, container.getBounds().y, desiredRight - container.getBounds().x, container.getBounds().height));
	   }
	   else
	   {
		  float currentBottom = container.getBounds().y + container.getBounds().height;
		  float newBottom = symbol.getBounds().y + symbol.getBounds().height;
		  float desiredBottom = newBottom > currentBottom ? newBottom : currentBottom;
		  container.setBounds(new Rectangle2D.Float(container.getBounds().x, container.getBounds().y, container.getBounds().width, desiredBottom - container.getBounds().y));
	   }

	   // Attaches when the symbol is free or its group has a main item; a master group with no
	   // main item leaves it unchanged.
	   if ((symbol.getMasterGroup() == null) || (symbol.getMasterGroup().getMainItem() != null))
	   {
		  symbol.attachTo(container, 0);
		  // onNonHieararchyDeleting turns this off again for ordinary symbols before they are
		  // removed.
		  container.getSubordinateGroup().setAutoDeleteItems(true);
	   }

	   // A pool recomputes its minimum height and fits its last lane; a lane makes its pool update
	   // the minimum heights of all its lanes.
	   if (container instanceof Pool)
	   {
		  container.updateMinHeight();

		  ArrayList lanes = ((Pool)container).getLanes();
		  if (lanes.size() > 0)
		  {
			 ((Lane)(lanes.get(lanes.size() - 1))).resizeToFitPool();
		  }
	   }
	   else
	   {
		  ((Lane)container).getPool().updateAllLaneMinHeights(); // if a lane was attached, we might need to set pool height too.
	   }
	}

	/**
	 * When a resize by any handle other than a drag starts on an ordinary symbol, its contained
	 * symbols are detached first. The first list is kept in modifyCollection for re-attachment; a
	 * later call before that list is used detaches too, but its list is not kept.
	 */
	private void onNonHierarchyModifying(ValidationEvent event)
	{
	   // Pools/Lanes should not be included on this list.
	   if (event.getItem() instanceof Symbol && (((Symbol)event.getItem()).isHierarchyNode() == false) && (event.getItem() instanceof Pool) == false && (event.getItem() instanceof Lane) == false)
	   {
		  if (event.getSelectionHandle() != SAXTConstants.SELECTION_HANDLE_DRAG)
		  {
			 if (modifyCollection == null)
			 {
				modifyCollection = detachAttachedItems((Symbol)event.getItem());
			 }
			 else
			 {
				detachAttachedItems((Symbol)event.getItem());
			 }
		  }
	   }
	}

	/**
	 * Gathers the child symbols first and detaches them in a second pass over that copy. Arrows
	 * touching each child are taken out of the group's arrows-to-move, then the child is detached
	 * and its pending modify cancelled. Returns an empty list when there is no subordinate group.
	 */
	private ItemList detachAttachedItems(Symbol symbol)
	{
	   ItemList affectedItems = new ItemList();

	   if (symbol.getSubordinateGroup() != null)
	   {
		  for (Iterator subordinateIterator = symbol.getSubordinateGroup().getAttachedItems().iterator(); subordinateIterator.hasNext();)
		  {
			 Item item = (Item)subordinateIterator.next();
			 if (item instanceof Symbol)
			 {
				affectedItems.add(item);
			 }
		  }

		  for (Iterator iterator = affectedItems.iterator(); iterator.hasNext();)
		  {
			 Item item = (Item)iterator.next();

			 Box box = (Box)item;

			 for (Iterator incomingIterator = box.getIncomingArrows().iterator(); incomingIterator.hasNext();)
			 {
				Arrow arrow = (Arrow)incomingIterator.next();

				if (symbol.getSubordinateGroup().getArrowsToMove().contains(arrow))
				{
				   symbol.getSubordinateGroup().getArrowsToMove().remove(arrow);
				}
			 }

			 for (Iterator outgoingIterator = box.getOutgoingArrows().iterator(); outgoingIterator.hasNext();)
			 {
				Arrow arrow = (Arrow)outgoingIterator.next();

				if (symbol.getSubordinateGroup().getArrowsToMove().contains(arrow))
				{
				   symbol.getSubordinateGroup().getArrowsToMove().remove(arrow);
				}
			 }

			 ((Box)item).detach();
			 ((Box)item).cancelModify(item.getFlowChart().getInteraction());
		  }
	   }

	   return affectedItems;
	}

	/**
	 * Refreshes events a deleted flow touched, detaches a deleted ordinary symbol and refits pool
	 * lengths, and tells listeners once the last pool is gone.
	 */
	public void onNonHiearachySymbolDeleted(Item item)
	{
	   if (item instanceof SequenceFlow)
	   {
		  sequenceFlowUpdateEvent((SequenceFlow)item);
	   }

	   if ((item instanceof Symbol) && !(item instanceof Lane) && !(item instanceof Pool))
	   {
		  ((Symbol)item).detach();
		  resizeAllPoolLaneOpenEnd();
	   }

	   if (item instanceof Pool && (hasPools() == false))
	   {
		  fireNoMorePools();
	   }
	}

	private boolean hasPools()
	{
	   boolean hasPool = false;

	   for (Iterator boxIterator = canvas.getBoxes().iterator(); boxIterator.hasNext();)
	   {
		  Box box = (Box)boxIterator.next();

		  if (box instanceof Pool)
		  {
			 hasPool = true;
		  }
	   }

	   return hasPool;
	}

	/**
	 * A lane is removed from its pool's lane list; an ordinary container first finds new homes for
	 * its children, then auto-delete is switched off on its group.
	 */
	public void onNonHieararchyDeleting(Item item)
	{
	   if (item instanceof Lane)
	   {
		  ((Lane)item).getPool().removeLane((Symbol)item);
	   }

	   if ((item instanceof Symbol) && !(item instanceof Lane) && !(item instanceof Pool))
	   {
		  if (item.getSubordinateGroup() != null)
		  {
			 reassignContainedOnDeleting((Symbol)item);
			 item.getSubordinateGroup().setAutoDeleteItems(false);
		  }
	   }
	}

	/**
	 * Each child symbol looks for a new enclosing container while ignoring the symbol being
	 * deleted, then is fitted into the lane or pool at its corner.
	 */
	protected void reassignContainedOnDeleting(Symbol symbol)
	{
	   ItemList items = new ItemList();

	   if (symbol.getSubordinateGroup() != null)
	   {
		  for (Iterator subordinateIterator = symbol.getSubordinateGroup().getAttachedItems().iterator(); subordinateIterator.hasNext();)
		  {
			 Item item = (Item)subordinateIterator.next();
			 if (item instanceof Symbol)
			 {
				items.add(item);
			 }
		  }
	   }

	   for (Iterator iterator = items.iterator(); iterator.hasNext();)
	   {
		  Item item = (Item)iterator.next();

		  if (item instanceof Symbol)
		  {
			 updateNonHierarchyPotentialContainer((Symbol)item, symbol);
			 updatePoolContainment((Symbol)item);
		  }
	   }
	}

	/**
	 * Remembers a pool or lane that held the symbol before; if no new container is found the
	 * symbol has been detached, so that pool or lane recomputes its minimum height.
	 */
	protected Symbol updateNonHierarchyPotentialContainer(Symbol symbol, Symbol exception)
	{
	   Symbol poolOrLaneMain = null;

	   if (symbol.getMasterGroup() != null && (symbol.getMasterGroup().getMainItem() instanceof Pool || symbol.getMasterGroup().getMainItem() instanceof Lane))
	   {
		  poolOrLaneMain = (Symbol)symbol.getMasterGroup().getMainItem();
	   }

	   Symbol potentialContainer = updatePotentialContainer(symbol, exception);

	   if ((potentialContainer == null) && (poolOrLaneMain != null))
	   {
		  poolOrLaneMain.updateMinHeight();
	   }

	   return potentialContainer;
	}

	/**
	 * Auto-delete is on only when the container sits in a pool, directly or through a chain of
	 * containers, and off otherwise.
	 */
	protected void attachNonHieararchyContainerContained(Symbol container, Symbol contained)
	{
	   if (getAttachedtoPool(container))
	   {
		  container.getSubordinateGroup().setAutoDeleteItems(true);
	   }
	   else
	   {
		  container.getSubordinateGroup().setAutoDeleteItems(false);
	   }
	}

	/**
	 * True when SA is a pool or one of its ancestors through master-group main items is.
	 */
	private boolean getAttachedtoPool(Symbol SA)
	{
	   Symbol testSA = SA;

	   while ((testSA instanceof Pool) == false)
	   {
		  if ((testSA.getMasterGroup() != null) && (testSA.getMasterGroup().getMainItem() instanceof Symbol))
		  {
			 testSA = (Symbol)(testSA.getMasterGroup().getMainItem());
		  }
		  else
		  {
			 break;
		  }
	   }

	   return (testSA instanceof Pool);
	}

	/**
	 * A non-symbol box attached directly to a pool counts as that pool's name box; any other box
	 * yields null.
	 */
	public Pool getPoolIfBoxIsNameBox(Box box)
	{
	   if (!(box instanceof Symbol) && (box.getMasterGroup() != null))
	   {
		  if (box.getMasterGroup().getMainItem() instanceof Pool)
		  {
			 return (Pool)(box.getMasterGroup().getMainItem());
		  }
	   }
	   return null;
	}

	private void updateAllEventStates()
	{
	   Box box = null;

	   for (Iterator boxIterator = canvas.getBoxes().iterator(); boxIterator.hasNext();)
	   {
		  box = (Box)boxIterator.next();
		  if (box instanceof Event)
		  {
			 ((Event)box).onConnectorUpdated();
		  }
	   }
	}

	/**
	 * Prompts once if any lane being deleted holds symbols and is not its pool's only lane; a lone
	 * lane or empty lanes need no prompt. An answer of 0 accepts.
	 */
	private boolean deleteLaneAcceptable(ItemList items)
	{
	   boolean orphans = false;

	   for (Iterator iterator = items.iterator(); iterator.hasNext();)
	   {
		  Item item = (Item)iterator.next();
		  if ((item instanceof Lane) == false)
		  {
			 continue;
		  }

		  Lane lane = (Lane)item;

		  // a lane with contained symbols that is not the only lane of its pool
		  if (lane.getPool().getLaneCount() > 1 && lane.getContainedCount() > 0)
		  {
			 orphans = true;
			 break;
		  }
	   }

	   if (orphans == false)
	   {
		  return true;
	   }
	   else
	   {
		  if (Utility.confirm(canvas, Utility.getLocalizedString("DeleteLaneAttachments")) == 0)
		  {
			 return true;
		  }
	   }

	   return false;
	}

	/**
	 * Prompts only when a pool being deleted contains symbols. Answer 0 accepts, 1 first detaches
	 * the symbols from every pool in the list and its lanes and then accepts, anything else
	 * cancels.
	 */
	private boolean deletePoolAcceptable(ItemList items)
	{
	   int pools = 0;

	   for (Iterator iterator = items.iterator(); iterator.hasNext();)
	   {
		  Item item = (Item)iterator.next();
		  if ((item instanceof Pool) == false)
		  {
			 continue;
		  }

		  if (((Pool)item).getContainedCount() > 0)
		  {
			 pools++;
		  }
	   }

	   if (pools == 0)
	   {
		  return true;
	   }
	   else
	   {
		  int result = Utility.confirmThreeOptions(canvas, Utility.getLocalizedString("DeletePoolWarning"));

		  if (result == 0)
		  {
			 return true;
		  }

		  if (result == 1)
		  {
			 for (Iterator iterator = items.iterator(); iterator.hasNext();)
			 {
				Item item = (Item)iterator.next();

				if (item instanceof Pool)
				{
				   ((Pool)item).detachSymbolsFromMeAndMyLanes();
				}
			 }
			 return true;
		  }

		  return false;
	   }
	}

	/**
	 * Reports the current pool state to every listener, firing exactly one of the two events.
	 */
	public void attachedHandlers()
	{
	   if (hasPools())
	   {
		  firePoolsPresent();
	   }
	   else
	   {
		  fireNoMorePools();
	   }
	}

	private boolean connectedAtBothEnds(Arrow arrow)
	{
	   return (arrow.getOrigin() instanceof Symbol) && (arrow.getDestination() instanceof Symbol);
	}

	/**
	 * Only pool name boxes get extra drawing; other items are left to the default rendering.
	 */
	public void drawItem(ItemDrawEvent event)
	{
		if (isPoolNameBox(event.getItem()))
		{
			drawPoolNameBox(event);
		}
	}

	private boolean isPoolNameBox(Item item)
	{
	   return  ((item instanceof Box) && (getPoolIfBoxIsNameBox((Box)item) != null));
	}

	/**
	 * Draws the pool's border style onto the name box while the pool is selected, and the child
	 * diagram image when the pool has a diagram to navigate to.
	 */
	private void drawPoolNameBox(ItemDrawEvent event)
	{
	   Pool pool = getPoolIfBoxIsNameBox((Box)event.getItem());

	   if (pool.getSelected())
	   {
		  pool.drawBorderStyle((Box)event.getItem(), event.getGraphics());
	   }

	   if (pool.hasNavigateDiagram())
	   {
		  pool.renderChildDiagramImage(event.getGraphics(), (Box)event.getItem());
	   }
	}
}
