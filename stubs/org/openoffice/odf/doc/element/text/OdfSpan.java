// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.doc.element.text;

import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.dom.OdfNamespace;
import org.openoffice.odf.dom.element.OdfStylableElement;

/**
 * A text:span element.
 */
public class OdfSpan extends OdfStylableElement {
	public OdfSpan(OdfFileDom dom) {
		super(dom, OdfNamespace.TEXT, "span");
	}
}
