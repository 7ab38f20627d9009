// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.doc.element.table;

import java.util.ArrayList;
import java.util.List;

import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.dom.OdfNamespace;
import org.openoffice.odf.dom.element.OdfStylableElement;
import org.w3c.dom.Node;

/**
 * A table:table element.
 */
public class OdfTableExtra extends OdfStylableElement {
	public OdfTableExtra(OdfFileDom dom) {
		super(dom, OdfNamespace.TABLE, "table");
	}

	public void setName(String name) {
		setOwnAttribute("name", name);
	}

	/**
	 * Returns one table:table-column per style name, with that style.
	 */
	public List<OdfStylableElement> createColumnStyleList(List<String> styleNames) {
		List<OdfStylableElement> columns = new ArrayList<OdfStylableElement>();
		for (String styleName : styleNames) {
			OdfStylableElement column = new OdfStylableElement(
					(OdfFileDom) getOwnerDocument(), OdfNamespace.TABLE, "table-column");
			column.setStyleName(styleName);
			columns.add(column);
		}
		return columns;
	}

	/**
	 * Puts the columns first in the table, before its header rows and rows.
	 */
	public void setColumnList(List<OdfStylableElement> columns) {
		Node firstChild = getFirstChild();
		for (OdfStylableElement column : columns) {
			insertBefore(column, firstChild);
		}
	}

	public void appendRow(OdfTableRowExtra row) {
		appendChild(row);
	}
}
