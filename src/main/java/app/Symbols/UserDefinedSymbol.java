/*
 * A rectangular symbol whose minor type is supplied by the caller and copied into new instances.
 * Its name moves outside the shape whenever a depiction exists and is shown. updateTextLocation
 * then moves the text, font and color between the separate name box and the symbol itself.
 */
package app.Symbols;

import app.Objects.MetaImage;
import app.Objects.SACanvas;
import app.Util.Utility;

import com.mindfusion.jdiagram.ElementTemplate;

import java.awt.Color;

public class UserDefinedSymbol extends Symbol {
	private static final long serialVersionUID = 1L;
	public UserDefinedSymbol(SACanvas flowChart, int minorType,
			MetaImage metaImage) {
		super(flowChart, minorType, metaImage);
	}

	@Override
	public ElementTemplate[] getBoundsTemplate() {
		return Utility.getRectangleBoundsTemplate();
	}

	@Override
	public Symbol getNewInstance() {
		return new UserDefinedSymbol((SACanvas)this.flowChart, this.getMinorTypeNumber(), this.metaImage);
	}

	@Override
	public boolean hasNameOnTheOutside() {
		// Showing a depiction forces the name outside; otherwise the base rule applies.
		if (hasDepiction() && isDisplayedAsDepiction())
			return true;
		return super.hasNameOnTheOutside();
	}

	@Override
	public void setDisplayAsDepiction(boolean displayAsDepiction) {
		super.setDisplayAsDepiction(displayAsDepiction);
		// Toggling the depiction can change where the name belongs, so the text is moved at once.
		updateTextLocation();
	}

	public void updateTextLocation() {
		// Skipped while the symbol is still initializing.
		if (initializing)
			return;
		if (!hasNameOnTheOutside()) {
			if (nameBox != null) {
				// Moving from the name box to inside: text and font are copied into the symbol,
				// and the color is toggled while selected. The name box is then deleted and the
				// field cleared.
				setTextNonNameBox(getTextNameBox());
				setFontNonNameBox(getFontNameBox());
				setTextColor(getSelected() ? Utility
						.getToggleColor(getNameBox().getTextColor())
						: getNameBox().getTextColor());

				flowChart.deleteItem(getNameBox());
				nameBox = null;
				redraw();
			}

		} else {
			if (nameBox == null) {
				// Moving from inside to the name box: selection handling runs first if selected.
				// The symbol's text and font then move into the name box, and the symbol's own
				// text is cleared.
				if (getSelected()) {
					onItemSelected();
				}
				setTextNameBox(getTextNonNameBox());
				setTextNonNameBox("");
				setFontNameBox(getFontNonNameBox());
				Color color = getSelected() ? Utility
						.getToggleColor(getTextColor()) : getTextColor();

				getNameBox().setTextColor(color);
				redraw();
			}

		}
	}
}
