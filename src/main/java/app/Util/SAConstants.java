/*
 * Holds the names, values and numbers that describe a diagram model: XML element and attribute
 * names, attribute value strings, bit masks for flag attributes, minor type numbers with their
 * display names, display limits and an error code. Nested classes group the symbol attribute
 * names, flag masks, process properties, display limits and error codes. The only run-time logic
 * is a static block that fills minorTypeHash with 14 number-to-name pairs when the class loads,
 * and getMinorTypeName, which looks a number up in that table.
 */
package app.Util;

import java.util.Hashtable;

public class SAConstants {

	/**
	 * Hashtable synchronizes each call and throws NullPointerException on a null key or value. The
	 * field is public and not final, so any class can replace it or put and remove entries, which
	 * changes what getMinorTypeName returns everywhere.
	 */
	public static Hashtable <Integer,String> minorTypeHash = new Hashtable <Integer,String> ();

	static {
		// Runs once at class initialization, after minorTypeHash has been assigned, since static
		// initializers run in textual order. The constants it reads are declared further down but
		// are compile-time constants inlined by the compiler, so their values are already there; a
		// name initialized by a non-constant expression below this block would still be null here,
		// and put would throw NullPointerException.
		initializeMinorTypeHash();
	}

	/**
	 * The 14 keys are all different, so the table ends with 14 entries; put replaces on a
	 * duplicate key, so two equal numbers would leave only the later name. XOR, page and AND
	 * connectors are not entered.
	 */
	private static void initializeMinorTypeHash(){
		minorTypeHash.put(MINOR_TYPE_NUM_TEXT, MINOR_TYPE_NAME_TEXT);
		minorTypeHash.put(MINOR_TYPE_NUM_RECTANGLE, MINOR_TYPE_NAME_RECTANGLE);
		minorTypeHash.put(MINOR_TYPE_NUM_DOC_BLOCK, MINOR_TYPE_NAME_DOC_BLOCK);
		minorTypeHash.put(MINOR_TYPE_NUM_DATA_OBJECT, MINOR_TYPE_NAME_DATA_OBJECT);
		minorTypeHash.put(MINOR_TYPE_NUM_PROCESS, MINOR_TYPE_NAME_PROCESS);
		minorTypeHash.put(MINOR_TYPE_NUM_EVENT, MINOR_TYPE_NAME_EVENT);
		minorTypeHash.put(MINOR_TYPE_NUM_GATEWAY, MINOR_TYPE_NAME_GATEWAY);
		minorTypeHash.put(MINOR_TYPE_NUM_LANE, MINOR_TYPE_NAME_LANE);
		minorTypeHash.put(MINOR_TYPE_NUM_POOL, MINOR_TYPE_NAME_POOL);
		minorTypeHash.put(MINOR_TYPE_NUM_GROUP, MINOR_TYPE_NAME_GROUP);
		minorTypeHash.put(MINOR_TYPE_NUM_MESSAGE_FLOW, MINOR_TYPE_NAME_MESSAGE_FLOW);
		minorTypeHash.put(MINOR_TYPE_NUM_SEQUENCE_FLOW, MINOR_TYPE_NAME_SEQUENCE_FLOW);
		minorTypeHash.put(MINOR_TYPE_NUM_ASSOCIATION, MINOR_TYPE_NAME_ASSOCIATION);
		minorTypeHash.put(MINOR_TYPE_NUM_ORGANIZATIONAL_UNIT, MINOR_TYPE_NAME_ORGANIZATIONAL_UNIT);
	}
	
	/**
	 * The int is boxed to Integer and matched by value, so getMinorTypeName(777) returns
	 * "Process", while getMinorTypeName(8), the XOR connector, returns null because 8 is not a
	 * key.
	 */
	public static final String getMinorTypeName(int minorTypeNum){
		return minorTypeHash.get(minorTypeNum);	
	}
	
