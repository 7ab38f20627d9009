// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.dom;

import java.util.Arrays;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * The ODF 1.1 namespaces with their usual prefixes; an instance made with no arguments resolves
 * those prefixes in XPath expressions.
 */
public class OdfNamespace implements NamespaceContext {
	private static final String OASIS = "urn:oasis:names:tc:opendocument:xmlns:";

	public static final OdfNamespace A = new OdfNamespace("a", "http://relaxng.org/ns/compatibility/annotations/1.0");
	public static final OdfNamespace ANIM = new OdfNamespace("anim", OASIS + "animation:1.0");
	public static final OdfNamespace CHART = new OdfNamespace("chart", OASIS + "chart:1.0");
	public static final OdfNamespace CONFIG = new OdfNamespace("config", OASIS + "config:1.0");
	public static final OdfNamespace DC = new OdfNamespace("dc", "http://purl.org/dc/elements/1.1/");
	public static final OdfNamespace DR3D = new OdfNamespace("dr3d", OASIS + "dr3d:1.0");
	public static final OdfNamespace DRAW = new OdfNamespace("draw", OASIS + "drawing:1.0");
	public static final OdfNamespace FO = new OdfNamespace("fo", OASIS + "xsl-fo-compatible:1.0");
	public static final OdfNamespace FORM = new OdfNamespace("form", OASIS + "form:1.0");
	public static final OdfNamespace MATH = new OdfNamespace("math", "http://www.w3.org/1998/Math/MathML");
	public static final OdfNamespace META = new OdfNamespace("meta", OASIS + "meta:1.0");
	public static final OdfNamespace NUMBER = new OdfNamespace("number", OASIS + "datastyle:1.0");
	public static final OdfNamespace OFFICE = new OdfNamespace("office", OASIS + "office:1.0");
	public static final OdfNamespace PRESENTATION = new OdfNamespace("presentation", OASIS + "presentation:1.0");
	public static final OdfNamespace SCRIPT = new OdfNamespace("script", OASIS + "script:1.0");
	public static final OdfNamespace SMIL = new OdfNamespace("smil", OASIS + "smil-compatible:1.0");
	public static final OdfNamespace STYLE = new OdfNamespace("style", OASIS + "style:1.0");
	public static final OdfNamespace SVG = new OdfNamespace("svg", OASIS + "svg-compatible:1.0");
	public static final OdfNamespace TABLE = new OdfNamespace("table", OASIS + "table:1.0");
	public static final OdfNamespace TEXT = new OdfNamespace("text", OASIS + "text:1.0");
	public static final OdfNamespace XFORMS = new OdfNamespace("xforms", "http://www.w3.org/2002/xforms");
	public static final OdfNamespace XLINK = new OdfNamespace("xlink", "http://www.w3.org/1999/xlink");

	private static final OdfNamespace[] ALL = {A, ANIM, CHART, CONFIG, DC, DR3D, DRAW, FO, FORM, MATH,
			META, NUMBER, OFFICE, PRESENTATION, SCRIPT, SMIL, STYLE, SVG, TABLE, TEXT, XFORMS, XLINK};

	private final String prefix;
	private final String uri;

	public OdfNamespace() {
		this(null, null);
	}

	private OdfNamespace(String prefix, String uri) {
		this.prefix = prefix;
		this.uri = uri;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getUri() {
		return uri;
	}

	public String getNamespaceURI(String prefix) {
		for (OdfNamespace namespace : ALL) {
			if (namespace.prefix.equals(prefix)) {
				return namespace.uri;
			}
		}
		return XMLConstants.NULL_NS_URI;
	}

	/**
	 * Returns the usual prefix of an ODF namespace URI, else null.
	 */
	public String getPrefix(String uri) {
		for (OdfNamespace namespace : ALL) {
			if (namespace.uri.equals(uri)) {
				return namespace.prefix;
			}
		}
		return null;
	}

	public Iterator<String> getPrefixes(String uri) {
		String prefix = getPrefix(uri);
		return (prefix == null ? Arrays.<String>asList() : Arrays.asList(prefix)).iterator();
	}
}
