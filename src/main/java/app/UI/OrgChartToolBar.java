/*
 * Symbol toolbar that loads its background image from a bundled resource and paints opaque; if
 * loading throws, the image is left unset.
 */
package app.UI;

import app.SAApplet;
import app.Util.Utility;

public class OrgChartToolBar extends SymbolToolBar {
	private static final long serialVersionUID = 1L;

	public OrgChartToolBar(SAApplet applet) {
		super(applet);
		try {
			backgroundImage = Utility.getIcon("Images/bptoolbarbg.png",
			"toolbar background");
		} catch (Exception ex) {
		}
		setOpaque(true);
	}
	
}