	/**
	 * Use the constants to extract information from the SAPrpName attribute found in ElementProperty.SAProperty
	 * The values are found in SAProperty.SAPrpValue.
	 */
	public static class SymbolConstants{
		public static final String PROPERTY_STEREOTYPE = "Stereotype";
		public static final String PROPERTY_STATE = "State";
		/**
		 * Names starting SAPrp describe a property entry, while those starting SASym describe how
		 * a symbol is drawn: position, size, colors, fonts and text placement.
		 */
		public static final String ATTRIBUTE_PROPERTY_LENGTH = "SAPrpLength";
		public static final String ATTRIBUTE_PROPERTY_EDIT_TYPE = "SAPrpEditType";
		public static final String ATTRIBUTE_SYM_OTHER_SYMBOLOGY = "SASymOtherSymbology";
		/**
		 * Each of pen, fill and font color is split into separate red, green and blue attributes
		 * plus its own On attribute.
		 */
		public static final String ATTRIBUTE_SYM_PEN_COLOR_BLUE = "SASymPenColorBlue";
		public static final String ATTRIBUTE_SYM_PEN_COLOR_GREEN = "SASymPenColorGreen";
		public static final String ATTRIBUTE_SYM_PEN_COLOR_RED = "SASymPenColorRed";
		public static final String ATTRIBUTE_SYM_PEN_COLOR_ON = "SASymPenColorOn";
		public static final String ATTRIBUTE_SYM_FILL_COLOR_BLUE = "SASymFillColorBlue";
		public static final String ATTRIBUTE_SYM_FILL_COLOR_GREEN = "SASymFillColorGreen";
		public static final String ATTRIBUTE_SYM_FILL_COLOR_RED = "SASymFillColorRed";
		public static final String ATTRIBUTE_SYM_FILL_COLOR_ON = "SASymFillColorOn";
		public static final String ATTRIBUTE_SYM_SIZE_Y = "SASymSizeY";
		public static final String ATTRIBUTE_SYM_SIZE_X = "SASymSizeX";
		public static final String ATTRIBUTE_SYM_LOC_Y = "SASymLocY";
		public static final String ATTRIBUTE_SYM_LOC_X = "SASymLocX";
		public static final String ATTRIBUTE_SYM_NAME_LOC_X = "SASymNameLocX";
		public static final String ATTRIBUTE_SYM_NAME_LOC_Y = "SASymNameLocY";
		public static final String ATTRIBUTE_SYM_NAME_SIZE_X = "SASymNameSizeX";
		public static final String ATTRIBUTE_SYM_NAME_SIZE_Y = "SASymNameSizeY";
		public static final String ATTRIBUTE_SYM_ID_DEF = "SASymIdDef";
		public static final String ATTRIBUTE_SYM_ID_DGM = "SASymIdDgm";
		public static final String ATTRIBUTE_SYM_FONT_COLOR_BLUE = "SASymFontColorBlue";
		public static final String ATTRIBUTE_SYM_FONT_COLOR_GREEN = "SASymFontColorGreen";
		public static final String ATTRIBUTE_SYM_FONT_COLOR_RED = "SASymFontColorRed";
		public static final String ATTRIBUTE_SYM_FONT_COLOR_ON = "SASymFontColorOn";
		public static final String ATTRIBUTE_SYM_FONT_FLAGS = "SASymFontFlags";
		public static final String ATTRIBUTE_SYM_FONT_HEIGHT = "SASymFontHeight";
		public static final String ATTRIBUTE_SYM_FONT_NAME = "SASymFontName";
		public static final String ATTRIBUTE_SYM_TEXT_FLAGS = "SASymTextFlags";
		public static final String ATTRIBUTE_SYM_STYLE_FLAGS = "SASymStyleFlags";
	    public static final String ATTRIBUTE_SYM_PEN_STYLE = "SASymPenStyle";
	    public static final String ATTRIBUTE_SYM_START_LOC_X = "SASymStartLocX";
	    public static final String ATTRIBUTE_SYM_START_LOC_Y = "SASymStartLocY";
	    public static final String ATTRIBUTE_SYM_END_LOC_X = "SASymEndLocX";
	    public static final String ATTRIBUTE_SYM_END_LOC_Y = "SASymEndLocY";
	    public static final String ATTRIBUTE_SYM_ZP_DESC = "SASymZPDesc";
	    public static final String ATTRIBUTE_SYM_DESC_LOC_X = "SASymDescLocX";
	    public static final String ATTRIBUTE_SYM_DESC_LOC_Y = "SASymDescLocY";
	    public static final String ATTRIBUTE_SYM_DESC_SIZE_X = "SASymDescSizeX";
	    public static final String ATTRIBUTE_SYM_DESC_SIZE_Y = "SASymDescSizeY";
	    public static final String ATTRIBUTE_SYM_HAS_FROM_ARROW = "SASymHasFromArrow";
	    public static final String ATTRIBUTE_SYM_HAS_TO_ARROW = "SASymHasToArrow";
	    public static final String ATTRIBUTE_SYM_FLAGS = "SASymFlags";
	    public static final String PROPERTY_DESCRIPTION = "Description";
	}
	
	
	/**
	 * The constants are used for testing Flags attributes associated with the attributes found in SAObject.
	 * The bit-field testing is applied to the actual hex value of the attribute.
	 */
	public static class FlagConstants{
	    /**
	     * The FONT values are distinct single bits, so they combine with OR and are tested with
	     * AND: bold, italic and underline give 0x2 | 0x4 | 0x8 = 0xE, and (0xE & FONT_ITALIC) !=
	     * 0.
	     */
	    public static final int FONT_NORMAL  = 0x0001;
	    public static final int FONT_BOLD  = 0x0002;
	    public static final int FONT_ITALIC  = 0x0004;
	    public static final int FONT_UNDERLINE  = 0x0008;
	    public static final int FONT_STRIKEOUT  = 0x0010;
	    public static final int FONT_OEM  = 0x0020;
	    public static final int FONT_COLOR  = 0x0040;
	    /**
	     * These reuse bit values from the FONT group: TEXT_NAME_OUTSIDE equals FONT_STRIKEOUT
	     * (0x10), DESC_OUTSIDE equals FONT_OEM (0x20) and TEXT_CENTER_ALIGN equals FONT_BOLD
	     * (0x2), so a mask means something only against the flag attribute it belongs to.
	     */
	    public static final int TEXT_NAME_OUTSIDE = 0x00010;
	    public static final int DESC_OUTSIDE = 0x00020;
	    public static final int TEXT_CENTER_ALIGN = 0x00002;
	    /**
	     * Values 1 to 5 are consecutive numbers, not separate bits: PEN_STYLE_8 is 3, which shares
	     * bits with 1 and 2, so (1 & PEN_STYLE_8) != 0. Likewise PEN_STYLE_2 (0x30) contains
	     * PEN_STYLE_1 (0x10).
	     */
	    public static final int PEN_STYLE_6    = 0x0001;
	    public static final int PEN_STYLE_7    = 0x0002;
	    public static final int PEN_STYLE_8    = 0x0003;
	    public static final int PEN_STYLE_9    = 0x0004;
	    public static final int PEN_STYLE_NONE = 0x0005;
	    public static final int PEN_STYLE_1    = 0x0010;
	    public static final int PEN_STYLE_2    = 0x0030;
	    public static final int PEN_STYLE_3    = 0x0040;
	    public static final int PEN_STYLE_4    = 0x0080;
	    /**
	     * Leading zeros do not change the value: ARROW_HEAD is 0x8000 and ARROW_BASE is 0x800,
	     * which equals TEXT_NAME_CENTER.
	     */
	    public static final int ARROW_HEAD     = 0x08000;
	    public static final int ARROW_BASE     = 0x00800;
	    /**
	     * Three separate bits, so a flags value of 5 (0x1 | 0x4) has HAS_PEN_COLOR and
	     * HAS_FONT_COLOR set but not HAS_FILL_COLOR.
	     */
	    public static final int HAS_PEN_COLOR = 0x1;
	    public static final int HAS_FILL_COLOR = 0x2;
	    public static final int HAS_FONT_COLOR = 0x4;
	    /**
	     * Left, center and right are three separate bits rather than one field, so more than one
	     * can be set in a value. TEXT_WORD_BREAK (0x8) shares its bit with FONT_UNDERLINE.
	     */
	    public static final int TEXT_NAME_LEFT = 0x400;
	    public static final int TEXT_NAME_CENTER = 0x800;
	    public static final int TEXT_NAME_RIGHT = 0x1000;
	    public static final int TEXT_NAME_SLOPE = 0x2000;
	    public static final int TEXT_DESC_SLOPE = 0x4000;
	    public static final int TEXT_WORD_BREAK = 0x8;
	    public static final int TEXT_CLIP_NAME = 0x40;
	    public static final int TEXT_INDENTSOFTCR = 0x80;
	    public static final int TEXT_NO_WORD_WRAP = 0x200;
	}
	
	
	/**
	 * PROPERTY_ entries hold property names, and VALUE_ entries hold the lowercase text of
	 * property values.
	 */
	public static class BPConstants{
		public static final String PROPERTY_PROCESS_CHARACTER = "Process Character";
		public static final String PROPERTY_AD_HOC = "Ad Hoc";
		public static final String VALUE_ITERATIVE_CHARACTER = "iterative";
		public static final String VALUE_PARALLEL_CHARACTER = "parallel";
		public static final String PROPERTY_VERTICAL_POOL = "Vertical Pools and Lanes";
		public static final String PROPERTY_CONDITION = "Condition";

}
	
