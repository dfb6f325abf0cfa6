package app;

import app.Behaviors.OrgChartBehavior;
import app.Interfaces.IDictionaryManager;
import app.Objects.MetaItem;
import app.Objects.SACanvas;
import app.Parser.XMLParser;
import app.UI.BPMNToolBar;
import app.UI.ColorChooser;
import app.UI.DiagramToolBar;
import app.UI.DrawToolBar;
import app.UI.FontChooser;
import app.UI.OrgChartToolBar;
import app.UI.SandGlass;
import app.UI.SymbolToolBar;
import app.UI.ZoomToolBar;
import app.Util.SAConstants;
import app.Util.SAXTConstants;
import app.Util.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.print.attribute.standard.Severity;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

/**
 * Main class for drawing BPMN diagrams.
 */
public class SAApplet extends JApplet implements
 												KeyListener,
 												IDictionaryManager {
	private static final long serialVersionUID = 1L;
	private SACanvas canvas;
	private SymbolToolBar symbolToolBar;
	private JToolBar zoomToolBar;
	private JToolBar drawToolBar;
	private JToolBar diagramToolBar;
	private JScrollPane scrollPane;
	private SandGlass sandGlass = null;
	private JPanel toolBarContainer;
	private ArrayList<MetaItem> metaItems;

	/**
	 * Behavior: Hides the floating toolbars.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	private void clearFloatingToolBars() {
		// A toolbar whose parent is no longer the toolbar container has been dragged out into its
		// own window, so only those toolbars are hidden.
		if ((this.symbolToolBar != null) &&
			(this.symbolToolBar.getParent() != this.toolBarContainer)) {
			this.hideFloatingToolBar(this.symbolToolBar);
		}
		if ((this.drawToolBar != null) &&
			(this.drawToolBar.getParent() != this.toolBarContainer)) {
			this.hideFloatingToolBar(this.drawToolBar);
		}
		if ((this.zoomToolBar != null) &&
			(this.zoomToolBar.getParent() != this.toolBarContainer)) {
			this.hideFloatingToolBar(this.zoomToolBar);
		}
		if ((this.diagramToolBar != null) &&
			(this.diagramToolBar.getParent() != this.toolBarContainer)) {
			this.hideFloatingToolBar(this.diagramToolBar);
		}
	}

	/**
	 * Behavior: Returns the canvas.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public SACanvas getCanvas() {
		return this.canvas;
	}

	/**
	 * Behavior: Displays a Java ColorChooser and, if a color is chosen, returns it. Else, returns null.
	 * Requires: Nothing.
	 * Throws:	 Nothing.
	 */
	public Color getColorChoice() {
		JFrame frame = Utility.getContainerFrame(this);
		ColorChooser cc = new ColorChooser(frame);
		cc.setVisible(true);
		// A dialog that is closed or cancelled returns null, and the callers then leave the
		// selection unchanged.
		if (cc.getAccepted()) {
			return cc.colorChooser.getColor();
		}
		else {
			return null;
		}
	}

	/**
	 * Behavior: Displays the font chooser dialog box.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	private Font getFontChoice() {
		JFrame frame = Utility.getContainerFrame(this);
		FontChooser fc = new FontChooser(frame, canvas.getSelectedItemsFontName());
		fc.setVisible(true);
		if (fc.getAccepted())
			return fc.getNewFont();
		else
			return null;
	}

	/**
	 * Behavior: Returns the sessionID applet parameter.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public String getSessionID() {
		return getParameter("sessionID");
	}

	/**
	 * Behavior: Hides the JDialog that holds a floating toolbar.
	 * Requires: Container must be contained in a JDialog.
	 * Throws:   Nothing.
	 */
	private void hideFloatingToolBar(Container obj) {
		//
 		// The toolbar is a child of a Container.
		//
 		// It could be nested several layers deep.
		//
 		// Find the JDialog.
		//
		while (obj != null && !(obj instanceof JDialog)) {
			obj = obj.getParent();
		}
 		if (obj != null) {
			((JDialog)obj).setVisible(false);
		}
	}

	/**
	 * Behavior: Called by the browser or applet viewer when loading the applet.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public void init() {
		try {
			initialize();
		}
		finally {
			// This runs even when initialize throws, so the canvas is put in select mode and the
			// cursor is reset after a failed load. If initializeCanvas failed, canvas is null here
			// and this line throws in turn.
			canvas.setModeSelect();
			this.setCursor(Cursor.getDefaultCursor());
 		}
	}

	/**
	 * Behavior: Initializes the applet.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	private void initialize() {
		if (getParameter("trace") != null) {
			// Tracing is turned on only by the value "true", in any letter case; any other value,
			// or no parameter at all, leaves it off.
			if (getParameter("trace").toLowerCase().equals("true")) {
				Utility.debugIsOn = true;
				Utility.applet = this;
			}
 		}
		Utility.initializeOuterXMLAccessMethod();
		sandGlass = new SandGlass(this);
		Utility.setDefaultFont(getParameter("defaultFont"));
		// Setup the localized text.
		Utility.setupResourceBundle();
 		loadDiagramAndInitializeControls(getParameter("diagramData"));
	}

	/**
	 * Behavior: Creates and adds the canvas and scroll pane.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	private void initializeCanvas() {
		try {
			canvas = new SACanvas();
			canvas.setDictionaryManager(this);
			scrollPane = new JScrollPane(canvas);
			getContentPane().add(scrollPane);
 		}
		catch(Exception e) {
			Utility.handleException(e);
		}
	}

	/**
	 * Behavior: Adds listeners.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	private void initializeKeyListeners() {
		Component[] comps = getComponents();
 		for (Component comp : comps) {
			initializeKeyListeners(comp);
		}
	}

	/**
	 * Behavior: Adds listeners.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	private void initializeKeyListeners(Component comp) {
		comp.addKeyListener(this);
		if (comp instanceof Container) {
			Component[] subComps = ((Container)comp).getComponents();
			for (Component elem:subComps) {
				initializeKeyListeners(elem);
			}
		}
	}

	/**
	 * Behavior: Creates the icon toolbars.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	private void initializeToolPanel() {
		// Floating toolbars from a previous load are hidden before new ones are built, so their
		// dialogs do not stay on screen.
		clearFloatingToolBars();
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
		topPanel.setBorder(new EmptyBorder(new Insets(0,0,0,0)));
		topPanel.setOpaque(true);
		this.getContentPane().add(topPanel, BorderLayout.NORTH);
		BackgroundImg img = new BackgroundImg();
		topPanel.add(img, BorderLayout.NORTH);
		topPanel.setMinimumSize(new Dimension(this.getWidth(), 48));
		topPanel.setPreferredSize(new Dimension(this.getWidth(), 48));
		this.getContentPane().setMinimumSize(new Dimension(this.getWidth(), 48));
		this.getContentPane().setPreferredSize(new Dimension(this.getWidth(), 48));
		// A canvas whose behavior is not an org chart gets the BPMN symbols and attaches its
		// handlers. An org chart canvas gets the org chart symbols and no handler call.
		if(!(this.canvas.getCanvasBehavior() instanceof OrgChartBehavior)){
			symbolToolBar = new BPMNToolBar(this);
			this.canvas.getCanvasBehavior().attachedHandlers();
		}
		else if(this.canvas.getCanvasBehavior() instanceof OrgChartBehavior){
			symbolToolBar = new OrgChartToolBar(this);
		}
		drawToolBar = new DrawToolBar(this);
		zoomToolBar = new ZoomToolBar(this);
		diagramToolBar = new DiagramToolBar(this);
		drawToolBar.setOpaque(true);
		// Each toolbar has its preferred, minimum and maximum size set to the same value, so the
		// X-axis BoxLayout keeps it at a fixed width. The widths 190, 115, 142 and 445 sum to 892
		// pixels, plus borders.
		drawToolBar.setPreferredSize(new Dimension(190, 49));
		drawToolBar.setMinimumSize(new Dimension(190, 49));
		drawToolBar.setMaximumSize(new Dimension(190, 49));
		drawToolBar.setBorder(BorderFactory.createEmptyBorder(-1,20,0,0));

		zoomToolBar.setOpaque(true);
		zoomToolBar.setPreferredSize(new Dimension(115, 49));
		zoomToolBar.setMinimumSize(new Dimension(115, 49));
		zoomToolBar.setMaximumSize(new Dimension(115, 49));
		zoomToolBar.setBorder(BorderFactory.createEmptyBorder(1,20,0,0));

		diagramToolBar.setOpaque(true);
		diagramToolBar.setPreferredSize(new Dimension(142, 49));
		diagramToolBar.setMinimumSize(new Dimension(142, 49));
		diagramToolBar.setMaximumSize(new Dimension(142, 49));
		diagramToolBar.setBorder(BorderFactory.createEmptyBorder(1,20,0,0));

		symbolToolBar.setOpaque(true);
		symbolToolBar.setPreferredSize(new Dimension(445, 49));
		symbolToolBar.setMinimumSize(new Dimension(445, 49));
		symbolToolBar.setMaximumSize(new Dimension(445, 49));
		symbolToolBar.setBorder(BorderFactory.createEmptyBorder(0,20,1,0));

		topPanel.add(symbolToolBar, BorderLayout.NORTH);
		topPanel.add(drawToolBar, BorderLayout.NORTH);
		topPanel.add(zoomToolBar, BorderLayout.NORTH);
		topPanel.add(diagramToolBar, BorderLayout.NORTH);
	}

	private void setToolBarSize(JToolBar toolBar){
		
	}
	/**
	 * Behavior: An event handler for key events.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public void keyPressed(KeyEvent e) {
		// Escape is ignored while a mouse button is down on the canvas, so a drag in progress is
		// not switched into select mode.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE && !canvas.isMousePressed()) {
			canvas.setModeSelect();
		}
	}

	/**
	 * Behavior: An event handler for key events.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Behavior: An event handler for key events.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Behavior: Processes the diagram XML.
	 * Requires: The XML to process.
	 * Throws:   Nothing.
	 */
	private void loadDiagram(String diagramData) {
		//
		// Process the XML
		//
		XMLParser parser = new XMLParser(canvas, this);
		parser.parse(diagramData);
	}
	/**
	 * Behavior: Creates all diagram objects and the controls.
	 * Requires: The XML to process.
	 * Throws:   Nothing.
	 */
	private void loadDiagramAndInitializeControls(String diagramData) {
		//
		// Clear the panels.
		//
		getContentPane().removeAll();
		// The meta item list is discarded so that parsing the new diagram starts a fresh list
		// through addMetaItem, which adds the default entry first.
		if (metaItems != null) {
			metaItems.clear();
			metaItems = null;
		}
		//
		// Initialize the canvas.
		//
 		initializeCanvas();
		//
		// Parse the XML diagram data.
		//
		loadDiagram(diagramData);
		// The sandglass is attached to the new canvas after each rebuild because refresh replaces
		// the canvas object.
		getCanvas().addCanvasListener(sandGlass);
		sandGlass.showFree();
		//
		// Initialize the toolbar icons.
		//
		initializeToolPanel();
		// The canvas is told the parse is done only after the toolbars exist, since the symbol
		// toolbar choice above depends on the canvas behavior set while parsing.
		canvas.onDiagramParsed();
 		// Key listeners go on last so that the toolbars just added to the content pane are
 		// included in the recursive walk.
 		initializeKeyListeners();
	}

	/**
	 * Behavior: Called when the applet is exiting.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public void onAppletExiting() {
		//
		// If the diagram was modified, prompt the user to save or
		// not save the diagram changes. Cancel aborts the exit.
		//
		if (canvas.getDirty()) {
			int answer = Utility.confirmThreeOptions(this, Utility.getLocalizedString(SAXTConstants.LocalizationConstants.DIAGRAM_NOT_SAVED));
			if (answer == javax.swing.JOptionPane.YES_OPTION) {
				canvas.closeDiagram(true);
			}
			else if (answer == javax.swing.JOptionPane.NO_OPTION) {
				canvas.closeDiagram(false);
			}
			else {
				// Any answer other than Yes or No cancels the exit: the diagram stays open, the
				// floating toolbars stay up, and the applet stays enabled.
				return;
			}
 		}
		else {
			canvas.closeDiagram(false);
		}
		//
		// Remove any windows that may still be open.
		//
		clearFloatingToolBars();
		// The applet is disabled only after the diagram has been closed, whether or not it was
		// saved.
		setEnabled(false);
 	}

	/**
	 * Behavior: refreshes the applet client.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public void refresh() {
		try {
    		canvas.setModeSelect();
    		sandGlass.showBusy();
    		String diagramData = getCanvas().getDiagramString();
			// An empty diagram string leaves the current canvas in place; the finally block still
			// revalidates, repaints and shows the sandglass as free.
			if ("".equals(diagramData)) {
				return;
			}
			else if (!Utility.hasServerException(diagramData, this)) {
				// Disabling the applet and dropping the old canvas and scroll pane before the
				// rebuild keeps input away while loadDiagramAndInitializeControls replaces every
				// child of the content pane.
				setEnabled(false);
				canvas = null;
				scrollPane = null;
				loadDiagramAndInitializeControls(diagramData);
			}
		}
		catch(Exception e){
			Utility.handleException(e,Severity.ERROR);
		}
		finally {
			// Enabled again even when the rebuild failed, so the applet is not left disabled.
			setEnabled(true);
			this.validate();
			this.repaint();
    		sandGlass.showFree();
		}
	}

	/**
	 * Behavior: Displays a Java ColorChooser and, if a color is chosen, sets the Selected Item(s) fill color.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public void showFillColorChooser() {
		Color newColor = getColorChoice();
		if (newColor != null) {
			canvas.setSelectedItemsFill(newColor);
		}
	}

	/**
	 * Behavior: Displays a Java ColorChooser and, if a color is chosen, sets the Selected Item(s) font color.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public void showFontColorChooser() {
		Color newColor = getColorChoice();
		if (newColor != null) {
			canvas.setSelectedItemsFontColor(newColor);
		}
	}

	/**
	 * Behavior: Displays the font chooser dialog box.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public void showFontNameChooser() {
		Font newFont = getFontChoice();
		if (newFont != null) {
			canvas.setSelectedItemsFontName(newFont);
		}
	}

	/**
	 * Behavior: Displays a Java ColorChooser and, if a color is chosen, sets the Selected Item(s) pen color.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public void showPenColorChooser() {
		Color newColor = getColorChoice();
		if (newColor != null) {
			canvas.setSelectedItemsPen(newColor);
		}
	}

	public void addMetaItem(MetaItem metaItem) {
		// The first add creates the list and puts the default item with type number -1 ahead of
		// the given item, so a list built here always starts with that entry.
		if (metaItems == null) {
			metaItems = new ArrayList<MetaItem>();
			addDefaultMetaItem();
		}
		metaItems.add(metaItem);
	}

	/**
	 * Behavior: Adds a default MetaItem with type number -1.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	private void addDefaultMetaItem() {
		MetaItem metaItem = new MetaItem();
		metaItems.add(metaItem);
		metaItem.setTypeNumber(-1);
	}

	/**
	 * Returns the live list, or null when no meta item has been added since the last load.
	 */
	public ArrayList<MetaItem> getMetaItems() {
		return metaItems;
	}

	/**
	 * Returns the first item whose type number matches, or null. metaItems is null until the first
	 * addMetaItem call, and calling this before then throws.
	 */
	public MetaItem getMetaItem(int typeNumber) {
		for (MetaItem metaItem : metaItems) {
			if (metaItem.getTypeNumber() == typeNumber) {
				return metaItem;
			}
		}
		return null;
	}

	public void navigateToChildDiagram(String diagramId, String formTypeNumber){

		String url = "";
		// Form type numbers 142 and 93 open the locking diagram page; every other number opens the
		// general page. A blank or non-numeric value makes parseInt throw.
		if(Integer.parseInt(formTypeNumber.trim()) == SAConstants.DIAGRAM_MINOR_TYPE_NUMBER_BPMN || Integer.parseInt(formTypeNumber.trim()) == SAConstants.DIAGRAM_MINOR_TYPE_NUMBER_ORG_CHART){
			url = "DiagrammingLock.aspx?ddid="+diagramId;
		}
		else
			url = "getpage.aspx?ddid="+ diagramId;

		Utility.showURL(this, url, true);
	}

}
