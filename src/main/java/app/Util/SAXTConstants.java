/*
 * Holds the shared constants of a diagram editor: image paths for palette, toolbar and cursor
 * icons, shape and depiction names, keys for localized interface text, HTTP header names, URL and
 * query fragments, operation and parameter names, and XML element, attribute and XPath names.
 * There are no methods; other code reads the static fields directly, and the three nested classes
 * group localization keys, parameter names and browser-script names. Final fields with literal
 * values are compile-time constants that the compiler copies into each class using them, so a
 * change to one takes effect only after those classes are recompiled. Fields declared without
 * final are read at run time and can be reassigned by any code.
 */
package app.Util;

/**
 * Every member is static, so callers use the class name and never need an instance.
 */
public class SAXTConstants 
{
    /**
     * Two-letter language code; its counterpart for Japanese is LOCALE_JAPANESE further down, and
     * either can be passed to java.util.Locale.
     */
    public static final String LOCALE_EN = "en";
    
    /**
     * Icon paths are relative and all start with "Images/". Most are bitmaps, but the
     * sequence-flow icon is a JPEG, the fill-color icon a GIF and the cursors PNGs, so the loading
     * code must handle each of these formats. This field and its neighbours lack final and can be
     * changed at run time.
     */
    public static String POOL_ICON = "Images/pool.bmp";
    
    public static String PROCESS_ICON = "Images/process.bmp";
    
    public static String LANE_ICON = "Images/lane.bmp";
    
    public static String SEQUENCEFLOW_ICON = "Images/sequenceflow.jpg";
    
    public static String CONNECTOR_ICON = "Images/connector.bmp";
    
    public static String GROUP_ICON = "Images/group.bmp";
    
    public static String DATA_OBJECT_ICON = "Images/dataobject.bmp";
    
    public static String MESSAGE_FLOW_ICON = "Images/messageflow.bmp";
    
    public static String ASSOCIATION_ICON = "Images/association.bmp";
    
    public static String PAGE_CONNECTOR_ICON = "Images/pageconnector.bmp";
    
    public static String AND_CONNECTOR_ICON = "Images/andconnector.bmp";
    
    public static String XOR_CONNECTOR_ICON = "Images/xorconnector.bmp";
    
    /**
     * One icon per event depiction, matching the DEPICTION_*_KEY values below. Several file names
     * differ from their keys: exception uses proc_err, terminate uses kill and compensation uses
     * compen, so always look images up through these constants rather than building a path from
     * the key.
     */
    public static final String EVENT_NONE_ICON = "Images/none.bmp";

    public static final String EVENT_MESSAGE_ICON = "Images/message.bmp";

    public static final String EVENT_TIMER_ICON = "Images/timer.bmp";

    public static final String EVENT_RULE_ICON = "Images/rule.bmp";

    public static final String EVENT_LINK_ICON = "Images/link.bmp";

    public static final String EVENT_MULTIPLE_ICON = "Images/multiple.bmp";

    public static final String EVENT_EXCEPTION_ICON = "Images/proc_err.bmp";

    public static final String EVENT_COMPENSATION_ICON = "Images/compen.bmp";

    public static final String EVENT_TERMINATE_ICON = "Images/kill.bmp";

    public static final String EVENT_CANCEL_ICON = "Images/cancel.bmp";

    /**
     * Gateway icons; the plain gateway uses gateway.bmp, while the and, complex, event-based, or
     * and xor images share their base names with the WMF files listed below.
     */
    public static final String GATEWAY_NONE_ICON = "Images/gateway.bmp";

    public static final String GATEWAY_AND_ICON = "Images/and.bmp";

    public static final String GATEWAY_COMPLEX_ICON = "Images/complex.bmp";

    public static final String GATEWAY_EVENT_BASED_ICON = "Images/event-based.bmp";

    public static final String GATEWAY_OR_ICON = "Images/or.bmp";

    public static final String GATEWAY_XOR_ICON = "Images/xor.bmp";
    
    /**
     * Shared zero-length string, used in place of a literal "".
     */
    public static final String EMPTY_STRING = "";
    
