package com.lanreren.celtx_to_odt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * Resolves the prefixes of project.rdf in XPath expressions: RDF, cx and dc, and NS1, the
 * project's own field namespace, whose URI parseRdf reads from each file.
 */
public class CeltxNamespaceContext implements NamespaceContext {
	Map<String, String> namespaces = new HashMap<String, String>();

	public CeltxNamespaceContext() {
		namespaces.put("RDF", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
		namespaces.put("cx", "http://celtx.com/NS/v1/");
		namespaces.put("dc", "http://purl.org/dc/elements/1.1/");
		// NS1 stays empty until setNs1NamespaceUri, which getNamespaceURI returns just as it
		// returns NULL_NS_URI for an unknown prefix.
		namespaces.put("NS1", "");
	}

	/**
	 * An empty string means that the project declares no NS1 namespace.
	 */
	public void setNs1NamespaceUri(String uri) {
		namespaces.put("NS1", uri);
	}

	public String getNs1NamespaceUri() {
		return namespaces.get("NS1");
	}

	public String getNamespaceURI(String prefix) {
		// An unknown prefix gives XMLConstants.NULL_NS_URI, the empty string, rather than null.
		return namespaces.getOrDefault(prefix, XMLConstants.NULL_NS_URI);
	}

	public String getPrefix(String uri) {
		Iterator<String> prefixes = getPrefixes(uri);
		return prefixes.hasNext() ? prefixes.next() : null;
	}

	public Iterator<String> getPrefixes(String uri) {
		// Several prefixes can share a URI. While NS1 is empty, "" matches NS1, and HashMap order
		// decides which prefix getPrefix returns.
		return namespaces.keySet().stream()
				.filter(prefix -> namespaces.get(prefix).equals(uri)).iterator();
	}
}
