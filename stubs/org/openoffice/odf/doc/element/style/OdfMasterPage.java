// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.doc.element.style;

import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.dom.OdfNamespace;
import org.openoffice.odf.dom.element.OdfElement;

/**
 * A style:master-page element.
 */
public class OdfMasterPage extends OdfElement {
	public OdfMasterPage(OdfFileDom dom) {
		super(dom, OdfNamespace.STYLE, "master-page");
	}

	public void setName(String name) {
		setOwnAttribute("name", name);
	}

	public void setDisplayName(String name) {
		setOwnAttribute("display-name", name);
	}

	public void setPageLayoutName(String name) {
		setOwnAttribute("page-layout-name", name);
	}
}