    /**
     * Shape names; POOL_SHAPE follows a different naming pattern from the SHAPE_* group, so code
     * that switches on shape names must list it separately.
     */
    public static final String POOL_SHAPE = "PoolShape";

    public static final String SHAPE_DECISION = "Decision";
	
    public static final String SHAPE_FILE = "File";
    
    public static final String SHAPE_ELLIPSE = "Ellipse";
    
    public static final String SHAPE_RECTANGLE = "Rectangle";
    
    public static final String SHAPE_EVENT = "Event";
    
    public static final String SHAPE_OFFPAGE_REFERENCE = "OffpageReference";
    
    public static final String SHAPE_ROUND_RECT = "RoundRect";
    
    /**
     * Cursor images are PNG files, unlike the bitmap palette icons above.
     */
    public static final String CURSOR_PEN_CONNECTOR = "Images/penlinau.png";
    
    public static final String CURSOR_PEN_SYMBOL = "Images/pensymb.png";
    
    public static final String CURSOR_PEN_TEXT = "Images/pentext.png";
    
    public static final String IMG = "img";
    
    public static final String CUSTOM_PEN = "CustomPen";
    
    public static final String KEY_ESCAPED = "Escaped";
    
    /**
     * "ESCAPE" is the key name accepted by javax.swing.KeyStroke.getKeyStroke(String); the numeric
     * code for the same key is KEY_CODE_CANCEL below.
     */
    public static final String KEYSTROKE_ESCAPE = "ESCAPE";
    
    public static final String FONT_ARIAL = "Arial";
    
    /**
     * A second font family with wider Unicode glyph coverage than plain Arial.
     */
    public static final String FONT_ARIAL_JAP = "Arial Unicode MS";
    
    /**
     * "UTF8" is a charset alias Java accepts, for example in String.getBytes; the XML declaration
     * below spells the same charset as "UTF-8".
     */
    public static final String UTF8 = "UTF8";
    
    /**
     * Depiction keys are compared as exact strings, so case and spacing matter: AND, OR and XOR
     * are upper case, the rest lower case, and "event based" contains a space.
     */
    public static final String DEPICTION_NONE_KEY = "none";
    
    public static final String DEPICTION_MESSAGE_KEY = "message";
    
    public static final String DEPICTION_TIMER_KEY = "timer";
    
    public static final String DEPICTION_RULE_KEY = "rule";
    
    public static final String DEPICTION_LINK_KEY = "link";
        
    public static final String DEPICTION_MULTIPLE_KEY = "multiple";
    
    public static final String DEPICTION_EXCEPTION_KEY = "exception";
    
    public static final String DEPICTION_COMPENSATION_KEY = "compensation";
    
    public static final String DEPICTION_TERMINATE_KEY = "terminate";
    
    public static final String DEPICTION_CANCEL_KEY = "cancel";
    
    public static final String DEPICTION_AND_KEY = "AND";
    
    public static final String DEPICTION_COMPLEX_KEY = "complex";
    
    public static final String DEPICTION_EVENT_BASED_KEY = "event based";
    
    public static final String DEPICTION_OR_KEY = "OR";
    
    public static final String DEPICTION_XOR_KEY = "XOR";
    
    /**
     * Windows metafile images, one for each event and gateway depiction other than none; their
     * extension is also held as EXTENSION_WMF at the end of the class.
     */
    public static final String IMAGES_XOR_WMF = "Images/xor.wmf";
    
    public static final String IMAGES_OR_WMF = "Images/or.wmf";
        
    public static final String IMAGES_EVENT_BASED_WMF = "Images/event-based.wmf";
    
    public static final String IMAGES_COMPLEX_WMF = "Images/complex.wmf";
    
    public static final String IMAGES_AND_WMF = "Images/and.wmf";
    
    public static final String IMAGES_CANCEL_WMF = "Images/cancel.wmf";
    
    public static final String IMAGES_KILL_WMF = "Images/kill.wmf";
    
    public static final String IMAGES_COMPEN_WMF = "Images/compen.wmf";                      
    
    public static final String IMAGES_PROC_ERR_WMF = "Images/proc_err.wmf";
    
    public static final String IMAGES_MULTIPLE_WMF = "Images/multiple.wmf";
    
