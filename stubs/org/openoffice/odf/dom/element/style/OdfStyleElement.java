// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.dom.element.style;

import java.util.List;

import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.dom.OdfNamespace;
import org.openoffice.odf.dom.element.OdfElement;
import org.w3c.dom.Element;

/**
 * A style:style element.
 */
public class OdfStyleElement extends OdfElement {
	public OdfStyleElement(OdfFileDom dom) {
		super(dom, OdfNamespace.STYLE, "style");
	}

	public void setName(String name) {
		setOwnAttribute("name", name);
	}

	public void setMasterPageName(String name) {
		setOwnAttribute("master-page-name", name);
	}

	/**
	 * Appends a copy of each formatting properties element, such as style:table-properties.
	 */
	public void setProperties(List<Element> properties) {
		for (Element property : properties) {
			appendChild(property.cloneNode(true));
		}
	}
}
