// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.doc.element.text;

import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.dom.OdfNamespace;
import org.openoffice.odf.dom.element.OdfStylableElement;

/**
 * A text:p element; a null style name gives none, a null text no content.
 */
public class OdfParagraphExtra extends OdfStylableElement {
	public OdfParagraphExtra(OdfFileDom dom, String styleName) {
		this(dom, null, styleName);
	}

	public OdfParagraphExtra(OdfFileDom dom, String text, String styleName) {
		this(dom, "p", text, styleName);
	}

	protected OdfParagraphExtra(OdfFileDom dom, String localName, String text, String styleName) {
		super(dom, OdfNamespace.TEXT, localName);
		if (styleName != null) {
			setStyleName(styleName);
		}
		if (text != null) {
			addContent(text);
		}
	}

	public void addContent(String text) {
		appendChild(getOwnerDocument().createTextNode(text));
	}
}
