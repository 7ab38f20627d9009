// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.doc.element.style;

import java.util.ArrayList;
import java.util.List;

import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.dom.OdfNamespace;
import org.openoffice.odf.dom.element.style.OdfStyleElement;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A style:style element, parsed or new.
 */
public class OdfStyle extends OdfStyleElement {
	public OdfStyle(OdfFileDom dom) {
		super(dom);
	}

	/**
	 * Returns the formatting properties: the style:*-properties children.
	 */
	public List<Element> getStyleProperties() {
		List<Element> properties = new ArrayList<Element>();
		for (Node node = getFirstChild(); node != null; node = node.getNextSibling()) {
			if (OdfNamespace.STYLE.getUri().equals(node.getNamespaceURI())
					&& node.getLocalName().endsWith("-properties")) {
				properties.add((Element) node);
			}
		}
		return properties;
	}
}
