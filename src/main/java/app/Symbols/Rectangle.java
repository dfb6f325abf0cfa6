/*
 * A plain rectangular annotation whose outline is the four edges of the 0–100 template square. It
 * reports itself as an annotation and draws no child diagram image.
 */
package app.Symbols;

import app.Objects.MetaImage;
import app.Objects.SACanvas;
import app.Util.SAConstants;

import com.mindfusion.jdiagram.Box;
import com.mindfusion.jdiagram.ElementTemplate;
import com.mindfusion.jdiagram.LineTemplate;

import java.awt.Graphics2D;

public class Rectangle extends Symbol {
	private static final long serialVersionUID = 1L;

	public Rectangle(SACanvas flowChart, MetaImage metaImage) {
		super(flowChart, SAConstants.MINOR_TYPE_NUM_RECTANGLE, metaImage);

		setShape(getShape(getBoundsTemplate(), null));
	}

	@Override
	public Symbol getNewInstance() {
		return new Rectangle((SACanvas) this.getFlowChart(), this.metaImage);
	}

	@Override
	public ElementTemplate[] getBoundsTemplate() {
		// A new template array is built on every call.
		return new ElementTemplate[] { new LineTemplate(0, 0, 100, 0),
				new LineTemplate(100, 0, 100, 100),
				new LineTemplate(100, 100, 0, 100),
				new LineTemplate(0, 100, 0, 0) };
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
