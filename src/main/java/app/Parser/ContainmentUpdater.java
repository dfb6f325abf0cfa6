/*
 * Rebuilds container and contained links between symbols from a parsed diagram in two stages.
 * symbolCreated must be called for each parsed symbol first: it records the IDs the symbol embeds.
 * diagramParsed then runs once the canvas holds every symbol, because an embedded ID may name a
 * symbol that was created later. Each found pair is attached when the canvas behaviour allows
 * containment, and its z-order is adjusted so the contained symbol sits above its container.
 */
package app.Parser;

import app.Objects.SACanvas;
import app.Symbols.Symbol;
import app.Util.SAConstants;

import com.mindfusion.jdiagram.Item;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Handler to restore Container-Contained relationship between the symbols.
 */
class ContainmentUpdater {

    /**
     * Holds one entry per symbol that has at least one embeds relation, in creation order.
     */
    private ArrayList<SymbolContainerDetails> symbolDetailsList = new ArrayList<>();

    void symbolCreated(Symbol symbol, Element element) {

        SymbolContainerDetails symbolContainerDetails = null;

        // getElementsByTagName searches all descendants, so relations nested deeper under the
        // element are also counted.
        NodeList relList = element.getElementsByTagName("SARelation");

        for (int i = 0; i < relList.getLength(); i++) {

            if (((Element) relList.item(i)).getAttribute("SARelTypeNum").equals(SAConstants.ATTRIBUTE_VALUE_EMBEDS)) {

                // The entry is created lazily, so symbols with no embeds relation add nothing to
                // the list.
                if(symbolContainerDetails == null) {
                    symbolContainerDetails = new SymbolContainerDetails(symbol);
                    symbolDetailsList.add(symbolContainerDetails);
                }

                // Underscores are stripped before parsing; any other non-digit text makes
                // Integer.valueOf throw NumberFormatException.
                symbolContainerDetails.getContainedIDs().add(Integer.valueOf(((Element) relList.item(i)).getAttribute("SARelId").replace("_", "")));
            }
        }
    }

    void diagramParsed(SACanvas canvas) {
        secondPass(canvas);
    }

    private void secondPass(SACanvas canvas) {
        for (int i = 0; i < symbolDetailsList.size(); i++) {

            for (Integer containedID : symbolDetailsList.get(i).getContainedIDs()) {
                Symbol containedSymbol = canvas.findBox(String.valueOf(containedID));

                // IDs with no matching symbol on the canvas are skipped silently.
                if (containedSymbol != null) {
                    if (canvas.getCanvasBehavior().getContainmentPossible()) {
                        containedSymbol.attachTo(symbolDetailsList.get(i).getContainer(), 0);
                    }

                    // The z-order is adjusted even when containment is not possible.
                    swapZOrdersIfNeeded(symbolDetailsList.get(i).getContainer(), containedSymbol);
                }
            }

            // Attached items are deleted together with their container.
            if (symbolDetailsList.get(i).getContainer().getSubordinateGroup() != null) {
                symbolDetailsList.get(i).getContainer().getSubordinateGroup().setAutoDeleteItems(true);
            }
        }
    }

    private void swapZOrdersIfNeeded(Symbol container, Symbol contained) {
        // Example: container z 5 and contained z 3 become 3 and 5; equal values are left
        // unchanged.
        if (container.getZIndex() > contained.getZIndex()) {
            int temp = contained.getZIndex();
            contained.setZIndex(container.getZIndex());
            container.setZIndex(temp);
        }

        // Recursing into the attached symbols pushes each nested level above its own container.
        if (contained.getSubordinateGroup() != null) {
            Iterator itemIterator = contained.getSubordinateGroup().getAttachedItems().iterator();

            while (itemIterator.hasNext()) {
                Item item = (Item) itemIterator.next();

                if (item instanceof Symbol) {
                    swapZOrdersIfNeeded(contained, (Symbol) item);
                }
            }
        }
    }

    private class SymbolContainerDetails {
        private ArrayList<Integer> containedIDs = new ArrayList<>();
        private Symbol container;

        SymbolContainerDetails(Symbol container) {
            this.container = container;
        }

        ArrayList<Integer> getContainedIDs() {
            return containedIDs;
        }

        Symbol getContainer() {
            return container;
        }

        void addContainedID(int containedID) {
            containedIDs.add(containedID);
        }
    }
}
