package app.Util;

import app.Connectors.Connector;
import app.Interfaces.SACommon;
import app.Objects.NavigableDiagram;
import app.Objects.SACanvas;
import app.SAApplet;
import app.Symbols.Symbol;

import com.mindfusion.jdiagram.Base64;
import com.mindfusion.jdiagram.Box;
import com.mindfusion.jdiagram.Brush;
import com.mindfusion.jdiagram.DashStyle;
import com.mindfusion.jdiagram.ElementTemplate;
import com.mindfusion.jdiagram.FitSize;
import com.mindfusion.jdiagram.Item;
import com.mindfusion.jdiagram.LineTemplate;
import com.mindfusion.jdiagram.Pen;
import com.mindfusion.jdiagram.SolidBrush;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;
import javax.print.attribute.standard.Severity;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import netscape.javascript.JSObject;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;

public class Utility {
	public static boolean debugIsOn = false;
	public static SAApplet applet;
	private static DashStyle dashStyle5 = new DashStyle(new float[]{10f, 5f}, 0.0f);
	private static DashStyle dashStyle6 = new DashStyle(new float[]{3f, 3f}, 0.0f);
	private static DashStyle dashStyle7 = new DashStyle(new float[]{8f, 5f, 2f, 5f}, 0.0f);
	private static DashStyle dashStyle8 = new DashStyle(new float[]{8f, 4f, 3f, 4f, 3f, 4f}, 0.0f);
	private static Font defaultFont;
	
	public static final Brush BLACK_BRUSH = new SolidBrush(Color.BLACK);
	private static Locale currentLocale;
	private static ResourceBundle messages; 

	private static final ElementTemplate[] rectangleTemplate =
		 {
		   new LineTemplate(0, 0, 100, 0),
		   new LineTemplate(100, 0, 100, 100),
		   new LineTemplate(100, 100, 0, 100),
		   new LineTemplate(0, 100, 0, 0)
		 };	

	private static final ElementTemplate[] pageConnectorTemplate =
		 {
		   new LineTemplate(0, 0, 100, 0),
		   new LineTemplate(100, 0, 100, 60),
		   new LineTemplate(100, 60, 50, 100),
		   new LineTemplate(50, 100, 0, 60),
		   new LineTemplate(0, 60, 0, 0)
		 };	

	private static boolean useTransformForOuterXML = true;
	

	public static ElementTemplate[] getRectangleBoundsTemplate() {
		return rectangleTemplate;
	}
	public static ElementTemplate[] getPageConnectorTemplate() {
		return pageConnectorTemplate;
	}
	public static class ServerPost {
		/*
		 * This class represents an XML document to be posted to the server.
		 */
		private Document postXML;

		public ServerPost(String operation) {
			/*
			 * Initialize the document to contain a post element and
			 * an operation element with the passed in operation value
			 * as text. 
			 */
			try {
			    postXML = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder()
					.newDocument();

			    postXML.appendChild(postXML.createElement("post"));
			    postXML.getDocumentElement()
			    		.appendChild(postXML.createElement("operation"))
					.setTextContent(operation);
			} catch (Exception e) {
				Utility.handleException(e);
			}
		}
		public void addArgument(String tag, String argument) {
			/*
			 * Add a new node to the document of the form
			 * <tag>argument</tag> - the text content is set on creation
			 */
			postXML.getDocumentElement()
				.appendChild(postXML.createElement(tag))
				.setTextContent(argument);
		}
		/**
		 * xml must be well-formed; on a parse failure the exception is only logged and no <tag>
		 * element is added.
		 */
		public void addDocument(String tag, String xml) {
			/*
			 * Add a new post component <tag> that wraps the root
			 * element of the passed in XML document.
			 */
			try {
				Document document;
				document = newDocumentBuilderFactory()
		    			.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF8")));	    	
				postXML.getDocumentElement()
					.appendChild(postXML.createElement(tag))
					.appendChild(postXML.importNode(document.getDocumentElement(), true));
			} catch (Exception e) {
				Utility.handleException(e);
			}
		}
		/**
		 * The declaration is stripped so the result can be sent as a post body or embedded in
		 * other XML.
		 */
		public String getXMLString() {
			/*
			 * Helper method to return the entire XML document contained,
			 * without the XML declaration.
			 */
			return getDocumentOuterXML(postXML).replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>","");
		}
	}
	/**
	 * Features the parser does not support are skipped silently, and the factory is still
	 * returned.
	 */
	private static DocumentBuilderFactory newDocumentBuilderFactory() {
		// never resolve external entities or DTDs while parsing
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (Exception exception) {
			// the parser does not support these features
		}
		return factory;
	}
	public static Locale getLocale() {
		return currentLocale;
	}

	public static int confirm(Container container, String promptText) {
		return JOptionPane.showConfirmDialog(getApplet(container), promptText, Utility.getLocalizedString("SystemArchitectXT"), JOptionPane.OK_CANCEL_OPTION); 
	}
	
	public static int confirmThreeOptions(Container container, String promptText) {
		return JOptionPane.showConfirmDialog(getApplet(container), promptText, Utility.getLocalizedString("SystemArchitectXT"), JOptionPane.YES_NO_CANCEL_OPTION); 		
	}
	
