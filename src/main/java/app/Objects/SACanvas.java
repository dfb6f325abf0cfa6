/*
 * Extends the diagram library's flow chart into the editing canvas. The constructor builds the
 * drawing state and wires events, and item and mouse events then go to a pluggable CanvasBehavior
 * and to the items themselves. Diagram data goes to and from the diagram server through Utility
 * posts, to save, close, fetch and refresh definitions. Placing a symbol takes three steps:
 * setDefaultSymbol arms a template, a left press adds and positions it, and the release asks for a
 * name and makes it permanent before a fresh template is taken. Dirty state is shared through
 * beginIgnoreDirty/endIgnoreDirty, which snapshot the flag so UI-only changes neither alter it nor
 * notify CanvasListeners.
 */
package app.Objects;

import app.Behaviors.CanvasBehavior;
import app.Connectors.Connector;
import app.Connectors.UserDefinedConnector;
import app.Interfaces.CanvasListener;
import app.Interfaces.IDictionaryManager;
import app.Interfaces.SACommon;
import app.Parser.XMLParser;
import app.SAApplet;
import app.Symbols.DocBlock;
import app.Symbols.Pool;
import app.Symbols.Symbol;
import app.UI.SAPopupMenu;
import app.Util.SAConstants;
import app.Util.SAXTConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.Arrow;
import com.mindfusion.jdiagram.Box;
import com.mindfusion.jdiagram.DummyNode;
import com.mindfusion.jdiagram.FlowChart;
import com.mindfusion.jdiagram.FlowChartAdapter;
import com.mindfusion.jdiagram.Item;
import com.mindfusion.jdiagram.ItemDrawEvent;
import com.mindfusion.jdiagram.ItemEvent;
import com.mindfusion.jdiagram.ItemList;
import com.mindfusion.jdiagram.ItemMouseEvent;
import com.mindfusion.jdiagram.Node;
import com.mindfusion.jdiagram.Pen;
import com.mindfusion.jdiagram.SolidBrush;
import com.mindfusion.jdiagram.TextFormat;
import com.mindfusion.jdiagram.ValidationEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;

