// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.doc.element.office;

import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.dom.OdfNamespace;
import org.openoffice.odf.dom.element.OdfElement;

/**
 * An office:master-styles element.
 */
public class OdfMasterStyles extends OdfElement {
	public OdfMasterStyles(OdfFileDom dom) {
		super(dom, OdfNamespace.OFFICE, "master-styles");
	}
}
