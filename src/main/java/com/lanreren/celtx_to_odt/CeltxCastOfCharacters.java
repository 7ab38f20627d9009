/*
 * Writes a cast-of-characters section into the ODF text body: a heading with the
 * "CxNewPageHeading" style, then, for each cx:Cast element in the project RDF, a "Heading_20_2"
 * heading with its dc:title and one paragraph per non-empty character field. Each paragraph is a
 * bold translated label and a colon, then the value. The constructor copies the converter's output
 * DOM, text body and translation properties, so it has to be built after processHtmlFile has
 * loaded the template and run has loaded the properties.
 */
package com.lanreren.celtx_to_odt;

import java.util.Properties;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;

import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.doc.element.text.OdfHeadingExtra;
import org.openoffice.odf.doc.element.text.OdfParagraphExtra;
import org.openoffice.odf.doc.element.text.OdfSpan;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CeltxCastOfCharacters {
	// This is the main converter
	CeltxConverter converter;
	OdfFileDom outputDom;
	Element officeText;
	Properties translation;
	
	public CeltxCastOfCharacters(CeltxConverter converter) {
		this.converter = converter;
		outputDom = converter.getOutputDom();
		officeText = converter.getOfficeText();
		translation = converter.getTranslation();
	}
	
	void outputCastOfCharacters() throws Exception {
		XPath rdfXPath = converter.getRdfXPath();
		Document rdfDocument = converter.getRdfDocument();
		// parseRdf stores an empty URI when the RDF root has no NS1 declaration, so fields whose
		// attribute names begin with NS1 are then skipped rather than evaluated against an unbound
		// prefix.
		boolean hasNs1Namespace = (! converter.getCeltxNamespaceContext().getNs1NamespaceUri().isEmpty());

		OdfHeadingExtra heading = new OdfHeadingExtra(outputDom,
				translation.getProperty("CHARACTER_HEADING"), "CxNewPageHeading");
		officeText.appendChild(heading);
		NodeList castMembers = (NodeList) rdfXPath.evaluate(
				"/RDF:RDF/cx:Cast", rdfDocument, XPathConstants.NODESET);
		for (int i = 0; i < castMembers.getLength(); i++) {
			Element castMember = (Element)castMembers.item(i);
			String attributeValue = rdfXPath.evaluate("@dc:title", castMember);
			heading = new OdfHeadingExtra(outputDom,
					attributeValue, "Heading_20_2");
			officeText.appendChild(heading);
			
			// Each entry pairs an RDF attribute name (attrName) with the property key of its label
			// (translationIndex).
			for (CharacterFields.CharacterFieldEntry cfe: CharacterFields.CharacterFieldEntry.values()) {
				if (cfe.attrName.startsWith("NS1") && (! hasNs1Namespace)) {
					continue;
				}
				attributeValue = (String) rdfXPath.evaluate(
						"@" + cfe.attrName, castMember,
						XPathConstants.STRING);
				
				// A missing attribute evaluates to an empty string, so absent fields add nothing;
				// a member with a title and two filled fields yields one heading and two
				// paragraphs.
				if (attributeValue != null && ! attributeValue.isEmpty()) {
					String legend = translation.getProperty(cfe.translationIndex);
					OdfParagraphExtra paragraph = new OdfParagraphExtra(
							outputDom, "Default");
					OdfSpan span = new OdfSpan(outputDom);
					span.setStyleName("CxBold");
					span.appendChild(outputDom.createTextNode(legend + ": "));
					paragraph.appendChild(span);
					paragraph.addContent(attributeValue);
					officeText.appendChild(paragraph);
				}
			}
		}
	}
}