	/**
	 * Returns null when no ancestor is an SAApplet, including for a null container.
	 */
	public static SAApplet getApplet(Container container) {
		// get the Applet that is the ancestor of the given component
		while ((container != null) && (!(container instanceof SAApplet))) {
			container = container.getParent();
		}
		if (container instanceof SAApplet) {
			return (SAApplet) container;
		} else{
			return null;
		}
	}
	/**
	 * The new frame is not shown or linked to anything; it only serves as a dialog parent.
	 */
	public static JFrame getContainerFrame(Container container) {
		// get the JFrame that is the ancestor of the given component
		// or, if there is no such ancestor, a default JFrame
		while ((container != null) && (!(container instanceof JFrame))) {
			container = container.getParent();
		}
		JFrame frame;
		if (container == null) {
			frame = new JFrame();
		}
		else {
			frame = (JFrame) container;
		}
		return frame;
	}
	/**
	 * A null bundle, a missing key or an empty entry returns the key itself, so a missing
	 * setupResourceBundle call still yields readable keys.
	 */
	public static String getLocalizedString(String key) {
		/*
		 * Look the key up in the bundle file; if there is no
		 * text for it, return the key itself.
		 */
		String rawMessage = null;
		if(messages != null && messages.containsKey(key)){
			rawMessage = messages.getString(key);
		}
		if((rawMessage == null)||(rawMessage.length() == 0)){
			rawMessage = key;
		}
		return rawMessage;
	}
	public static void handleException(Exception exception) {
		exception.printStackTrace();
	}
	/**
	 * Only ERROR severity shows a dialog; an empty or null message is replaced by the localized
	 * default text.
	 */
	public static void handleException(Exception exception, Severity severity) {
		handleException(exception);
		if (severity == Severity.ERROR) {
			String message;
			if ((exception.getMessage() != null) && (exception.getMessage().length() > 0)) {
				message = exception.getMessage();
			}
			else {
				message = getLocalizedString("DefaultErrorMessage");
			}
			JOptionPane.showMessageDialog(applet, message);			
		}
	}
	/**
	 * Lowercase hex with a "0x" prefix, e.g. 255 becomes "0xff"; readable back by saHexToInteger.
	 */
	public static String integerToSAHex(int i) {
		return "0x" + Integer.toHexString(i);
		
	}
	/**
	 * SA flag 0x02 adds 1 (Font.BOLD) and flag 0x04 adds 2 (Font.ITALIC) to PLAIN, so 0x07 gives
	 * BOLD|ITALIC. Height is stored in tenths: "0x64" is 100, giving size 10. A height under 10
	 * tenths, or a missing one, gives size 10.
	 */
	public static void parseXMLFontInfo(Item item, Element fontElement) {
		String javaFontName;
		int javaFontSize, javaFontFlags, saFontFlags;
		String saFontName;
		String saFontHeight;
		String saFontFlagsString;
		
		javaFontName = item.getFont().getFontName();
		javaFontSize = 10;
		javaFontFlags = Font.PLAIN;
		saFontName = fontElement.getAttribute("SASymFontName");		
		// A leading '@' is removed once before the name is used.
		if(saFontName.startsWith("@")){
			saFontName = saFontName.replaceFirst("@","");
		}
		saFontHeight = fontElement.getAttribute("SASymFontHeight");
		saFontFlagsString = fontElement.getAttribute("SASymFontFlags");
		if(saFontFlagsString.length() != 0){
			saFontFlags = saHexToInteger(saFontFlagsString);	
			if((saFontFlags & SAConstants.FlagConstants.FONT_BOLD) > 0){
				javaFontFlags++;
			}
			if((saFontFlags & SAConstants.FlagConstants.FONT_ITALIC) > 0){
				javaFontFlags += 2;
			}
		}
		
	    if(saFontName.length() != 0){
	    	javaFontName = saFontName;
	    }
	    if(saFontHeight.length() != 0){
	    	javaFontSize = saHexToInteger(saFontHeight) / 10;
	    	if(javaFontSize == 0){
	    		javaFontSize = 10;
	    	}
	    }
		item.setFont(new Font(javaFontName, javaFontFlags, javaFontSize));	  
		// The three color attributes must hold decimal integers; a missing one throws
		// NumberFormatException after the font has already been set.
		int fontColorRed = Integer.parseInt(fontElement.getAttribute("SASymFontColorRed"));
		int fontColorGreen = Integer.parseInt(fontElement.getAttribute("SASymFontColorGreen"));
		int fontColorBlue = Integer.parseInt(fontElement.getAttribute("SASymFontColorBlue"));

		if( item instanceof Connector) {
			Connector connector = (Connector) item;
			connector.setTextColor(new Color(fontColorRed, fontColorGreen, fontColorBlue, 255 ));
		} else if (item instanceof Symbol) {
			Symbol symbol = (Symbol) item;
			symbol.setTextColor(new Color(fontColorRed, fontColorGreen, fontColorBlue, 255 ));
		}		
	}