import javax.print.attribute.standard.Severity;
import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.EventListenerList;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SACanvas extends FlowChart implements SACommon
{
	// BEHAVIOR
	private CanvasBehavior canvasBehavior;
	/**
	 * Set in onItemSelected when a selected Symbol has handle bit 0x100 enabled; the next
	 * onMouseClicked then skips changeSelectionAtPoint, and its finally block clears the flag
	 * again.
	 */
	private boolean itemSelectedBeforeClick=false;
	
	// OBJECT DATA
	public CommonInfo diagramInfo;
	/**
	 * Alignable symbols pushed in the order they were selected; the top of the stack is the
	 * reference every onAlign method lines the others up against.
	 */
	private Stack<Box> selectedBox;

	// METADATA
	private Connector defaultConnector;
	/**
	 * Template symbol being placed; null in select mode. Setting it clears defaultConnector and
	 * setting the connector clears it, so at most one creation tool is armed.
	 */
	private Symbol defaultSymbol;
	protected IDictionaryManager dictionaryManager;
	/**
	 * Stored and returned as is through setConnectorMetaImage/getConnectorMetaImage.
	 */
	private MetaImage connectorImage;
	
	// RENDERING
	private static final long serialVersionUID = 1L;
	private TextFormat textFormat;
	private Scroller scroller;	

	/**
	 * When true, createSymbol asks the server for the new symbol's definition display properties.
	 */
	private boolean forceDepictionUpdate=false;
	/**
	 * Percentage zoom kept alongside the library's own value; 100 is original size and
	 * zoomIn/zoomOut compare against it.
	 */
	private float zoomFactor;
	/**
	 * Snapshot of the dirty flag taken by the outermost beginIgnoreDirty and written back by
	 * endIgnoreDirty.
	 */
	private boolean canvasDirty;
	/**
	 * While true the setDirty overrides still update the library flag but fire no CanvasListener
	 * event.
	 */
	private boolean ignoringDirty=false;
	/**
	 * When false, createSymbol rejects an explicitly named symbol whose text matches another
	 * symbol of the same class.
	 */
	private boolean allowsDuplicates=false;
	private ItemHighlighter itemHighlighter;
	private EventListenerList canvasListeners;
	private boolean mousePressed=false;
	/**
	 * Created with the canvas in initializeBoxStyles and exposed through getSizerUp; this class
	 * never adds it to its items.
	 */
	private Box sizerUp;
	/**
	 * Transparent, locked box covering the whole document, added once in initializeArrowContainer.
	 */
	private Box arrowContainer;

	/**
	 * Pixels taken off the applet width and height in zoomToUsedArea to leave a margin.
	 */
	private static final int USED_AREA_OFFSET=75;
	/**
	 * Null until initializeNavigateDiagrams creates it; getNavigateDiagrams returns it unchanged.
	 */
	private ArrayList<NavigableDiagram> parentDiagrams;
	
	/**
	 * State comes first so canvasListeners, scroller and itemHighlighter exist before any handler
	 * can run. canvasBehavior is not set here; setCanvasBehavior must be called before events
	 * arrive, as the handlers use it without a null check.
	 */
	public SACanvas()
	{
		initializeState();
		InitializeListeners();
	}
	
	public boolean allowsDuplicates()
	{
		return allowsDuplicates;
	}
	
	public void addCanvasListener(CanvasListener aList)
	{
		canvasListeners.add(CanvasListener.class, aList);
	}
	
	/**
	 * EventListenerList stores (class, listener) pairs, so stepping by two from length-2 reaches
	 * each listener at i+1, the most recently added first. The other fire methods use the same
	 * walk.
	 */
	private void fireCanvasDirtied()
	{
		Object[] listeners=canvasListeners.getListenerList();
	    for (int i = listeners.length-2; i>=0; i-=2)
	         ((CanvasListener)listeners[i+1]).canvasDirty();
	}

	private void fireCanvasUndirtied()
	{
		Object[] listeners=canvasListeners.getListenerList();
	    for (int i = listeners.length-2; i>=0; i-=2)
	         ((CanvasListener)listeners[i+1]).canvasDirtFree();
	}
	private void fireProcessing(String aString)
	{
		Object[] listeners=canvasListeners.getListenerList();
	    for (int i = listeners.length-2; i>=0; i-=2)
	         ((CanvasListener)listeners[i+1]).busyProcessing(aString);
	}
	
	/**
	 * The flag goes straight to listeners; closeDiagram passes true, every other caller goes
	 * through the no-argument form and passes false.
	 */
	private void fireProcessingComplete(boolean hasErrorSomewhere)
	{
		Object[] listeners=canvasListeners.getListenerList();
		for (int i = listeners.length-2; i>=0; i-=2)
			((CanvasListener)listeners[i+1]).finishedProcessing(hasErrorSomewhere);
	}

	private void fireProcessingComplete()
	{
		fireProcessingComplete(false);
	}

	private void fireSymbolCreationCancelled()
	{
		Object[] listeners=canvasListeners.getListenerList();
	    for (int i = listeners.length-2; i>=0; i-=2)
	         ((CanvasListener)listeners[i+1]).symbolCreationCancelled();
	}
	

	public Highlight getHighlightOption()
	{
		return itemHighlighter.getHighlightOption();
	}
	
	/**
	 * The focus request is posted with invokeLater once the area becomes showing, so the
	 * multi-line dialog opens with the caret in the text area; the check on SHOWING_CHANGED and
	 * isShowing ignores other hierarchy changes.
	 */
	private JTextArea getMultiLineFocusableTextArea() 
	{
		final JTextArea textArea=new JTextArea(5,10);
		
		textArea.addHierarchyListener(new HierarchyListener() 
		{
			public void hierarchyChanged(HierarchyEvent e) 
			{
				if( (e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED)!=0 && textArea.isShowing())
				{
					SwingUtilities.invokeLater(new Runnable() 
					{
					public void run() {textArea.requestFocus(); }
					});
				}
			}
		});
		return textArea;
	}
		
	private float getSAZoomFactor()
	{
		return zoomFactor;
	}

	public Box getSizerUp()
	{
		return sizerUp;
	}

	/**
	 * Returns the trimmed name, or null when the user cancels. Single-line names are validated and
	 * stripped of up to two pairs of surrounding single quotes, so "'Order'" comes back as
	 * "Order". Multi-line text is not validated, and blank text counts as a cancel.
	 */
	public String getSymbolTextFromUser(SACommon obj,String sugName,String typeName)
	{
		String newName=null;
		if(!obj.textAllowsMultiLine())
		{
			newName=(String) JOptionPane.showInputDialog(Utility.getApplet(this),Utility.getLocalizedString("Symbol_")+typeName,Utility.getLocalizedString("SpecifyName"),JOptionPane.QUESTION_MESSAGE, null,null,sugName);
			// Loops until the text validates or the dialog is cancelled; after an error message
			// the prompt reopens with the original suggestion, not the rejected text.
			while( newName!=null )
			{
				String validationError=getValidationError(newName);
				if(validationError==null)
				{
					// Two passes strip nested quotes: "''A''" becomes "'A'" and then "A".
					newName=deQuote(deQuote(newName));
					break;
				}
				else
					JOptionPane.showMessageDialog( Utility.getApplet(this),validationError);
				
				newName=JOptionPane.showInputDialog(Utility.getApplet(this),Utility.getLocalizedString("Symbol_")+typeName,sugName);
			}
		}
		else
		{
			JTextArea jt=getMultiLineFocusableTextArea();
			JScrollPane jsp=new JScrollPane(jt);
	        int response=JOptionPane.showOptionDialog(Utility.getApplet(this),new Object[]{Utility.getLocalizedString("Symbol_")+typeName,jsp},Utility.getLocalizedString("SpecifyName"),JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,null,null,null);
			if(response==JOptionPane.OK_OPTION) 
			{
				newName=jt.getText();
				if(newName.trim().equals(""))
					newName=null;
			}
		}
		if(newName!=null)
			newName=newName.trim();
		return newName;
	}

	/**
	 * Returns null when valid, otherwise the first failing rule in the order empty, contains a
	 * double quote, too long. The checks run on the dequoted text, so "''" fails as empty and
	 * surrounding quotes do not count toward MAX_DEFINITION_LENGTH.
	 */
	private String getValidationError(String identifier)
	{
		String errorString=null;
		identifier=deQuote(deQuote(identifier));
		if(identifier.trim().equals(""))
			errorString=Utility.getLocalizedString(SAXTConstants.LocalizationConstants.NAME_CANNOT_BE_EMPTY);
		else if(identifier.contains("\""))
			errorString=Utility.getLocalizedString(SAXTConstants.LocalizationConstants.NAME_CANNOT_HAVE_QUOTE);
		else if(identifier.length()>SAXTConstants.MAX_DEFINITION_LENGTH)
			errorString=Utility.getLocalizedString(SAXTConstants.LocalizationConstants.NAME_LENGTH_EXCEEDED)+SAXTConstants.MAX_DEFINITION_LENGTH;
		
		return errorString;
	}

	/**
	 * The box spans the same bounds as setDocBounds, shows no handles, is locked, accepts no
	 * arrows and sits at z-index 0 beneath other items.
	 */
	private void initializeArrowContainer()
	{
		arrowContainer=new Box(this);
		arrowContainer.setBounds(new Rectangle2D.Float(0,0,SAConstants.DisplayConstants.MAX_COL_PIXELS,SAConstants.DisplayConstants.MAX_ROW_PIXELS));
		arrowContainer.setObstacle(true);
		arrowContainer.setTransparent(true);
		arrowContainer.setEnabledHandles(0);
		arrowContainer.setLocked(true);
		arrowContainer.setAllowIncomingArrows(false);
		arrowContainer.setAllowOutgoingArrows(false);
		arrowContainer.setHandlesStyle(0);
		arrowContainer.setZIndex(0);
		add(arrowContainer);
	}

	private void initializeArrowStyles()
	{
		setArrowStyle(2);
		// Arrows are routed automatically and snapped to anchors; the numeric settings are passed
		// straight to the library.
		setRouteArrows(true);
		setSnapToAnchor(1);
		getRoutingOptions().setTriggerRerouting(5);
	}

	private void initializeBoxStyles()
	{
		// New boxes take Symbol's temporary pen and brush by default.
		setBoxPen(Symbol.getTemporaryPen());
		setBoxBrush(Symbol.getTemporaryBrush());
		sizerUp=new Box(this);		
	}

	/**
	 * Runs first in initializeState; canvasListeners is created here before any dirty notification
	 * can fire, and initializeArrowContainer comes last because it adds an item to the configured
	 * canvas.
	 */
	private void initializeCanvas()
	{
		canvasListeners=new EventListenerList();
		setMeasureUnit(2);
		setBehavior(0);
		setSelectionOnTop(false);
		setBackBrush(new SolidBrush(Color.WHITE));
		setShadowsStyle(0);
		setHitTestPriority(0);
		setDocBounds(new Rectangle2D.Float(0,0,SAConstants.DisplayConstants.MAX_COL_PIXELS,SAConstants.DisplayConstants.MAX_ROW_PIXELS));
		selectedBox=new Stack<Box>();
		setSAZoomFactor(100);
		itemHighlighter=new ItemHighlighter();
		textFormat=new TextFormat(1,0);
		textFormat.setWrapAtCharacter(true);
		setTextFormat(textFormat);
		// Undo is disabled, so no undo history is kept for edits on this canvas.
		getUndoManager().setUndoEnabled(false);
		scroller=new Scroller(this);
		initializeArrowContainer();
	}

	private void initializeCanvasListeners()
	{
		// Each override runs the canvas handler first and then the adapter's default.
		addFlowChartListener(new FlowChartAdapter()
		{ 	
			public void itemCreated(ItemEvent ie)
			{
				onItemCreated(ie);
				super.itemCreated(ie);

			}			
			// Symbols paint their own extra content before the behavior sees the draw event; the
			// behavior is called for every item, symbol or not.
			public void drawItem(ItemDrawEvent e) 
			{
				if (e.getItem() instanceof Symbol)
				{
					Symbol curSymb=(Symbol)  e.getItem();
					curSymb.drawItem(e.getGraphics());
				}
				canvasBehavior.drawItem(e);
				super.drawItem(e);
			}

			public void itemSelected(ItemEvent ie)
			{
				onItemSelected(ie);
				super.itemSelected(ie);
			}
			
			public void itemDeselected(ItemEvent ie)
			{
				onItemDeselected(ie);
				super.itemDeselected(ie);
			}

			// onItemDeleting marks the event invalid, so the library's own delete is cancelled and
			// deleteSAObject removes the selection instead.
			public void itemDeleting(ValidationEvent ve)
			{
    			onItemDeleting(ve);
				super.itemDeleting(ve);				
			}

			public void itemDeleted(ItemEvent ie)
			{
				onItemDeleted(ie.getItem());
				super.itemDeleted(ie);
			}

			public void itemClicked(ItemMouseEvent me)
			{
				onItemClicked(me);
    			super.itemClicked(me);								
			}

			public void itemDblClicked(ItemMouseEvent me) 
			{
				onItemDoubleClicked(me.getItem());
				super.itemDblClicked(me);
			}

			public void selectionMoved(EventObject e) 
			{
				onSelectionMoved(e);
				super.selectionMoved(e);
			}

			public void itemModifying(ValidationEvent ve)
			{
				onItemModifying(ve);
				super.itemModifying(ve);
			}

			public void itemModified(ItemMouseEvent me)
			{
				onItemModified(me);
				super.itemModified(me);
			}
    		
		});
		
	}

	private void InitializeListeners()
	{
		initializeMouseListeners();
		initializeCanvasListeners();		
	}

	private void initializeMouseListeners()
	{
		addMouseListener(new MouseAdapter()
         {
			public void mouseClicked(MouseEvent e) 
			{
				onMouseClicked(e);
			}
			
			public void mousePressed(java.awt.event.MouseEvent e)
			{
				// Set before onMousePressed so isMousePressed already reads true while the press
				// is handled.
				mousePressed=true;
				onMousePressed(e);
				super.mousePressed(e);
			}

			
			public void mouseReleased(java.awt.event.MouseEvent e)
			{
				// Stopping the scroll timer first means no auto-scroll tick moves the view after
				// release; the ignore block returns the dirty flag to its value from before the
				// release once handling ends.
				try
				{
					beginIgnoreDirty();
					scroller.stopScroll();
					mousePressed=false;
					onMouseReleased(e);
					super.mouseReleased(e);
				}
				finally
				{
					endIgnoreDirty();
				}
			}
		});

		addMouseMotionListener(new MouseMotionAdapter()
        {
			public void mouseDragged(java.awt.event.MouseEvent e)
			{
				onMouseDrag(e);
				super.mouseDragged(e);
			}

			public void mouseMoved(MouseEvent me)
			{
				onMouseMoved(me);
				super.mouseMoved(me);
			}
		});		
		
	}

	private void initializeState()
	{
		initializeCanvas();
		initializeBoxStyles();
		initializeArrowStyles();		
	}

	/**
	 * A connector counts as a duplicate only when another arrow has exactly its class and equal SA
	 * text; the first match ends the scan. The cast is sound because the class equals the
	 * connector's own.
	 */
	public boolean isConnectorDuplicate(Connector aConnector,String validationString)
	{
		boolean ret=false;
		for(Iterator iterConnectors=this.getArrows().iterator();iterConnectors.hasNext();)
		{
			Arrow curArrow=(Arrow) iterConnectors.next();
			if(curArrow.getClass().equals(aConnector.getClass()) && !curArrow.equals(aConnector))
			{
				if(( (Connector) curArrow).getSAText().equals(validationString))
				{
					ret=true;
					break;
				}
			}
		}
		return ret;
	}

	public boolean isMousePressed() 
	{
		return mousePressed;
	}
	
	/**
	 * True only for a plain Box grouped under a Symbol that shows its name outside, when the box
	 * text equals the symbol's text, which makes it that symbol's outside name label.
	 */
	private boolean isNameOnOutsideSymbol(Item pressedItem)
	{
		if( (pressedItem instanceof Box && !(pressedItem instanceof Symbol)  && ((Box) pressedItem).getMasterGroup()!=null && ((Box) pressedItem).getMasterGroup().getMainItem() instanceof Symbol && ((Symbol)((Box) pressedItem).getMasterGroup().getMainItem()).hasNameOnTheOutside() && ((Box) pressedItem).getText().equals(((Symbol)((Box) pressedItem).getMasterGroup().getMainItem()).getText())))
			return true;
		return false;
	}

	/**
	 * An item is a duplicate only if it has exactly the same class, is not the symbol itself, and
	 * has equal SA text. Subclasses are not counted.
	 */
	private boolean isSymbolDuplicate(Symbol symbol,String validationString)
	{
		boolean ret=false;
		for(Iterator iterSymbols=this.getBoxes().iterator();iterSymbols.hasNext();)
		{
			Box curBox=(Box) iterSymbols.next();
			if(curBox.getClass().equals(symbol.getClass()) && !curBox.equals(symbol))
			{
				if(( (Symbol) curBox).getSAText().equals(validationString))
				{
					ret=true;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * getDuplicatesFor includes the symbol itself, so it is skipped; when several others match,
	 * the last one in item order supplies the display properties.
	 */
	private void makeSymbolLookLikeAnExistingIfAny(Symbol symbol)
	{
		Symbol existingSymbolThatThisShouldLookLike=null;
		ItemList listOfDuplicates=getDuplicatesFor(symbol); 
		for(Iterator iterItems=listOfDuplicates.iterator();iterItems.hasNext();)
		{
			Item item=(Item) iterItems.next(); 
			if(!item.equals(symbol))
				existingSymbolThatThisShouldLookLike=(Symbol)item;   				
		}
		if(existingSymbolThatThisShouldLookLike!=null)
			symbol.copyDisplayableProperties(existingSymbolThatThisShouldLookLike);
	}

	/**
	 * Needs at least two alignable symbols recorded. Each alignable selected symbol gets y = ref.y
	 * + ref.height − its height; with ref y=100, height 40 and a box of height 20, y becomes 120
	 * and both bottoms sit at 140. Every selected box is then reported as a handle drag.
	 */
	public void onAlignBottom()
	{
		if(selectedBox==null || selectedBox.size()<=1)
			return;
		
		Item item=selectedBox.peek();
		Iterator iter=this.getSelection().getBoxes().iterator();
		while(iter.hasNext())
		{
			Box b=(Box) iter.next();
			if(b instanceof Symbol && ((Symbol) b).isAlignable())
				b.setBounds(new Rectangle2D.Float((float) (b.getBounds().getX()),(float) (item.getBounds().getY()-b.getBounds().getHeight()+item.getBounds().getHeight()),(float) (b.getBounds().getWidth()),(float) (b.getBounds().getHeight())));
			canvasBehavior.onItemModified(b, SAXTConstants.SELECTION_HANDLE_DRAG);
		}
	}

	/**
	 * Each alignable selected symbol takes the reference's x; sizes and y stay unchanged.
	 */
	public void onAlignLeft()
	{
		if(selectedBox==null || selectedBox.size()<=1)
			return;
		Item item=selectedBox.peek();
		Iterator iter=this.getSelection().getBoxes().iterator();
		while(iter.hasNext())
		{
			Box b=(Box) iter.next();
			if(b instanceof Symbol && ((Symbol) b).isAlignable())
				b.setBounds(new Rectangle2D.Float(item.getBounds().x,b.getBounds().y,b.getBounds().width,b.getBounds().height));
			canvasBehavior.onItemModified(b, SAXTConstants.SELECTION_HANDLE_DRAG);
		}
	}

	/**
	 * New x = ref.x + ref.width − width; with ref x=50, width 100 and a box of width 30, x becomes
	 * 120 and both right edges reach 150.
	 */
	public void onAlignRight()
	{
		if(selectedBox==null || selectedBox.size()<=1)
			return;
		Item item=selectedBox.peek();
		Iterator iter=this.getSelection().getBoxes().iterator();
		while(iter.hasNext())
		{
			Box b=(Box) iter.next();
			if(b instanceof Symbol && ((Symbol) b).isAlignable())
				b.setBounds(new Rectangle2D.Float((float) (item.getBounds().getX()-b.getBounds().getWidth()+item.getBounds().getWidth()),(float) b.getBounds().getY(),(float) b.getBounds().getWidth(),(float) b.getBounds().getHeight()));
			canvasBehavior.onItemModified(b, SAXTConstants.SELECTION_HANDLE_DRAG);
		}
	}

	/**
	 * Each alignable selected symbol takes the reference's y, keeping its x and size.
	 */
	public void onAlignTop()
	{
		if(selectedBox==null || selectedBox.size()<=1)
			return;
		Item item=selectedBox.peek();
		Iterator iter=this.getSelection().getBoxes().iterator();
		while(iter.hasNext())
		{
			Box b=(Box) iter.next();
			if(b instanceof Symbol && ((Symbol) b).isAlignable())
				b.setBounds(new Rectangle2D.Float(b.getBounds().x, item.getBounds().y,b.getBounds().width,b.getBounds().height));
			canvasBehavior.onItemModified(b, SAXTConstants.SELECTION_HANDLE_DRAG);
		}
	}

	/**
	 * Order matters: the behavior finishes the loaded diagram, zoomToUsedArea fits it, and
	 * setDirty(false) runs last so the loaded diagram starts clean and listeners receive
	 * canvasDirtFree.
	 */
	public void onDiagramParsed()
	{
		getCanvasBehavior().onDiagramParsed();
		zoomToUsedArea();
		setDirty(false);
	}

	/**
	 * The zoom reset runs inside an ignore block so a view change never marks the diagram dirty.
	 */
	public void originalView() 
	{
		try
		{
			beginIgnoreDirty();
			setSAZoomFactor(100f);
		}
		finally
		{
			endIgnoreDirty();
		}
	}

	public void setAllowsDuplicates(boolean b)
	{
		allowsDuplicates=b;
	}

	/**
	 * Switching to a connector drops the symbol template; only UserDefinedConnector may leave an
	 * end unconnected.
	 */
	public void setDefaultConnector(Connector aConnector)
	{
		defaultSymbol=null;
		setBehavior(2);
		defaultConnector=aConnector;
		this.createCustomCursor("Images/penlinau.png");
		if(defaultConnector instanceof UserDefinedConnector)
		{
			setAllowUnconnectedArrows(true);
		}
		else
		{
			setAllowUnconnectedArrows(false);
		}
	}

	/**
	 * If the behavior rejects the symbol, the method returns with the current tool unchanged.
	 * Otherwise the symbol's own cursor image is used, or the default pen image when it has none.
	 */
	public void setDefaultSymbol(Symbol aSymbol) 
	{
		this.beginIgnoreDirty();
		if (!canvasBehavior.symbolValidAsDefault(aSymbol))
		{
			endIgnoreDirty();
			return;
		}
		defaultConnector=null;
		setBehavior(8);
		defaultSymbol=aSymbol;
		if(defaultSymbol.getCustomCursor()!=null)
			createCustomCursor(defaultSymbol.getCustomCursor());
		else
			createCustomCursor("Images/pensymb.png");
		endIgnoreDirty();
	}

	/**
	 * Runs on a left release while a template is placed. The name comes from the user when
	 * explicit naming is required, else from the template's SA text. On cancel a fresh instance
	 * replaces the template before the placed one is deleted, so placement mode stays armed; if no
	 * template remains, the canvas falls back to select mode.
	 */
	private void setDefaultSymbolPermanent()
	{
		Symbol newSymbol=null;
		this.getSelection().clear();
		defaultSymbol.setSelected(true);
		defaultSymbol.setCreatedLook();
		String symbolTextToDisplay=null;
		if(defaultSymbol.needsExplicitNaming())
			symbolTextToDisplay=getSymbolTextFromUser(defaultSymbol,defaultSymbol.getNextObjectName(),defaultSymbol.getMetaItem().getTypeName());
		else
			symbolTextToDisplay=defaultSymbol.getSAText();
		if(symbolTextToDisplay==null)
		{
			newSymbol=defaultSymbol;
			defaultSymbol=defaultSymbol.getNewInstance();
			newSymbol.onItemDeleting();
			deleteItem(newSymbol);
		}
		else
			createSymbol(symbolTextToDisplay);
		this.requestFocus();
		if(defaultSymbol==null)
		{
			setModeSelect();
		}
	}

	/**
	 * The library flag is always updated; listeners are told only outside an ignore block.
	 */
	@Override
	public void setDirty()
	{
		super.setDirty();
		if(!ignoringDirty)
			fireCanvasDirtied();
	}
	@Override
	public void setDirty(boolean dirty)
	{
		super.setDirty(dirty);
		if(!ignoringDirty)
		{
			if(!dirty)
				fireCanvasUndirtied();
			else
				fireCanvasDirtied();
		}
	}
	public void setForceDepictionUpdate(boolean b)
	{
		forceDepictionUpdate=b;
	}

	public boolean getForceDepictionUpdate()
	{
		return forceDepictionUpdate;
	}
	
	public void setHighlightOption(Highlight h)
	{
		itemHighlighter.setHighlightOption(h);
	}

	/**
	 * Removes an unplaced template from the canvas, restores default cursors on the canvas and
	 * applet, and tells listeners symbol creation was cancelled.
	 */
	public void setModeSelect()
	{
		if(defaultSymbol!=null)
		{
			deleteItem(defaultSymbol);
		}
		defaultSymbol=null;
		setCurPointer(new Cursor(Cursor.DEFAULT_CURSOR));
		Utility.getApplet(this).setCursor(Cursor.getDefaultCursor());
		setBehavior(0);
		fireSymbolCreationCancelled();
	}
	
	private void setSAZoomFactor(float aFactor)
	{
		zoomFactor=aFactor;
		setZoomFactor(zoomFactor);
	}
	
	/**
	 * Only Symbols and Connectors are filled; other selected items keep their brush.
	 */
	public void setSelectedItemsFill(Color aColor)
	{
		Iterator iter=getSelection().getItems().iterator();
		while(iter.hasNext())
		{
			Item item=(Item) iter.next();
			if(item instanceof Symbol || item instanceof Connector)
			{
				item.setBrush(new SolidBrush(aColor));
			}
		}
	}

	public void setSelectedItemsFontColor(Color aColor)
	{
		Iterator iter=this.getSelection().getItems().iterator();
		while(iter.hasNext())
		{
			Item curItem=(Item) iter.next();
			if(curItem instanceof Symbol)
			{
				((Symbol) curItem).setTextColor(aColor);
			}
			if(curItem instanceof Connector)
			{
				((Connector) curItem).setTextColor(aColor);
			}
		}
		
	}

	/**
	 * An empty font name or a size of 0 means keep the item's current value, matching what
	 * getSelectedItemsFontName reports for mixed selections; style is always applied. For example
	 * Font("", BOLD, 0) makes each item bold and keeps its face and size.
	 */
	public void setSelectedItemsFontName(Font aName)
	{
		String fontName=aName.getName();
		int size=aName.getSize();
		int style=aName.getStyle();
		Font f;
		
		Iterator iter=this.getSelection().getItems().iterator();
		while(iter.hasNext())
		{
			Item curItem=(Item) iter.next();
			if(curItem instanceof Symbol)
			{
				f=new Font(fontName.equals("") ? ((Symbol) curItem).getFont().getName():fontName,style,size==0 ? ((Symbol) curItem).getFont().getSize():size );
				((Symbol) curItem).setFont(f);
				((Symbol) curItem).redraw();
			}
			if(curItem instanceof Connector)
			{
				f=new Font(fontName.equals("") ? ((Connector) curItem).getFont().getName():fontName,style,size==0 ? ((Connector) curItem).getFont().getSize():size );
				((Connector) curItem).setFont(f);
			}
		}
	}

	/**
	 * The item's current alpha is kept: an item at alpha 128 given opaque red becomes red at alpha
	 * 128. Width and dash style are carried over from the old pen.
	 */
	public void setSelectedItemsPen(Color c)
	{
		
		Iterator iter=this.getSelection().getItems().iterator();
		while(iter.hasNext())
		{
			int alpha;
			Color newColor;
			Item item=(Item) iter.next();
			if(item instanceof Symbol || item instanceof Connector)
			{
				// Keep the item's current transparency
				alpha=item.getPen().getColor().getAlpha();
				if(alpha!=c.getAlpha())
					newColor=new Color(c.getRed(),c.getGreen(),c.getBlue(),alpha);
				else
					newColor=c;
				item.setPen(new Pen(item.getPen().getWidth(),newColor,item.getPen().getDashStyle()));
			}
		}
	}

	public void setSelectedItemsPenStyle(int aStyle)
	{
		Iterator iter=this.getSelection().getItems().iterator();
		while(iter.hasNext())
		{
			Item item=(Item) iter.next();
			// Groups as (Symbol and canChangePenStyle) or Connector; connectors also get the
			// matching head pen so the arrowhead follows the line style.
			if(item instanceof Symbol && ((Symbol) item).canChangePenStyle() || (item instanceof Connector))
			{
				item.setPen(Utility.getPenForStyle(aStyle,item.getPen().getColor()));
				if(item instanceof Connector)
				{
					((Connector)item).setHeadPen(Utility.getPenForStyle(aStyle,item.getPen().getColor()));
				}
			}
		}
	}

	/**
	 * Lets each DocBlock refresh itself; updateAfterSave calls it after storing the new update
	 * date and time.
	 */
	private void updateDocBlock()
	{
		Iterator symbolIter=this.getBoxes().iterator();
		while(symbolIter.hasNext())
		{
			Box curBox=(Box) symbolIter.next();
			if(curBox instanceof Symbol && curBox instanceof DocBlock)
			{
				((DocBlock) curBox).updated();
			}
		}
	}


	/**
	 * Asks the server for the definition's display properties by name, minor type and object id,
	 * adding the displayed property's name for list items. An empty reply or a server exception
	 * leaves the symbol unchanged; otherwise updateDisplayProperties applies the reply.
	 */
	private void updateSymbolWithDefinitionProperties(Symbol changingSymbol)
	{
		// Make sure this symbol has a definition
		if(!changingSymbol.hasDefinition())
			return;
		Utility.ServerPost post=new Utility.ServerPost("getDefinitionProperties");
		post.addArgument("name", changingSymbol.getSAText());
		post.addArgument("type", String.valueOf(changingSymbol.getMinorTypeNumber()));
		// Add the Symddid
		post.addArgument("symddid",  String.valueOf(changingSymbol.getCommonInfo().getObjectIDString()));
		
		if(changingSymbol.getCommonInfo().isList())			
			post.addArgument("property",String.valueOf(changingSymbol.getMetaItem().getDisplayedProperty().getName()));
		String data=post.getXMLString();
		if(Utility.debugIsOn)
			System.out.println("Sent For Refresh: \n"+data);
		String retAnswer=Utility.postData(data,"../DiagramServer.aspx",this);
		if(Utility.debugIsOn)
			System.out.println("Returned XML: \n"+retAnswer);	
		if(!hasServerException(retAnswer))
		{
			if("".equals(retAnswer))
				return;
			updateDisplayProperties(retAnswer);
		}
	}

	public boolean textAllowsMultiLine()
	{
		return false;
	}

	/**
	 * Runs only when forceDepictionUpdate is set; the finally block sends processing-complete even
	 * if the server call throws.
	 */
	private void updateFromDefinitionIfNeeded(Symbol symbol)
	{
		if(getForceDepictionUpdate())
		{
			try
			{
				fireProcessing(null);
				updateSymbolWithDefinitionProperties(symbol);
			}
			finally
			{
				fireProcessingComplete();
			}
		}
	}

	/**
	 * Multiplies by 1.25 while below MAX_ZOOM_FACTOR, so 100 becomes 125 and then 156.25; the last
	 * step can go past the maximum by up to one factor.
	 */
	public void zoomIn()
	{
		try
		{
			beginIgnoreDirty();
			if(getSAZoomFactor()<SAConstants.DisplayConstants.MAX_ZOOM_FACTOR)
				setSAZoomFactor(getSAZoomFactor()*1.25f);
		}
		finally
		{
			this.endIgnoreDirty();
		}
	}
	
	/**
	 * Divides by 1.25 while above MIN_ZOOM_FACTOR, so 100 becomes 80 and then 64.
	 */
	public void zoomOut()
	{
		try
		{
			beginIgnoreDirty();
			if(getSAZoomFactor()>SAConstants.DisplayConstants.MIN_ZOOM_FACTOR)
				setSAZoomFactor(getSAZoomFactor()/1.25f);
		}
		finally 
		{
			endIgnoreDirty();
		}
	}

	/**
	 * The extents start at the applet size less the margin and grow to the farthest right and
	 * bottom symbol edge, so the result is never above 100. With a 1075×775 applet the space is
	 * 1000×700; a rightmost edge at 2000 and bottom at 700 give 50 and 100, and the smaller, 50,
	 * is used.
	 */
	public void zoomToUsedArea()
	{
		float maxX=Utility.getApplet(this).getWidth()-USED_AREA_OFFSET;
		float maxY=Utility.getApplet(this).getHeight()-USED_AREA_OFFSET;
		
		for (Iterator iterSymbols=getBoxes().iterator(); iterSymbols.hasNext();)
		{
			Box curBox=(Box) iterSymbols.next();
			if (curBox instanceof Symbol)
			{
				if(curBox.getBounds().x+curBox.getBounds().width>maxX)
					maxX=curBox.getBounds().x+curBox.getBounds().width;
			}
			if (curBox instanceof Symbol)
			{
				if(curBox.getBounds().y+curBox.getBounds().height>maxY)
					maxY=curBox.getBounds().y+curBox.getBounds().height;
			}
		}
		float zoomToX=(Utility.getApplet(this).getWidth()-USED_AREA_OFFSET)/maxX*100f;
		float zoomToY=(Utility.getApplet(this).getHeight()-USED_AREA_OFFSET)/maxY*100f;
		setSAZoomFactor(zoomToX>zoomToY?zoomToY:zoomToX);
	}

	public CommonInfo getCommonInfo() 
	{
		return diagramInfo;
	} 

	/**
	 * Requires a default connector; each new arrow is a fresh instance of it.
	 */
	protected Arrow getDefaultArrow()
	{
		return getDefaultConnector().getNewInstance();
	}
	
	protected Arrow getDefaultArrow(Node o)
	{
		return getDefaultConnector().getNewInstance(o);
	}

	public Connector getDefaultConnector()
	{
		return defaultConnector;
	}

	public Symbol getDefaultSymbol()
	{
		return defaultSymbol;
	}

	public float getDescriptionLocationX()
	{
		return 0;
	}

	public float getDescriptionLocationY()
	{
		return 0;
	}

	/**
	 * If GetXML returns null an exception is reported and nothing is posted. The save post is
	 * compressed before sending, and the reply goes to updateAfterSave, which remaps ids and
	 * clears the dirty flag.
	 */
	public void saveDiagram()
	{
		String theReturn;
		try
		{
			fireProcessing(Utility.getLocalizedString("TitleSaving"));
			String data=canvasBehavior.GetXML();
			if(data==null)
				throw new Exception(Utility.getLocalizedString("DiagramHasInvalidContent"));
			if(Utility.debugIsOn)
				System.out.println("Sent: \n"+data);
			Utility.ServerPost post=new Utility.ServerPost("saveDiagram");
			post.addArgument("diagddid", diagramInfo.getObjectID());
			post.addDocument("diagramXML",data);
			data=post.getXMLString();
			String compressed=Utility.compressString(data);
			theReturn=Utility.postData(compressed,"../DiagramServer.aspx",this);
			updateAfterSave(theReturn);
		}
		catch(Exception e)
		{
			Utility.handleException(e,Severity.ERROR);
		}
		finally
		{
			fireProcessingComplete();
		}
	}

	/**
	 * The XML is attached only when saving. The application closes unless the reply reports a
	 * server exception; an exception thrown before a reply leaves the flag false.
	 * Processing-complete is fired with true, and select mode is restored last.
	 */
	public void closeDiagram(boolean save)
	{
		boolean hasServerException=false;
		try 
		{
			fireProcessing(Utility.getLocalizedString("TitleClosing"));
			Utility.ServerPost post=new Utility.ServerPost("closeDiagram");
			post.addArgument("save", save?"T":"F");
			post.addArgument("diagddid", diagramInfo.getObjectID());
			if(save)
			{
				String data=canvasBehavior.GetXML();
				if(data==null)
					throw new Exception(Utility.getLocalizedString("DiagramHasInvalidContent"));
				post.addDocument("diagramXML",data);
			}
			if(Utility.debugIsOn)
				System.out.println("Sent: "+post.getXMLString());
			String compressed=Utility.compressString(post.getXMLString());
			String curStr=Utility.postData(compressed,"../DiagramServer.aspx",this);
			if(Utility.debugIsOn)
				System.out.println("Received: "+curStr);
			
			hasServerException=hasServerException(curStr);
		}
		catch (Exception e) 
		{
			Utility.handleException(e,Severity.ERROR);
		}
		finally
		{
			fireProcessingComplete(true);
			if(!hasServerException)
				Utility.closeApplication(this);
			setModeSelect();
		}
		return;
	}

	/**
	 * Sends the current XML only when the canvas is dirty and returns the server's raw reply;
	 * exceptions reach the caller, but processing-complete still fires.
	 */
	public String getDiagramString() throws Exception
	{
		try
		{
			fireProcessing(null);
			Utility.ServerPost post=new Utility.ServerPost("getDiagramXML");
			post.addArgument("save", getDirty()?"T":"F");
			post.addArgument("diagddid", diagramInfo.getObjectID());
			if(getDirty())
			{
				String data=canvasBehavior.GetXML();
				if(data==null)
					throw new Exception(Utility.getLocalizedString("DiagramHasInvalidContent"));
				post.addDocument("diagramXML",data);
			}
			if(Utility.debugIsOn)
				System.out.println("Sent: \n"+post.getXMLString());
			String compressed=Utility.compressString(post.getXMLString());
			String curStr=Utility.postData(compressed,"../DiagramServer.aspx",this);
			if(Utility.debugIsOn)
				System.out.println(curStr);
			return curStr;
		}
		finally
		{
			fireProcessingComplete();
		}
	}
	
	public String getSAText()
	{
		return getName();
	}

	
	public String getSymbolHandle()
	{
		return getCommonInfo().getSymbolHandle();
	}

	public int getMajorTypeNumber() 
	{
		return SAConstants.DIAGRAM_MAJOR_TYPE_NUMBER;
	}

	/**
	 * Returns -1 until a behavior is set.
	 */
	public int getMinorTypeNumber()
	{
		int ret=-1;
		if(canvasBehavior!=null)
			ret=canvasBehavior.getMinorTypeNumber();
		return ret;
	}

	
	/**
	 * Replaces diagramInfo with a new CommonInfo parsed from the element, then reads the diagram's
	 * navigable relations from the same element.
	 */
	public void initializeMembersFromXML(Element curElem)
	{
		diagramInfo=new CommonInfo(this);
		diagramInfo.parseXML(curElem);
		
		// Parses the navigable diagram relations of this diagram.
		Utility.parseNavigateDiagramRelationXML(this,curElem,"SADiagId", "5");
	}   

	/**
	 * The hotspot is the image's top-left corner; one cursor is used for the pointer and for both
	 * arrow ends.
	 */
	private void createCustomCursor(String file)
	{
		Image image=Utility.getIcon(file,"CustomPen").getImage();
		Cursor c= Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0,0), "img");
		setCurPointer(c);
		setCurArrowStart(c);
		setCurArrowEnd(c);
	}
		
	/**
	 * A name is refused only when duplicates are off, a same-class symbol has that text and the
	 * symbol needs explicit naming; the user is then prompted again through
	 * setDefaultSymbolPermanent until the name is unique or cancelled. Accepted text goes to the
	 * Description property or the SA text, and a fresh template replaces the placed symbol.
	 */
	private void createSymbol(String theText)
	{
		if(!allowsDuplicates && isSymbolDuplicate(defaultSymbol,theText) && defaultSymbol.needsExplicitNaming())
		{
			JOptionPane.showMessageDialog(Utility.getApplet(this),Utility.getLocalizedString(SAXTConstants.LocalizationConstants.DUPLICATE_NAME));
			setDefaultSymbolPermanent();
		}
		else
		{
			defaultSymbol.setPermanent();
			if(defaultSymbol.descriptionDisplayedAsText())
			{
				defaultSymbol.getCommonInfo().addProperty("Description",theText);
				defaultSymbol.updated();
			}
			else
				defaultSymbol.setSAText(theText);
			defaultSymbol.alignNameBoxToCenter();
			if(allowsDuplicates)
				makeSymbolLookLikeAnExistingIfAny(defaultSymbol);
			canvasBehavior.onItemCreated(defaultSymbol);
			// Position is clamped before the definition refresh and the final updated call.
			defaultSymbol.forceSymbolMinMaxXYPosition();	
			updateFromDefinitionIfNeeded(defaultSymbol);
			defaultSymbol.updated();
			defaultSymbol=defaultSymbol.getNewInstance();
			
		}
	}
	
	
	/**
	 * Removes one pair of surrounding single quotes: "'a'" gives "a", and "''" gives an empty
	 * string. A lone "'" starts and ends with the quote and so also gives an empty string.
	 */
	private String deQuote(String value)
	{
		String returnValue=value;
		if(value.startsWith("\'") && value.endsWith("\'"))
		{
			if(value.length()>2)
				returnValue=value.substring(1,value.length()-1);
			else
				returnValue="";
		}
		return returnValue;
	}
	/**
	 * Scans from the end of the item list, so the topmost unlocked symbol under the point is tried
	 * first. endIndex -1 or the last control point is the destination end, checked as origin to
	 * candidate; endIndex 0 is the origin end, checked as candidate to destination. Symbols that
	 * break the rules are skipped, so a lower one can match, and any other endIndex gives null.
	 */
	public Symbol getSymbolAt(Point2D thePoint,Connector aConnector,int endIndex)
	{
		Symbol ret=null;
		for(int counter=this.getItems().size()-1;counter>=0;counter--)
		{
			Item obj=this.getItems().get(counter);
			if(obj instanceof Symbol  && ((Symbol) obj).containsPoint(thePoint,0) && !((Symbol) obj).getLocked())
			{
				if(endIndex==-1 || endIndex==aConnector.getControlPoints().size()-1)
				{
					if(aConnector.fitsInRules(aConnector.getOrigin(),(Symbol) obj))
					{
						ret=(Symbol) obj;
					}
				}
				else if(endIndex==0)
				{
					if(aConnector.fitsInRules((Symbol) obj,aConnector.getDestination()))
					{
						ret=(Symbol) obj;
					}
				}
				if(ret!=null)
					return ret;
			}
		}
		return ret;

	}

	/**
	 * Hover highlighting: the item under the pointer is drawn blue, directly linked items green
	 * and items one step further red. previousPens keeps each item's first recorded pen so the
	 * colours can be undone.
	 */
	public class ItemHighlighter
	{
		private Hashtable<Item,Pen > previousPens=new Hashtable<Item,Pen>();
		private Item mainItem;
		private ItemList nextConnected;
		private ItemList immediateConnected;
		private Highlight highlightOption;
		private Pen mainHighlightPen=new Pen(SAXTConstants.HIGHILIGHT_PEN_THICKNESS,Color.BLUE);
		private Pen immediateHighlightPen=new Pen(SAXTConstants.HIGHILIGHT_PEN_THICKNESS,Color.GREEN);
		private Pen nextHighlightPen=new Pen(SAXTConstants.HIGHILIGHT_PEN_THICKNESS,Color.RED);
		
		ItemHighlighter()
		{
			nextConnected=new ItemList();
			immediateConnected=new ItemList();
			highlightOption=Highlight.None;
		}
		
		/**
		 * For a connector, its two ends are immediate and their connectors are next; for a symbol,
		 * its connectors are immediate and their far ends are next.
		 */
		private void addConnectedAndNextToHighlightCollection(Item anItem)
		{
			if(anItem instanceof Connector)
			{
				addToImmediateConnected(((Connector) anItem).getOrigin());
				addToImmediateConnected(((Connector) anItem).getDestination());
				addConnectedToHighlightCollection(((Connector) anItem).getOrigin(),false);
				addConnectedToHighlightCollection(((Connector) anItem).getDestination(),false);
			}
			else if(anItem instanceof Symbol) 
			{
				for(Iterator iter=((Symbol) anItem).getIncomingArrows().iterator();iter.hasNext();)
				{
					Arrow arrow=(Arrow) iter.next();
					if(arrow instanceof Connector)
					{
						addToImmediateConnected(arrow);
						addConnectedToHighlightCollection(arrow,false);
					}
				}
				for(Iterator iter=((Symbol) anItem).getOutgoingArrows().iterator();iter.hasNext();)
				{
					Arrow arrow=(Arrow) iter.next();
					if(arrow instanceof Connector)
					{
						addToImmediateConnected(arrow);
						addConnectedToHighlightCollection(arrow,false);
					}
				}
			}
		}
		
		/**
		 * Adds one ring around the item, into the immediate list or the next list depending on the
		 * flag.
		 */
		private void addConnectedToHighlightCollection(Item anItem,boolean immediate)
		{
			if(anItem instanceof Connector)
			{
				if(immediate)
				{
					addToImmediateConnected(((Connector) anItem).getOrigin());
					addToImmediateConnected(((Connector) anItem).getDestination());
				}
				else 
				{
					addToNextConnected(((Connector) anItem).getOrigin());
					addToNextConnected(((Connector) anItem).getDestination());
				}
			}
			else if(anItem instanceof Symbol) 
			{
				for(Iterator iter=((Symbol) anItem).getIncomingArrows().iterator();iter.hasNext();)
				{
					Arrow arrow=(Arrow) iter.next();
					if(arrow instanceof Connector)
					{
						if(immediate)
							addToImmediateConnected(arrow);
						else
							addToNextConnected(arrow);
					}
				}
				for(Iterator iter=((Symbol) anItem).getOutgoingArrows().iterator();iter.hasNext();)
				{
					Arrow arrow=(Arrow) iter.next();
					if(arrow instanceof Connector)
					{
						if(immediate)
							addToImmediateConnected(arrow);
						else
							addToNextConnected(arrow);
					}
				}
			}
		}
		
		/**
		 * DummyNode ends are skipped; an item already listed is not added twice and its first
		 * saved pen is kept.
		 */
		private void addToImmediateConnected(Item theItem)
		{
			if(theItem instanceof DummyNode)
				return;
			if(!immediateConnected.contains(theItem))
			{
				immediateConnected.add(theItem);
				if(!previousPens.containsKey(theItem))
					previousPens.put(theItem,theItem.getPen());
			}
		}
		
		private void addToNextConnected(Item theItem)
		{
			if(theItem instanceof DummyNode)	
				return;
			// The main item is excluded so it keeps the blue pen when a path leads back to it.
			if(theItem.equals(mainItem))
				return;
			if(!nextConnected.contains(theItem))
			{
				nextConnected.add(theItem);
				if(!previousPens.containsKey(theItem))
					previousPens.put(theItem,theItem.getPen());
			}
		}

		/**
		 * With None nothing is recorded, not even the main item; with Symbol only the main item's
		 * pen is saved, so only it is highlighted.
		 */
		private void buildUpHighlightedItems(Item main)
		{
			if(highlightOption==Highlight.None)
				return;
			mainItem=main;
			previousPens.put(mainItem,mainItem.getPen());
			if(highlightOption==Highlight.SymbolConnected)
				addConnectedToHighlightCollection(main,true);
			else if(highlightOption==Highlight.SymbolConnectedNext)
				addConnectedAndNextToHighlightCollection(main);
		}

		public Highlight getHighlightOption()
		{
			return highlightOption;
		}

		/**
		 * Pens are applied main, immediate, then next, so an item in both lists ends up red; the
		 * ignore block keeps recolouring from dirtying the diagram.
		 */
		private void highlightCandidateItems()
		{
			beginIgnoreDirty();
			if(mainItem!=null)
				mainItem.setPen(mainHighlightPen);
			for(Iterator iter=immediateConnected.iterator();iter.hasNext();)
			{
				Item curItem=(Item) iter.next();
				curItem.setPen(immediateHighlightPen);
			}
			for(Iterator iter=nextConnected.iterator();iter.hasNext();)
			{
				Item curItem=(Item) iter.next();
				curItem.setPen(nextHighlightPen);
			}
			endIgnoreDirty();
		}

		/**
		 * Hovering the same item does nothing. Otherwise the old pens are restored and all lists
		 * cleared before the new item is highlighted, so moving onto empty space just clears the
		 * highlight.
		 */
		private void highlightItem(Point2D.Float clickpoint)
		{
			Item itemAtPoint=getItemAt(clickpoint,true);
			if(itemAtPoint!=null && mainItem!=null && mainItem.equals(itemAtPoint))
				return;
			resetHighlightedItemPens();
			mainItem=null;
			immediateConnected.clear();
			nextConnected.clear();
			previousPens.clear();
			if(itemAtPoint!=null)
			{
				buildUpHighlightedItems(itemAtPoint);
				highlightCandidateItems();
			}
		}

		/**
		 * Puts back each saved pen; items without a saved pen are left as they are.
		 */
		private void resetHighlightedItemPens()
		{
			beginIgnoreDirty();
			if(mainItem!=null)
			{
				Pen savedPen=previousPens.get(mainItem);
				if(savedPen!=null)
					mainItem.setPen(savedPen);
			}
			for(Iterator iter=immediateConnected.iterator();iter.hasNext();)
			{
				Item curItem=(Item) iter.next();
				Pen savedPen=previousPens.get(curItem);
				if(savedPen!=null)
					curItem.setPen(savedPen);
			}
			for(Iterator iter=nextConnected.iterator();iter.hasNext();)
			{
				Item curItem=(Item) iter.next();
				Pen savedPen=previousPens.get(curItem);
				if(savedPen!=null)
					curItem.setPen(savedPen);
			}
			endIgnoreDirty();
		}

		public void setHighlightOption(Highlight h)
		{
			highlightOption=h;
		}
	}
	/**
	 * Scrolls the canvas while a new symbol is dragged outside the visible area, firing every 100
	 * ms until the pointer returns or the mouse is released.
	 */
	public static class Scroller
	{
		private Timer scrollTimer = null;
		private float autoScrDX = 0.0f, autoScrDY = 0.0f;
		private SACanvas canvas;
		private Symbol symbol;
		
		public Scroller(SACanvas canvas)
		{
			this.canvas=canvas;
		}
		
		public void checkAutoScroll(MouseEvent m,Symbol symbol)
		{
			checkAutoScroll(symbol,canvas.deviceToDoc(m.getPoint()));
		}

		/**
		 * Inside the visible rectangle any running timer stops and the symbol follows the point.
		 * Outside, each axis gets a step of -12, 0 or +12 by which side the point is on; the timer
		 * starts once, and later calls only update the direction and symbol.
		 */
		public void checkAutoScroll(Symbol symbol,Point2D.Float clickPoint) 
		{
			
			this.symbol = symbol;
			Rectangle r = canvas.getVisibleRect();

			if (r.contains(canvas.docToDevice(clickPoint))) 
			{
				if (scrollTimer != null) 
				{
					scrollTimer.stop();
					scrollTimer = null;
					autoScrDX = autoScrDY = 0.0f;
					canvas.repaint();
				}
				symbol.showSymbol(clickPoint);
			} 
			else 
			{
				float SCROLL_SPEED=12.0f;
	            if(canvas.docToDevice(clickPoint).x<r.x)
	            	autoScrDX=-SCROLL_SPEED;
	            else if(canvas.docToDevice(clickPoint).x> r.getMaxX())
	            	autoScrDX=SCROLL_SPEED;
	            else
	            	autoScrDX=0.0f;
	            if(canvas.docToDevice(clickPoint).y> r.getMaxY())
	            	autoScrDY=SCROLL_SPEED;
	            else if(canvas.docToDevice(clickPoint).y< r.y)
	            	autoScrDY=-SCROLL_SPEED;
	            else
	            	autoScrDY=0.0f;
				if(scrollTimer==null)
				{
					scrollTimer=new Timer(100,scrollAction);
					scrollTimer.start();
				}
			}
		}

		public void stopScroll()
		{
			if(scrollTimer!=null)
			{
				scrollTimer.stop();
				scrollTimer= null;
			}
		}
		
		/**
		 * Each tick works out a device offset: right or down uses the full visible width or
		 * height, left or up the symbol's size, and no movement the symbol's far edge relative to
		 * the scroll origin. That offset in document units plus the step gives where the symbol is
		 * shown after scrolling by one step.
		 */
		private AbstractAction scrollAction = new AbstractAction() 
		{
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
				if (symbol == null)
					return;
				
				float retX=0;
				float retY=0;
				// Scroll Right
				if(autoScrDX>0)
					retX=canvas.getVisibleRect().width;
				// No horizontal scroll
				else if(autoScrDX==0)
					retX=canvas.docToDevice(symbol.getBounds()).x+canvas.docToDevice(symbol.getBounds()).width-canvas.docToDevice(new Point2D.Float(canvas.getScrollX(),canvas.getScrollY())).x;
				// Scroll Left
				else if(autoScrDX<0)
					retX=canvas.docToDevice(symbol.getBounds()).width;
				// Scroll Down or up
				if(autoScrDY>0)
					retY=canvas.getVisibleRect().height;
				else if(autoScrDY==0)
					retY=canvas.docToDevice(symbol.getBounds()).y+canvas.docToDevice(symbol.getBounds()).height-canvas.docToDevice(new Point2D.Float(canvas.getScrollX(),canvas.getScrollY())).y;
				else if(autoScrDY<0)
					retY=canvas.docToDevice(symbol.getBounds()).height;
				Point2D.Float temp=canvas.deviceToDoc((int) retX,(int) retY);
                Point2D.Float destPoint=new Point2D.Float(canvas.getScrollX()+autoScrDX+temp.x,canvas.getScrollY()+autoScrDY+temp.y);
            	canvas.scrollTo(canvas.getScrollX()+autoScrDX,canvas.getScrollY()+autoScrDY);
    			symbol.showSymbol(destPoint);
            }
        };

	}
	
	public IDictionaryManager getDictionaryManager()
	{
		return dictionaryManager;
	}

	public void setDictionaryManager(IDictionaryManager dictionaryManager)
	{
		this.dictionaryManager=dictionaryManager;
	}

	/**
	 * The restoring setDirty runs while ignoringDirty is still true, so no listener fires. Blocks
	 * do not count nesting: the first endIgnoreDirty ends the whole block, as when highlightItem's
	 * pen calls return inside onMouseMoved's block.
	 */
	public void endIgnoreDirty()
	{
		this.setDirty(canvasDirty);
		ignoringDirty=false;
	}
	/**
	 * Only the outermost call takes the snapshot, so an inner begin cannot overwrite the saved
	 * value.
	 */
	public void beginIgnoreDirty()
	{
		if(!ignoringDirty)
			canvasDirty=this.getDirty();
		ignoringDirty=true;
	}
	/**
	 * Matches exact class and equal SA text; the candidate itself is included when it is on the
	 * canvas.
	 */
	public ItemList getDuplicatesFor(SACommon candidate) 
	{
		ItemList ret=new ItemList();
		for(Iterator iterItems=this.getItems().iterator();iterItems.hasNext();)
		{
			Item curItem=(Item) iterItems.next(); 
			if(curItem.getClass().equals(candidate.getClass()) && curItem instanceof SACommon && ((SACommon) curItem).getSAText().equals(candidate.getSAText()))
				ret.add(curItem);
		}
		return ret;
	}

	/**
	 * Returns the first Connector whose CommonInfo object id equals the given id, or null.
	 */
	@Override
	public Connector findArrow(Object objectID)
	{
		Connector ret=null;
		for(Iterator iterArrows=this.getArrows().iterator();iterArrows.hasNext();)
		{
			Arrow curArrow=(Arrow) iterArrows.next();
			if(curArrow instanceof Connector && ((Connector) curArrow).getCommonInfo().getObjectID().equals(objectID))
			{
				ret=(Connector) curArrow;
				break;
			}
		}
		return ret;
	}

	/**
	 * Returns the first Symbol whose CommonInfo object id equals the given id, or null.
	 */
	@Override
	public Symbol findBox(Object objectID)
	{
		Symbol ret=null;
		for(Iterator iterBoxes=this.getBoxes().iterator();iterBoxes.hasNext();)
		{
			Box curBox=(Box) iterBoxes.next();
			if(curBox instanceof Symbol && ((Symbol) curBox).getCommonInfo().getObjectID().equals(objectID))
			{
				ret=(Symbol) curBox;
				break;
			}
		}
		return ret;
	}

	/**
	 * Items with a null handle never match, so a null handle argument finds nothing.
	 */
	public SACommon findSAObjectByHandle(String handle)
	{
		SACommon ret=null;
		for(Iterator iterItems=this.getItems().iterator();iterItems.hasNext();)
		{
			Item curItem=(Item) iterItems.next();
			if(curItem instanceof SACommon && ((SACommon) curItem).getSymbolHandle()!=null && ((SACommon) curItem).getSymbolHandle().equals(handle))
			{
				ret=(SACommon) curItem;
				break;
			}
		}
		return ret;
	}

	public void parseProperties(Element curNode)
	{
		diagramInfo.parsePropertiesXML(curNode);
	}

	public void selectAll()
	{
		// Any drag in progress is cancelled first; symbols are always selected, connectors only
		// when unlocked, and other items not at all.
		cancelDrag();
		Iterator iter=this.getItems().iterator();
		while(iter.hasNext())
		{
			Item item=(Item) iter.next();
        	if( item instanceof Symbol || (item instanceof Connector&& !item.getLocked()))
        		item.setSelected(true);
        }
	}

	public CanvasBehavior getCanvasBehavior()
	{
		return canvasBehavior;
	}

	public void setCanvasBehavior(CanvasBehavior canvasBehavior)
	{
		this.canvasBehavior=canvasBehavior;
	}

	public boolean canGiveNewName() 
	{
		return this.getCommonInfo().canGiveNewName();
	}

	public void editDefinition()
	{
		this.getCommonInfo().editDefinition();
	}

	/**
	 * The argument only drives the veto check; the whole selection's unlocked SACommon items are
	 * deleted. They are collected first because deleting changes the selection, then removed last
	 * to first.
	 */
	public void deleteSAObject(Item item)
	{
		if(!(deletingSAObject(item)))
			return;
		ItemList removeList=new ItemList();
		Iterator iter=this.getSelection().getItems().iterator();
		while(iter.hasNext())
		{
			Item curItem=(Item) iter.next();
			if(curItem instanceof SACommon && !curItem.getLocked())
				removeList.add(curItem);
		}
		for(int counter=removeList.size()-1;counter>=0;counter--)
		{
			Item curItem=removeList.get(counter);
			this.deleteItem(curItem);
		}
	}

	/**
	 * Returns false without side effects if the behavior vetoes the selection; otherwise every
	 * SACommon item gets its pre-delete hooks before anything is removed.
	 */
	private boolean deletingSAObject(Item curItem)
	{
		if(!(canvasBehavior.deleteAcceptable(this.getSelection().getItems())))
			return false;
		for(Iterator ii=this.getSelection().getItems().iterator();ii.hasNext();)
		{
			Item tmp=(Item) ii.next();
			if (tmp instanceof SACommon)
			{
				canvasBehavior.onItemDeleting(tmp);
				if(tmp instanceof Symbol) 
				{
					((Symbol) tmp).onItemDeleting();
				}
			}
		}
		return true;
	}
	
	private void onItemDeleted(Item item)
	{
		canvasBehavior.onItemDeleted(item);
		if(item instanceof Symbol) 
		{
			((Symbol) item).onItemDeleted();
		}
	}
		
	private void onItemClicked(ItemMouseEvent ime)
	{
 	}
	
	private void onItemDeleting(ValidationEvent ve)
	{
		// Deletion is handled here for the whole selection
		ve.setValid(false);
		deleteSAObject(ve.getItem());
	}

	/**
	 * Deselecting a symbol's outside name label also deselects the symbol; the ignore block keeps
	 * this from changing the dirty flag.
	 */
	private void onItemDeselected(ItemEvent ie)
	{
		try
		{
			beginIgnoreDirty();
			if(ie.getItem() instanceof Symbol)
			{
				((Symbol) ie.getItem()).onItemDeselected();
			}
			if(isNameOnOutsideSymbol(ie.getItem()))
			{
				((Symbol)((Box) ie.getItem()).getMasterGroup().getMainItem()).onItemDeselected();
			}
		}
		finally
		{
			endIgnoreDirty();
		}

	}
	
	private void onItemDoubleClicked(Item item)
	{
		if(item instanceof Connector)
			((Connector) item).onItemDoubleClicked();
	}
	
	private void onItemModifying(ValidationEvent ve)
	{
		if(ve.getItem() instanceof Symbol)
		{
			((Symbol) ve.getItem()).onItemModifying();
		}
		canvasBehavior.onItemModifying(ve);
	}
	
	private void onItemModified(ItemMouseEvent me)
	{
		if(me.getItem() instanceof Symbol)
		{
			((Symbol) me.getItem()).forceSymbolMinMaxXYPosition();
		}
		canvasBehavior.onItemModified(me.getItem(), me.getSelectionHandle());
	}
	
	private void onItemSelected(ItemEvent ie)
	{
		try
		{
			beginIgnoreDirty();
			if(ie.getItem() instanceof Symbol)
			{
				((Symbol) ie.getItem()).onItemSelected();
			}
			if( ie.getItem() instanceof Symbol && (((Symbol) ie.getItem()).getEnabledHandles() & 0x100L)>0)
			{
				itemSelectedBeforeClick=true;
			}
			// Selecting a plain box grouped under a Symbol is forwarded to that symbol.
			if(ie.getItem() instanceof Box && !(ie.getItem() instanceof Symbol)  && ((Box) ie.getItem()).getMasterGroup()!=null && ((Box) ie.getItem()).getMasterGroup().getMainItem() instanceof Symbol)
			{
				((Symbol)((Box) ie.getItem()).getMasterGroup().getMainItem()).onItemSelected();
			}
			if(ie.getItem() instanceof Symbol  && ((Symbol) ie.getItem()).isAlignable())
			{
				selectedBox.push((Box) ie.getItem());
			}
		}
		finally
		{
			endIgnoreDirty();
		}

	}

	/**
	 * Connectors drawn by the user become permanent at once; every created item then goes to the
	 * behavior.
	 */
	private void onItemCreated(ItemEvent ie)
	{
		if(ie.getItem() instanceof Connector)
		{
			((Connector) ie.getItem()).setPermanent();
		}
		canvasBehavior.onItemCreated(ie.getItem());		
	}

	/**
	 * A right click prefers a selected item under the pointer over the topmost one, opening the
	 * symbol menu for a Symbol or Connector and the diagram menu otherwise. A plain left click
	 * changes selection unless the click just selected a symbol. Exceptions are reported, and the
	 * flag is always cleared.
	 */
	private void onMouseClicked(MouseEvent m)
	{
		try
		{
			beginIgnoreDirty();
			if(m.getButton()==MouseEvent.BUTTON3)
			{
				
				ItemList itemsAtPoint=getItemsAt(deviceToDoc(m.getPoint()));
				Item itemAtPoint=getItemAt(deviceToDoc(m.getPoint()),true,false);
				
				for(Iterator iter=itemsAtPoint.iterator();iter.hasNext();)
				{
					Item anItem=(Item) iter.next();
					if(anItem.getSelected())
					{
						itemAtPoint=anItem;
					}
				}
				if(itemAtPoint!=null  && (itemAtPoint instanceof Symbol || itemAtPoint instanceof Connector))
						SAPopupMenu.getSymbolMenu(itemAtPoint).show(this,m.getPoint().x,m.getPoint().y);	
				else
					SAPopupMenu.getDiagramMenu(this).show(this,m.getX(),m.getY());
			}
			else if(!m.isControlDown() && !itemSelectedBeforeClick)
				canvasBehavior.changeSelectionAtPoint(deviceToDoc(m.getPoint()));
		}
		catch(Exception e)
		{
			Utility.handleException(e);
		}
		finally
		{
			itemSelectedBeforeClick=false;
			endIgnoreDirty();
		}
	}

	private void onMouseDrag(MouseEvent m)
	{
		// Auto-scroll runs only while the template is still being placed, not yet permanent.
		if(defaultSymbol!=null && !defaultSymbol.getPermanent())
			scroller.checkAutoScroll(m, defaultSymbol);
		canvasBehavior.onMouseDragged(m,defaultSymbol);
	}

    /**
     * Pools never get the direct mouse-moved call; a pool's child box forwards it only when the
     * pool has a navigable diagram. Highlighting runs last on every move.
     */
    private void onMouseMoved(MouseEvent me)
    {
        beginIgnoreDirty();
        Point2D.Float clickPoint=deviceToDoc(me.getPoint());
        canvasBehavior.onMouseMoved(me);
        Symbol symbolAt=getSymbolAt(clickPoint);
        if(symbolAt!=null && !(symbolAt instanceof Pool))
            symbolAt.OnMouseMoved(me);
        Box aBox=getBoxAt(clickPoint);
        if(aBox!=null && !(aBox instanceof Symbol) && aBox.getMasterGroup()!=null  && aBox.getMasterGroup().getMainItem() instanceof Pool)
        {
            Pool pool=(Pool) aBox.getMasterGroup().getMainItem();
            if(pool.hasNavigateDiagram())
            	pool.OnMouseMoved(me);            
        }
        itemHighlighter.highlightItem(deviceToDoc(me.getPoint()));
        endIgnoreDirty();
    }
    	
	private void onMousePressed(java.awt.event.MouseEvent m)
	{
		// A left press with a template armed cancels any drag, adds the template to the canvas and
		// shows it at the pointer before the behavior sees the press.
		if(defaultSymbol!=null && m.getButton()==MouseEvent.BUTTON1)
		{
			setBehavior(8);
			cancelDrag();

			defaultSymbol.addToCanvas();
			defaultSymbol.showSymbol(deviceToDoc(m.getPoint()));
		}
		canvasBehavior.onMousePressed(m,defaultSymbol);
	}

	private void onMouseReleased(MouseEvent m)
	{
		// Placement is finished before the behavior handles the release.
		if(defaultSymbol!=null && m.getButton()==MouseEvent.BUTTON1)
			setDefaultSymbolPermanent();
		canvasBehavior.onMouseReleased(m,defaultSymbol);
	}
	
	private void onSelectionMoved(EventObject e) 
	{
		canvasBehavior.onSelectionMoved();
	}
	
	/**
	 * One selected item returns its own font. With several, each attribute is kept only if every
	 * neighbouring pair agrees, otherwise name "" or value 0: Arial 10 and Arial 12 give Arial,
	 * size 0. Mixed styles report 0, equal to Font.PLAIN, and an empty selection returns Font("",
	 * 0, 0).
	 */
	public Font getSelectedItemsFontName()
	{
		String fontName="";
		int style=0;
		int size=0;
		ItemList theItems=this.getSelection().getItems();
		if(theItems.size()==1)
		{
			return this.getSelection().getItems().get(0).getFont();
		}
		else
		{
			for(int counter=0;counter<theItems.size()-1;counter++)
			{
				if(!theItems.get(counter).getFont().getName().equals(theItems.get(counter+1).getFont().getName()))
				{
					fontName="";
					break;
				}
				else 
					fontName=theItems.get(counter).getFont().getName();
			}
			for(int counter=0;counter<theItems.size()-1;counter++)
			{
				if(theItems.get(counter).getFont().getStyle()!=theItems.get(counter+1).getFont().getStyle())
				{
					style=0;
					break;
				}
				else 
					style=theItems.get(counter).getFont().getStyle();
			}
			for(int counter=0;counter<theItems.size()-1;counter++)
			{
				if(theItems.get(counter).getFont().getSize()!=theItems.get(counter+1).getFont().getSize())
				{
					size=0;
					break;
				}
				else 
					size=theItems.get(counter).getFont().getSize();
			}
			
		
		}
		return new Font(fontName,style,size);
	}


	public void updateMembersFromXML(Element curNode){}
	
	public TextFormat getTextFormat() 
	{
		return textFormat;
	}		

	/**
	 * The reply is parsed with external entities and external DTD loading turned off. Each
	 * SASymbol whose map-back id differs from its SAObjId with underscores removed, for example
	 * "12_34" read as "1234", updates the matching symbol, or else connector, to the server id.
	 * The first SADiagram supplies the update date and time, and the dirty flag clears only when
	 * there is no server exception.
	 */
	private void updateAfterSave(String theReturn)
	{
		try
		{
			if(Utility.debugIsOn)
				System.out.println("Received: "+theReturn);
			DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db=dbf.newDocumentBuilder();
			Document document=db.parse(new ByteArrayInputStream(theReturn.getBytes("UTF8")));
			boolean hasServerException=Utility.hasServerException(document,this);
			NodeList symbols=document.getElementsByTagName("SASymbol");
			for (int i=0;i<symbols.getLength();i++)
			{
				Element symbolNode=(Element) symbols.item(i);
				String saxtMapBackID=symbolNode.getAttribute("SAXTMapBackID");
				String saObjId=symbolNode.getAttribute("SAObjId").replace("_","");
				if(saxtMapBackID!=null)
				{
					if(!(saObjId.equals(saxtMapBackID)))
					{
						Symbol symbolToUpdate=this.findBox(saxtMapBackID);
						if(symbolToUpdate==null)
						{
							Connector connectorToUpdate=this.findArrow(saxtMapBackID);
							if(connectorToUpdate!=null)
							{
								connectorToUpdate.getCommonInfo().setObjectID(saObjId);
								if(Utility.debugIsOn)
									System.out.println("Good"+saObjId);
							}
							else
							{
								if(Utility.debugIsOn)
									System.out.println("This guy got it wrong"+saObjId);
							}
						}
						else
						{
							symbolToUpdate.getCommonInfo().setObjectID(saObjId);
							if(Utility.debugIsOn)
								System.out.println("Good Symbol"+saObjId);
						}
					}
				}
			}
			NodeList sadiagrams = document.getElementsByTagName("SADiagram");
			if(sadiagrams.getLength()>=1)
			{
				Element diagramNode=(Element) sadiagrams.item(0);
				getCommonInfo().setUpdateDate(diagramNode.getAttribute("SAObjUpdateDate"));
				getCommonInfo().setUpdateTime(diagramNode.getAttribute("SAObjUpdateTime"));
				updateDocBlock();
			}
			if(!hasServerException)
				setDirty(false);		
		}
		catch (Exception ex)
		{
			Utility.handleException(ex);
		}
	}
	
	/**
	 * A null or empty reply, or one that fails to parse, counts as no server exception; parse
	 * failures are reported.
	 */
	private boolean hasServerException(String decodedString)
	{		
		try
		{
			if (decodedString != null && decodedString.length() > 0)
			{
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc= db.parse(new ByteArrayInputStream(decodedString.getBytes("UTF8")));
				return Utility.hasServerException(doc,this);
			}
		}
		catch (Exception ex)
		{
			Utility.handleException(ex);
		}
		return false;	
	}
	
	/**
	 * XMLParser applies the display properties, then focus returns to the canvas.
	 */
	public void updateDisplayProperties(String xmlDisplayProperties)
	{
		if(Utility.debugIsOn)
			System.out.println(" Displayable Props: "+xmlDisplayProperties);
		new XMLParser(this,Utility.getApplet(this)).updateDisplayProperties(xmlDisplayProperties);
        this.requestFocus();
        this.visitComponents(Utility.getApplet(this));

	}

	/**
	 * The owner is looked up as a symbol first, then as a connector; the owner is redrawn and the
	 * diagram marked clean.
	 */
	public void updateChildDiagramCollection(String diagramDDID, String diagramType, String diagramName, String ownerID, String diagramTypeName)
	{
		if(Utility.debugIsOn)
			System.out.println(" Symbol's child diagram collection: "+ownerID);
		NavigableDiagram diagram=new NavigableDiagram();
		diagram.setDiagramDDID(diagramDDID);
		diagram.setDiagramName(diagramName);
		diagram.setDiagramType(diagramType);
		diagram.setDiagramTypeName(diagramTypeName);
		try
		{
			Symbol symbol=findBox(ownerID);
			// The owner is looked up as a symbol and then as a connector; the owner's list is
			// created when it is missing, before the diagram is added. If neither is found nothing
			// is added, yet the diagram is still marked clean.
			if(symbol==null)
			{
				Connector connector=findArrow(ownerID);
				if(connector!=null)
				{
					if(connector.getCommonInfo().getNavigableDiagrams()==null)
					{
						connector.initializeNavigateDiagrams();
						Utility.addNavigableDiagram(connector.getNavigateDiagrams(), diagram);
						connector.updated();
					}
					else
					{
						Utility.addNavigableDiagram(connector.getNavigateDiagrams(), diagram);
						connector.updated();
					}
				}
			}
			else if(symbol.getCommonInfo().getNavigableDiagrams()==null)
			{
				symbol.initializeNavigateDiagrams();
				Utility.addNavigableDiagram(symbol.getNavigateDiagrams(), diagram);
				symbol.updated();
			}
			else
			{
				Utility.addNavigableDiagram(symbol.getNavigateDiagrams(), diagram);
				symbol.updated();
			}
			setDirty(false);
		}
		catch (Exception ex)
		{
			Utility.handleException(ex);
		}
	}
	
	/**
	 * Recurses through the applet's component tree; no component is changed on the way.
	 */
	private void visitComponents(SAApplet root)
	{
		for(final Component c: root.getComponents())
				visitComponents(c);
	}

	// Walks the component tree below the given component
	private void visitComponents(Component root)
	{
		if(root instanceof Container)
		{
			for(final Component c: ((Container) root).getComponents())
				visitComponents(c);
		}
	}

	/**
	 * Does nothing; hasDefinition and hasBeenDefined always return true for the diagram.
	 */
	public void setHasDefinition(boolean val)
	{
		return;
	}

	  public void attachChildDiagram()
	  {
		getCommonInfo().attachChildDiagram();
	  }	

	  public void detachChildDiagram(String child_diagramid, Container applet)
	  {
	    getCommonInfo().detachChildDiagram(child_diagramid, applet);
	  }





	// Stubs for interface Implementation

	public String getProperty(String name)
	{
		return this.getCommonInfo().getProperty(name);
	}

	public ArrayList<NavigableDiagram> getNavigateDiagrams()
	{
		return parentDiagrams;
	}

	public void initializeNavigateDiagrams()
	{
		if(parentDiagrams==null)
			parentDiagrams=new ArrayList<NavigableDiagram>();
	}

	public boolean textJustSAObjName()
	{
		return true;
	}

	public String getText()
	{
		return "";
	}

	public String getDisplayableText()
	{
		return "";
	}

	public boolean hasBeenDefined()
	{
		return true;
	}

	public void setHasBeenDefined(boolean val)
	{
		return;
	}

	public boolean hasDefinition()
	{
		return true;
	}
	
	public void setText(String text)
	{
	}
	/**
	 * The SA text is stored as the component name, which getSAText reads back.
	 */
	public void setSAText(String aString)
	{
		setName(aString);
	}
	public String getNextObjectName() 
	{
		return null;
	}
	
	public MetaItem getMetaItem()
	{
		return null;
	}
	
	public void setConnectorMetaImage(MetaImage connectorImage)
	{
		this.connectorImage=connectorImage;
	}

	public MetaImage getConnectorMetaImage()
	{
		return connectorImage;
	}
	
	public void createChildDiagram()
	{
	    this.getCommonInfo().createChildDiagram();
	}
	

	/**
	 * Connector ends use the rule-aware lookup; anything else gets a plain node lookup.
	 */
	public Node getNodeAt(Point2D point, Item item, int endIndex)
	{
		if(!(item instanceof Connector))
			return super.getNodeAt(point);
		return getSymbolAt(point,(Connector) item,endIndex);
	}

	/**
	 * Returns the topmost unlocked Symbol containing the point, or null; plain boxes are never
	 * returned.
	 */
	public Symbol getSymbolAt(Point2D pt)
	{
		Symbol ret=null;

		for(int counter=this.getItems().size()-1;counter>=0;counter--)
		{
			Item obj=this.getItems().get(counter);
			if(obj instanceof Symbol  && ((Symbol) obj).containsPoint(pt,0) && !((Symbol) obj).getLocked())
			{
				ret=(Symbol) obj;
				break;
			}
		}
		return ret;
	}

	@Override
	public Node getNodeAt(Point2D point)
	{
		return this.getSymbolAt(point);
	}

	/**
	 * None disables highlighting; Symbol highlights only the hovered item; SymbolConnected adds
	 * directly linked items; SymbolConnectedNext adds one more step out.
	 */
	public enum Highlight
	{
		None,
		Symbol,
		SymbolConnected,
		SymbolConnectedNext
	}
}
