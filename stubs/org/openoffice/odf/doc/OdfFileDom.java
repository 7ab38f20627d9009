// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.doc;

import org.apache.xerces.dom.DocumentImpl;
import org.openoffice.odf.doc.element.office.OdfAutomaticStyles;
import org.openoffice.odf.doc.element.office.OdfMasterStyles;
import org.openoffice.odf.doc.element.style.OdfHeader;
import org.openoffice.odf.doc.element.style.OdfMasterPage;
import org.openoffice.odf.doc.element.style.OdfStyle;
import org.openoffice.odf.doc.element.table.OdfTableCell;
import org.openoffice.odf.doc.element.table.OdfTableExtra;
import org.openoffice.odf.doc.element.table.OdfTableHeaderRows;
import org.openoffice.odf.doc.element.table.OdfTableRowExtra;
import org.openoffice.odf.doc.element.text.OdfHeadingExtra;
import org.openoffice.odf.doc.element.text.OdfParagraphExtra;
import org.openoffice.odf.doc.element.text.OdfSpan;
import org.openoffice.odf.dom.OdfNamespace;
import org.w3c.dom.Element;

/**
 * An XML part of an ODF package, such as content.xml, whose ODF elements, parsed or created,
 * are the typed classes of their names.
 */
public class OdfFileDom extends DocumentImpl {
	private static final OdfNamespace NAMESPACES = new OdfNamespace();

	public OdfAutomaticStyles getAutomaticStyles() {
		return (OdfAutomaticStyles) getOdfElement(OdfNamespace.OFFICE, "automatic-styles");
	}

	/**
	 * Returns the first element of that name, else null.
	 */
	public Element getOdfElement(OdfNamespace namespace, String localName) {
		return (Element) getElementsByTagNameNS(namespace.getUri(), localName).item(0);
	}

	@Override
	public Element createElementNS(String namespaceUri, String qualifiedName) {
		return createElementNS(namespaceUri, qualifiedName,
				qualifiedName.substring(qualifiedName.indexOf(':') + 1));
	}

	@Override
	public Element createElementNS(String namespaceUri, String qualifiedName, String localName) {
		switch (NAMESPACES.getPrefix(namespaceUri) + ":" + localName) {
		case "office:automatic-styles":
			return new OdfAutomaticStyles(this);
		case "office:master-styles":
			return new OdfMasterStyles(this);
		case "style:header":
			return new OdfHeader(this);
		case "style:master-page":
			return new OdfMasterPage(this);
		case "style:style":
			return new OdfStyle(this);
		case "table:table":
			return new OdfTableExtra(this);
		case "table:table-header-rows":
			return new OdfTableHeaderRows(this);
		case "table:table-row":
			return new OdfTableRowExtra(this);
		case "table:table-cell":
			return new OdfTableCell(this);
		case "text:h":
			return new OdfHeadingExtra(this, null, null);
		case "text:p":
			return new OdfParagraphExtra(this, null);
		case "text:span":
			return new OdfSpan(this);
		default:
			return super.createElementNS(namespaceUri, qualifiedName, localName);
		}
	}
}
