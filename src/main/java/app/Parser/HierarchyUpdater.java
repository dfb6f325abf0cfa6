package app.Parser;

import app.Behaviors.OrgChartBehavior;
import app.Objects.SACanvas;
import app.Symbols.Symbol;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * Handler to restore hierarchy data between the symbols.
 */
public class HierarchyUpdater {

    /**
     * This list maintains a set of hierarchy symbols and their group IDs.
     */
    ArrayList<SymbolDetails> symbolDetailsList = new ArrayList<>();

    HierarchyUpdater() {}

    /**
     * Extract symbol field SASymXPGroup
     *
     * @param symbol that is created from the SAX file.
     * @param symbolElement Element node refers to the particular symbol.
     */
    void symbolCreated(Symbol symbol, Element symbolElement) {

        if(!symbol.isHierarchyNode())
            return;

        if(symbolElement.getAttribute("SASymXPGroup").length() == 0)
            return;

        // A non-numeric group value throws NumberFormatException.
        Integer symbolGroupID = Integer.parseInt(symbolElement.getAttribute("SASymXPGroup"));

        SymbolDetails symbolDetails = new SymbolDetails(symbolGroupID, symbol);
        symbolDetailsList.add(symbolDetails);
    }

    /**
     * Parse the shapes for Hierarchy nodes.
     * Restore the hierarchy connection between the nodes.
     *
     * @param canvas SACanvas with fully restored symbols.
     */
    void diagramParsed(SACanvas canvas) {
        secondPass(canvas);
        redrawAllHierarchies(canvas);

        //maps the connector logical value.
        for(int i = 0; i < symbolDetailsList.size(); i++) {
            ((OrgChartBehavior) canvas.getCanvasBehavior()).setConnectorsToGroupPermanent(symbolDetailsList.get(i).getSymbol());
        }
    }

    /**
     * Initialize redraw for all hierarchies.
     *
     * @param canvas SACanvas with fully restored symbols.
     */
    void redrawAllHierarchies(SACanvas canvas) {

        if(!(canvas.getCanvasBehavior() instanceof OrgChartBehavior))
            return;

        ((OrgChartBehavior) canvas.getCanvasBehavior()).rearrangeAllHierarchies();
    }

    /**
     * Parse the shapes for Hierarchy nodes.
     * Restore the hierarchy connection between the nodes.
     *
     * @param canvas SACanvas with fully restored symbols.
     */
    private void secondPass(SACanvas canvas) {

        int maxEntityID = 0;

        for(int i = 0; i < symbolDetailsList.size(); i++) {

            Symbol hierSymbol = symbolDetailsList.get(i).getSymbol();
            Symbol hostSymbol = findGroup(symbolDetailsList.get(i).getGroup());

            // Track the next free entity ID.
            if(hierSymbol.getHierarchyInfo().getEntityID() >= maxEntityID) {
                maxEntityID = hierSymbol.getHierarchyInfo().getEntityID() + 1;
            }

            if(hostSymbol != null) {
                hierSymbol.getHierarchyInfo().updateAsSubordinateOrSiblingOf(hostSymbol);
            }
            else {
                ((OrgChartBehavior) ((SACanvas) hierSymbol.getFlowChart()).getCanvasBehavior()).setSymbolAsTopLevel(hierSymbol);
            }
        }

        // updated static value entityID
        OrgChartBehavior.setEntityID(maxEntityID);
    }

    /**
     * Find the Superior of the symbol to update symbol details.
     *
     * @param groupID Refers to the SASymXPGroup
     * @return the symbol whose entity ID matches the group ID, or null if none is found.
     */
    private Symbol findGroup(int groupID) {
        Symbol symbol = null;

        for(int j = 0; j < symbolDetailsList.size(); j++) {
            if(symbolDetailsList.get(j).getSymbol().getHierarchyInfo().getEntityID() == groupID) {
                symbol = symbolDetailsList.get(j).getSymbol();
                break;
            }
        }
        return symbol;
    }

    /**
     * Maintains a set of hierarchy details in a ArrayList.
     */
    private class SymbolDetails {
        private int group;
        private Symbol symbol;

        /**
         * Constructor to update the class variables.
         *
         * @param group Group ID to which the hierarchy symbol belongs to.
         * @param symbol symbol that is created from the SAX file.
         */
        public SymbolDetails(int group, Symbol symbol) {
            this.group = group;
            this.symbol = symbol;
        }

        /**
         * @return the group ID to which the hierarchy symbol belongs to.
         */
        public int getGroup() {
            return group;
        }

        /**
         * @return the symbol that is created from the SAX file.
         */
        public Symbol getSymbol() {
            return symbol;
        }

    }
}
