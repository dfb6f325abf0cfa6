/*
 * Keeps a symbol's place in an org-chart tree as linked references: the parent group, the first
 * subordinate and the next sibling to the right, plus an entity id that other symbols use to refer
 * to it in XML. updateAsSubordinateOrSiblingOf inserts the symbol into a parent's child chain
 * ordered by x position and attaches it in the diagram. updateXMLWithHierarchyInfo writes the
 * links as entity ids. updateProgenyBounds computes the rectangle below the symbol that spans its
 * children.
 */
package app.Objects;

import app.Behaviors.OrgChartBehavior;
import app.Symbols.Symbol;
import app.Util.SAConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.Node;

import java.awt.geom.Rectangle2D;

import org.w3c.dom.Element;


public class HierarchyInfo{
	
	/**
	 * Read from SASymXPEntity and written back; other symbols' XML refer to this symbol by it.
	 */
	private int entityID; 
	
    /**
     * Next child to the right under the same parent; null for the last child.
     */
    private Symbol sibling;
    /**
     * First, leftmost child; the rest follow through sibling links.
     */
    private Symbol subordinate;
    private Symbol group;
    
    /**
     * Recomputed on every getProgenyBounds call, so it is never stale when read.
     */
    private Rectangle2D.Float progenyBounds = null;
    Symbol symbol;
    private boolean hideProgeny;

      
	public HierarchyInfo(Symbol s) {
		symbol = s;
	}
	
	
	public Symbol getGroup() {
		return group;
	}

	public boolean getHideProgeny() {
		return hideProgeny;
	}

	public Rectangle2D.Float getProgenyBounds() {
		updateProgenyBounds();
		return progenyBounds;
	}
	
	public Symbol getSibling() {
		return sibling;
	}

	public Symbol getSubordinate() {
		return subordinate;
	}

	public int getXPEntity() {
		return entityID;
	}

	/**
	 * Absent attributes leave the fields unchanged; the hide flag is false only for "0", and any
	 * other non-empty value sets it.
	 */
	public void initializeFromXML(Element node) {
		if (!node.getAttribute("SASymXPEntity").equals("")) {
			entityID = Integer.parseInt(node.getAttribute("SASymXPEntity"));
		}
		
		if (!node.getAttribute("SASymHideProgeny").equals("")) {
			if (node.getAttribute("SASymHideProgeny").equals("0")) {
				hideProgeny = false;
			} else {
				hideProgeny = true;
			}
		}		
	}

	public void setEntityID(int entityID) {
		this.entityID = entityID;

	}

	public int getEntityID() {
		return entityID;
	}

	public void setGroup(Symbol s) {
		group = s;
	}

	public void setSibling(Symbol s) {
		sibling = s;
	}

	public void setSubordinate(Symbol s) {
		subordinate = s;
	}

	/**
	 * Starts below the symbol with its width and height plus 60. With children, x moves left to
	 * the first subordinate if it lies further left, and the height becomes the gap down to the
	 * last sibling's top. Example: symbol (100,0) 80x40, first child x=50, last sibling x=250,
	 * width 80, y=100 gives (50,40,280,60).
	 */
	public void updateProgenyBounds() {
		float newX = symbol.getBounds().x;
		float newY = symbol.getBounds().y + symbol.getBounds().height;
		float progenyWidth = symbol.getBounds().width;
		float progenyHeight = symbol.getBounds().height + 60;
    	
		Symbol subordinateSymbol = null;
		if (symbol.getHierarchyInfo() != null) {
			subordinateSymbol = symbol.getHierarchyInfo().getSubordinate();
    	}
		if ((subordinateSymbol != null) && (subordinateSymbol.getBounds().x < newX)) {
			newX = subordinateSymbol.getBounds().x;
		}
    	Symbol currentSymbol = subordinateSymbol;
    	if (currentSymbol != null) {
	    	// Walks to the last sibling; the width runs from the leftmost of the symbol and its first
	    	// subordinate to the last sibling's right edge, and is never narrower than the symbol.
	    	while (currentSymbol.getHierarchyInfo().getSibling() != null) {
	    		currentSymbol = currentSymbol.getHierarchyInfo().getSibling();
	    	}
	    	float possibleProgenyWidth = (currentSymbol.getBounds().x + currentSymbol.getBounds().width) - newX;
	    	if (possibleProgenyWidth > progenyWidth) {
	    		progenyWidth = possibleProgenyWidth;
	    	}
	    	progenyHeight = currentSymbol.getBounds().y - (symbol.getBounds().y + symbol.getBounds().height) ;
		}

		progenyBounds = new Rectangle2D.Float(newX, newY, progenyWidth, progenyHeight);
	}