	/**
	 * The property name and value attributes named here are the SAPrpName and SAPrpValue that
	 * SymbolConstants refers to.
	 */
	public static final String ATTRIBUTE_PROPERTY_NAME = "SAPrpName";
	public static final String ATTRIBUTE_PROPERTY_VALUE = "SAPrpValue";
	/**
	 * Boolean attribute text is "T" or "F"; ATTRIBUTE_VALUE_ONE and ATTRIBUTE_VALUE_ZERO give a
	 * second, digit-based pair.
	 */
	public static final String ATTRIBUTE_VALUE_FALSE = "F";
	public static final String ATTRIBUTE_VALUE_TRUE = "T";
	
	
	// Major-minor numbers and strings
	
	// Major Types
	public static final int DIAGRAM_MAJOR_TYPE_NUMBER = 1;
	/**
	 * A major type number separates diagrams (1) from symbols (2); minor type numbers below are
	 * only looked up for names by getMinorTypeName.
	 */
	public static final int SYMBOL_MAJOR_TYPE_NUMBER = 2;
	
	// Minor Types
	public static final int MINOR_TYPE_NUM_TEXT = 	1;
	public static final int MINOR_TYPE_NUM_RECTANGLE = 	2;
	public static final int MINOR_TYPE_NUM_DOC_BLOCK = 4;
	public static final int MINOR_TYPE_NUM_DATA_OBJECT = 778;
	public static final int MINOR_TYPE_NUM_PROCESS = 	777;
	public static final int MINOR_TYPE_NUM_EVENT = 12;
	public static final int MINOR_TYPE_NUM_GATEWAY = 6;
	public static final int MINOR_TYPE_NUM_LANE = 780;
	public static final int MINOR_TYPE_NUM_POOL = 779;
	public static final int MINOR_TYPE_NUM_GROUP = 848;
	public static final int MINOR_TYPE_NUM_MESSAGE_FLOW = 781;
	public static final int MINOR_TYPE_NUM_SEQUENCE_FLOW = 782;
	public static final int MINOR_TYPE_NUM_ASSOCIATION = 783;
	public static final int MINOR_TYPE_NUM_ORGANIZATIONAL_UNIT = 457;
	/**
	 * These three connector numbers have no name constant and are not put in minorTypeHash, so
	 * getMinorTypeName returns null for 8, 3 and 7.
	 */
	public static final int MINOR_TYPE_NUM_XOR_CONNECTOR = 8;
	public static final int MINOR_TYPE_NUM_PAGE_CONNECTOR = 3;
	public static final int MINOR_TYPE_NUM_AND_CONNECTOR = 7;