    public static final String IMAGES_LINK_WMF = "Images/link.wmf";
    
    public static final String IMAGES_RULE_WMF = "Images/rule.wmf";
    
    public static final String IMAGES_TIMER_WMF = "Images/timer.wmf";
    
    public static final String IMAGES_MESSAGE_WMF = "Images/message.wmf";	
    
    /**
     * Same simple name as LocalizationConstants.UNDERSCORE but a different value ("_" versus
     * "UnderScore"). Inside the nested class the unqualified name means the nested field, so write
     * SAXTConstants.UNDERSCORE there to get the character.
     */
    public static final String UNDERSCORE = "_";
		

    /**
     * Nested static class whose values are identifiers rather than display text, mostly the field
     * name written in camel case. Code reaches them as SAXTConstants.LocalizationConstants.NAME;
     * the resource base name RESOURCE_FILE sits in the outer class.
     */
    public static class LocalizationConstants
    {
	public static String POOL_DESCRIPTION = "Pool";
	
	public static String PROCESS_DESCRIPTION = "Process";
    
        public static String LANE_DESCRIPTION = "Lane";
        
        public static String SEQUENCE_FLOW_DESCRIPTION = "SequenceFlow";
        
        public static String GROUP_DESCRIPTION = "Group";
        
        public static String DATA_OBJECT_DESCRIPTION = "DataObject";
        
        public static String MESSAGE_FLOW_DESCRIPTION = "MessageFlow";
        
        public static String ASSOCIATION_DESCRIPTION = "Association";

        /**
         * Event and gateway descriptions run parallel to the EVENT_*_ICON and GATEWAY_*_ICON
         * paths, one entry per depiction.
         */
        public static final String EVENT_NONE_DESCRIPTION = "Event";

        public static final String EVENT_MESSAGE_DESCRIPTION = "Message";

        public static final String EVENT_TIMER_DESCRIPTION = "Timer";

        public static final String EVENT_RULE_DESCRIPTION = "Rule";

        public static final String EVENT_LINK_DESCRIPTION = "Link";

        public static final String EVENT_MULTIPLE_DESCRIPTION = "Multiple";

        public static final String EVENT_EXCEPTION_DESCRIPTION = "Exception";

        public static final String EVENT_COMPENSATION_DESCRIPTION = "Compensation";

        public static final String EVENT_TERMINATE_DESCRIPTION = "Terminate";

        public static final String EVENT_CANCEL_DESCRIPTION = "Cancel";

        public static final String GATEWAY_NONE_DESCRIPTION = "Gateway";
        
        public static final String GATEWAY_AND_DESCRIPTION = "And";

        public static final String GATEWAY_COMPLEX_DESCRIPTION = "Complex";

        public static final String GATEWAY_EVENT_BASED_DESCRIPTION = "EventBased";
        
        public static final String GATEWAY_OR_DESCRIPTION = "Or";

        public static final String GATEWAY_XOR_DESCRIPTION = "Xor";
        		
	/**
	 * Confirmation and warning keys for deleting lanes, pools and hierarchy nodes, followed by
	 * command keys for zoom, align, highlight and display options.
	 */
	public static final String DELETE_LANE_ATTACHMENTS ="DeleteLaneAttachments";
	
	public static final String DELETE_POOL_WARNING = "DeletePoolWarning";
	
	public static final String DELETE_HIERARCHY_NODE_WARNING = "DeleteHierarchyNodeWarning";
	
	public static final String SYSTEM_ARCHITECT_XT = "SystemArchitectXT" ;
	
	public static final String UNDERSCORE = "UnderScore";
	
	public static final String ZOOM = "Zoom";
	
	public static final String ALIGN = "Align";
	
	public static final String SELECT_ALL = "SelectAll";
	
	public static final String ALLOW_DUPLICATES = "AllowDuplicates";
	
	public static final String SYNC_WITH_DEFINITION = "SyncWithDefinition";
	
	public static final String ORIGINAL_SIZE = "OriginalSize";
		
	public static final String ZOOM_OUT = "ZoomOut";

	public static final String ZOOM_IN = "ZoomIn";

	public static final String ALIGN_TOP = "AlignTop";

	public static final String ALIGN_RIGHT = "AlignRight";

