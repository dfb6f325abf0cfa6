/*
 * Holds the server-side identity and state of one diagram object wrapped as SACommon: its object
 * id, symbol handle, audit and update stamps, qualified name, definition flag and a property list
 * built on first use. parseXML fills these fields from a symbol element and updateXMLFromMembers
 * writes them back. Properties are written back only when the object has a negative id and no
 * handle. The edit and child-diagram methods build page URLs from the ids, mark the canvas dirty
 * and open the page through Utility.showURL. createSymbol and detachChildDiagram post XML requests
 * to the diagram server and act on its reply.
 */
package app.Objects;

import app.Collection.PropertyCollection;
import app.Connectors.Connector;
import app.Interfaces.SACommon;
import app.Symbols.Symbol;
import app.Util.SAConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.FlowChart;
import com.mindfusion.jdiagram.Item;

import java.awt.Container;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CommonInfo {

	/**
	 * The wrapped object; most methods cast it to Item and reach its canvas, while
	 * editDiagramProperties only accepts an SACanvas.
	 */
	private SACommon saObject;
    /**
     * Handle returned by the server's createSymbol, kept as text; null until a symbol is created
     * or a handle is set.
     */
    private String symbolHandle;
    /**
     * Object id as text with its leading "_" removed by parseXML. Several methods parse it as a
     * number, so a null or non-numeric value throws NumberFormatException there.
     */
    private String objectID;
    public String auditID;
    private String updateDate;
    private String updateTime;
    private PropertyCollection propertyCollection;
    /**
     * Stays null until initializeNavigateDiagrams runs; getNavigableDiagrams and
     * detachChildDiagram use it without creating it.
     */
    private ArrayList<NavigableDiagram> childDiagrams;
    private String fqName;
    private int minorType;
    private boolean hasBeenDefined;
    
    /**
     * Name part of the displayed text, kept apart when setSAText composes the text shown on the
     * canvas.
     */
    protected String saText = "";

	public CommonInfo(SACommon saObject) {
		this.saObject = saObject;
		initialize();
	}

    private void initialize() {
        symbolHandle = null;
        hasBeenDefined=false;
    }

    /**
     * Only a canvas gets this page: the URL names the canvas's own id with isDiag=y, then the
     * canvas is marked dirty and takes focus back.
     */
    public void editDiagramProperties()
    {
        if (saObject == null || !(saObject instanceof SACanvas)) {
            return;
        }

        String url = "../editDef_lock.aspx?ddid=" + 
                getObjectID() + "&" +
                "isDiag" + "=" +
                "y";
        Utility.showURL((SACanvas)saObject, url, true);
        dirtifyCanvas();
        ((SACanvas)saObject).requestFocus();
    }

    /**
     * Opens the definition page for this object. An object with no handle and no positive id is
     * first created on the server under the owning diagram, and nothing opens if that returns 0.
     * The URL carries the diagram id, a symbol id, the encoded name and the minor type, plus any
     * property update string from a Symbol.
     */
    public void editDefinition( )
    {
    	if( symbolHandle==null && 
			(objectID==null || objectID.equals("") || Integer.parseInt(objectID)<0) ) {
    		
			// The diagram id comes from the owning canvas's own CommonInfo and is parsed as a
			// long.
			long symbolHandle = createSymbol(saObject.getSAText(),
                    saObject.getMinorTypeNumber(),
                    Long.parseLong(((SACanvas)((Item)(saObject)).getFlowChart()).getCommonInfo().getObjectID()),
                    ((SACanvas)((Item)(saObject)).getFlowChart()));
			
			if (symbolHandle == 0)
				return;
			else
				this.symbolHandle = String.valueOf(symbolHandle);
    	}


    	String url = "../editDef_lock.aspx?diagddid=" + ((SACanvas)(((Item)(saObject)).getFlowChart())).getCommonInfo().getObjectID();
    	
        // A positive id wins over the handle: id "42" adds "&symddid=42", while id "-3" with
        // handle "17" adds "&symddid=17".
        if (objectID != null && !objectID.equals("")&&Integer.parseInt(objectID)>0)
            url += ("&symddid=" + objectID);
        else if (symbolHandle != null && symbolHandle != "")
            url += ("&symddid=" + symbolHandle);


        // UTF-8 encoding keeps spaces and "&" in the name from splitting the query, so "A&B" is
        // sent as "A%26B".
        url += ("&" + "name" + "=" + URLEncoder.encode(saObject.getSAText(), StandardCharsets.UTF_8) +

                "&" + "type" + "=" + saObject.getMinorTypeNumber());


        if( saObject instanceof Symbol) {
        	// A null update string adds nothing; an empty one still adds the "&".
        	String propertyUpdate = ((Symbol)saObject).getDefinitionEditPropertyUpdateString();
        	
        	if(  propertyUpdate!=null )
        		url += "&" + propertyUpdate;
        }
        

        if (saObject != null)
        {
            dirtifyCanvas();
            Utility.showURL(((Item)saObject).getFlowChart(), url, true);
        }


        ((Item)saObject).getFlowChart().requestFocus();
    }




    /**
     * Marks the owning canvas dirty for an Item, or the object itself when it is a FlowChart;
     * other types are left alone.
     */
    private void dirtifyCanvas()
    {
		if (saObject instanceof Item)
			((Item)saObject).getFlowChart().setDirty();
		else if (saObject instanceof FlowChart)
			((FlowChart)saObject).setDirty();
    }


    /**
     * Posts a createSymbol request with name, type and diagram id to DiagramServer.aspx and parses
     * the reply's SymbolHandle element as a long. Returns 0 when the reply is empty or Utility
     * reports a server exception, which editDefinition treats as failure.
     */
    private long createSymbol(String name, int type, long diagddid,
                              Container parentForm)
    {
        Utility.ServerPost serverPost =
            new Utility.ServerPost("createSymbol");

        serverPost.addArgument("name", name);
        serverPost.addArgument("type", String.valueOf(type));
        serverPost.addArgument("diagddid", String.valueOf(diagddid));

        String xmlData= serverPost.getXMLString();

        String response = Utility.postData(xmlData, "../DiagramServer.aspx", parentForm);

        if (response == "" || Utility.hasServerException(response, ((Item)saObject).getFlowChart()) )
            return 0;

        String symHandle = Utility.getElementValue(response,
                                                   "SymbolHandle");

        if (Utility.debugIsOn)
            System.out.println(symHandle);
        return Long.parseLong(symHandle);
    }

    public String getObjectID()
    {
        return objectID;
    }

	
    /**
     * Prefixes "_" only to positive ids: "42" becomes "_42", while "0" and "-3" are returned
     * unchanged.
     */
    public String getObjectIDString()
    {
    	String preObjectID = objectID;
    	
    	if(Integer.parseInt(objectID)>0) {
    		preObjectID = "_"+preObjectID;
        }
        return preObjectID;
    }

    public void setObjectID(String id)
    {
        objectID = id;
    }

    /**
     * Stores the id exactly as setObjectID does; the sign is not checked.
     */
    public void setNegativeObjectID( String id ){
    	objectID = id;
    }
    

    /**
     * Reads the object's attributes from a symbol element; "_42" in SAObjId gives objectID "42". A
     * symbol showing its description as text gets empty text instead of SAObjName. Properties are
     * appended to the existing list, then navigate-diagram relations are parsed.
     */
    public void parseXML(Element symbElem)
    {
    	
        // Only the first underscore is removed.
        objectID = (symbElem.getAttribute("SAObjId")).replaceFirst("_", "");

        
        if( saObject instanceof Symbol  && ((Symbol)saObject).descriptionDisplayedAsText() ) {
        	saObject.setSAText("");
        } else {		
			saObject.setSAText(symbElem.getAttribute("SAObjName"));
		}
        
        auditID = symbElem.getAttribute("SAObjAuditId");

        updateDate = symbElem.getAttribute("SAObjUpdateDate");

        updateTime = symbElem.getAttribute("SAObjUpdateTime");

        fqName = symbElem.getAttribute("SAObjFQName");

        String symddid = symbElem.getAttribute("SASymIdDef");
        
        
        // DOM getAttribute returns "" for an absent attribute, so only a non-empty SASymIdDef
        // marks the object as defined.
        if( symddid != null && !symddid.equals("") )
        	hasBeenDefined=true;
        

        parseXMLPropertyInfo(symbElem);
        
        Utility.parseNavigateDiagramRelationXML(saObject, symbElem, "SARelId", "4");
    }

    /**
     * getElementsByTagName matches all descendants, not only direct children, so nested SAProperty
     * elements are added too.
     */
    private void parseXMLPropertyInfo(Element symbolNode)
    {
        NodeList propertyList =
            symbolNode.getElementsByTagName("SAProperty");

        for (int propertyCount = 0; propertyCount < propertyList.getLength();
                 propertyCount++)
        {
            parsePropertiesXML((Element) propertyList.item(propertyCount));
        }
    }


    /**
     * An absent name or value attribute arrives as "" and is still added.
     */
    public void parsePropertiesXML(Element propertyElem)
    {
        String propName = propertyElem.getAttribute("SAPrpName");

        String value = propertyElem.getAttribute("SAPrpValue");
 
        addProperty(propName, value);
        
        }


    /**
     * Writes the fields back onto the element, mirroring parseXML. A negative id is written as is,
     * any other with "_": "-3" stays "-3", "0" becomes "_0" and "42" becomes "_42". Long.parseLong
     * throws if the id is null or non-numeric.
     */
    public void updateXMLFromMembers(Element symbolNode)
    {
    	
    	if( Long.parseLong(objectID)<0 )
    		symbolNode.setAttribute("SAObjId", objectID);
    	else 
    		symbolNode.setAttribute("SAObjId", "_"+objectID);
    	
		if (symbolHandle != null)
			symbolNode.setAttribute("SASymIdHnd", symbolHandle);
    	
        // The map-back attribute always holds the bare id without the underscore.
        symbolNode.setAttribute("SAXTMapBackID", objectID);
        
        // Description-as-text symbols store the Description property in SASymZPDesc and an empty
        // name, matching the empty text parseXML gives them.
        if( saObject instanceof Symbol  && ((Symbol)saObject).descriptionDisplayedAsText() ) {
        	symbolNode.setAttribute("SASymZPDesc", saObject.getProperty("Description"));
        	symbolNode.setAttribute("SAObjName", "");
        } else {
        	symbolNode.setAttribute("SAObjName", saObject.getSAText());
        }
        symbolNode.setAttribute("SAObjMinorTypeName", SAConstants.getMinorTypeName(saObject.getMinorTypeNumber()));
        symbolNode.setAttribute("SAObjMinorTypeNum", String.valueOf(saObject.getMinorTypeNumber()));
        symbolNode.setAttribute("SAObjMajorTypeNum", String.valueOf(saObject.getMajorTypeNumber()));
        
        symbolNode.setAttribute("SAObjAuditId", auditID);
        symbolNode.setAttribute("SAObjUpdateDate", updateDate);
        symbolNode.setAttribute("SAObjUpdateTime", updateTime);
        symbolNode.setAttribute("SAObjFQName", fqName);

        updateXMLFromProperties(symbolNode);
    }

    // Properties are only written out for objects not yet stored on the server
    private void updateXMLFromProperties(Element symbolNode)
    {
        // Example: id "-3" with a null handle appends one SAProperty child per property, each with
        // edit type and length "0"; id "42", or any handle, appends none.
        if( objectID!=null && !objectID.equals("") && Integer.parseInt(objectID)<0
        		&& (symbolHandle==null || symbolHandle=="") ) {
        	
            for (int i = 0; i < getPropertyCollection().size(); i++)
            {
            	PropertyClass property = getPropertyCollection().get(i);
            	Element propertyElem = symbolNode.getOwnerDocument().createElement("SAProperty");
            	propertyElem.setAttribute("SAPrpName", property.getName());
            	propertyElem.setAttribute("SAPrpValue", property.getValue());
            	propertyElem.setAttribute("SAPrpEditType", "0");
            	propertyElem.setAttribute("SAPrpLength", "0");
            	symbolNode.appendChild(propertyElem);
            }
        }
    }


    public String getSymbolHandle()
    {
        return symbolHandle;
    }


    public void setSymbolHandle(String handle)
    {
        symbolHandle = handle;
    }


    public String getUpdateTime()
    {
        return updateTime;
    }


    public String getUpdateDate()
    {
        return updateDate;
    }

    public void setUpdateTime(String time)
    {
        updateTime = time;
    }


    public void setUpdateDate(String date)
    {
        updateDate = date;
    }


    /**
     * Created empty on first access, so callers never receive null.
     */
    public PropertyCollection getPropertyCollection() {
        if( propertyCollection==null ) {
        	propertyCollection = new PropertyCollection();
        }
        return propertyCollection;
    }

    public void addProperty(String name, String value)
    {
    	PropertyClass p=new PropertyClass(name,value);
    	getPropertyCollection().add(p);
    }
    
    /**
     * True only for a connector with a negative id, no symbol handle and empty text; false for any
     * object that is not a Connector.
     */
    public boolean canGiveNewName(){
    	boolean genName=false;
    	if(!(saObject instanceof Connector))
    		return genName;
    	
		if (Integer.parseInt(getObjectID())<0 && 
        		getSymbolHandle()==null && saObject.getSAText().length()==0 ){
    		genName=true;
    			}
    	return genName;
    }


    /**
     * Returns "" rather than null when no property has that name.
     */
    public String getProperty(String name)
    {
        String value = "";

        PropertyClass p = getPropertyCollection().get(name);
        if( p!=null )
        	value = p.getValue();
        return value;
    }

    
    public ArrayList<NavigableDiagram> getNavigableDiagrams()
    {
    	return childDiagrams;
    }

    
    /**
     * Creates the list only once; later calls keep existing entries.
     */
    public void initializeNavigateDiagrams(){
    	if (childDiagrams == null){
    		childDiagrams = new ArrayList<NavigableDiagram>();
    	}
    }

    public int getMinorType()
    {
        return minorType;
    }

    public void setMinorType(int minorType)
    {
        this.minorType = minorType;
    }

    public boolean hasBeenDefined()
    {
        return hasBeenDefined;
    }

    public void setHasBeenDefined(boolean flag)
    {
        hasBeenDefined = flag;
    }
	
    public String getDefaultNamePrefix()
    {
    	
    	return saObject.getMetaItem().getUnderScoredTypeName();
    	
    }
     
    /**
     * Defers to the wrapped object only when its meta item appears in the menu; otherwise false,
     * so such objects always take the composed-text path.
     */
    public boolean textJustSAObjName()
    {
		if (saObject.getMetaItem().isDisplayedInMenu()){
			return saObject.textJustSAObjName();	
		}
		else
		{
			return false;
		}
    }
    
    /**
     * When the text is just the name it is set directly. Otherwise the name is stored in saText
     * and the shown text is name, displayable text, then the type suffix for non-menu objects:
     * "Order", "" and type "Task" give "Order\n (Task)".
     */
    public void setSAText(String text)
    {
    	
    	if (textJustSAObjName())
    	{
   			saObject.setText(text);
    	}
    	else
    	{
    		saText = text;
    		String ending = "";
    		if (isVagrantObject())
    		{
    			ending = getTextForVagrantObject();
    		}
    		saObject.setText(saText+saObject.getDisplayableText()+ending);
    	}
    }

    /**
     * On the composed-text path this returns only the stored name, not the full shown text.
     */
    public String getSAText()
    {
    	if (textJustSAObjName())
    	{
    		return saObject.getText();
    	}
    	else
    	{
    		return saText;
    	}
    }

    
    /**
     * Exact negation of the menu check in textJustSAObjName.
     */
    public boolean isVagrantObject()
    {
    	return !saObject.getMetaItem().isDisplayedInMenu();
    }
	
    public String getTextForVagrantObject()
    {
    	return "\n"+" ("+saObject.getMetaItem().getTypeName()+")";
    }
	    
    /**
     * A list object is one whose meta item names a displayed property.
     */
    public boolean isList()
    {
    	if (saObject.getMetaItem().getDisplayedProperty() != null)
    	{
    		return true;
    	}
    	return false;
    }
    
    /**
     * For list objects, records the image's name as the value of the displayed property; a null
     * image changes nothing.
     */
    public void updatePropertyIfNeeded(MetaImage image)
    {
    	if (isList())
    	{
    		if (image != null)
    		{
    			addProperty(saObject.getMetaItem().getDisplayedProperty().getName(), image.getImageName());
    		}
    	}
    }


    /**
     * The type parameter is left empty; a positive id 42 gives "../newdiag.aspx?type=&symddid=42".
     */
    public void createChildDiagram()
    {
        String url = "../newdiag.aspx?type=";
        if (objectID != null && !objectID.equals("") && Integer.parseInt(objectID)>0)
            url += ("&symddid=" + objectID);

        if (saObject != null)
        {
            dirtifyCanvas();
            Utility.showURL(((Item)saObject).getFlowChart(), url, true);
        }
    }
            
    
    /**
     * Id 42 gives "../attachdiagram.aspx?symddid=42"; without a positive id no parameters are
     * added.
     */
    public void attachChildDiagram()
    {
        String url = "../attachdiagram.aspx?";
        if (objectID != null && !objectID.equals("") && Integer.parseInt(objectID)>0)
            url += ("symddid=" + objectID);

        if (saObject != null)
        {
            dirtifyCanvas();
            Utility.showURL(((Item)saObject).getFlowChart(), url, true);
        }
    }
    
         
    /**
     * Posts a detachDiagram request naming this symbol and the child diagram, then on success
     * removes the child from childDiagrams. The list must already exist.
     */
    public void detachChildDiagram(String childDDID, Container parentForm)
    {
        Utility.ServerPost serverPost =
            new Utility.ServerPost("detachDiagram");
        
        serverPost.addArgument("symddid", String.valueOf(objectID));
        serverPost.addArgument("diagddid", childDDID);
        
        String xmlData = serverPost.getXMLString();

        String response = Utility.postData(xmlData, "../DiagramServer.aspx", parentForm);

        // A failed or empty reply returns here and leaves the local list untouched; the list is
        // pruned only when the server confirms the detach.
        if (response == "" || Utility.hasServerException(response, ((Item)saObject).getFlowChart()) )
        {
            String symHandle = Utility.getElementValue(response,
                                                       "SymbolHandle");

            if (Utility.debugIsOn)
                System.out.println(symHandle);
            return;
        }

        
        // With a single entry, that entry is removed without comparing ids.
        if(childDiagrams.size()==1)
        {
        	childDiagrams.remove(0);
        }
        else
        {
        	for(int i =0; i < childDiagrams.size(); i++)
        	{
        		// Ids are compared by value; the index steps back after a removal so that the
        		// element that follows is not skipped.
        		if(childDDID.equals(childDiagrams.get(i).getDiagramDDID()))
        		{
        			childDiagrams.remove(i--);
        		} 
        	}
        }
    }

}
