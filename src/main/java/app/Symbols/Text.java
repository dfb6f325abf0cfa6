/*
 * A free-text annotation whose displayed text comes from its "Description" property rather than
 * its name. It starts as a black-brushed 100 by 20 box with empty text, allows multiple lines and
 * resizes through the shared utility method.
 */
package app.Symbols;

import app.Objects.MetaImage;
import app.Objects.PropertyClass;
import app.Objects.SACanvas;
import app.Util.SAConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.Box;
import com.mindfusion.jdiagram.ElementTemplate;
import com.mindfusion.jdiagram.SolidBrush;

import java.awt.Color;
import java.awt.Graphics2D;

public class Text extends Symbol {
	private static final long serialVersionUID = 1L;

	public Text(SACanvas flowChart, MetaImage metaImage) {
		super(flowChart, SAConstants.MINOR_TYPE_NUM_TEXT, metaImage);
		this.setEnabledHandles(256L);
		this.setBrush(new SolidBrush(Color.BLACK));
		this.setSAText("");
	}

	@Override
	protected void setupDefaultSize() {
		// Default box is 100 by 20 at the origin.
		this.setBounds(0f, 0f, 100f, 20f);
	}

	@Override
	public Symbol getNewInstance() {
		return null;
	}

	@Override
	protected void sizeUp() {
		Utility.sizeUp(this, (SACanvas) this.getFlowChart());

	}

	@Override
	public String getCustomCursor() {
		return "Images/pentext.png";
	}

	@Override
	public boolean textAllowsMultiLine() {
		return true;
	}

	@Override
	public boolean switchesColorOnSelection() {
		return true;
	}

	@Override
	public ElementTemplate[] getBoundsTemplate() {
		return null;
	}

	@Override
	public boolean descriptionDisplayedAsText() {
		return true;
	}

	@Override
	public boolean textJustSAObjName() {
		return false;
	}

	private String getDescription() {
		// Returns an empty string when the property is absent; otherwise the property's value is
		// returned as is.
		String textContent = "";
		PropertyClass descriptionPC = this.getCommonInfo()
				.getPropertyCollection().get("Description");
		if (descriptionPC != null)
			textContent = descriptionPC.getValue();
		return textContent;
	}

	@Override
	public String getDisplayableText() {
		return getDescription();
	}

	@Override
	public boolean isAnnotation() {
		return true;
	}

	@Override
	protected void renderChildDiagramImage(Graphics2D g, Box box) {
		// annotations draw no child diagram image
	}
}