	public static final String ALIGN_LEFT = "AlignLeft";

	public static final String ALIGN_BOTTOM = "AlignBottom";
	
	public static final String HIGHLIGHT = "Highlight";
	
	public static final String HIGHLIGHT_SYMBOL = "HighlightSymbol";
	
	public static final String HIGHLIGHT_SYMBOL_CONNECTED_NEXT = "HighlightSymbolConnectedNext";
	
	public static final String HIGHLIGHT_SYMBOL_CONNECTED = "HighlightSymbolConnected";
	
	public static final String DELETE = "Delete";
	
	public static final String RENAME = "Rename";
	
	public static final String DISPLAY_ACCORDING_TO_STEREOTYPE = "DisplayAccordingToStereotype";

	public static final String DISPLAY_ACCORDING_TO = "DisplayAccordingTo";
	
	public static final String DISPLAY_AS_EVENT = "DisplayAsEvent";
	
	public static final String DISPLAY_AS_GATEWAY = "DisplayAsGateway";
	
	public static final String DISPLAY_AS_SYMBOL = "DisplayAsSymbol";
	
	public static final String DISPLAY_AS = "DisplayAs";
	
	public static final String DIAGRAM_PROPERTIES = "DiagramProperties";
	
	public static final String EDIT_DEFINITION = "EditDefinition";
	
	public static final String FLOW_SEQUENCE = "FlowSequence";
	
	public static final String ASSOCIATIVE_PROPERTIES = "AssociativeProperties";
	
	public static final String COLOR_CHOOSER = "ColorChooser";
	
	public static final String DIAGRAM_HAS_INVALID_CONTENT = "DiagramHasInvalidContent";
	//It is mapped with resource strings
	public static final String SYMBOL_ = "Symbol_";
	
    	/**
    	 * Differs from SYMBOL_ only by the trailing underscore, so the two are distinct keys.
    	 */
    	public static final String SYMBOL = "Symbol";
    	  
	public static final String CANCEL = "Cancel";
			
	public static final String OK = "Ok";
			
	public static final String COMMENT = "Comment";

	public static final String SAVE_DESCRIPTION = "Save";
	
	public static final String HELP_DESCRIPTION = "Help";
	
	public static final String CLOSE_DESCRIPTION = "Close";    
	
	public static final String REFRESH_DESCRIPTION = "Refresh";
	
	public static final String SANDGLASS_DESCRIPTION = "SandGlass";
		
	public static String FILL_COLOR_DESCRIPTION = "FillColor";
	
	public static String FONT_COLOR_DESCRIPTION = "FontColor";
	
	public static String FONT_NAME_DESCRIPTION = "FontName";
	
	/**
	 * Pen-style keys: one for no pen and the rest numbered.
	 */
	public static String PEN_STYLE_NONE = "NoPen";
		
	public static String PEN_STYLE1 = "PenStyle1";
    
    public static String PEN_STYLE2 = "PenStyle2";
    
    public static String PEN_STYLE3 = "PenStyle3";
    
    public static String PEN_STYLE4 = "PenStyle4";
    
    public static String PEN_STYLE6 = "PenStyle6";
    
    public static String PEN_STYLE7 = "PenStyle7";
    
    public static String PEN_STYLE8 = "PenStyle8";
    
    public static String PEN_STYLE9 = "PenStyle9";
    
    public static String PEN_COLOR_DESCRIPTION ="PenColor";
    
    public static String ORG_UNIT_DESCRIPTION = "OrganizationalUnit";
    
    public static final String TEXT_DESCRIPTION = "Text";
    
    public static final String SELECT_MODE_DESCRIPTION = "SelectMode";
    
    public static String RECTANGLE_DESCRIPTION = "Rectangle";
    
    public static String DOC_BLOCK_DESCRIPTION = "DocBlock";
    
    public static String ZOOMIN_DESCRIPTION = "ZoomIn";
    
    public static String ZOOMOUT_DESCRIPTION = "ZoomOut"; 
    
    public static String ORIGINAL_DESCRIPTION = "Original";   
    
