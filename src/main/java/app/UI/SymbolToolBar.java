/*
 * Builds a Swing tool bar from the applet's meta items: a select-mode button first, then, for each
 * item shown in the menu, either a 25x25 button or an icon combo box filled from the item's meta
 * list. Both kinds of control fire CreateSymbolAction. It sets the canvas's default symbol or
 * connector between beginIgnoreDirty and endIgnoreDirty, then clears the selection of the other
 * combos through resetCombos. The three list helpers filter meta images by the same test, so the
 * icons, names and numbered items share positions. The lane item's control is kept for subclasses.
 */
package app.UI;

import app.Connectors.Connector;
import app.Objects.MetaImage;
import app.Objects.MetaItem;
import app.Objects.MetaList;
import app.Parser.IdentifyConnectorType;
import app.Parser.IdentifySymbolType;
import app.SAApplet;
import app.Util.SAConstants;
import app.Util.Utility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JToolBar;

public abstract class SymbolToolBar extends JToolBar 
{
	/**
	 * Public and null unless set from outside. When set, paintComponent draws it scaled to a fixed
	 * 445x48 area, whatever the tool bar's size.
	 */
	public ImageIcon backgroundImage;
	
	/**
	 * Draws the tool bar background image.
	 */
	public void paintComponent(Graphics g) {
		// First, call the superclass's method in case it's doing something fancy already.
		super.paintComponent(g);
		
		//actually draw the background image for Toolbar.
		if (backgroundImage != null)
			 g.drawImage(backgroundImage.getImage(), 0, 0, 445, 48, this);
	}

	// ////////////////////////////////////////////////////////////////
	// / VARIABLES
	// ////////////////////////////////////////////////////////////////

	protected SAApplet applet;
	/**
	 * Created once in setupLeadingSymbols; it is not tied to any meta item.
	 */
	private Action selectModeAction;
	/**
	 * Stays null unless a menu-displayed item has the lane type number; if several do, the last
	 * one created wins.
	 */
	private JComponent laneComponent;

	// ////////////////////////////////////////////////////////////////
	// / CONSTRUCTOR AND INIT
	// ////////////////////////////////////////////////////////////////

	// create an overall tool bar that includes all symbols necessary
	public SymbolToolBar(SAApplet inputApplet) 
	{
		// Must be assigned before setupSymbols, which reads applet.getMetaItems(), so the applet
		// must already hold its meta items.
		applet = inputApplet;
		setOpaque(true);
		setupSymbols();
	}

	// ////////////////////////////////////////////////////////////////
	// / UTILITY FUNCTIONS
	// ////////////////////////////////////////////////////////////////

	private String[] getDisplayStrings(MetaList ml) {
		ArrayList<String> items = new ArrayList<String>();
		
		MetaImage mi;
		for (Iterator<MetaImage> i = ml.getMetaImages().iterator(); i.hasNext();)
        {
			// Keeps only images with a menu depiction whose menu image is an ImageIcon;
			// getMenuImages and getSymbolTypeArray use the same test, and changing one alone would
			// misalign the arrays.
			if(!((mi = i.next()).getMenuDepiction() == null) && (mi.getMenuImage() instanceof ImageIcon)) {
				items.add(mi.getImageName());
			}
		}
		
		String displayStrings[];

		// An empty meta list, or one where no image passes the filter, gives a zero-length array.
		displayStrings = new String[items.size()];
		
		for (int i = 0; i < items.size(); i++)
			displayStrings[i] = items.get(i);
		
		return displayStrings;
	}

	private ImageIcon[] getMenuImages(MetaList ml) {
		ArrayList<ImageIcon> items = new ArrayList<ImageIcon>();
		
		MetaImage mi;
		for (Iterator<MetaImage> i = ml.getMetaImages().iterator(); i.hasNext();)
        {
			// Same filter as getDisplayStrings, so index k here is the icon for name k there.
			if(!((mi = i.next()).getMenuDepiction() == null) && (mi.getMenuImage() instanceof ImageIcon))
				items.add((ImageIcon)mi.getMenuImage());
	    }
		
		ImageIcon imageIcons[];
		
		imageIcons = new ImageIcon[items.size()];
		for (int i = 0; i < items.size(); i++)
			imageIcons[i] = items.get(i);
		
		return imageIcons;
	}

