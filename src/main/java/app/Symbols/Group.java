/*
 * Defines a rectangular group symbol using the shared rectangle template, with child diagram
 * images suppressed by an empty override.
 */
package app.Symbols;

import app.Objects.MetaImage;
import app.Objects.SACanvas;
import app.Util.SAConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.Box;
import com.mindfusion.jdiagram.ElementTemplate;

import java.awt.Graphics2D;

public class Group extends Symbol
{
	private static final long serialVersionUID = 1L;
	
	public Group(SACanvas canvas, MetaImage metaImage)
	{
		super(canvas, SAConstants.MINOR_TYPE_NUM_GROUP, metaImage);
		// Shape is built from the same template getBoundsTemplate returns.
		setShape(getShape(getBoundsTemplate(), null));
	}
	
	public Symbol getNewInstance() 
	{
		return new Group((SACanvas)getFlowChart(), metaImage);
	}
	
	public ElementTemplate[] getBoundsTemplate() 
	{
		return Utility.getRectangleBoundsTemplate();
	}

	protected void renderChildDiagramImage(Graphics2D g, Box renderType)
	{
	}
}