    /**
     * Keys for messages about unsaved diagrams and rejected names. Because the key strings are
     * matched exactly, a change to any value here changes which text is found, even where the
     * value is misspelled.
     */
    public static String DIAGRAM_NOT_SAVED = "DiagramNotSaved";
    
    public static String NAME_CANNOT_BE_EMPTY = "NameCannotBeEmpty";
    
    public static String NAME_CANNOT_HAVE_QUOTE = "NameCannotHaveQuote";
    
    public static String NAME_LENGTH_EXCEEDED = "NameLenghtExceeded";
    
    public static String DUPLICATE_NAME = "DuplicateName";
    
    public static String INPUT = "Input";
    
    public static final String DEFAULT_BUSY_MESSAGE = "DefaultBusyMessage";
    
    public static final String TITLE_MSG_SAVING = "TitleSaving";
    
    public static final String TITLE_MESSAGE_CLOSING = "TitleClosing";
    
    /**
     * One default-name key per element type that can be placed on a diagram.
     */
    public static String DEFAULT_NAME_DATA_OBJECT = "DefaultNameDataObj";

    public static String DEFAULT_NAME_DOC_BLOCK = "DefaultNameDocBlock";

    public static String DEFAULT_NAME_EVENT = "DefaultNameEvent";

    public static String DEFAULT_NAME_GATEWAY = "DefaultNameGateway";

    public static String DEFAULT_NAME_GROUP = "DefaultNameGroup";

    public static String DEFAULT_NAME_LANE = "DefaultNameLane";

    public static String DEFAULT_NAME_ORGANIZATIONAL_UNIT = "DefaultNameOrganizationalUnit";

    public static String DEFAULT_NAME_POOL = "DefaultNamePool";

    public static String DEFAULT_NAME_PROCESS = "DefaultNameProcess";

    public static String DEFAULT_NAME_RECTANGLE = "DefaultNameRectangle";

    public static String DEFAULT_NAME_TEXT = "DefaultNameText";

    public static String DEFAULT_NAME_ASSOCIATION = "DefaultNameAssociation";

    public static String DEFAULT_NAME_MESSAGE_FLOW = "DefaultNameMessageFlow";

    public static String DEFAULT_NAME_SEQUENCE_FLOW = "DefaultNameSequenceFlow";
    
    public static final String CANNOT_EDIT_DEFINITION = "CannotEditDefinition";
    
    public static final String DEFAULT_ERROR_MESSAGE = "DefaultErrorMessage";
    
    public static final String NO_IMAGE_AVAILABLE = "NoImageAvailable";
    
    public static final String FROM_LABEL = "FromLabel";
    
    public static final String TO_LABEL = "ToLabel";
    
    public static final String CONFIRM_MULTIPLE_DELETE = "ConfirmMultipleDelete";

    /**
     * Keys for the font chooser dialog; the sizes it can offer are the FONT_SIZE_* strings near
     * the end of the outer class.
     */
    public static final String LABEL_FONT_CHOOSER="FontChooser";
    
    public static final String LABEL_SIZE="LabelSize";

    public static final String LABEL_FONT="LabelFont";

    public static final String FONT_SAMPLE="FontSample";

    public static final String FONT_BOLD="FontBold";

    public static final String FONT_ITALIC="FontItalic";
	
    public static final String SPECIFY_NAME="SpecifyName";
    
	    /**
	     * Keys for commands that attach, detach, create and open child diagrams or the parent
	     * diagram.
	     */
	    public static final String DETACH_CHILD_DIAGRAM="DetachChildDiagram";

  		public static final String ATTACH_CHILD_DIAGRAM="AttachChildDiagram";

  		public static final String OPEN_CHILD_DIAGRAM="OpenChildDiagram";
	
  		public static final String CREATE_CHILD_DIAGRAM="CreateChildDiagram";

  		public static final String OPEN_PARENT_DIAGRAM="OpenParentDiagram";

  		public static final String CHILD_DIAGRAM_TOOLTIP ="ChildDiagramToolTip";
    }
	/**
	 * Belongs to the outer class even though it follows the nested class.
	 */
	public static final String RESOURCE_FILE="UIStrings";
    