	/**
	 * Builds the combo items for the images shown in the menu.
	 * @return the numbered combo items
	 */
	private ComboRenderer.SAComboItem[] getSymbolTypeArray(MetaList ml) {
		ArrayList<ComboRenderer.SAComboItem> items = new ArrayList<ComboRenderer.SAComboItem>();
		// Counts only the images that pass the filter, so item numbers run from 0 to n-1 with no
		// gaps; images A (no depiction), B and C give items (0,B) and (1,C).
		int i = 0;
		
		MetaImage mi;
		for (Iterator<MetaImage> iter = ml.getMetaImages().iterator(); iter.hasNext();)
        {
			if(!((mi = iter.next()).getMenuDepiction() == null) && (mi.getMenuImage() instanceof ImageIcon)) {
				items.add(new ComboRenderer.SAComboItem(i++, mi.getImageName()));
			}
		}
		
		ComboRenderer.SAComboItem SATypeIconArray[] = new ComboRenderer.SAComboItem[items.size()];
		for (i = 0; i < items.size(); i++) {
			SATypeIconArray[i] = items.get(i);
		}
		return SATypeIconArray;
	}
	/**
	 * Clears the selection when the combo's CreateSymbolAction has a different type number than
	 * caller; with caller -1 every combo is cleared unless an item's type number is itself -1. The
	 * size is then pinned to 45x26 each time.
	 */
	private void resetCombo(int caller, JComboBox combo) {
		ActionListener listeners[] = combo.getActionListeners();
		for (int i = 0; i < listeners.length; i++)
			if (listeners[i] instanceof SymbolToolBar.CreateSymbolAction && ((CreateSymbolAction)listeners[i]).getTypeNumber() != caller)
				 combo.setSelectedIndex(-1);
				
		combo.setMaximumSize(new Dimension(45, 26));
		combo.setMinimumSize(new Dimension(45, 26));
		combo.setPreferredSize(new Dimension(45, 26));
	}

	/**
	 * Walks only the tool bar's direct children, so buttons and separators are skipped.
	 */
	void resetCombos(int caller) {
		for (Component tb : this.getComponents()) {
			if (tb instanceof JComboBox) {
				resetCombo(caller, (JComboBox)tb);
			}
		}
	}

	private SAComboBox setupComboBox(MetaItem mi)
	{
		javax.swing.ImageIcon imageArray[];
		
		// The displayed property's meta list supplies the icons, the names and the combo items
		// alike.
		MetaList ml = mi.getDisplayedProperty().getMetaList();
			
		imageArray = getMenuImages(ml);
		String strings[] = getDisplayStrings(ml);
		
		// The combo keeps the item's type number, readable through getMinorType.
		SAComboBox symbolType = new SAComboBox(getSymbolTypeArray(ml), mi.getTypeNumber());
		symbolType.setFont(new java.awt.Font("arial", Font.PLAIN, 9));
		symbolType.setOpaque(true);
		symbolType.setBackground(null);
		symbolType.setBorder(null);
		symbolType.setAlignmentX(0.5f);
		symbolType.setAlignmentY(0.5f);
		symbolType.setRenderer(new ComboRenderer(imageArray, strings));
		// This cap is later replaced by the fixed 45x26 size whenever resetCombo runs on this
		// combo.
		symbolType.setMaximumSize(symbolType.getPreferredSize());

		// The separator goes in before the combo, because createToolBarItem adds the combo only
		// after this method returns.
		addSeparator(new Dimension(1, 1));
		// Starts with nothing selected. This happens before the listener is attached, so no
		// CreateSymbolAction runs for it.
		symbolType.setSelectedIndex(-1);
		// isList is true, so clicks go through comboActionPerformed and use the chosen image.
		symbolType.addActionListener(new CreateSymbolAction(mi, true));

		return symbolType;
	}

	// ////////////////////////////////////////////////////////////////
	// / SETUP A TOOLBAR
	// ////////////////////////////////////////////////////////////////

	// add mode name string and icon 
	private void setupLeadingSymbols() {
		// select mode is not affiliated with any meta item
		selectModeAction = new SelectModeAction(Utility.getLocalizedString("SelectMode"), Utility.getIcon("Images/selectmode.bmp", Utility.getLocalizedString("SelectMode")));
		// Added first, so select mode is always the leftmost control.
		setUpToolBarButton(selectModeAction, Utility.getLocalizedString("SelectMode"));
	}

	// assemble up all toolbar buttons
	private void setupSymbols() {
		setupLeadingSymbols();
		// Items not marked as displayed in the menu get no control at all.
		for (MetaItem mi : this.applet.getMetaItems())
			// Attempt load of every MetaItem
			if (mi.isDisplayedInMenu())
				createToolBarItem(mi);
	}

	// creates a single toollbar symbol
	private void createToolBarItem(MetaItem mi) {
		JComponent created = null;

		if (mi.isDisplayedAsList()) {
			// A combo must be added here explicitly, while a button is already added inside
			// setUpToolBarButton.
			created = setupComboBox(mi);
			add(created);
		} else {
			created = setUpToolBarButton(new CreateSymbolAction(mi, false), mi.getTypeName());
		}
		
		// Runs for both buttons and combos, so laneComponent may be either kind.
		initializeIfLane(mi.getTypeNumber(), created);

		// Disable items with a definition that cannot be created or edited
		if (created != null && mi.hasDefinition() && (!mi.canBeNewed() || !mi.canBeEdited()))
			created.setEnabled(false);
	}