	public static final String MINOR_TYPE_NAME_TEXT = "Text";
	public static final String MINOR_TYPE_NAME_RECTANGLE = "Rectangle";
	public static final String MINOR_TYPE_NAME_DOC_BLOCK = "Doc Block";
	public static final String MINOR_TYPE_NAME_DATA_OBJECT = "Data Object";
	public static final String MINOR_TYPE_NAME_PROCESS = "Process";
	public static final String MINOR_TYPE_NAME_EVENT = "Event";
	public static final String MINOR_TYPE_NAME_GATEWAY = "Gateway";
	public static final String MINOR_TYPE_NAME_LANE="Lane"; 
	public static final String MINOR_TYPE_NAME_POOL="Pool";
	public static final String MINOR_TYPE_NAME_GROUP="Group";
	public static final String MINOR_TYPE_NAME_MESSAGE_FLOW = "Message Flow";
	public static final String MINOR_TYPE_NAME_SEQUENCE_FLOW = "Sequence Flow";
	public static final String MINOR_TYPE_NAME_ASSOCIATION = "Association";
	public static final String MINOR_TYPE_NAME_ORGANIZATIONAL_UNIT="Organizational Unit";
	/**
	 * Null cannot be stored in the Hashtable, so this name is never a table value; it agrees with
	 * what getMinorTypeName returns for MINOR_TYPE_NA, because -1 is not a key.
	 */
	public static final String MINOR_TYPE_NAME_NA=null;
	
	public static final int MINOR_TYPE_NA = -1;

	
	
