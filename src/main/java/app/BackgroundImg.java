package app;

import app.Util.Utility;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * The first piece of the toolbar row: takes the width the toolbars leave over and paints the
 * toolbar background there.
 */
public class BackgroundImg extends JComponent {
	private static final long serialVersionUID = 1L;
	private ImageIcon backgroundImage;

	/**
	 * Behavior: Loads the symbol toolbar's background image; a missing image leaves the strip
	 *           unpainted.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public BackgroundImg() {
		backgroundImage = Utility.getIcon("Images/bptoolbarbg.png", "toolbar background");
		// Zero minimum and preferred width with an unbounded maximum let the layout give this
		// strip only the width the toolbars leave over. Its height is pinned at 48, like theirs.
		setMinimumSize(new Dimension(0, 48));
		setPreferredSize(new Dimension(0, 48));
		setMaximumSize(new Dimension(Short.MAX_VALUE, 48));
	}

	/**
	 * Behavior: Stretches the background image over the full width at a fixed height of 48
	 *           pixels, like the toolbars.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (backgroundImage != null) {
			// The image is drawn at the current width on every paint, so it stretches with each
			// resize. The null check covers an image that did not load.
			g.drawImage(backgroundImage.getImage(), 0, 0, getWidth(), 48, this);
		}
	}
}