    /**
     * Toolbar icons that pair with the *_DESCRIPTION keys of the same stem in
     * LocalizationConstants.
     */
    public static final String SELECT_MODE_ICON = "Images/selectmode.bmp";
    
    public static final String TEXT_ICON = "Images/text.bmp";
    
    public static String RECTANGLE_ICON = "Images/rectangle.bmp";
    
    public static String DOC_BLOCK_ICON = "Images/docblock.bmp";
    
    public static String ZOOMIN_ICON = "Images/zoomin.bmp";
    
    public static String ZOOMOUT_ICON = "Images/zoomout.bmp"; 
    
    public static String ORIGINAL_ICON = "Images/original.bmp";
        
    public static String FILL_COLOR_ICON = "Images/fillcolor.gif";
    
    public static String FONT_NAME_ICON = "Images/font.bmp";
    
    public static String FONT_COLOR_ICON = "Images/fontcolor.bmp";
    
    public static String PEN_STYLE_ICON_NONE = "Images/penstylenone.bmp";
    
    public static String PEN_STYLE_ICON1 ="Images/penstyle1.bmp";
    
    public static String PEN_STYLE_ICON2 ="Images/penstyle2.bmp";
    
    public static String PEN_STYLE_ICON3 ="Images/penstyle3.bmp";
    
    public static String PEN_STYLE_ICON4 ="Images/penstyle4.bmp";
    
    public static String PEN_STYLE_ICON5 ="Images/penstyle5.bmp";
    
    public static String PEN_STYLE_ICON6 ="Images/penstyle6.bmp";
    
    public static String PEN_STYLE_ICON7 ="Images/penstyle7.bmp";
    
    public static String PEN_STYLE_ICON8 ="Images/penstyle8.bmp";
    
    public static String PEN_COLOR_ICON = "Images/pencolor.bmp";
    
    public static String ORG_UNIT_ICON = "Images/orgunit.bmp";

    /**
     * HTTP header field names are case-insensitive by the HTTP standard, so "Content-length"
     * matches a header sent as "Content-Length".
     */
    public static final String HTTP_HEADER_CONTENT_LENGTH = "Content-length";

    /**
     * A media type, used as the value of the Content-type header rather than as a header name.
     */
    public static final String HTTP_HEADER_CONTENT_TYPE_OCTET = "application/octet-stream";
    
    public static final String HTTP_HEADER_CONTENT_TYPE = "Content-type";
    
    /**
     * "_blank" is the HTML target name that opens a new browsing context.
     */
    public static final String BLANK_URL = "_blank";
    
    public static final String LOCALE_JAPANESE = "ja";
    
    /**
     * Starts with ";" so it can be appended to an existing cookie string. For example, "a=1"
     * followed by this fragment and the id "abc" gives "a=1;ASP.NET_SessionId=abc", which is sent
     * under HTTP_HEADER_COOKIE.
     */
    public static final String ASP_NET_SESSION_ID = ";ASP.NET_SessionId=";
    
    public static final String HTTP_HEADER_COOKIE = "Cookie";
    
    /**
     * Stroke thickness used when highlighting.
     */
    public static final int HIGHILIGHT_PEN_THICKNESS = 3;
    
    /**
     * Pieces for building request parameters. For example, OPERATION_KEYWORD + EQUAL_TO +
     * OPERATION_SAVE_DIAGRAM + AMPERSAND + OPERATION_PARAM_DIAGDDID + EQUAL_TO + an id yields
     * "operation=saveDiagram&diagddid=" followed by that id.
     */
    public static final String OPERATION_KEYWORD = "operation";
    
    public static final String OPERATION_CREATE_SYMBOL = "createSymbol";
    
    public static final String OPERATION_DETACH_DIAGRAM = "detachDiagram";

    public static final String OPERATION_SAVE_DIAGRAM = "saveDiagram";
    
    public static final String OPERATION_CLOSE_DIAGRAM = "closeDiagram";

    public static final String OPERATION_GET_DIAGRAM_XML = "getDiagramXML";

    public static final String OPERATION_GET_DEFINITION_PROPERTIES = "getDefinitionProperties";
    
    public static final String OPERATION_PARAM_TYPE = "type";

    public static final String OPERATION_PARAM_NAME = "name";
        