	// Diagram types
	public static final int DIAGRAM_MINOR_TYPE_NUMBER_BPMN = 142;
	/**
	 * Diagram minor types are kept apart from minorTypeHash: getMinorTypeName(142) and
	 * getMinorTypeName(93) return null.
	 */
	public static final int DIAGRAM_MINOR_TYPE_NUMBER_ORG_CHART = 93;
	public static final String DIAGRAM_MINOR_TYPE_NAME_BPMN = "Business Process";
	public static final String DIAGRAM_MINOR_TYPE_NAME_ORG_CHART = "Oraganizational Chart";
	
	
	/**
	 * Both page paths start with "../", so they resolve against the parent of the current page's
	 * directory, not a fixed root.
	 */
	public static final String SERVER_POST_PAGE = "../DiagramServer.aspx";
	/**
	 * String.valueOf makes this the text "65535" when the class loads; being a method result, it
	 * is not a compile-time constant and is not inlined into other classes.
	 */
	public static final String SA_MAX_INTEGER = String.valueOf(65535);
	
	
	// XML Element names
	public static final String ELEMENT_PROPERTY = "SAProperty";
	/**
	 * XML element names, as distinct from the attribute names that the ATTRIBUTE_ constants give.
	 */
	public static final String ELEMENT_SYMBOL = "SASymbol";
	public static final String ELEMENT_CLASSES = "Classes";
	public static final String ELEMENT_CLASS = "Class";
	public static final String ELEMENT_DIAGRAM = "SADiagram";
	
	// Attributes
	
	
	public static final String ATTRIBUTE_DIAGRAM_IS_HIERARCHY = "SADgmBIsHierarchy";
	public static final String ATTRIBUTE_VALUE_ONE = "1";
	public static final String ATTRIBUTE_VALUE_ZERO = "0";
	
	// Diagram Symbol Attributes
	public static final String ATTRIBUTE_SYM_ORDER = "SASymOrder";	
	/**
	 * SALocation is an element name kept among symbol attributes; its SALocX and SALocY attributes
	 * are not the SASymLocX and SASymLocY names in SymbolConstants.
	 */
	public static final String ELEMENT_LOCATION = "SALocation"; 
	public static final String ATTRIBUTE_LOC_Y = "SALocY";
	public static final String ATTRIBUTE_LOC_X = "SALocX";
	
	// Connects Attributes
	public static final String ATTRIBUTE_VALUE_CONNECTS_9 = "9"; // "connects" part 1  (into the connector)
	public static final String ATTRIBUTE_VALUE_CONNECTS_7 = "7"; // "connects" part 2  (out of the connector)
	
	// Embedded Attributes
	public static final String ATTRIBUTE_VALUE_EXPANDS_TO_4 = "4"; // Expands in "embeds" part 2
	public static final String ATTRIBUTE_VALUE_EXPANDS_FROM_5 = "5"; // Expands in "embeds" part 1
	public static final String ATTRIBUTE_VALUE_EMBEDS = "28";
	public static final String ATTRIBUTE_VALUE_EMBEDS_NAME = "embeds"; 
	public static final String ATTRIBUTE_VALUE_CONNECTS_NAME = "connects";
	
	
	// Relations Attributes
	public static final String ATTRIBUTE_REL_TYPE_NAME = "SARelTypeName";
	public static final String ATTRIBUTE_REL_TYPE_NUM = "SARelTypeNum";
	public static final String ATTRIBUTE_REL_ID = "SARelId";
	public static final String ATTRIBUTE_DIAG_ID = "SADiagId";
	public static final String ATTRIBUTE_DIAG_TYPE = "SADiagType";
	public static final String ATTRIBUTE_DIAG_TYPE_NAME = "SADiagTypeName";
		
	public static final String ELEMENT_RELATION = "SARelation"; 
	
	//SAModelObject, and SASymbol both use this attributes
	public static final String ATTRIBUTE_LOC_TYPE = "SALocType";
	/**
	 * The object identity and type attributes listed here apply to both model objects and symbols,
	 * as the comment above says.
	 */
	public static final String ATTRIBUTE_OBJ_MINOR_TYPE_NUM = "SAObjMinorTypeNum";
	public static final String ATTRIBUTE_DDID = "ddid";
	public static final String ATTRIBUTE_OBJ_MINOR_TYPE_NAME = "SAObjMinorTypeName";
	public static final String ATTRIBUTE_OBJ_FQNAME ="SAObjFQName";
	public static final String ATTRIBUTE_OBJ_UPDATE_TIME = "SAObjUpdateTime";
	public static final String ATTRIBUTE_OBJ_UPDATE_DATE = "SAObjUpdateDate";
	public static final String ATTRIBUTE_OBJ_AUDIT_ID = "SAObjAuditId";
	public static final String ATTRIBUTE_OBJ_MAJOR_TYPE_NUM = "SAObjMajorTypeNum";
	
