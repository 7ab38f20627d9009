/*
 * Converts a zipped project archive into an ODF text document built on a bundled template. run
 * reads the archive twice: first to parse project.rdf, whose cx:Document entries give the name of
 * the HTML file for the requested document type, then to parse that HTML. processHtmlFile then
 * fills the template's content and styles DOMs with a title page, an optional cast list, and each
 * body paragraph. Screenplay-style paragraphs become styled paragraphs; comic paragraphs become
 * one table per scene, each with its own master page, and one row per shot. The comic table, row
 * and cell fields carry the table under construction from one paragraph call to the next. Failures
 * are shown in an error dialog on the given frame.
 */
package com.lanreren.celtx_to_odt;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.lobobrowser.html.parser.DocumentBuilderImpl;
import org.lobobrowser.html.parser.InputSourceImpl;
import org.lobobrowser.html.test.SimpleUserAgentContext;
import org.openoffice.odf.doc.OdfDocument;
import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.doc.element.office.OdfAutomaticStyles;
import org.openoffice.odf.doc.element.office.OdfMasterStyles;
import org.openoffice.odf.doc.element.style.OdfHeader;
import org.openoffice.odf.doc.element.style.OdfMasterPage;
import org.openoffice.odf.doc.element.style.OdfStyle;
import org.openoffice.odf.doc.element.table.OdfTableCell;
import org.openoffice.odf.doc.element.table.OdfTableExtra;
import org.openoffice.odf.doc.element.table.OdfTableHeaderRows;
import org.openoffice.odf.doc.element.table.OdfTableRowExtra;
import org.openoffice.odf.doc.element.text.OdfParagraphExtra;
import org.openoffice.odf.doc.element.text.OdfSpan;
import org.openoffice.odf.dom.OdfNamespace;
import org.openoffice.odf.dom.element.OdfStylableElement;
import org.openoffice.odf.dom.element.style.OdfStyleElement;
import org.openoffice.odf.dom.style.OdfStyleFamily;
import org.openoffice.odf.dom.type.office.OdfValueType;
import org.openoffice.odf.pkg.OdfPackage;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CeltxConverter {
	// This is the main converter
	
	static String COMIC_TYPE = "comic";
	static String SCREENPLAY_TYPE = "script";
	static String THEATRE_TYPE = "theatre";
	
	JFrame app;
	Document rdfDocument;
	Document htmlDocument;
	OdfDocument outputDocument;
	/**
	 * Set by run from its showCast argument; read by processHtmlFile to decide whether the cast
	 * section is written.
	 */
	boolean outputCastOfCharacters = false;
	XPath rdfXPath, htmlXPath, odfXPath;
	static String RDF_FILE_NAME = "project.rdf";
	String htmlFileName;
	CeltxNamespaceContext rdfNamespaceContext;
	XPathExpression classExpression;
	XPathExpression styleExpression;
	OdfPackage pkg;
	static String TEMPLATE_NAME = "/resources/template.odt";
	Element officeText;
	OdfAutomaticStyles contentAutoStyles;
	OdfMasterStyles masterStyles;
	OdfAutomaticStyles styleAutoStyles;
	OdfFileDom outputDom;
	OdfFileDom stylesDom;
	/**
	 * Compared against the type constants; run stores it with a lowercased first letter.
	 */
	String outputType = SCREENPLAY_TYPE;
	Properties translation;
	/**
	 * Scene and shot counters used only by the comic layout: scene numbers name each table and
	 * master page, and shot numbers label the panel cells as "scene.shot".
	 */
	int sceneNumber = 0;
	int shotNumber = 0;
	/**
	 * The comic table and row being built, and the three cells of that row; they stay set across
	 * processComicParagraph calls until the next scene or shot replaces them.
	 */
	OdfTableExtra comicTable = null;
	OdfTableRowExtra comicRow = null;
	OdfTableCell comicPanelCell = null;
	OdfTableCell comicDescriptionCell = null;
	OdfTableCell comicDialogCell = null;
	boolean firstParagraph = true;
	OdfMasterPage comicMasterPage;

	public CeltxConverter(JFrame app) {
		this.app = app;
	}

	/**
	 * Parses project.rdf namespace-aware, so that later XPath queries can match prefixed names
	 * through rdfNamespaceContext.
	 */
	void parseRdf(InputStream inStream) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		// Do not resolve external entities or DTDs from the project file
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbf.setExpandEntityReferences(false);
		DocumentBuilder builder = dbf.newDocumentBuilder();
		rdfDocument = builder.parse(inStream);
		// Find the NS1 namespace, which may be different for some documents
		rdfNamespaceContext = new CeltxNamespaceContext();
		// Reads the root's xmlns:NS1 declaration; when it is absent the DOM returns an empty
		// string, which CeltxCastOfCharacters tests to skip NS1 fields.
		String uri = rdfDocument.getDocumentElement().getAttributeNS(
				"http://www.w3.org/2000/xmlns/", "NS1");
		rdfNamespaceContext.setNs1NamespaceUri(uri);
	}

	/**
	 * Parses the script HTML with the lobobrowser parser, with external CSS turned off so no
	 * stylesheet is fetched; fileName serves as the document's URI.
	 */
	void parseScriptFile(InputStream inStream, String fileName) throws Exception {
		SimpleUserAgentContext context = new SimpleUserAgentContext();
		context.setExternalCSSEnabled(false);
		DocumentBuilderImpl builder = new DocumentBuilderImpl(context);
		htmlDocument = builder.parse(
				new InputSourceImpl(inStream, fileName, "utf-8"));
	}
	
	void processHtmlFile() throws Exception {
		htmlXPath = XPathFactory.newInstance().newXPath();
		// Relative expressions compiled once and evaluated against each paragraph or span; a
		// missing attribute gives an empty string, never null.
		classExpression = htmlXPath.compile("./@class");
		styleExpression = htmlXPath.compile("./@style");
	    // The template must be loaded before the DOM, text body and style fields below are taken
	    // from it, and the helpers called later write into those fields.
	    InputStream in = OdfDocument.class.getResourceAsStream(TEMPLATE_NAME);
	    pkg = OdfPackage.loadPackage(in);
		outputDocument = OdfDocument.loadDocument(pkg);
		outputDom = (OdfFileDom) outputDocument.getContentDom();
		stylesDom = (OdfFileDom) outputDocument.getStylesDom();
		CeltxNamespaceAdder.addOdfNamespaces(outputDom.getDocumentElement());
		CeltxNamespaceAdder.addOdfNamespaces(stylesDom.getDocumentElement());
		odfXPath = outputDocument.getXPath();
		odfXPath.setNamespaceContext(new OdfNamespace());
		officeText = (Element) odfXPath.evaluate(
				"office:text", outputDocument.getOfficeBody(),
				XPathConstants.NODE);
		contentAutoStyles = outputDom.getAutomaticStyles();
		masterStyles = outputDocument.getOfficeMasterStyles();
		styleAutoStyles = stylesDom.getAutomaticStyles();
		// Only p elements directly under body are converted; content in other elements is not.
		NodeList paragraphs = (NodeList) htmlXPath.evaluate(
				"/html/body/p", htmlDocument,
				XPathConstants.NODESET);
		(new CeltxTitlePage(this)).insertTitlePage();
		if (outputCastOfCharacters) {
			(new CeltxCastOfCharacters(this)).outputCastOfCharacters();
		}
		
		if (outputType.equals(SCREENPLAY_TYPE)) {
			officeText.appendChild(new OdfParagraphExtra(outputDom, "CxScreenplayStart"));
		}
		for (int i = 0; i < paragraphs.getLength(); i++) {
			if (outputType.equals(COMIC_TYPE)) {
				processComicParagraph(paragraphs.item(i));
			}
			else {
				processScreenplayParagraph(paragraphs.item(i));
			}
		}
		// A comic with no scene heading still gets a table, numbered scene 0, and endComicTable
		// adds the last open row and puts the final table in the body.
		if (outputType.equals(COMIC_TYPE)) {
			if (comicTable == null) {
				startComicTable(null);
			}
			endComicTable();
		}
	}
	

	/**
	 * Dispatches on the paragraph's class. A scene heading closes the current table and opens a
	 * new one. A shot closes the current row and opens a new one. Character, caption, dialog and
	 * parenthetical lines go into the dialog cell. Paragraphs with any other class are dropped.
	 */
	void processComicParagraph(Node htmlParagraph) throws Exception {
		OdfParagraphExtra outputPara;
		OdfSpan outputSpan;
		String classSpec = classExpression.evaluate(htmlParagraph);
		String styleSpec = styleExpression.evaluate(htmlParagraph);
		// The next section doesn't really deal with nested elements very well
		if (classSpec.equals("sceneheading")) {
			endComicTable();
			// Example: at the second scene heading sceneNumber becomes 2, so the table is
			// "ComicTable2" on master page "CxComicPage2", and its shots restart at 1.
			sceneNumber = sceneNumber + 1;
			shotNumber = 0;
			startComicTable(htmlParagraph);
		}
		else if (classSpec.equals("shot")) {
			endComicRow();
			shotNumber = shotNumber + 1;
			startComicRow();
			// The panel label joins the two counters, so the third shot of scene 2 reads "2.3";
			// the null argument gives that paragraph no style name.
			comicPanelCell.appendChild(
					new OdfParagraphExtra(outputDom, "" + sceneNumber + "." + shotNumber, null));
			outputPara = new OdfParagraphExtra(outputDom, "CxComicDescription");
			outputSpan = new OdfSpan(outputDom);
			addStyles(outputSpan, styleSpec);
			processHtmlElement(outputDom, htmlParagraph, outputSpan);
			outputPara.appendChild(outputSpan);
			comicDescriptionCell.appendChild(outputPara);
		}
		else if (classSpec.equals("character")	|| classSpec.equals("caption")
				|| classSpec.equals("dialog") || classSpec.equals("parenthetical")) {
			// Lines before a scene's first shot get a row of their own, not the previous scene's
			if (comicRow == null) {
				startComicRow();
			}
			// The class picks the style, so "dialog" becomes "CxComicDialog".
			outputPara = new OdfParagraphExtra(outputDom, "CxComic" + ucfirst(classSpec));
			if (classSpec.equals("caption")) {
				// Add a "Caption:" prefix
				outputPara.addContent(translation.getProperty("CAPTION") + ": ");
			}
			outputSpan = new OdfSpan(outputDom);
			addStyles(outputSpan, styleSpec);
			processHtmlElement(outputDom, htmlParagraph, outputSpan);
			outputPara.appendChild(outputSpan);
			comicDialogCell.appendChild(outputPara);
		}
	}
	
	/**
	 * Builds a style name by plain substring search in the style attribute, in the fixed order
	 * bold, italic, underline; "font-weight: bold; text-decoration: underline" gives
	 * "CxBoldUnderline". With no match, the element keeps no style name.
	 */
	void addStyles(OdfStylableElement element, String styleSpec) {
		String [] styleNames = {"bold", "italic", "underline"};
		String resultStyle = "";
		for (int i = 0; i < styleNames.length; i++) {
			if (styleSpec.indexOf(styleNames[i]) >= 0) {
				resultStyle = resultStyle + ucfirst(styleNames[i]);
			}
		}
		if (! resultStyle.isEmpty()) {
			element.setStyleName("Cx" + resultStyle);
		}
	}
	
	/**
	 * Copies text nodes, and recursively span elements with their styles, from inputNode into
	 * outputNode; any other element is dropped with its content. The DOM parameter lets the same
	 * walk write into the styles DOM for page headers.
	 */
	void processHtmlElement(OdfFileDom outputDom, Node inputNode, Node outputNode) throws Exception {
		Node node;
		OdfSpan officeSpan;
		String styleSpec;
		for (node = inputNode.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.TEXT_NODE) {
				outputNode.appendChild(outputDom.createTextNode(node.getNodeValue()));
			}
			else if (node.getNodeType() == Node.ELEMENT_NODE) {
				if (node.getLocalName().equals("span")) {
					officeSpan = new OdfSpan(outputDom);
					styleSpec = styleExpression.evaluate(node);
					addStyles(officeSpan, styleSpec);
					processHtmlElement(outputDom, node, officeSpan);
					outputNode.appendChild(officeSpan);
				}
			}
		}
	}

	/**
	 * Creates the scene's master page first, because the new table style names it as its master
	 * page, which puts the table on a page with that scene's header. The style copies the
	 * properties of the template's "ComicTable" automatic style under a per-scene name, and the
	 * table starts with a header row of translated column titles.
	 */
	void startComicTable(Node htmlParagraph) throws Exception {
		List<String> colList = Arrays.asList(
				new String[] {"ComicTable.A", "ComicTable.B", "ComicTable.C"});
		comicMasterPage = startComicPage(htmlParagraph);
		OdfStyle originalTableStyle = contentAutoStyles.getStyle("ComicTable", OdfStyleFamily.Table);
		OdfStyleElement newTableStyle = contentAutoStyles.createStyle(OdfStyleFamily.Table);
		newTableStyle.setProperties(originalTableStyle.getStyleProperties());
		newTableStyle.setName("ComicTable" + sceneNumber);
		newTableStyle.setMasterPageName("CxComicPage" + sceneNumber);
		comicTable = new OdfTableExtra(outputDom);
		comicTable.setName("ComicTable" + sceneNumber);
		comicTable.setStyleName("ComicTable" + sceneNumber);
		comicTable.setColumnList(comicTable.createColumnStyleList(colList));
		OdfTableHeaderRows headerRows = new OdfTableHeaderRows(outputDom);
		OdfTableRowExtra row = new OdfTableRowExtra(outputDom);
		row.populateStrings(
				Arrays.asList(new String[]{
						translation.getProperty("PANEL"),
						translation.getProperty("DESCRIPTION"),
						translation.getProperty("DIALOG")	}),
					Arrays.asList(new String[]{
						"ComicTable.A1", "ComicTable.A1", "ComicTable.C1"							}),
					Arrays.asList(new String[]{
						"Table_20_Heading"
					}));
		headerRows.appendChild(row);
		comicTable.appendChild(headerRows);
	}
	
	/**
	 * The table stays in comicTable after being added; comicRow is cleared so that a later
	 * endComicRow cannot append the same row again, and the next scene's first line opens a fresh
	 * row.
	 */
	public void endComicTable() throws Exception {
		if (comicTable != null) {
			endComicRow();
			officeText.appendChild(comicTable);
			comicRow = null;
		}
	}
	/**
	 * Fresh cells for every row, because each row takes ownership of its cells when endComicRow
	 * appends them.
	 */
	public void emptyComicCells() {
		comicPanelCell = new OdfTableCell(outputDom);
		comicPanelCell.setValueType(OdfValueType.STRING);
		comicPanelCell.setStyleName("ComicTable.A2");
		comicDescriptionCell = new OdfTableCell(outputDom);
		comicDescriptionCell.setValueType(OdfValueType.STRING);
		comicDescriptionCell.setStyleName("ComicTable.A2");
		comicDialogCell = new OdfTableCell(outputDom);
		comicDialogCell.setValueType(OdfValueType.STRING);
		comicDialogCell.setStyleName("ComicTable.C1");
	}

	public void startComicRow() {
		comicRow = new OdfTableRowExtra(outputDom);
		emptyComicCells();
	}

	/**
	 * Appends cells in panel, description, dialog order to match columns A to C. A row started
	 * before any scene heading creates a table on the spot, numbered with the current sceneNumber,
	 * 0 at the start.
	 */
	public void endComicRow() throws Exception {
		if (comicRow != null) {
			comicRow.appendCell(comicPanelCell);
			comicRow.appendCell(comicDescriptionCell);
			comicRow.appendCell(comicDialogCell);
			if (comicTable == null) {
				startComicTable(null);
			}
			comicTable.appendRow(comicRow);
		}
	}
	
	/**
	 * The page header is the translated "PAGE" label, the scene number and then the scene
	 * heading's text; with PAGE as "Page", scene 3 and heading "INT. OFFICE", it reads "Page 3
	 * INT. OFFICE". A null paragraph leaves only the label and number. The page uses the "Mpm1"
	 * page layout.
	 */
	OdfMasterPage startComicPage(Node htmlParagraph) throws Exception {
		OdfHeader styleHeader = new OdfHeader(stylesDom);
		OdfMasterPage masterPage = new OdfMasterPage(stylesDom);
		OdfParagraphExtra odfParagraph = new OdfParagraphExtra(stylesDom, "Header");
		odfParagraph.addContent(translation.getProperty("PAGE") + " " + sceneNumber + " ");
		if (htmlParagraph != null) {
			processHtmlElement(stylesDom, htmlParagraph, odfParagraph);
		}
		styleHeader.appendChild(odfParagraph);
		masterPage.appendChild(styleHeader);
		masterPage.setDisplayName("CxComicPage" + sceneNumber);
		masterPage.setName("CxComicPage" + sceneNumber);
		masterPage.setPageLayoutName("Mpm1");
		masterStyles.appendChild(masterPage);
		return masterPage;
	}
	
	
	/**
	 * The class picks the paragraph style: class "action" gives "CxAction", and a paragraph
	 * without a class gives "Cx".
	 */
	void processScreenplayParagraph(Node htmlParagraph) throws Exception {
		OdfParagraphExtra outputPara;
		OdfSpan outputSpan;
		String classSpec = classExpression.evaluate(htmlParagraph);
		String styleSpec = styleExpression.evaluate(htmlParagraph);
		outputPara = new OdfParagraphExtra(outputDom, "Cx" + ucfirst(classSpec));
		outputSpan = new OdfSpan(outputDom);
		addStyles(outputSpan, styleSpec);
		processHtmlElement(outputDom, htmlParagraph, outputSpan);
		outputPara.appendChild(outputSpan);
		officeText.appendChild(outputPara);
	}

	void run(String inputFileName, String outputFileName,
			String outputType, boolean showCast) {
		ZipEntry zipEntry;
		ZipInputStream zipStream = null;
		String urlPrefix = "http://celtx.com/NS/v1/";
		// The stored type gets a lowercased first letter for comparison with the constants, while
		// the RDF lookup below uses the argument with an uppercased first letter, so "script"
		// looks for "ScriptDocument".
		this.outputType = lcfirst(outputType);
		outputCastOfCharacters = showCast;
		
		try {
			// First pass: extract the RDF (XML) file and look for
			// the file name of the HTML file
			zipStream = new ZipInputStream(new FileInputStream(inputFileName));
			// The null test runs first, so once the RDF is parsed the loop stops without reading
			// another entry; the parser reads the current entry straight from the zip stream.
			while (rdfDocument == null && ((zipEntry = zipStream.getNextEntry()) != null)) {
				if (zipEntry.getName().equals(RDF_FILE_NAME)) {
					parseRdf(zipStream);
				}
			}
			zipStream.close();
			rdfXPath = XPathFactory.newInstance().newXPath();
			rdfXPath.setNamespaceContext(rdfNamespaceContext);
			String docTypePath = "/RDF:RDF/cx:Document[cx:doctype/@RDF:resource='"
				+ urlPrefix + ucfirst(outputType) + "Document']/@cx:localFile";
			// An empty result means the project has no document of the requested type, which leads
			// to the error dialog below.
			htmlFileName = rdfXPath.evaluate(docTypePath, rdfDocument);

			if (! htmlFileName.equals("")) {
				// Second pass: extract the document file in HTML format
				zipStream = new ZipInputStream(new FileInputStream(inputFileName));
				while (htmlDocument == null && ((zipEntry = zipStream.getNextEntry()) != null)) {
					if (zipEntry.getName().equals(htmlFileName)) {
						parseScriptFile(zipStream, "file://"+htmlFileName);
					}
				}
				zipStream.close();
				translation = new Properties();
				InputStream confFile = this.getClass().getClassLoader()
						.getResourceAsStream("com/lanreren/celtx_to_odt/converter.properties");
				// Without the properties file no labels can be translated, so the run stops; the
				// finally block still closes the stream.
				if (confFile == null) {
					JOptionPane.showMessageDialog(app,
						"Cannot open converter properties file",
						"Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				translation.load(confFile);
				confFile.close();
				processHtmlFile();
				// The edits were made to in-memory DOMs, so both are written back into the package
				// before it is saved under the output name.
				pkg.insert(outputDom, "content.xml");
				pkg.insert(stylesDom, "styles.xml");
				pkg.save(outputFileName);
			}
			else {
				JOptionPane.showMessageDialog(app,
						"Unable to open internal HTML file.\nHave you specified the correct  type?",
						"Error", JOptionPane.ERROR_MESSAGE);
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(app,
				e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		} finally {
			// A parse error skips the close calls above
			try {
				if (zipStream != null) {
					zipStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns null or empty input unchanged; "dialog" becomes "Dialog".
	 */
	private String ucfirst(String str) {
		String result;
		if (str != null && str.length() > 0) {
			result = str.substring(0, 1).toUpperCase()
					+ str.substring(1);
		}
		else {
			result = str;
		}
		return result;
	}
	
	/**
	 * Mirrors ucfirst with a lowercase first letter; "Comic" becomes "comic".
	 */
	private String lcfirst(String str) {
		String result;
		if (str != null && str.length() > 0) {
			result = str.substring(0, 1).toLowerCase()
					+ str.substring(1);
		}
		else {
			result = str;
		}
		return result;
	}
	
	public Document getRdfDocument() {
		return rdfDocument;
	}
	
	public Document getHtmlDocument() {
		return htmlDocument;
	}
	
	public OdfDocument getOutputDocument() {
		return outputDocument;
	}
	
	public Element getOfficeText() {
		return officeText;
	}
	
	public OdfMasterStyles getMasterStyles() {
		return masterStyles;
	}
	
	public OdfAutomaticStyles getContentAutoStyles() {
		return contentAutoStyles;
	}
	
	public OdfAutomaticStyles getStyleAutoStyles() {
		return styleAutoStyles;
	}
		
	public OdfFileDom getOutputDom() {
		return outputDom;
	}
	
	public OdfFileDom getStylesDom() {
		return stylesDom;
	}
	
	public XPath getRdfXPath() {
		return rdfXPath;
	}
	
	public XPath getHtmlXPath() {
		return htmlXPath;
	}
	
	public XPath getOdfXPath() {
		return odfXPath;
	}
	
	public OdfTableExtra getComicTable() {
		return comicTable;
	}
	
	public Properties getTranslation() {
		return translation;
	}

	/**
	 * The context holding the NS1 namespace URI found in the RDF.
	 */
	public CeltxNamespaceContext getCeltxNamespaceContext() {
		return rdfNamespaceContext;
	}
}
