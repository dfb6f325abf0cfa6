/*
 * Defines the BPMN gateway symbol, a diamond with its name drawn outside, whose stereotype is
 * copied between instances and sent from the meta image name.
 */
package app.Symbols;

import app.Objects.MetaImage;
import app.Objects.PropertyClass;
import app.Objects.SACanvas;
import app.Util.SAConstants;

import com.mindfusion.jdiagram.ElementTemplate;
import com.mindfusion.jdiagram.LineTemplate;

public class Gateway extends Symbol
{
	private static final long serialVersionUID = 1L;
	/**
	 * Diamond on the 0 to 100 grid joining the midpoints of the four sides.
	 */
	public static final ElementTemplate gatewayBoundsTemplate[] = 
		{
			new LineTemplate(50, 0, 100, 50),
			new LineTemplate(100, 50, 50, 100),
			new LineTemplate(50, 100, 0, 50),
			new LineTemplate(0, 50, 50, 0)
		};

	public Gateway(SACanvas canvas, MetaImage metaImage)
	{
		super(canvas, SAConstants.MINOR_TYPE_NUM_GATEWAY, metaImage);
		setShape(getShape(gatewayBoundsTemplate, null));
		textFlags |= SAConstants.FlagConstants.TEXT_NAME_OUTSIDE;
	}
	
	public Symbol getNewInstance() 
	{
		return new Gateway((SACanvas) getFlowChart(), metaImage);
	}

	@Override
	protected void copySpecificProperties(Symbol symbol) 
	{
		// Only Stereotype is copied, and only when the source has it.
		PropertyClass pc = symbol.getCommonInfo().getPropertyCollection().get("Stereotype");
		if(pc != null)
		{
			getCommonInfo().addProperty("Stereotype", pc.getValue());
		}
	}	
	
	public ElementTemplate[] getBoundsTemplate() 
	{
		return gatewayBoundsTemplate;
	}

	public String getDefinitionEditPropertyUpdateString()
	{
		// For an image named "Parallel", yields "propName=Stereotype&propVal=Parallel".
		return "propName=Stereotype" + 
				"&propVal=" + metaImage.getImageName();
	}

	@Override
	protected int getCustomDrawMode() {
		return 1;
	}
}
