/*
 * Base of the stream handlers: read and write refuse by default with an IOException naming the
 * handler's class, so a subclass supports a direction only by overriding it. The static helpers
 * serve the XML handlers.
 */
package app.io.handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import app.table.Board;

/**
 * Reads a board from a stream or writes one to it; each handler overrides what it supports.
 */
public abstract class GraphHandler {
	public void read(Board board, InputStream in) throws IOException {
		throw new IOException(getClass().getSimpleName() + " does not read");
	}

	public void write(Board board, OutputStream out) throws IOException {
		throw new IOException(getClass().getSimpleName() + " does not write");
	}

	static Document parse(InputStream in) throws IOException {
		try {
			// Parser setup and syntax errors are rethrown as IOException, so callers catch one
			// type.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (SAXException | ParserConfigurationException ex) {
			throw new IOException(ex);
		}
	}

	/**
	 * The child elements with the tag, in document order.
	 */
	static List<Element> children(Element parent, String tag) {
		List<Element> children = new ArrayList<>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			// Only direct children count, text and comments are skipped, and the tag is compared
			// with the node's full name.
			if (child instanceof Element && child.getNodeName().equals(tag)) {
				children.add((Element) child);
			}
		}
		return children;
	}
}
