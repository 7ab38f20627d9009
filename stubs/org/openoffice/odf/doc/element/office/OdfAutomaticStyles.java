// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.doc.element.office;

import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.doc.element.style.OdfStyle;
import org.openoffice.odf.dom.OdfNamespace;
import org.openoffice.odf.dom.element.OdfElement;
import org.openoffice.odf.dom.element.style.OdfStyleElement;
import org.openoffice.odf.dom.style.OdfStyleFamily;
import org.w3c.dom.Node;

/**
 * An office:automatic-styles element.
 */
public class OdfAutomaticStyles extends OdfElement {
	private static final String STYLE = OdfNamespace.STYLE.getUri();

	public OdfAutomaticStyles(OdfFileDom dom) {
		super(dom, OdfNamespace.OFFICE, "automatic-styles");
	}

	/**
	 * Returns the style of that name and family, else null.
	 */
	public OdfStyle getStyle(String name, OdfStyleFamily family) {
		for (Node node = getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof OdfStyle) {
				OdfStyle style = (OdfStyle) node;
				if (name.equals(style.getAttributeNS(STYLE, "name"))
						&& family.toString().equals(style.getAttributeNS(STYLE, "family"))) {
					return style;
				}
			}
		}
		return null;
	}

	/**
	 * Appends a new, unnamed style of that family.
	 */
	public OdfStyleElement createStyle(OdfStyleFamily family) {
		OdfStyle style = new OdfStyle((OdfFileDom) getOwnerDocument());
		style.setAttributeNS(STYLE, "style:family", family.toString());
		appendChild(style);
		return style;
	}
}
