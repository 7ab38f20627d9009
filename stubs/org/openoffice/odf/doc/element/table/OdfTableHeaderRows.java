// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.doc.element.table;

import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.dom.OdfNamespace;
import org.openoffice.odf.dom.element.OdfElement;

/**
 * A table:table-header-rows element: rows repeated on each page that the table spans.
 */
public class OdfTableHeaderRows extends OdfElement {
	public OdfTableHeaderRows(OdfFileDom dom) {
		super(dom, OdfNamespace.TABLE, "table-header-rows");
	}
}