    public static final String OPERATION_PARAM_SYMDDID = "symddid";
		
    public static final String OPERATION_PARAM_DIAGDDID = "diagddid";
        
    public static final String OPERATION_PARAM_PROPERTY = "property";
    
    public static final String OPERATION_PARAM_SAVE = "save";

    /**
     * A single lower-case letter, so a comparison with "Y" or "yes" will not match.
     */
    public static final String YES = "y";
        
    public static final String IS_DIAG = "isDiag";
        
    public static final String AMPERSAND = "&";

    public static final String EQUAL_TO = "=";
    
    public static final String QUERY_STRING_SEPARATOR = "?";
        
    /**
     * Relative page URLs. Those ending in "ddid=" or "type=" expect a bare value appended
     * directly; the attach URL ends at "?" and needs name=value pairs joined with AMPERSAND.
     */
    public static final String EDIT_DEF_PAGE_URL = "../editDef_lock.aspx";
        
    public static final String URL_READONLY_DIAGRAM_PAGE = "getpage.aspx?ddid=";

    public static final String URL_EDIT_DIAGRAM_PAGE = "DiagrammingLock.aspx?ddid=";

    public static final String URL_NEW_DIAGRAM_PAGE = "../newdiag.aspx?type=";

    public static final String URL_ATTACH_DIAGRAM_PAGE = "../attachdiagram.aspx?";

    public static final String HELP_PAGR_URL = "../help/";
    
    public static final String NEW_LINE = "\n";
    
    public static final String BLANK_SPACE = " ";       
    
    public static final String CLOSE_PARENTHESIS  = ")";
    
    /**
     * Unlike CLOSE_PARENTHESIS, this carries a leading space, so "Name" + OPEN_PARENTHESIS + "x" +
     * CLOSE_PARENTHESIS gives "Name (x)".
     */
    public static final String OPEN_PARENTHESIS = " (";
        
    public static final String PARALLEL = "||";
    
    public static final String TILDE = "~";
    
    public static final String SAVE_ICON = "Images/save.bmp";

    /**
     * Upper-case file name; lookups inside a JAR, and on case-sensitive file systems, require the
     * case of the stored file to match exactly.
     */
    public static final String HELP_ICON = "Images/HELP.BMP";

    public static final String CLOSE_ICON = "Images/close.bmp";

    public static final String REFRESH_ICON = "Images/refresh.bmp";
    public static final String POST = "post";
    public static final String DIAGRAM_XML = "diagramXML";
    /**
     * Prefix for hexadecimal text; Integer.decode accepts values that begin with "0x".
     */
    public static final String HEX_PREFIX = "0x";
    /**
     * Font and color components range from 0 to 255, the range of one unsigned byte and of
     * java.awt.Color's int components.
     */
    public static final int FONT_VALUE_MAX = 255;
    public static final int FONT_VALUE_MIN = 0;
    public static final String QUOTATION = "\"";
    public static final String SINGLE_QUOTE = "'";
    public static final int MAX_DEFINITION_LENGTH = 80;
    public static final int COLOR_MAX_VALUE = 255;
    public static final String CLOSE_SQUARE_BRACKET = "]";
    public static final String OPEN_SQUARE_BRACKET = "[";
    /**
     * A java.text.SimpleDateFormat pattern: day-of-week and month come out as abbreviated names
     * taken from the formatter's locale, and z appends the time-zone name.
     */
    public static final String DATE_FORMAT_STRING = "EEE, dd MMM yyyy HH:mm:ss z";
    public static final String SEMI_COLON = ";";
    public static final int SELECTION_HANDLE_BOTTOM_CENTER = 6;
    public static final int SELECTION_HANDLE_DRAG = 8;
    /**
     * Standard XML declaration; the embedded double quotes are escaped in the literal.
     */
    public static final String XML_PROCESSING_INSTRUCTION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    /**
     * Equals java.awt.event.KeyEvent.VK_ESCAPE, the numeric form of KEYSTROKE_ESCAPE.
     */
    public static final int KEY_CODE_CANCEL = 27;
    public static final int DEFAULT_DESCRIPTION_Y_GAP = 20;
    public static final double DEFAULT_NAME_GAP = 1.35;
  
