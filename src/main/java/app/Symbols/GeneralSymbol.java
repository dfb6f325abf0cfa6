/*
 * One Symbol class for several minor types, with its setup chosen by minor type number in the
 * constructor. Page connectors get the page connector template, AND connectors keep their default
 * shape with the name drawn outside, and XOR connectors become an ellipse whose brush is always
 * black. Only page connectors produce new instances.
 */
package app.Symbols;

import app.Objects.MetaImage;
import app.Objects.SACanvas;
import app.Util.SAConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.Brush;
import com.mindfusion.jdiagram.ElementTemplate;
import com.mindfusion.jdiagram.Shape;

public class GeneralSymbol extends Symbol 
{
	public GeneralSymbol(SACanvas canvas, int minorType, MetaImage metaImage)
	{
		super(canvas, minorType, metaImage);
	
		// Any other minor type keeps the base class defaults.
		switch (getMinorTypeNumber()) {
		case SAConstants.MINOR_TYPE_NUM_PAGE_CONNECTOR:
			setupPageConnector();
			break;
		case SAConstants.MINOR_TYPE_NUM_AND_CONNECTOR:
			setupAndConnector();
			break;
		case SAConstants.MINOR_TYPE_NUM_XOR_CONNECTOR:
			setupXORConnector();
			break;
		default:
			break;
		} 
	}

	public ElementTemplate[] getBoundsTemplate() 
	{
		// Returns null.
		return null;
	}
	
	public Symbol getNewInstance()
	{
		int minorType = getMinorTypeNumber();
		switch (minorType) {
		// Only page connectors can be copied; AND, XOR and any other type yield null.
		case SAConstants.MINOR_TYPE_NUM_PAGE_CONNECTOR:
			return new GeneralSymbol((SACanvas)getFlowChart(), getMinorTypeNumber(), metaImage);
		case SAConstants.MINOR_TYPE_NUM_AND_CONNECTOR:
		case SAConstants.MINOR_TYPE_NUM_XOR_CONNECTOR:
			return null;
		default:
			return null;
		}
	}
	
	private void setupXORConnector()
	{
		setShape (Shape.fromId("Ellipse"));
		textFlags |= SAConstants.FlagConstants.TEXT_NAME_OUTSIDE;
	}

	private void setupAndConnector()
	{
		textFlags |= SAConstants.FlagConstants.TEXT_NAME_OUTSIDE;
	}

	private void setupPageConnector()
	{
		setShape (getShape(Utility.getPageConnectorTemplate(), null));
	}
	
	public void setBrush(Brush brush)
	{
		// XOR connectors ignore the requested brush and always use the black brush.
		if(getMinorTypeNumber() == SAConstants.MINOR_TYPE_NUM_XOR_CONNECTOR) {
			super.setBrush(Utility.BLACK_BRUSH);
		} else {
			super.setBrush(brush);
		}
	}
}
