// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.doc.element.style;

import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.dom.OdfNamespace;
import org.openoffice.odf.dom.element.OdfElement;

/**
 * A style:header element: the header of a master page.
 */
public class OdfHeader extends OdfElement {
	public OdfHeader(OdfFileDom dom) {
		super(dom, OdfNamespace.STYLE, "header");
	}
}
