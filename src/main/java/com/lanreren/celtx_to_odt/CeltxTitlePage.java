package com.lanreren.celtx_to_odt;

import javax.xml.xpath.XPath;

import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.doc.element.text.OdfParagraphExtra;
import org.openoffice.odf.dom.OdfNamespace;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the title page from the script HTML's head: the title, then the byline, author, based
 * on, copyright and contact meta fields, each in a title-page style of the template.
 */
public class CeltxTitlePage {
	// Meta names of the head's fields, and the style of each
	static String[][] META_FIELDS = {
		{"CX.byline", "CxTitleByline"},
		{"Author", "CxTitleAuthor"},
		{"DC.source", "CxTitleSource"},
		{"DC.rights", "CxTitleRights"},
		{"CX.contact", "CxTitleContact"}
	};
	CeltxConverter converter;
	OdfFileDom outputDom;
	Element officeText;

	/**
	 * Takes the output DOM and body element from the converter, so it must be built after
	 * processHtmlFile has loaded the template.
	 */
	public CeltxTitlePage(CeltxConverter converter) {
		this.converter = converter;
		outputDom = converter.getOutputDom();
		officeText = converter.getOfficeText();
	}

	/**
	 * Ends with an empty paragraph whose style breaks the page after it, so that what follows
	 * starts on a new page.
	 */
	void insertTitlePage() throws Exception {
		XPath htmlXPath = converter.getHtmlXPath();
		Document htmlDocument = converter.getHtmlDocument();
		// The title comes first, then the meta fields in the order of META_FIELDS.
		insertField(htmlXPath.evaluate("/html/head/title", htmlDocument), "CxTitle");
		for (String[] field: META_FIELDS) {
			// The meta name goes between single quotes in the XPath, so it must hold no quote. A
			// missing meta evaluates to "", which insertField skips.
			insertField(htmlXPath.evaluate(
					"/html/head/meta[@name='" + field[0] + "']/@content", htmlDocument), field[1]);
		}
		officeText.appendChild(new OdfParagraphExtra(outputDom, "CxTitlePageEnd"));
	}

	/**
	 * An empty or missing field produces no paragraph; each line of the value after the first
	 * follows a line break.
	 */
	void insertField(String value, String styleName) {
		if (! value.isEmpty()) {
			// Splits on both "\n" and "\r\n": "Here\nThere" gives two lines and one line break
			// between them.
			String[] lines = value.split("\r?\n");
			OdfParagraphExtra paragraph = new OdfParagraphExtra(outputDom, lines[0], styleName);
			for (int i = 1; i < lines.length; i++) {
				// The line break is made through the DOM with the text namespace, so it is written
				// as text:line-break.
				paragraph.appendChild(outputDom.createElementNS(
						OdfNamespace.TEXT.getUri(), OdfNamespace.TEXT.getPrefix() + ":line-break"));
				paragraph.addContent(lines[i]);
			}
			officeText.appendChild(paragraph);
		}
	}
}
