package app.Interfaces;

import app.Objects.MetaItem;
import app.Objects.NavigableDiagram;

import java.awt.Container;
import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * Common contract for canvas objects: their minor and major type numbers, SA text, properties,
 * naming, definition state and child diagrams.
 */
public interface SACommon {
	public abstract int getMinorTypeNumber();    
	public abstract   int getMajorTypeNumber();	
	public String getSAText();
	public void setSAText(String text);
	public boolean textAllowsMultiLine();
	public String getNextObjectName();
	/**
	 * Reads this object's properties from an XML element.
	 */
	public void parseProperties(Element atElement);	
	public String getProperty(String name);
	public String getSymbolHandle();
	public boolean canGiveNewName();
	public void editDefinition();
	/**
	 * Used to specify where the description label text is placed
	 * in relation to the top left point of the actualBounds of the node.
	 * @return descriptionLocationX
	 */
	public float getDescriptionLocationX();
	/**
	 * Used to specify where the description label text is placed
	 * in relation to the top left point of the actualBounds of the node.
	 * @return descriptionLocationY
	 */
	public float getDescriptionLocationY();
	public ArrayList<NavigableDiagram> getNavigateDiagrams();
	public void initializeNavigateDiagrams();
	/**
	 * hasBeenDefined and setHasBeenDefined form a flag that callers can set, separate from
	 * hasDefinition.
	 */
	public boolean hasBeenDefined();
	public void setHasBeenDefined(boolean b);
	public boolean hasDefinition();
	public MetaItem getMetaItem();
	public boolean textJustSAObjName();
	/*
	 * Enable text to be changed outside SACommon
	 */
	public void setText(String text);
	/*
	 * Enable text to be gotten outside SACommon
	 */
	public String getText();
	public String getDisplayableText();
	/**
	 * Creating, attaching and detaching child diagrams manage the diagrams this object leads to,
	 * which getNavigateDiagrams exposes.
	 */
	public void createChildDiagram();
	public void attachChildDiagram();
	public void detachChildDiagram(String childDDID, Container parentForm);
}
