// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.doc.element.text;

import org.openoffice.odf.doc.OdfFileDom;

/**
 * A text:h element, made as OdfParagraphExtra makes text:p.
 */
public class OdfHeadingExtra extends OdfParagraphExtra {
	public OdfHeadingExtra(OdfFileDom dom, String text, String styleName) {
		super(dom, "h", text, styleName);
	}
}