	public static final String ATTRIBUTE_OBJ_NAME = "SAObjName";
	public static final String ATTRIBUTE_OBJ_ID = "SAObjId";
	public static final String ATTRIBUTE_SYM_HIDE_PROGENY = "SASymHideProgeny";
	
	// From SymbolBase
	public static final String ATTRIBUTE_SYM_XPENTITY = "SASymXPEntity";
	public static final String ATTRIBUTE_SYM_XPSUBORDINATE = "SASymXPSubordinate";
	public static final String ATTRIBUTE_SYM_XPSIBLING = "SASymXPSibling";
	public static final String ATTRIBUTE_SYM_XPGROUP = "SASymXPGroup";
	/**
	 * Kept as hex text, so as a String it does not equal ATTRIBUTE_VALUE_ONE ("1") although both
	 * write the number 1.
	 */
	public static final String ATTRIBUTE_VALUE_HEX_ONE = "0x0001";
	public static final String ATTRIBUTE_SYM_PROPERTIES = "SASymProperties";
	public static final String ATTRIBUTE_VALUE_MINUS_ONE = "-1";
	
	// SASymbol attributes
	public static final String ATTRIBUTE_SYMBOL_HANDLE="SASymIdHnd";
	
	//SADiagram Attributes
	public static final String ATTRIBUTE_MAP_BACK_ID = "SAXTMapBackID";
	
	public static final String ELEMENT_EXCEPTION = "Exception";
	/**
	 * With no access modifier, these two names and DEFAULT_PAGE are visible only inside app.Util,
	 * unlike ELEMENT_EXCEPTION and EXCEPTION_MESSAGE.
	 */
	static final String EXCEPTION_ERROR_CODE = "ErrorCode";
	static final String EXCEPTION_STACK_TRACE = "StackTrace";
	public static final String EXCEPTION_MESSAGE = "Message";
	
	static final String DEFAULT_PAGE = "../Default.aspx";
	
	// Client side J-Trap specific
	
	public static final String SYMBOL_HANDLE = "SymbolHandle";
	public static final String PROPERTY_NAME = "propName";
	public static final String PROPERTY_VALUE = "propVal";
	public static final String MESSAGE_FLOW_EVENT_MESSAGE = "message";
	public static final String MESSAGE_FLOW_EVENT_MULTIPLE = "multiple";
	/**
	 * Short keys without the SA prefix, unlike the XML attribute names above; several share a
	 * topic with SymbolConstants attributes but are different strings.
	 */
	public static final String SYMBOL_WIDTH = "SymbolWidth";
	public static final String SYMBOL_HEIGHT = "SymbolHeight";
	public static final String FONT_FLAGS = "FontFlags";
	public static final String ATTRIBUTE_DIAGRAM_NAME = "SADiagName";
	public static final String TEXT_DRAW_FLAGS = "TextDrawFlags";
    public static final String STYLE_FLAGS = "StyleFlags";
    public static final String PEN_COLOR = "PenColor";
    public static final String FILL_COLOR = "FillColor";
    public static final String FONT_COLOR = "FontColor";
    public static final String FONT_HEIGHT = "FontHeight";
    public static final String PEN_STYLE = "PenStyle";

	
	public static class DisplayConstants{
		/**
		 * Zoom runs from 10 to 1000 and row and column pixels from 0 to 64000; a new symbol
		 * defaults to 100 by 75 with font size 10.
		 */
		public static final int MIN_ZOOM_FACTOR = 10;
		public static final int MAX_ZOOM_FACTOR = 1000;
		public static final int MIN_COL_PIXELS=0;
		public static final int MIN_ROW_PIXELS=0;
		public static final int MAX_COL_PIXELS=64000;
		public static final int MAX_ROW_PIXELS=64000;
		public static final int DEFAULT_FONT_SIZE=10;
		public static final int DEFAULT_SYMBOL_WIDTH=100;
		public static final int DEFAULT_SYMBOL_HEIGHT=75;

	}
	
	public static class SAErrorCodes{
		/**
		 * Error codes are ints, unlike the string-valued names elsewhere in this class.
		 */
		public static final int INVALID_SESSION = 33;
	}
}
