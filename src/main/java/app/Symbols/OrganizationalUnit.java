/*
 * Builds a rectangular diagram symbol of the organizational-unit type: the constructor derives its
 * shape from the shared rectangle bounds template, and getNewInstance makes a fresh one on the
 * same canvas with the same meta image.
 */
package app.Symbols;

import app.Objects.MetaImage;
import app.Objects.SACanvas;
import app.Util.SAConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.ElementTemplate;

public class OrganizationalUnit extends Symbol {

	private static final long serialVersionUID = 1L;

	public OrganizationalUnit(SACanvas flowChart, MetaImage metaImage){
		super(flowChart, SAConstants.MINOR_TYPE_NUM_ORGANIZATIONAL_UNIT, metaImage);
		setShape(getShape(getBoundsTemplate(), null));
	}

	@Override
	public Symbol getNewInstance() {
		return new OrganizationalUnit((SACanvas) getFlowChart(),metaImage);
	}
	
	@Override
	public ElementTemplate[] getBoundsTemplate() {
		return Utility.getRectangleBoundsTemplate();
	}
	
}