    /**
     * Removes the symbol from the top level, then walks the parent's chain and stops at the first
     * child lying to its right. If the symbol is already in the chain it returns there. Otherwise
     * it is linked between the previous and current child: children at x 10 and 200 with the
     * symbol at 100 put it between them.
     */
    public void updateAsSubordinateOrSiblingOf(Symbol parent) {
    	Symbol currentSymbol = null;
    	Symbol previousSymbol = null;
    	
        ((OrgChartBehavior) ((SACanvas) symbol.getFlowChart()).getCanvasBehavior()).removeSymbolFromTopLevel(symbol);
        
        currentSymbol = parent.getHierarchyInfo().getSubordinate();
        while (currentSymbol != null) {
            if (currentSymbol.equals(symbol)) {
            	return;
            }
            if (symbol.getBounds().x < currentSymbol.getBounds().x) {
            	break;
            }
    		previousSymbol = currentSymbol;
        	currentSymbol = currentSymbol.getHierarchyInfo().getSibling();
        }
        
        // The symbol now points to the child it precedes.
        if (currentSymbol != null) {
            setSibling(currentSymbol);
        }

        if (previousSymbol != null) {
            previousSymbol.getHierarchyInfo().setSibling(symbol);
            // A later child attaches to the main item of the previous sibling's master group.
            symbol.attachTo((Node)previousSymbol.getMasterGroup().getMainItem(), 6 );
        } else {
            // A leftmost child becomes the parent's subordinate and attaches to the parent itself.
            parent.getHierarchyInfo().setSubordinate(symbol);
            symbol.attachTo(parent, 6 );
            parent.getSubordinateGroup().setAutoDeleteItems(true);
        }
            
        setGroup(parent);
    }
    
    /**
     * Writes this symbol's entity id and the entity ids of its group, sibling and subordinate,
     * using SA_MAX_INTEGER wherever a link is absent.
     */
    public void updateXMLWithHierarchyInfo(Element xmlElem) {
		xmlElem.setAttribute("SASymXPEntity", String.valueOf(getEntityID()));		
		
		if (getGroup() != null) {
			xmlElem.setAttribute("SASymXPGroup", String.valueOf(getGroup().getHierarchyInfo().getEntityID()));
		} else {
			xmlElem.setAttribute("SASymXPGroup", SAConstants.SA_MAX_INTEGER);
		}
		if (getSibling() != null) {
			xmlElem.setAttribute("SASymXPSibling", String.valueOf(getSibling().getHierarchyInfo().getEntityID()));
		} else {
			xmlElem.setAttribute("SASymXPSibling", SAConstants.SA_MAX_INTEGER);
		}
		if (getSubordinate() != null) {
			xmlElem.setAttribute("SASymXPSubordinate", String.valueOf(getSubordinate().getHierarchyInfo().getEntityID()));
		} else {
			xmlElem.setAttribute("SASymXPSubordinate", SAConstants.SA_MAX_INTEGER);
		}
		
		// Bit flags: 2 = has outgoing arrows, 1 = has incoming arrows
		int properties = 0;
		// Both kinds of arrows give 3, which Utility.integerToSAHex encodes.
		if (symbol.getOutgoingArrows().size() > 0) {
			properties += 2;
		}
		if (symbol.getIncomingArrows().size() > 0) {
			properties += 1;
		}
		xmlElem.setAttribute("SASymProperties", Utility.integerToSAHex(properties));
    }
}
