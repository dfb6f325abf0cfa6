/*
 * Stand-in for DiagramServer.aspx, the server page beside the applet's code base that the applet
 * posts its six XML operations to. It serves
 * http://127.0.0.1:PORT/sa/DiagramServer.aspx, so that an applet with the code base
 * http://127.0.0.1:PORT/sa/applet/ reaches it through "../DiagramServer.aspx". Diagrams and
 * definitions are kept in memory, loaded at start from the class path resources
 * server/diagrams/NNNN.xml (NNNN is the diagram id); saves are not written back to the files.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DiagramServer {
	/** The site directory: the applet's code base is http://127.0.0.1:PORT/sa/applet/. */
	private static final String CONTEXT_DIR = "sa";
	private static final String PAGE = "DiagramServer.aspx";
	private static final String PATH = "/" + CONTEXT_DIR + "/" + PAGE;
	private static final String STORE = "server/diagrams";

	private final Map<Long, Document> diagrams = new TreeMap<>();
	private final Map<String, Definition> definitions = new HashMap<>();
	private long nextId = 1;
	private HttpServer httpServer;

	/** A repository definition: the object of that name and type that symbols depict. */
	private static class Definition {
		long handle;
		List<String[]> properties = new ArrayList<>();
	}

	/**
	 * Behavior: Loads every server/diagrams/NNNN.xml found on the class path as diagram NNNN.
	 * Requires: Nothing.
	 * Throws:   Exception when a stored diagram cannot be read.
	 */
	public DiagramServer() throws Exception {
		ClassLoader loader = DiagramServer.class.getClassLoader();
		for (URL url : Collections.list(loader.getResources(STORE))) {
			List<String> names = new ArrayList<>();
			if (url.getProtocol().equals("jar")) {
				Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
				for (JarEntry entry : Collections.list(entries)) {
					if (entry.getName().matches(STORE + "/[^/]+"))
						names.add(entry.getName().substring(STORE.length() + 1));
				}
			} else if (url.getProtocol().equals("file")) {
				String[] files = new File(url.toURI()).list();
				if (files != null)
					Collections.addAll(names, files);
			}
			for (String name : names) {
				if (!name.matches("\\d+\\.xml"))
					continue;
				long id = Long.parseLong(name.replace(".xml", ""));
				if (diagrams.containsKey(id))
					continue;
				try (InputStream in = loader.getResourceAsStream(STORE + "/" + name)) {
					load(id, parse(in));
				}
			}
		}
	}

	/**
	 * Behavior: Starts serving on 127.0.0.1 at a free port.
	 * Requires: Not started yet.
	 * Throws:   IOException when no port can be opened.
	 */
	public void start() throws IOException {
		httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		httpServer.createContext(PATH, this::handle);
		httpServer.start();
	}

	/**
	 * Behavior: Stops serving.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public void stop() {
		if (httpServer != null)
			httpServer.stop(0);
		httpServer = null;
	}

	/**
	 * Behavior: Returns the applet code base that reaches this server through ../DiagramServer.aspx.
	 * Requires: Started.
	 * Throws:   Nothing.
	 */
	public String getCodeBase() {
		return getSite() + "applet/";
	}

	/**
	 * Behavior: Returns the site that the code base's "../" reaches.
	 * Requires: Started.
	 * Throws:   Nothing.
	 */
	public String getSite() {
		return "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/" + CONTEXT_DIR + "/";
	}

	/**
	 * Behavior: Returns the complete stored document of a diagram (meta items and diagram), as the
	 *           page passes it in diagramData, or null for an unknown id.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public synchronized String getDiagramXML(long ddid) {
		Document document = diagrams.get(ddid);
		return document == null ? null : toXML(document);
	}

	/**
	 * Behavior: Removes a diagram from the store, as when it is deleted in the repository: the
	 *           applet's posts about it are answered with an Exception from then on.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public synchronized void removeDiagram(long ddid) {
		diagrams.remove(ddid);
	}

	private void load(long id, Document document) {
		diagrams.put(id, document);
		for (Element element : elements(document.getElementsByTagName("*"))) {
			for (String name : new String[] {"SAObjId", "SASymIdDef", "SARelId", "SADiagId"}) {
				String value = bare(element.getAttribute(name));
				if (value.matches("\\d{1,9}"))
					nextId = Math.max(nextId, Long.parseLong(value) + 1);
			}
		}
		for (Element symbol : elements(document.getElementsByTagName("SASymbol"))) {
			String handle = bare(symbol.getAttribute("SASymIdDef"));
			String key = key(symbol.getAttribute("SAObjMinorTypeNum"), symbol.getAttribute("SAObjName"));
			if (!handle.matches("\\d+") || definitions.containsKey(key))
				continue;
			Definition definition = new Definition();
			definition.handle = Long.parseLong(handle);
			for (Element property : elements(symbol.getElementsByTagName("SAProperty")))
				definition.properties.add(new String[] {property.getAttribute("SAPrpName"), property.getAttribute("SAPrpValue")});
			definitions.put(key, definition);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		// The ASP.NET_SessionId cookie is accepted whatever it holds: there are no logins here.
		String reply;
		boolean compressed = false;
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			compressed = !body.startsWith("<");
			reply = perform(parse(new ByteArrayInputStream(compressed ? decode(body) : body.getBytes(StandardCharsets.UTF_8))).getDocumentElement());
		} catch (Exception exception) {
			reply = exceptionReply(exception);
		}
		// one line, as the client reads only the first line: Base64 when asked so, else ASCII XML
		byte[] bytes = (compressed ? compress(reply) : ascii(reply)).getBytes(StandardCharsets.US_ASCII);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=us-ascii");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized String perform(Element post) throws Exception {
		String operation = argument(post, "operation");
		boolean save = "T".equals(argument(post, "save"));
		if (operation.equals("saveDiagram")) {
			long id = parseId(argument(post, "diagddid"));
			Map<String, String> ids = store(id, post);
			Element diagram = (Element) diagrams.get(id).getElementsByTagName("SADiagram").item(0);
			Document reply = newDocument("SaveResult");
			Element updated = (Element) reply.getDocumentElement().appendChild(reply.createElement("SADiagram"));
			updated.setAttribute("SAObjUpdateDate", diagram.getAttribute("SAObjUpdateDate"));
			updated.setAttribute("SAObjUpdateTime", diagram.getAttribute("SAObjUpdateTime"));
			for (Map.Entry<String, String> entry : ids.entrySet()) {
				Element symbol = (Element) reply.getDocumentElement().appendChild(reply.createElement("SASymbol"));
				symbol.setAttribute("SAXTMapBackID", entry.getKey());
				symbol.setAttribute("SAObjId", "_" + entry.getValue());
			}
			return toXML(reply);
		} else if (operation.equals("getDiagramXML")) {
			long id = parseId(argument(post, "diagddid"));
			if (save)
				store(id, post);
			return toXML(diagram(id));
		} else if (operation.equals("closeDiagram")) {
			// nothing is locked here, so closing only stores what is sent
			if (save)
				store(parseId(argument(post, "diagddid")), post);
			return "<Result/>";
		} else if (operation.equals("createSymbol")) {
			return createSymbol(argument(post, "name"), argument(post, "type"));
		} else if (operation.equals("getDefinitionProperties")) {
			Definition definition = definitions.get(key(argument(post, "type"), argument(post, "name")));
			Document reply = newDocument("Definition");
			reply.getDocumentElement().setAttribute("ddid", bare(argument(post, "symddid")));
			for (String[] property : definition == null ? new ArrayList<String[]>() : definition.properties)
				addProperty(reply.getDocumentElement(), property[0], property[1]);
			return toXML(reply);
		} else if (operation.equals("detachDiagram")) {
			detachDiagram(bare(argument(post, "symddid")), bare(argument(post, "diagddid")));
			return "<Result/>";
		}
		throw new IllegalArgumentException("Unknown operation: " + operation);
	}

	/**
	 * Merges the diagram sent in diagramXML into stored diagram id: new objects (negative ids) get
	 * ids and the relations naming them are rewritten; what the client does not send (meta items,
	 * diagram properties and links, properties of stored objects, child-diagram links, SASymIdDef,
	 * org units outside the hierarchy) is kept. Returns the map of temporary to given ids.
	 */
	private Map<String, String> store(long id, Element post) {
		Document document = diagram(id);
		NodeList sent = post.getElementsByTagName("diagramXML");
		Element sentDiagram = sent.getLength() == 0 ? null : (Element) ((Element) sent.item(0)).getElementsByTagName("SADiagram").item(0);
		if (sentDiagram == null)
			throw new IllegalArgumentException("The post holds no diagram to save.");
		List<Element> sentSymbols = elements(((Element) sent.item(0)).getElementsByTagName("SASymbol"));
		Map<String, String> ids = new LinkedHashMap<>();
		for (Element symbol : sentSymbols) {
			String objectId = bare(symbol.getAttribute("SAObjId"));
			if (objectId.startsWith("-"))
				ids.put(objectId, String.valueOf(nextId++));
		}
		for (Element relation : elements(((Element) sent.item(0)).getElementsByTagName("SARelation"))) {
			String newId = ids.get(bare(relation.getAttribute("SARelId")));
			if (newId != null)
				relation.setAttribute("SARelId", "_" + newId);
		}
		LocalDateTime now = LocalDateTime.now();
		String date = now.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
		String time = now.format(DateTimeFormatter.ofPattern("HH:mm:ss"));
		Element diagram = (Element) document.getElementsByTagName("SADiagram").item(0);
		NamedNodeMap attributes = sentDiagram.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attribute = (Attr) attributes.item(i);
			if (!attribute.getName().matches("SAObjId|SAXTMapBackID") && !(attribute.getValue().isEmpty() && diagram.hasAttribute(attribute.getName())))
				diagram.setAttribute(attribute.getName(), attribute.getValue());
		}
		diagram.setAttribute("SAObjUpdateDate", date);
		diagram.setAttribute("SAObjUpdateTime", time);
		Map<String, Element> stored = new LinkedHashMap<>();
		for (Element symbol : elements(document.getElementsByTagName("SASymbol"))) {
			stored.put(bare(symbol.getAttribute("SAObjId")), symbol);
			symbol.getParentNode().removeChild(symbol);
		}
		for (Element symbol : sentSymbols) {
			String objectId = bare(symbol.getAttribute("SAObjId"));
			Element merged = (Element) document.importNode(symbol, true);
			Element old = stored.remove(objectId);
			if (ids.containsKey(objectId)) {
				merged.setAttribute("SAObjId", "_" + ids.get(objectId));
				merged.setAttribute("SAObjUpdateDate", date);
				merged.setAttribute("SAObjUpdateTime", time);
			} else if (old != null) {
				keep(old, merged);
			}
			String handle = merged.getAttribute("SASymIdHnd");
			if (!handle.isEmpty()) {
				// the object was created by createSymbol: it depicts that definition
				merged.setAttribute("SASymIdDef", "_" + handle);
				for (Definition definition : definitions.values()) {
					if (String.valueOf(definition.handle).equals(handle) && merged.getElementsByTagName("SAProperty").getLength() == 0) {
						for (String[] property : definition.properties)
							addProperty(merged, property[0], property[1]);
					}
				}
			}
			// a Text symbol's text comes as SASymZPDesc but is read from its Description property
			if (merged.hasAttribute("SASymZPDesc"))
				addProperty(merged, "Description", merged.getAttribute("SASymZPDesc"));
			// the description size is read on load but not written for ordinary symbols
			for (String name : new String[] {"SASymDescSizeX", "SASymDescSizeY"}) {
				if (!merged.hasAttribute(name))
					merged.setAttribute(name, "0");
			}
			merged.removeAttribute("SAXTMapBackID");
			merged.removeAttribute("SASymIdHnd");
			diagram.appendChild(merged);
		}
		return ids;
	}

	/** Keeps the stored attributes and children of an object that the client does not send. */
	private void keep(Element old, Element merged) {
		NamedNodeMap attributes = old.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attribute = (Attr) attributes.item(i);
			String name = attribute.getName();
			if (!merged.hasAttribute(name) || (name.equals("SAObjMinorTypeName") && merged.getAttribute(name).isEmpty()))
				merged.setAttribute(name, attribute.getValue());
		}
		boolean sentProperties = merged.getElementsByTagName("SAProperty").getLength() > 0;
		for (Node child : nodes(old.getChildNodes())) {
			if ((child.getNodeName().equals("SAProperty") && !sentProperties) || (child.getNodeName().equals("SARelation")
					&& !((Element) child).getAttribute("SARelTypeNum").matches("7|9|28")))
				merged.appendChild(child);
		}
	}

	private String createSymbol(String name, String type) {
		Definition definition = definitions.computeIfAbsent(key(type, name), key -> {
			Definition created = new Definition();
			created.handle = nextId++;
			return created;
		});
		return "<Result><SymbolHandle>" + definition.handle + "</SymbolHandle></Result>";
	}

	private void detachDiagram(String objectId, String childId) {
		for (Document document : diagrams.values()) {
			List<Element> owners = elements(document.getElementsByTagName("SADiagram"));
			owners.addAll(elements(document.getElementsByTagName("SASymbol")));
			for (Element owner : owners) {
				if (!bare(owner.getAttribute("SAObjId")).equals(objectId))
					continue;
				for (Node child : nodes(owner.getChildNodes())) {
					if (child.getNodeName().equals("SARelation") && ((Element) child).getAttribute("SARelTypeNum").equals("4")
							&& bare(((Element) child).getAttribute("SARelId")).equals(childId)) {
						owner.removeChild(child);
						return;
					}
				}
				throw new IllegalArgumentException("Object " + objectId + " has no link to diagram " + childId + ".");
			}
		}
		throw new IllegalArgumentException("Object " + objectId + " is not stored.");
	}

	private Document diagram(long id) {
		Document document = diagrams.get(id);
		if (document == null)
			throw new IllegalArgumentException("Diagram " + id + " is not stored.");
		return document;
	}

	/** Sets a property of an object, adding it when missing. */
	private static void addProperty(Element owner, String name, String value) {
		for (Node child : nodes(owner.getChildNodes())) {
			if (child.getNodeName().equals("SAProperty") && ((Element) child).getAttribute("SAPrpName").equals(name)) {
				((Element) child).setAttribute("SAPrpValue", value);
				return;
			}
		}
		Element property = (Element) owner.appendChild(owner.getOwnerDocument().createElement("SAProperty"));
		property.setAttribute("SAPrpName", name);
		property.setAttribute("SAPrpValue", value);
	}

	/** The text of the post's argument element of that name, "" when it is missing. */
	private static String argument(Element post, String name) {
		for (Node child : nodes(post.getChildNodes())) {
			if (child.getNodeName().equals(name))
				return child.getTextContent();
		}
		return "";
	}

	private static long parseId(String id) {
		try {
			return Long.parseLong(bare(id));
		} catch (NumberFormatException exception) {
			throw new IllegalArgumentException("Not a diagram id: " + id);
		}
	}

	private static String bare(String id) {
		return id.replace("_", "");
	}

	private static String key(String type, String name) {
		return type + ":" + name;
	}

	private static String exceptionReply(Exception exception) {
		StringWriter trace = new StringWriter();
		exception.printStackTrace(new PrintWriter(trace));
		Document reply = newDocument("Exception");
		reply.getDocumentElement().appendChild(reply.createElement("Message"))
			.setTextContent(exception.getMessage() == null ? exception.toString() : exception.getMessage());
		reply.getDocumentElement().appendChild(reply.createElement("StackTrace")).setTextContent(trace.toString());
		return toXML(reply);
	}

	/** A post body that is not plain XML is Base64(gzip(UTF-8)), possibly in lines. */
	private static byte[] decode(String body) throws IOException {
		try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(body)))) {
			return in.readAllBytes();
		}
	}

	private static String compress(String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	/** Line breaks and non-ASCII characters become character references: one ASCII line. */
	private static String ascii(String xml) {
		StringBuilder builder = new StringBuilder();
		xml.codePoints().forEach(c -> {
			if (c > 126 || c == '\n' || c == '\r')
				builder.append("&#").append(c).append(';');
			else
				builder.appendCodePoint(c);
		});
		return builder.toString();
	}

	private static Document parse(InputStream in) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
	}

	private static Document newDocument(String root) {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			document.appendChild(document.createElement(root));
			return document;
		} catch (Exception exception) {
			throw new IllegalStateException(exception);
		}
	}

	private static String toXML(Document document) {
		try {
			StringWriter writer = new StringWriter();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(writer));
			return writer.toString();
		} catch (Exception exception) {
			throw new IllegalStateException(exception);
		}
	}

	private static List<Node> nodes(NodeList list) {
		List<Node> nodes = new ArrayList<>();
		for (int i = 0; i < list.getLength(); i++)
			nodes.add(list.item(i));
		return nodes;
	}

	private static List<Element> elements(NodeList list) {
		List<Element> elements = new ArrayList<>();
		for (Node node : nodes(list))
			elements.add((Element) node);
		return elements;
	}
}
