// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.doc;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.openoffice.odf.doc.element.office.OdfMasterStyles;
import org.openoffice.odf.dom.OdfNamespace;
import org.openoffice.odf.pkg.OdfPackage;
import org.w3c.dom.Element;

/**
 * A text document: the content.xml and styles.xml of a package, parsed into OdfFileDoms.
 */
public class OdfDocument {
	private OdfFileDom contentDom;
	private OdfFileDom stylesDom;

	public static OdfDocument loadDocument(OdfPackage pkg) throws Exception {
		DocumentBuilderFactoryImpl dbf = new DocumentBuilderFactoryImpl();
		dbf.setNamespaceAware(true);
		dbf.setAttribute("http://apache.org/xml/properties/dom/document-class-name",
				OdfFileDom.class.getName());
		dbf.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
		DocumentBuilder builder = dbf.newDocumentBuilder();
		OdfDocument document = new OdfDocument();
		document.contentDom = (OdfFileDom) builder.parse(pkg.getInputStream("content.xml"));
		document.stylesDom = (OdfFileDom) builder.parse(pkg.getInputStream("styles.xml"));
		return document;
	}

	public OdfFileDom getContentDom() {
		return contentDom;
	}

	public OdfFileDom getStylesDom() {
		return stylesDom;
	}

	public XPath getXPath() {
		return XPathFactory.newInstance().newXPath();
	}

	public Element getOfficeBody() {
		return contentDom.getOdfElement(OdfNamespace.OFFICE, "body");
	}

	public OdfMasterStyles getOfficeMasterStyles() {
		return (OdfMasterStyles) stylesDom.getOdfElement(OdfNamespace.OFFICE, "master-styles");
	}
}
