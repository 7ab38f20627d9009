// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.dom.element;

import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.dom.OdfNamespace;

/**
 * An element that names its style, such as text:p or table:table.
 */
public class OdfStylableElement extends OdfElement {
	public OdfStylableElement(OdfFileDom dom, OdfNamespace namespace, String localName) {
		super(dom, namespace, localName);
	}

	/**
	 * Sets the style-name attribute in the element's own namespace, for example
	 * text:style-name on text:span.
	 */
	public void setStyleName(String name) {
		setOwnAttribute("style-name", name);
	}
}
