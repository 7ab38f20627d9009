// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.doc.element.table;

import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.dom.OdfNamespace;
import org.openoffice.odf.dom.element.OdfStylableElement;
import org.openoffice.odf.dom.type.office.OdfValueType;

/**
 * A table:table-cell element.
 */
public class OdfTableCell extends OdfStylableElement {
	public OdfTableCell(OdfFileDom dom) {
		super(dom, OdfNamespace.TABLE, "table-cell");
	}

	public void setValueType(OdfValueType type) {
		setAttributeNS(OdfNamespace.OFFICE.getUri(), "office:value-type", type.toString());
	}
}