    /**
     * Font sizes are stored as strings in descending order from 72 to 8; Integer.parseInt turns
     * one into a point size, and the order is the order a list built from them would show.
     */
    public static final String FONT_SIZE_72 = "72";
    public static final String FONT_SIZE_64 = "64";
    public static final String FONT_SIZE_56 = "56";
    public static final String FONT_SIZE_48 = "48";
    public static final String FONT_SIZE_40 = "40";
    public static final String FONT_SIZE_32 = "32";
    public static final String FONT_SIZE_28 = "28";
    public static final String FONT_SIZE_24 = "24";
    public static final String FONT_SIZE_20 = "20";
    public static final String FONT_SIZE_18 = "18";
    public static final String FONT_SIZE_14 = "14";
    public static final String FONT_SIZE_12 = "12";
    public static final String FONT_SIZE_10 = "10";
    public static final String FONT_SIZE_8  = "8";

    private static final long serialVersionUID = 1L;
    
    /**
     * Names of the parameters carrying the locale, diagram data, session id and trace setting.
     */
    public static class ParameterConstants 
    {
        public static final String LOCALE = "locale";
        public static final String DIAGRAM_DATA = "diagramData";              
        public static final String SESSION_ID = "sessionID";
        public static final String TRACE = "trace";
    }
    
    /**
     * Names of script objects and members: "document" and "title" combine to document.title, while
     * "setCloseValid" and "close" are called as functions.
     */
    public static class BrowserConstants
    {
        public static final String JSOBJECT_DOCUMENT = "document";
        public static final String JSOBJECT_TITLE = "title";
        public static final String CLOSE_VALID = "setCloseValid"; 
        public static final String CLOSE = "close";
    }
    
    /**
     * Key under which a shape is stored.
     */
    public static final String SHAPE_KEY = "SAXT_Shape";
    
    public static final String TYPE_NAME = "TypeName";
    
    /**
     * XML element names and XPath expressions describing an element's metadata. The two XPath
     * strings end in the same element names as ELEMENT_DISPLAYED_METAITEMS and
     * ELEMENT_NONDISPLAYED_METAITEMS, so a change to the XML layout must update both the names and
     * the paths. The paths are relative and start at a node whose child is Class.
     */
    public static final String ELEMENT_DISPLAYED_METAITEMS = "DisplayedMetaItems";
    
    public static final String ELEMENT_NONDISPLAYED_METAITEMS = "NonDisplayedMetaItems";
    
    public static final String XPATH_DISPLAYED_META_ITEM = "Class/MetaItems/DisplayedMetaItems/MetaItem";
    
    public static final String XPATH_NON_DISPLAYED_META_ITEM = "Class/MetaItems/NonDisplayedMetaItems/MetaItem";
    
    public static final String TYPE_NUMBER = "TypeNumber";
    
    /**
     * Names of the flags that mark whether a definition can be edited, created or exists.
     */
    public static final String CAN_BE_EDITED = "EditDef";
    
    public static final String CAN_BE_NEWED = "CreateDef";
        
    public static final String HAS_DEFINITION = "HasDef";
    
    /**
     * A bare element name, used as a relative XPath that selects MetaList children of the context
     * node.
     */
    public static final String XPATH_META_LIST = "MetaList";
    
    public static final String ATTRIBUTE_LIST_NAME = "ListName";
    
    public static final String ELEMENT_META_LIST_ITEM = "MetaListItem";
    
    public static final String ELEMENT_MENU_IMAGE = "MenuImage";
        
    public static final String ELEMENT_DIAGRAM_IMAGE = "DiagramImage";
    
    public static final String ATTRIBUTE_NAME = "Name";
    
    public static final String XPATH_META_PROPERTY = "MetaProperty";
    
    public static final String FORWARD_SLASH = "/";
    
    public static final String ATTRIBUTE_ARROW = "Arrow";
	
    public static final String ATTRIBUTE_IS_HIERARCHY = "IsHier";
	
    /**
     * Lower-case extension with a leading dot, matching the suffix of the IMAGES_*_WMF paths
     * above.
     */
    public static final String EXTENSION_WMF = ".wmf";
    public static final String AT = "@";
}
