/*
 * Adds three fixed 25x25 buttons, for zoom in, zoom out and the original view, each forwarding a
 * click to the applet's canvas. The background image is loaded once in the constructor. When
 * loading throws, a message is printed and the image stays null, so paintComponent draws only the
 * default background. The image is stretched to the tool bar's current width and a fixed height of
 * 48.
 */
package app.UI;

import app.SAApplet;
import app.Util.SAXTConstants;
import app.Util.Utility;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class ZoomToolBar extends JToolBar 
{
	private static final long serialVersionUID = 1L;
	private SAApplet applet;
	private Action zoomInAction;
	private Action zoomOutAction;
	private Action originalViewAction;
	
	/**
	 * Null if loading failed in the constructor.
	 */
	private ImageIcon backgroundImage;
	
	/**
	 * Draws the tool bar background image.
	 */
	public void paintComponent(Graphics g) {
		// First, call the superclass's method in case it's doing something fancy already.
		super.paintComponent(g);
		
		//actually draw the background image for Toolbar.
		if (backgroundImage != null)
		{
			Dimension toolBarDim = getSize();
			// The width follows the tool bar as it resizes, but the height stays at 48 however
			// tall the bar is.
			g.drawImage(backgroundImage.getImage(), 0, 0, toolBarDim.width, 48, this);
		}
	}
	
	public ZoomToolBar(SAApplet anApplet) 
	{
		applet = anApplet;
		try
		{
			// Any exception here is caught below, so construction always goes on to build the
			// buttons.
			backgroundImage= Utility.getIcon("Images/zoomtoolbarbg.png",  "toolbar background");
		}
		catch(Exception ex)
		{
			System.out.println("**error loading file zooomtoolbar**");
		}
		
		setOpaque(true);
		SetupStandardSymbols();
	}

	/**
	 * Public, and each call appends another three buttons with separators. The constructor already
	 * calls it once.
	 */
	public void SetupStandardSymbols()
	{
		// The same localized description serves as the action name, the icon description and,
		// below, the tooltip.
		zoomInAction = new ZoomInAction(Utility.getLocalizedString(SAXTConstants.LocalizationConstants.ZOOMIN_DESCRIPTION), Utility.getIcon(SAXTConstants.ZOOMIN_ICON, Utility.getLocalizedString(SAXTConstants.LocalizationConstants.ZOOMIN_DESCRIPTION)));
		zoomOutAction = new ZoomOutAction(Utility.getLocalizedString(SAXTConstants.LocalizationConstants.ZOOMOUT_DESCRIPTION), Utility.getIcon(SAXTConstants.ZOOMOUT_ICON, Utility.getLocalizedString(SAXTConstants.LocalizationConstants.ZOOMOUT_DESCRIPTION)));
		originalViewAction = new OriginalViewAction(Utility.getLocalizedString(SAXTConstants.LocalizationConstants.ORIGINAL_DESCRIPTION), Utility.getIcon(SAXTConstants.ORIGINAL_ICON, Utility.getLocalizedString(SAXTConstants.LocalizationConstants.ORIGINAL_DESCRIPTION)));
		setUpToolBarButton(zoomInAction, Utility.getLocalizedString(SAXTConstants.LocalizationConstants.ZOOMIN_DESCRIPTION));
		setUpToolBarButton(zoomOutAction, Utility.getLocalizedString(SAXTConstants.LocalizationConstants.ZOOMOUT_DESCRIPTION));
		setUpToolBarButton(originalViewAction, Utility.getLocalizedString(SAXTConstants.LocalizationConstants.ORIGINAL_DESCRIPTION));
	}
	
	private void setUpToolBarButton(Action anAction, String toolTip) 
	{
		// JToolBar.add(Action) creates and adds a button bound to the action.
		JButton toolButton = add(anAction);
		toolButton.setToolTipText(toolTip);
		toolButton.setBackground(null);
		toolButton.setMargin(new Insets(0, 0, 0, 0));
		toolButton.setMinimumSize(new Dimension(25,25));
		toolButton.setMaximumSize(new Dimension(25,25));
		toolButton.setPreferredSize(new Dimension(25,25));
		// Spacing after each button, matching the layout used in SymbolToolBar.
		addSeparator(new Dimension(2, 1));
	}

	/**
	 * The class is public, but its constructor is package-private, so code outside app.UI cannot
	 * create one.
	 */
	public class OriginalViewAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		OriginalViewAction(String symName, Icon symIcon) {
			super(symName, symIcon);
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Does nothing but forward to the canvas, which holds all zoom state.
			applet.getCanvas().originalView();
		}

	}

	private class ZoomOutAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ZoomOutAction(String symName, Icon symIcon) {
			super(symName, symIcon);
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Forwards to the canvas, which decides the new zoom level.
			applet.getCanvas().zoomOut();

		}

	}

	private class ZoomInAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ZoomInAction(String symName, Icon symIcon) {
			super(symName, symIcon);
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Forwards to the canvas, which decides the new zoom level.
			applet.getCanvas().zoomIn();

		}

	}

}