	public static void parseXMLSymbolFill(Item item, Element displayInfo) {
		if (displayInfo.getAttribute("SASymFillColorOn").equals("1")){
			int redVal = Integer.parseInt(displayInfo.getAttribute("SASymFillColorRed"));
			int greenVal = Integer.parseInt(displayInfo.getAttribute("SASymFillColorGreen"));
			int blueVal = Integer.parseInt(displayInfo.getAttribute("SASymFillColorBlue"));
			Color brushColor = new Color(redVal, greenVal, blueVal, 255);
			item.setBrush(new SolidBrush(brushColor));
		}
	}

	
	/**
	 * Pen width and dash style come from the item's current pen, and are then replaced in
	 * parseXMLSymbolPenStyle by the values for the SA pen style.
	 */
	public static void parseXMLSymbolPen(Item item, Element displayInfo) {
		boolean penOn = displayInfo.getAttribute("SASymPenColorOn").equals("1");
		int redVal = Integer.parseInt(displayInfo.getAttribute("SASymPenColorRed"));
		int greenVal = Integer.parseInt(displayInfo.getAttribute("SASymPenColorGreen"));
		int blueVal = Integer.parseInt(displayInfo.getAttribute("SASymPenColorBlue"));
		int alphaVal = (penOn) ? 255 : 0;
		Color penColor = new Color(redVal, greenVal, blueVal, alphaVal);
		item.setPen(new Pen(item.getPen().getWidth(), penColor, item.getPen().getDashStyle()));
		parseXMLSymbolPenStyle(item, displayInfo);
	}
	/**
	 * The alpha chosen here, and again by getPenForStyle, depends only on SASymPenStyle, so the
	 * SASymPenColorOn alpha set by the caller is replaced: style 5 gives alpha 0, every other
	 * style 255.
	 */
	private static void parseXMLSymbolPenStyle(Item item, Element displayInfo){
		// if transparent, set alpha to 0, otherwise make alpha opaque
		int lineStyle = saHexToInteger(displayInfo.getAttribute("SASymPenStyle"));
		if(lineStyle == 5){
			item.getPen().setColor(new Color(item.getPen().getColor().getRed(), item.getPen().getColor().getGreen(), item.getPen().getColor().getBlue(), 0));
		}
		else{
			item.getPen().setColor(new Color(item.getPen().getColor().getRed(), item.getPen().getColor().getGreen(), item.getPen().getColor().getBlue(), 255));
		}
		item.setPen(Utility.getPenForStyle(lineStyle, item.getPen().getColor()));
		
	}
	public static String postData(String xmlString, String postURLString, Container callingComponent) {
		String resultingXML = new String("");
		URLConnection urlConnection;
		DataOutputStream output;
		DataInputStream input;
        String compressedXMLString;
		URL servletURL;
		SAApplet localApplet = getApplet(callingComponent);
        // Without an ancestor applet there is no code base or session, so an empty result is
        // returned instead of posting.
        if (localApplet == null){
        		return "";
        }
        
		try {
			// Open a connection relative to the applet's code base.
			servletURL = new URL(localApplet.getCodeBase(), postURLString);	
			urlConnection = servletURL.openConnection();						
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestProperty("Content-type", "application/octet-stream");		
			urlConnection.setRequestProperty("Content-length", "" + xmlString.length() );
			
			
			// Send the session ID cookie with the request.
			urlConnection.setRequestProperty(
				"Cookie", 
				";ASP.NET_SessionId=" + localApplet.getSessionID() + ";");
		                                           
			// Get an output stream to the server and write the string to it.
			output = new DataOutputStream(urlConnection.getOutputStream()); 
			// The writer and the reply stream are closed even when writing or reading fails.
			try (OutputStreamWriter writer = 
				new OutputStreamWriter(output, "UTF8")) {
				writer.write(xmlString); 
			}
		    // Read the response string from the server
			input =	new DataInputStream(urlConnection.getInputStream());          
			// Only the first line of the reply is read; this relies on compressed replies being
			// single-line Base64.
			try (input) {
				compressedXMLString = input.readLine();
			}
			resultingXML = getDecompressedString(compressedXMLString);

		} catch (Exception exception) {
			// Failures show an error dialog and the method still returns the empty string set
			// above.
			Utility.handleException(exception, Severity.ERROR);
		}
		
		return resultingXML;
	}
	/**
	 * Every "0x" occurrence is removed and the rest is parsed as base 16, so "0x1A" and "1A" both
	 * give 26. Empty or non-hex text throws NumberFormatException.
	 */
	public static int saHexToInteger(String saHexString){
		/*
		 * SA hex integers are written with a "0x" prefix.
		 * This unpacking is done wherever
		 * we pick up integers from the SA XMLS.
		 */
		
		return Integer.valueOf(saHexString.replace("0x",""),16);
	}
	public static void setupResourceBundle(){
		currentLocale = Locale.getDefault();
		messages = ResourceBundle.getBundle("UIStrings", currentLocale);
	}
	public static void showURL(Container container, String relativeURLString, boolean openInNewWindow) {
		SAApplet localApplet = getApplet(container);
		if (localApplet == null){
			return;
		}
		URL helpURL;
		try {
			helpURL = new URL(localApplet.getCodeBase(), relativeURLString);
			if (openInNewWindow) {
				localApplet.getAppletContext().showDocument(helpURL, "_blank");
			}
			else {
				localApplet.getAppletContext().showDocument(helpURL);
			}
		} catch (Exception exception) {
			handleException(exception);
		}
	}
	/**
	 * The cast needs the item's brush to be a SolidBrush. Fill is written as on whenever alpha is
	 * above 0.
	 */
	public static void updateXMLFromFill(Item item, Element displayInfo) {
		Color color = ((SolidBrush) item.getBrush()).getColor();
		displayInfo.setAttribute("SASymFillColorOn", color.getAlpha() > 0 ? "1" : "0");
		displayInfo.setAttribute("SASymFillColorRed", Integer.toString(color.getRed()));
		displayInfo.setAttribute("SASymFillColorGreen", Integer.toString(color.getGreen()));
		displayInfo.setAttribute("SASymFillColorBlue", Integer.toString(color.getBlue()));
	}
	/**
	 * Inverse of parseXMLFontInfo: size 12 is written as "0x78", and bold italic as flags 0x7,
	 * since flag 1 is always included.
	 */
	public static void updateXMLFromFont(Item item, Element fontInfo) {

		fontInfo.setAttribute("SASymFontName", item.getFont().getFontName());
		fontInfo.setAttribute("SASymFontHeight", integerToSAHex(item.getFont().getSize() * 10));
		
		int fontStyle = SAConstants.FlagConstants.FONT_NORMAL; // flag 1 is always set
		
		if ((item.getFont().getStyle() & Font.BOLD) > 0) { // See if the font style includes BOLD.
			fontStyle += SAConstants.FlagConstants.FONT_BOLD;
		}
		if ((item.getFont().getStyle() & Font.ITALIC) > 0) { // See if the font style includes ITALIC.
			fontStyle += SAConstants.FlagConstants.FONT_ITALIC;
		}
		fontInfo.setAttribute("SASymFontFlags", integerToSAHex(fontStyle));
		
		int alpha = 0;
		if (item instanceof Symbol) {
			alpha = ((Symbol) item).getTextColor().getAlpha();
		} else if (item instanceof Connector) {
			alpha = ((Connector) item).getTextColor().getAlpha();
		}

		// Both branches write "0"; updateXMLFromFontColor then always overwrites SASymFontColorOn
		// with "1".
		if (alpha == 0) {
			fontInfo.setAttribute("SASymFontColorOn", "0");
		} else {
			fontInfo.setAttribute("SASymFontColorOn", "0");
		}
		updateXMLFromFontColor(item, fontInfo);

	}
	/**
	 * For a selected symbol the shown text color is inverted, so it is inverted back with
	 * getToggleColor before being saved. Items that are neither Symbol nor Connector save black.
	 */
	private static void updateXMLFromFontColor(Item item, Element fontInfo) {
		Color color = Color.BLACK;
		if (item instanceof Symbol) { // item is a Symbol
			if (((Symbol) item).hasNameOnTheOutside()) {
				color = (!((Symbol) item).getSelected() && !((Symbol) item).getNameBox().getSelected()) ? ((Symbol) item).getNameBox().getTextColor() : Utility.getToggleColor(((Symbol) item).getNameBox().getTextColor());
			} else if (((Symbol) item).descriptionDisplayedAsText()) {
				color = ((Symbol) item).getSelected() ? getToggleColor(((Symbol) item).getTextColor()) : ((Symbol) item).getTextColor();
			} else {
				color = ((Symbol) item).getTextColor();
			}
		} else if (item instanceof Connector) { // item is a connector
			color = ((Connector) item).getTextColor();
		}
		fontInfo.setAttribute("SASymFontColorRed", Integer.toString(color.getRed()));
		fontInfo.setAttribute("SASymFontColorGreen", Integer.toString(color.getGreen()));
		fontInfo.setAttribute("SASymFontColorBlue", Integer.toString(color.getBlue()));
		fontInfo.setAttribute("SASymFontColorOn", "1");
	}
	public static void updateXMLFromPen(Item item, Element displayInfo) {
		
		displayInfo.setAttribute("SASymPenColorOn", item.getPen().getColor().getAlpha() > 0 ? "1" : "0");
		displayInfo.setAttribute("SASymPenColorRed", Integer.toString(item.getPen().getColor().getRed()));
		displayInfo.setAttribute("SASymPenColorGreen", Integer.toString(item.getPen().getColor().getGreen()));
		displayInfo.setAttribute("SASymPenColorBlue", Integer.toString(item.getPen().getColor().getBlue()));
		updateXMLFromPenStyle(item, displayInfo);
	}
	public static void updateXMLFromPenStyle(Item item, Element displayInfo) {
		displayInfo.setAttribute("SASymPenStyle", integerToSAHex(getStyleForPen(item.getPen())));
	}
	public static void closeApplication(Container container) {
	    JSObject win = JSObject.getWindow(getApplet(container));
	    win.call("setCloseValid", null);
	    win.call("close", null);
	}
	private static void redirectToDefaultPage(Container container) {
		URL defaultPageURL;
		try {
			defaultPageURL = new URL(getApplet(container).getCodeBase(), "../Default.aspx");
			getApplet(container).getAppletContext().showDocument(defaultPageURL);
		} catch (Exception exception) {
			handleException(exception, Severity.ERROR);
		}
	}
	/**
	 * Inverts each RGB channel and keeps alpha, e.g. (10,20,30) becomes (245,235,225); applying it
	 * twice restores the color.
	 */
	public static Color getToggleColor(Color colorIn) {
		return new Color(
			255 - colorIn.getRed(),
			255 - colorIn.getGreen(),
			255 - colorIn.getBlue(),
			colorIn.getAlpha()
		);
	}	
	/**
	 * Maps a pen to an SA style number, the inverse of getPenForStyle. A matching dash pattern
	 * overrides both width and the clear style, so a transparent dashed pen yields 1 to 4, not 5.
	 * Widths other than 1 to 4 fall back to 16.
	 */
	public static int getStyleForPen(Pen currentPen) {
		int style = 16; // 1 pixel solid
		if (currentPen.getColor().getAlpha() == 0) {
			style = 5; // Clear
		} else if (currentPen.getWidth() == 1f) {
			style = 16; // 1 pixel solid
		} else if (currentPen.getWidth() == 2f) {
			style = 48; // 2 pixel solid
		} else if (currentPen.getWidth() == 3f) {
			style = 64; // 3 pixel solid
		} else if (currentPen.getWidth() == 4f) {
			style = 128; // 4 pixel solid
		}
		// Dash patterns are matched with equals against the shared static DashStyle instances that
		// getPenForStyle hands out.
		if ((currentPen.getDashStyle() != null) && (currentPen.getDashStyle().equals(dashStyle5))) {
			style = 1; // Dash 5
		} else if ((currentPen.getDashStyle() != null) && (currentPen.getDashStyle().equals(dashStyle6))) {
			style = 2; // Dash 6
		} else if ((currentPen.getDashStyle() != null) && (currentPen.getDashStyle().equals(dashStyle7))) {
			style = 3; // Dash 7
		} else if ((currentPen.getDashStyle() != null) && (currentPen.getDashStyle().equals(dashStyle8))) {
			style = 4; // Dash 8
		}
		return style;
	}	
	/**
	 * Dashed and clear styles always get width 1; an unknown style number gives a 1 pixel, solid,
	 * opaque pen in the given color.
	 */
	public static Pen getPenForStyle(int style, Color color) {
		int width = 1;
		int alpha = 255;
		DashStyle dashStyle = null;
		if (style == 16) { // 1 pixel solid
			width = 1;
		} else if (style == 48) { // 2 pixel solid
			width = 2;
		} else if (style == 64) { // 3 pixel solid
			width = 3;
		} else if (style == 128) { // 4 pixel solid
			width = 4;
		} else if (style == 1) { // Dash 5
			dashStyle = getDashStyle(5);
		} else if (style == 2) { // Dash 6
			dashStyle = getDashStyle(6);
		} else if (style == 3) { // Dash 7
			dashStyle = getDashStyle(7);
		} else if (style == 4) { // Dash 8
			dashStyle = getDashStyle(8);
		} else if (style == 5) { // Clear
			alpha = 0;
		}
		return new Pen(width, new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha), dashStyle);
	}
	/**
	 * Any number other than 5, 6 or 7 returns the dash 8 pattern.
	 */
	private static DashStyle getDashStyle(int ndashStyle) {
		if (ndashStyle == 5) {
			return dashStyle5;
		} else if (ndashStyle == 6) {
			return dashStyle6;
		} else if (ndashStyle == 7) {
			return dashStyle7;
		} else
			return dashStyle8;
	}
	/**
	 * Expects Exception to contain Message and StackTrace children; ErrorCode is optional.
	 */
	private static void handleServerException(Document xmlDocument, Container container) {
		Element exception = (Element) xmlDocument.getElementsByTagName("Exception").item(0);
    	Element message = (Element) exception.getElementsByTagName("Message").item(0);
    	Element stackTrace = (Element) exception.getElementsByTagName("StackTrace").item(0);
    	System.out.println(stackTrace.getTextContent());
    	JOptionPane.showMessageDialog(getApplet(container), message.getTextContent());
    	NodeList errorCodes = exception.getElementsByTagName("ErrorCode");
    	if ((errorCodes != null) && (errorCodes.getLength() > 0)) {
    		handleServerErrorCode(Integer.parseInt(errorCodes.item(0).getTextContent()), container);
    	}
	}
	/**
	 * Server error code 33 sends the browser to the default page.
	 */
	private static void handleServerErrorCode(int errorCode, Container container) {
		if(errorCode == SAConstants.SAErrorCodes.INVALID_SESSION){
			redirectToDefaultPage(container);
		}
	}
	public static boolean hasServerException(Document responseXML, Container container) {
		if (responseXML.getElementsByTagName("Exception").getLength() > 0) {
			handleServerException(responseXML, container);
	    	return true;
	    } else {
	    	return false;
	    }
	}
	public static boolean hasServerException(String postResultString, Container container) {
		// Any text that cannot be parsed, or whose handling throws, returns true, so callers treat
		// an unreadable server reply the same as a reported server exception.
		Document responseXML;
		try {
			responseXML = newDocumentBuilderFactory().newDocumentBuilder().parse(new ByteArrayInputStream(postResultString.getBytes("UTF8")));
			return hasServerException(responseXML, container);
		} catch (Exception exception) {
			// a response that cannot be parsed or handled counts as a server exception
			return true; 
		}
	}
	/**
	 * Empty or null paths, and resources that cannot be read, give null.
	 */
	public static ImageIcon getIcon(String iconURLString, String description) {
		/* 
		 * Given an imageURL for an icon and a default text description, return
		 * the icon.
		 */
		ImageIcon icon;
		
		try {
            // load icon image as a resource
			if(iconURLString == null || iconURLString.length() == 0) { 
				return null;
				}
			BufferedImage imagePrototype = ImageIO.read(Utility.class.getResource(iconURLString));
            icon = new ImageIcon(imagePrototype, description);
		} catch (Exception e) {
			handleException(e);            
			return null;
		}
		return icon;
	}	
	public static Image getImage(String imageURLString, String description) {
        // Get an image from the resource provided 
		if(imageURLString == null || imageURLString.length() == 0) { 
			return null;
			}
		Image image = null;
		try {
		    image = ImageIO.read(Utility.class.getResource(imageURLString));            
		} catch (Exception e) {
			handleException(e);            
		}
		return image;
	}
	public static String getElementValue(String xmlDocument, String elementName) {
		Document responseXML;
		String rvalue = null;
		try {
			responseXML = newDocumentBuilderFactory()
	    			.newDocumentBuilder().parse(new ByteArrayInputStream(xmlDocument.getBytes("UTF8")));
			NodeList nodes = responseXML.getElementsByTagName(elementName);
			if (nodes.getLength() > 0) {
				rvalue = nodes.item(0).getTextContent();
			}
		} catch (Exception exception) {
			handleException(exception);
		}
		return rvalue;
	}	
	/**
	 * Encoding order is UTF-8 bytes, then gzip, then Base64; getDecompressedString undoes it in
	 * reverse. Null input is returned as null.
	 */
	public static String compressString(String stringValue) throws Exception{
		if (null == stringValue) 
	        {return stringValue;}
	    try
	    {
	      ByteArrayOutputStream bos=new ByteArrayOutputStream();
	      GZIPOutputStream gos= new GZIPOutputStream(bos);
	      OutputStreamWriter writer = 
	    		  new OutputStreamWriter(gos,"UTF8");
	      writer.write(stringValue);
          writer.flush();
	      // The gzip stream must be closed before reading bos, otherwise the gzip trailer is
	      // missing and decompression fails.
	      gos.close();
	      
	      String OutputString = Base64.encodeBytes(bos.toByteArray());
          bos.close();
	      return OutputString;
	    } catch(Exception e){
	    	handleException(e);
	    	throw e;
	    }
	}
	/**
	 * Reverses compressString: Base64 text is decoded, gunzipped and read as UTF-8. Null or empty
	 * input is returned unchanged; text that does not gunzip or read throws IOException.
	 */
	public static String getDecompressedString(String stringValue ) throws IOException{
		byte[] decodedBytes;
		if((stringValue != null)&&(stringValue.length() > 0)){
			// if the first character of the string is a '<' then 
			// it is uncompressed XML and is returned as is
			if(stringValue.charAt(0) == '<'){
			    return stringValue; 
			}
			decodedBytes = Base64.decode(stringValue, false);
			try {
				ByteArrayInputStream inputBytes=new ByteArrayInputStream(decodedBytes);
				GZIPInputStream dataIn= new GZIPInputStream(inputBytes);
				BufferedReader bufferedReader = new BufferedReader( 
						new InputStreamReader(dataIn, "UTF8") );			    
				stringValue = readToEnd(bufferedReader);
			    bufferedReader.close();
			    dataIn.close();
			} catch (IOException exception) {
				throw exception;
			}			
		}
		return stringValue;
	}
	/**
	 * Every line, including the last, gets the platform line separator appended, so the result can
	 * differ from the compressed text in its line endings and a trailing separator.
	 */
	private static String readToEnd(BufferedReader bufferedReader) throws IOException{
		// Read the remaining text from bufferedReader
		try{
	        StringBuilder output = new StringBuilder();
	        String nextLine;
	        String newLine = System.getProperty("line.separator");
	            while ((nextLine = bufferedReader.readLine()) != null) {
	                output.append(nextLine);
	                output.append(newLine);
	            }
	        return output.toString();
		} catch (IOException exception) {
			throw exception;
		}
	}
	/**
	 * The canvas sizer box is reused between calls, and the box is a no-op if it is the sizer
	 * itself. Text is measured at no less than size 10, with 10 units of width padding.
	 */
	public static void sizeUp(Box box, final SACanvas canvas) {
		Box sizerUp = canvas.getSizerUp();
		if (box.equals(sizerUp)) {
            return;
		}
		if (sizerUp == null) {
			sizerUp = new Box(canvas);
		}

		sizerUp.setText(box.getText());
		if (box.getFont().getSize() < 10) {
			sizerUp.setFont(new Font(box.getFont().getName(),box.getFont().getStyle(), 10));
		} else {
			sizerUp.setFont(box.getFont());
		}

		java.awt.geom.Rectangle2D.Float labelSize = canvas.measureString(sizerUp.getText(), sizerUp.getFont());
		labelSize.width += 10f;
        // Initialize the sizing box from the original box...
		sizerUp.setBrush(box.getBrush());
		sizerUp.setPen(box.getPen());
		sizerUp.setBounds(labelSize.getBounds());
		sizerUp.resizeToFitText(FitSize.KeepWidth);
		sizerUp.resizeToFitText(FitSize.KeepHeight);

		java.awt.geom.Rectangle2D.Float compareSize = sizerUp.getBounds();
		//add a pixel when there is text due to resize problem...
		if (box.getText().length() > 0) {
			compareSize.height+=1;
		}
		box.resize(compareSize.width, compareSize.height);
	}
	public static byte[] getImageString(String encodedData){
		return Base64.decode(encodedData, false);
	}
	public static String PostDataViaAjax(String xmlString, String postURLString) {
		Object[] arguments;
		arguments = new Object[2];
		arguments[0] = xmlString;
		arguments[1] = postURLString;
	    String result =  (String)(JSObject.getWindow(applet)).call("postData", arguments);
		return result;
	}	
	/**
	 * Returns null if the expression does not compile or evaluate.
	 */
	public static NodeList selectNodes(Node node, String xpath){
		/*
		 * Populate a node list from the passed in xpath statement.
		 * the xpath syntax here is xpath syntax, NOT DOM syntax.
		 */
		NodeList resultList = null;
		XPathFactory factory = XPathFactory.newInstance();
		XPath xPath = factory.newXPath();
		try {
			XPathExpression expression = xPath.compile(xpath);
			resultList = (NodeList) expression.evaluate(node, XPathConstants.NODESET);
		}  catch (Exception exception) {
			Utility.handleException(exception);
		}
		return resultList;
	}
	public static Node selectSingleNode(Node node, String xpath){
		/*
		 * Return the first node matched by the passed in xpath statement.
		 * the xpath syntax here is xpath syntax, NOT DOM syntax.
		 */
		Node result = null;
		XPathFactory factory = XPathFactory.newInstance();
		XPath xPath = factory.newXPath();
		try {
			NodeList resultList = null;
			XPathExpression expression = xPath.compile(xpath);
			resultList = (NodeList) expression.evaluate(node, XPathConstants.NODESET);
			if((resultList != null)&&(resultList.getLength() > 0)){
				result = resultList.item(0);
			}
		}  catch (Exception exception) {
			Utility.handleException(exception);
		}
		return result;
	}
	/**
	 * Only direct children named SARelation with the matching SARelTypeNum are used; underscores
	 * are removed from the DDID before duplicates are compared.
	 */
	public static void parseNavigateDiagramRelationXML(
		SACommon interactiveItem, Element mainDiagramXML, 
		String destinationDDAttribute, String relationType) {
		
		NodeList relatedDiagramNodes = mainDiagramXML.getChildNodes();

		for (int runningNodeCounter = 0;
			runningNodeCounter < relatedDiagramNodes.getLength();
			runningNodeCounter++){
			if(relatedDiagramNodes.item(runningNodeCounter).getNodeName().equals("SARelation")){
				Element navigateRelationEntry = (Element) relatedDiagramNodes.item(runningNodeCounter);
				if(navigateRelationEntry.getAttribute("SARelTypeNum").equals(relationType)){
					// create the list of navigable diagrams on first use
					if (interactiveItem.getNavigateDiagrams() == null) {
						interactiveItem.initializeNavigateDiagrams();
					}
					NavigableDiagram diagram = new NavigableDiagram();
					diagram.setDiagramDDID(
						(navigateRelationEntry.getAttribute(destinationDDAttribute).replace("_","")));
					diagram.setDiagramName(navigateRelationEntry.getAttribute("SADiagName"));
					diagram.setDiagramType(navigateRelationEntry.getAttribute("SADiagType"));
					diagram.setDiagramTypeName(navigateRelationEntry.getAttribute("SADiagTypeName"));
					addNavigableDiagram(interactiveItem.getNavigateDiagrams(), diagram);		
				}
			}
		}
	}

	/**
	 * Entries are compared by DDID with equals, so the first diagram with a given DDID is kept and
	 * later ones are dropped.
	 */
	public static void addNavigableDiagram(
		ArrayList<NavigableDiagram> navigateDiagramsList, 
		NavigableDiagram newDiagram) {
		/*
		 * add newDiagram to the navigate diagram list
		 * first, check if there is an existing entry with the
		 * same ddid to avoid duplicates.
		 */
		boolean diagramExists = false; 
		for (NavigableDiagram diagram:navigateDiagramsList){
			if(diagram.getDiagramDDID().equals(newDiagram.getDiagramDDID())){
				// we have a duplicate
				diagramExists = true;
			}
		}
		if(diagramExists == false){
			navigateDiagramsList.add(newDiagram);
		}
	}
	/**
	 * Afterwards the symbol with the larger area has the lower Z index and is drawn behind. Equal
	 * areas follow the else branch, so testSymbol ends up behind.
	 */
	public static void swapZOrderBasedOnArea(
		Symbol activeSymbol, 
		Symbol testSymbol) {
		/*
		 * Make sure that the larger of the two is behind the smaller
		 */
		if( 
			(activeSymbol.getBounds().height * activeSymbol.getBounds().width) > 
			(testSymbol.getBounds().height * testSymbol.getBounds().width) ) {
			if(activeSymbol.getZIndex() > testSymbol.getZIndex()){
				int activeIndex = activeSymbol.getZIndex();
				activeSymbol.setZIndex(testSymbol.getZIndex());
				testSymbol.setZIndex(activeIndex);
			}
		} else {
			if(activeSymbol.getZIndex() < testSymbol.getZIndex()){
				int activeIndex = testSymbol.getZIndex();
				testSymbol.setZIndex(activeSymbol.getZIndex());
				activeSymbol.setZIndex(activeIndex);
			}
		} 
		
	}
	/**
	 * Only the four corners of testBounds are tested; isOverLap tests both directions, but
	 * rectangles crossing without any corner inside either one are not reported.
	 */
	private static boolean overlaps(
		Symbol activeSymbol, 
		Symbol testSymbol) {
		boolean overlaps = false;
		Rectangle2D.Float activeBounds = activeSymbol.getBounds();
		Rectangle2D.Float testBounds = testSymbol.getBounds();
		// if any corner of the test symbol rectangle is contained
		// in the active symbol then return true
		if(activeBounds.contains(testBounds.x, testBounds.y)||
		   activeBounds.contains(testBounds.x,testBounds.y + testBounds.height)||
		   activeBounds.contains(testBounds.x + testBounds.width,testBounds.y)||	
		   activeBounds.contains(testBounds.x + testBounds.width, testBounds.y + testBounds.height)
		){overlaps = true;}	
		return overlaps;
	}
	public static boolean isOverLap(
		Symbol activeSymbol, 
		Symbol testSymbol) {
		/*
		 * returns true if two different symbols overlap.
		 */

		if (activeSymbol.equals(testSymbol)){
			return false;
		}
		// if either of the two's corners overlap return true
		if(overlaps(activeSymbol, testSymbol) || overlaps(testSymbol, activeSymbol)){
			return true;
		} else{
			return false;
		}

	}
	/**
	 * Initialize our outerXML XML access method.
	 * When we first run, we may have a situation whereby java does not
	 * contain the libraries to implement the two standard methods for
	 * accessing outerXML from a DOM object.
	 * this method will determine which (if any) method will work
	 * for this platform.
	 */
	public static void initializeOuterXMLAccessMethod(){
		Document xmlToTest = buildTestDocument();
		if(xmlToTest != null){ // Document builder is ok...
			String outerXML = getOuterXMLFromTransformFactory(xmlToTest);
			if((outerXML != null)&&(outerXML.length() > 0)){
				useTransformForOuterXML = true;
			} else {
				outerXML = getOuterXMLFromDOMImplementation(xmlToTest);
				if((outerXML != null)&&(outerXML.length() > 0)){
					useTransformForOuterXML = false;
				}
			}
		}

	}
	private static Document buildTestDocument(){
		/**
		 * buildTestDocument
		 * This method creates a simple 
		 * <Post>
		 * 		 <Operation>SAVE</Operation>
		 * </Post>
		 * document, which can be used for testing the
		 * outerXML access method.
		 */
		Document xmlDocument = null;
		try{
		    xmlDocument = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder()
					.newDocument();
		
			xmlDocument.appendChild(xmlDocument.createElement("Post"));
		    
			xmlDocument.getDocumentElement()
		    		.appendChild(xmlDocument.createElement("Operation"))
				.setTextContent("SAVE");
		} catch(Exception e){
			System.out.println("Something wrong man");
		    // Document builder is not available on this platform - 
	        // can't do anything more so just return null		
		}
		return xmlDocument;
	}
	public static String getDocumentOuterXML(Document xmlDocument){
		/**
		 * getDocumentOuterXML
		 * Get an XML string from a DOM object, using the access
		 * method chosen by initializeOuterXMLAccessMethod.
			*/	
		if(useTransformForOuterXML){
	        return getOuterXMLFromTransformFactory(xmlDocument);
		} else{
			return getOuterXMLFromDOMImplementation(xmlDocument);
		}
		
	}
	public static String getOuterXMLFromTransformFactory(Document xmlDocument){
		/**
		 * getOuterXMLFromTransformFactory
		 * Get an XML string from the passed in XML document
		 * using the java transform library.
		 * This method may not work on all java platforms - hence
		 * we check to ensure it runs on this platform before we
		 * allow it to be used.
		 * 
		 * @param Document - Input the operation XML document
		 * @return String representation of the passed in XML document
		 */

		String rvalue = null;
		
		try {
		    StringWriter writer = new StringWriter();
		    StreamResult result = new StreamResult(writer);
			TransformerFactory.newInstance()
		    .newTransformer()
		    .transform(new DOMSource(xmlDocument.getDocumentElement()), result);
			rvalue = result.getWriter().toString();
		} catch (Exception exception) {
			handleException(exception);
		}
		return rvalue;
	}
	public static String getOuterXMLFromDOMImplementation(Document xmlDocument){
		/**
		 * getOuterXMLFromDOMImplementation
		 * Get an XML string from the passed in XML document
		 * using the java DOM library.
		 * This method is a fall back method and may not work
		 * on all java platforms - hence we check to ensure it 
		 * runs on this platform before we allow it to be used.
		 * 
		 * @param Document - Input the operation XML document
		 * @return String representation of the passed in XML document
		 */
		try{
			  // get a DOM implementation with L3 features
			  DOMImplementationRegistry registry = DOMImplementationRegistry.newInstance();
			  DOMImplementation domImplementation = registry.getDOMImplementation("XML 3.0");
			  DOMImplementationLS domImplementationLS = (DOMImplementationLS)
			    domImplementation.getFeature("LS", "3.0");
			  LSSerializer lsSerializer = domImplementationLS.createLSSerializer();
			    
			  // create LSOutput
			  LSOutput lsOutput = domImplementationLS.createLSOutput();
			  ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			  lsOutput.setByteStream(outputStream);
			  // write the document out to the output stream
			  lsSerializer.write(xmlDocument, lsOutput);
			  // use the output
			  return outputStream.toString("UTF-8");
		}catch(Exception e){
			 e.printStackTrace();			 
		}
		
		return null;
	}
	/**
	 * Get the Utility default font
	 */
	public static Font getDefaultFont() {
		return defaultFont;
	}
	
	/**
	 * The spec is "name,size", e.g. "Tahoma,12". If the size part is missing or not a number, the
	 * parsed name is kept with size 10. A null or blank spec only sets a locale-based font when
	 * none is set yet.
	 */
	public static void setDefaultFont(String fontSpecStr) {
		String initFontName = "Arial";
		int initSize = 10;
		if (fontSpecStr!=null && fontSpecStr.trim().length()>0){					
			try{
				// The name is assigned before the size is parsed, so it survives a bad size.
				initFontName=fontSpecStr.split(",")[0];
				initSize=Integer.parseInt(fontSpecStr.split(",")[1]);
			}catch (Exception E){
				// invalid value, keep the defaults 				
			}			
			defaultFont = new Font(initFontName,Font.PLAIN, initSize); 	
		}else
			if (defaultFont == null) {

				Locale mostLikeLocale = Locale.getDefault();
				
				if (mostLikeLocale.equals(Locale.JAPAN) || mostLikeLocale.equals(Locale.JAPANESE)) {
					initFontName = "MS PGothic";
					initSize = 9;
				} else if (mostLikeLocale.equals(Locale.CHINA) || mostLikeLocale.equals(Locale.CHINESE) || mostLikeLocale.toString().toLowerCase().equals("zh_hk")) {
					initFontName = "SimSun";
					initSize = 9;
				} else if (mostLikeLocale.equals(Locale.KOREA) || mostLikeLocale.equals(Locale.KOREAN)) {
					initFontName = "GulimChe";
					initSize = 9;
				}
				defaultFont = new Font(initFontName,Font.PLAIN, initSize); 
			}
	}
	
}