	private void initializeIfLane(int minorType, JComponent component) {
		if (minorType == SAConstants.MINOR_TYPE_NUM_LANE)
			laneComponent = component;
	}

	// ////////////////////////////////////////////////////////////////
	// / SET UP A SINGLE BUTTON
	// ////////////////////////////////////////////////////////////////

	protected JButton setUpToolBarButton(Action anAction, String toolTip)
	{
		// JToolBar.add(Action) creates a button bound to the action, so its name, icon and enabled
		// state follow the action.
		JButton toolButton = add(anAction); // creates button
		toolButton.setToolTipText(toolTip);
		toolButton.setBackground(null);
		//icon size
		toolButton.setMargin(new Insets(0, 0, 0, 0));
		toolButton.setMinimumSize(new Dimension(25, 25));
		toolButton.setMaximumSize(new Dimension(25, 25));
		toolButton.setPreferredSize(new Dimension(25, 25));
		// A 2x1 separator follows every button as spacing.
		addSeparator(new Dimension(2, 1));
		return toolButton;
	}

	/**
	 * Returns null when no lane item is shown in the menu.
	 */
	protected JComponent getLaneComponent() {
		return laneComponent;
	}

	// ////////////////////////////////////////////////////////////////
	// / INNER CLASSES AND THEIR HELPER FUNCTIONS
	// ////////////////////////////////////////////////////////////////

	private class SelectModeAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public SelectModeAction(String symName, Icon symIcon) {
			super(symName, symIcon);
		}

		public void actionPerformed(ActionEvent actionEvent) {
			applet.getCanvas().setModeSelect();
		}
	}

	private class CreateSymbolAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		/**
		 * Passed to resetCombos after a plain button click so that every combo is cleared.
		 */
		private static final int IGNORE_NO_TYPE = -1;

		private int minorType;
		private boolean isList;
		private boolean connector;

		/**
		 * The type number and connector flag are read once here. Later changes to the MetaItem do
		 * not affect this action.
		 */
		public CreateSymbolAction(MetaItem symType, boolean isList) {
			super(symType.getTypeName(), symType.getMenuIcon());
			minorType = symType.getTypeNumber();
			this.isList = isList;
			connector = symType.isConnector();
		}

		public void actionPerformed(ActionEvent actionEvent) 
		{

			// Every default-symbol or default-connector change made by this action happens between
			// this call and endIgnoreDirty.
			applet.getCanvas().beginIgnoreDirty();
			if (isList)
				comboActionPerformed(actionEvent);
			else {
				if(connector)
					applet.getCanvas().setDefaultConnector(new IdentifyConnectorType(applet.getCanvas()).getNewConnector(minorType));
				else	
					applet.getCanvas().setDefaultSymbol(new IdentifySymbolType(applet.getCanvas()).createSymbol(minorType, null, false));
				// A button pick clears all combo selections, so no combo still looks chosen.
				resetCombos(IGNORE_NO_TYPE);
			}
			applet.getCanvas().endIgnoreDirty();
		}

		private void comboActionPerformed(ActionEvent event) 
		{
			Object selected = ((JComboBox) event.getSource()).getSelectedItem();
			// Returns early when the selection is empty, as it is after resetCombo sets index -1.
			if (selected == null)
		    	return;
			// The combo holds SAComboItem values, and getValue yields the image name stored by
			// getSymbolTypeArray.
			String imageName = (String)((ComboRenderer.SAComboItem)((JComboBox)event.getSource()).getSelectedItem()).getValue();
            // Looks up the chosen image by name in the same meta list that filled the combo.
            MetaImage mi = applet.getMetaItem(minorType).getDisplayedProperty().getMetaList().getMetaImage(imageName);
            
            if (!connector)
				applet.getCanvas().setDefaultSymbol(new IdentifySymbolType(applet.getCanvas()).createSymbol(minorType, mi, true));
			else
			{
				// The connector image is set on the canvas before getNewConnector is called.
				applet.getCanvas().setConnectorMetaImage(mi);
				Connector c = new IdentifyConnectorType(applet.getCanvas()).getNewConnector(minorType);
				applet.getCanvas().setDefaultConnector(c);
				// The display property is updated with the image name only when the new
				// connector's meta item has a meta image.
				if(c.getMetaItem().getMetaImage() != null)
					 c.updateDisplayPropertyValue(mi.getImageName());
			}
			// Passing its own type number keeps this combo's selection while clearing the others.
			resetCombos(this.minorType);
		}

		public int getTypeNumber() {
			return minorType;
		}
	}

	// Used to let other objects know which minor type is held
	private class SAComboBox extends JComboBox 
	{
		private static final long serialVersionUID = 1L;
		private int minorType;

		public SAComboBox(Object[] o, int minorType)
		{
			super(o);
			this.minorType = minorType;
		}

		public int getMinorType() 
		{
			return minorType;
		}
	}
}
