/*
 * Defines the data object symbol: a page shape with a folded top-right corner whose displayed text
 * is only its State property. The bounds and decoration templates are shared static arrays
 * returned by the template getters, and copies are made with the same canvas and image.
 */
package app.Symbols;

import app.Objects.MetaImage;
import app.Objects.PropertyClass;
import app.Objects.SACanvas;
import app.Util.SAConstants;

import com.mindfusion.jdiagram.ElementTemplate;
import com.mindfusion.jdiagram.LineTemplate;

public class Dataobject extends Symbol
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Outline on a 0 to 100 grid: a rectangle whose top-right corner is cut from (70,0) to
	 * (100,30).
	 */
	private static final ElementTemplate dataObjectBoundsTemplate[] = 
		{
			new LineTemplate(0, 0, 0, 100),
			new LineTemplate(0, 100, 100, 100),
			new LineTemplate(100, 100, 100, 30),
			new LineTemplate(100, 30, 70, 0),
			new LineTemplate(70, 0, 0, 0)
		};
		
	/**
	 * Draws the fold, a vertical then horizontal line meeting at (70,30).
	 */
	private static final ElementTemplate dataObjectDecorationTemplate[] = 
		{
			new LineTemplate(70, 0, 70, 30),
			new LineTemplate(70, 30, 100, 30)
		};
	
	public Dataobject(SACanvas canvas, MetaImage metaImage)
	{
		super(canvas, SAConstants.MINOR_TYPE_NUM_DATA_OBJECT, metaImage);
		setShape (getShape(dataObjectBoundsTemplate, dataObjectDecorationTemplate));
	}

	public Symbol getNewInstance() 
	{
		return new Dataobject((SACanvas)getFlowChart(), metaImage);
	}

	public ElementTemplate[] getBoundsTemplate() 
	{
		return dataObjectBoundsTemplate;
	}

	public ElementTemplate[] getDecorationTemplate() 
	{
		return dataObjectDecorationTemplate;
	}

	private String getState()
	{
		// Null when no State property exists.
		String state = null;
		PropertyClass prop = getCommonInfo().getPropertyCollection().get("State");
		if (prop != null)
		{
			state = prop.getValue();
		}
		
		return state;
	}
	
	private String getStateDisplayString()
	{
		String strState = "";
		// A State of "ready" yields "\n[ready]"; a missing or empty State yields an empty string.
		if (getState() != null && getState().length() > 0)
		{
			strState = "\n[" + getState() + "]";
		}
		return strState;
	}

	public boolean textJustSAObjName()
	{
		// Returns false, so the displayed text comes from getDisplayableText rather than the
		// object name alone.
		return false;
	}

	public String getDisplayableText()
	{
		return getStateDisplayString();
	}
}
