/*
 * Saves a board as GraphML packed in a zip and reads it back. Writing builds a DOM tree with two
 * key declarations and a directed graph. The graph holds one node element per node and one edge
 * element per edge, each with its label in a data child. The tree is streamed through an identity
 * transformer into a single entry. Reading parses the first entry, creates nodes mapped by their
 * id attribute, then resolves each edge's ends through that map.
 */
package app.io.handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.table.Board;
import layout.graph.Agent;
import layout.graph.Layer;

/**
 * GraphML in a zip file of one entry: the nodes and edges with their labels, under the keys
 * "label" for nodes and "edgelabel" for edges.
 */
public class ZipGraphMlHandler extends GraphHandler {
	private static final String NAMESPACE = "http://graphml.graphdrawing.org/xmlns";

	public void write(Board board, OutputStream out) throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = (Element) doc.appendChild(doc.createElementNS(NAMESPACE, "graphml"));
			key(root, "label", "node");
			key(root, "edgelabel", "edge");
			Element graph = (Element) root.appendChild(doc.createElementNS(NAMESPACE, "graph"));
			graph.setAttribute("edgedefault", "directed");
			for (Agent node : board.getNodes()) {
				Element element = element(graph, "node", "label", node.getLabel());
				// Ids are n plus the node index, so node 2 becomes n2; the edges below refer to
				// the same strings.
				element.setAttribute("id", "n" + node.getIndex());
			}
			for (Layer edge : board.getEdges()) {
				Element element = element(graph, "edge", "edgelabel", edge.getLabel());
				element.setAttribute("source", "n" + edge.getSource().getIndex());
				element.setAttribute("target", "n" + edge.getTarget().getIndex());
			}
			// finish rather than close completes the zip, so the caller's stream stays open for
			// its owner to close.
			ZipOutputStream zip = new ZipOutputStream(out);
			zip.putNextEntry(new ZipEntry("graph.graphml"));
			// A transformer made without a stylesheet copies the tree as it is into the open
			// entry.
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(zip));
			zip.closeEntry();
			zip.finish();
		} catch (ParserConfigurationException | TransformerException ex) {
			throw new IOException(ex);
		}
	}

	private static void key(Element root, String id, String domain) {
		Element key = (Element) root.appendChild(root.getOwnerDocument().createElementNS(NAMESPACE, "key"));
		key.setAttribute("id", id);
		key.setAttribute("for", domain);
		// The key id doubles as its attribute name, and every label is declared a string.
		key.setAttribute("attr.name", id);
		key.setAttribute("attr.type", "string");
	}

	// an element with a data child under the key that holds the label
	private static Element element(Element graph, String tag, String key, String label) {
		Document doc = graph.getOwnerDocument();
		Element element = (Element) graph.appendChild(doc.createElementNS(NAMESPACE, tag));
		Element data = (Element) element.appendChild(doc.createElementNS(NAMESPACE, "data"));
		data.setAttribute("key", key);
		data.setTextContent(label);
		return element;
	}

	public void read(Board board, InputStream in) throws IOException {
		ZipInputStream zip = new ZipInputStream(in);
		// Only the first entry is read, whatever its name; a zip with no entries is refused.
		if (zip.getNextEntry() == null) {
			throw new IOException("empty zip file");
		}
		Element root = parse(zip).getDocumentElement();
		// The default parser is not namespace-aware, so the root's tag name must be exactly
		// graphml with no prefix.
		if (!root.getTagName().equals("graphml") || children(root, "graph").isEmpty()) {
			throw new IOException("not a GraphML file");
		}
		Element graph = children(root, "graph").get(0);
		Map<String, Agent> nodes = new HashMap<>();
		for (Element element : children(graph, "node")) {
			Agent node = board.createNode();
			node.setLabel(label(element, "label"));
			// A repeated id maps to the later node; both nodes are still created.
			nodes.put(element.getAttribute("id"), node);
		}
		for (Element element : children(graph, "edge")) {
			Agent source = nodes.get(element.getAttribute("source"));
			Agent target = nodes.get(element.getAttribute("target"));
			if (source == null || target == null) {
				throw new IOException("GraphML edge between unknown nodes");
			}
			board.createEdge(source, target).setLabel(label(element, "edgelabel"));
		}
	}

	/**
	 * A missing data child or key gives an empty label.
	 */
	private static String label(Element element, String key) {
		for (Element data : children(element, "data")) {
			if (data.getAttribute("key").equals(key)) {
				return data.getTextContent();
			}
		}
		return "";
	}
}
