// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.doc.element.table;

import java.util.List;

import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.doc.element.text.OdfParagraphExtra;
import org.openoffice.odf.dom.OdfNamespace;
import org.openoffice.odf.dom.element.OdfElement;
import org.openoffice.odf.dom.type.office.OdfValueType;

/**
 * A table:table-row element.
 */
public class OdfTableRowExtra extends OdfElement {
	public OdfTableRowExtra(OdfFileDom dom) {
		super(dom, OdfNamespace.TABLE, "table-row");
	}

	/**
	 * Appends one string cell per value, holding a paragraph with the value. The cell and
	 * paragraph styles are those at the same index; where a list is shorter, its last style
	 * stands for the rest.
	 */
	public void populateStrings(List<String> values, List<String> cellStyleNames,
			List<String> paragraphStyleNames) {
		OdfFileDom dom = (OdfFileDom) getOwnerDocument();
		for (int i = 0; i < values.size(); i++) {
			OdfTableCell cell = new OdfTableCell(dom);
			cell.setValueType(OdfValueType.STRING);
			cell.setStyleName(cellStyleNames.get(Math.min(i, cellStyleNames.size() - 1)));
			cell.appendChild(new OdfParagraphExtra(dom, values.get(i),
					paragraphStyleNames.get(Math.min(i, paragraphStyleNames.size() - 1))));
			appendCell(cell);
		}
	}

	public void appendCell(OdfTableCell cell) {
		appendChild(cell);
	}
}
