/*
 * Builds small .celtx zip archives from RDF and HTML strings in a temporary folder, runs a fresh
 * CeltxConverter on each, and reads content.xml and styles.xml back out of the written .odt. The
 * static helpers document, html, writeCeltx, readPart and assertInOrder are also used by
 * CeltxToOdtTest. Most checks search for literal substrings in order, so they rely on the exact
 * way elements and attributes are written out.
 */
package com.lanreren.celtx_to_odt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Converts small .celtx files of its own, as the program does, and reads the .odt written.
 */
public class CeltxConverterTest {
	/**
	 * The opening tag is left without its closing '>', so a test can add an xmlns:NS1 declaration
	 * before closing it, as the cast test does.
	 */
	static String RDF_START = "<RDF:RDF xmlns:RDF=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
			+ " xmlns:cx=\"http://celtx.com/NS/v1/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"";
	/**
	 * A project with a single Script document, stored as script.html.
	 */
	static String SCRIPT_RDF = RDF_START + ">" + document("Script", "script.html") + "</RDF:RDF>";

	/**
	 * Each test gets a new folder, so their project.celtx and project.odt files never clash.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	// A failed conversion shows a modal dialog, which would wait for ever
	@Rule
	public Timeout timeout = Timeout.seconds(30);

	static String document(String type, String fileName) {
		return "<cx:Document cx:localFile=\"" + fileName + "\"><cx:doctype RDF:resource=\""
				+ "http://celtx.com/NS/v1/" + type + "Document\"/></cx:Document>";
	}

	static String html(String head, String... paragraphs) {
		StringBuilder body = new StringBuilder();
		// The paragraphs come as class and text pairs, and an odd count throws on the missing
		// text. For example, "act", "ACT ONE" gives <p class="act">ACT ONE</p>. The text goes in
		// unescaped, so it may carry inline markup.
		for (int i = 0; i < paragraphs.length; i += 2) {
			body.append("<p class=\"" + paragraphs[i] + "\">" + paragraphs[i + 1] + "</p>");
		}
		return "<html><head>" + head + "</head><body>" + body + "</body></html>";
	}

	/**
	 * Writes a .celtx holding project.rdf and the files given as name and content pairs.
	 */
	static File writeCeltx(File file, String rdf, String... files) throws IOException {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			// The RDF entry is written first, under the converter's own file name constant.
			zip.putNextEntry(new ZipEntry(CeltxConverter.RDF_FILE_NAME));
			zip.write(rdf.getBytes(StandardCharsets.UTF_8));
			// The remaining arguments are name and content pairs, each stored as UTF-8.
			for (int i = 0; i < files.length; i += 2) {
				zip.putNextEntry(new ZipEntry(files[i]));
				zip.write(files[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return file;
	}

	static String readPart(File odt, String name) throws IOException {
		// Reads the whole entry as UTF-8. A missing entry makes getEntry return null, and
		// getInputStream then fails.
		try (ZipFile zip = new ZipFile(odt)) {
			return new String(zip.getInputStream(zip.getEntry(name)).readAllBytes(),
					StandardCharsets.UTF_8);
		}
	}

	/**
	 * Each part is searched from the end of the previous match, so parts must appear in the given
	 * order without overlapping. In "abc", the parts "a" then "c" pass, while "c" then "a" fail
	 * because the search for "a" starts at index 3.
	 */
	static void assertInOrder(String text, String... parts) {
		int from = 0;
		for (String part : parts) {
			int at = text.indexOf(part, from);
			assertTrue("missing in order: " + part + "\nin: " + text, at >= 0);
			from = at + part.length();
		}
	}

	/**
	 * Runs a new converter as the program does; returns the .odt's content.xml and styles.xml.
	 */
	String[] convert(String type, boolean showCast, String rdf, String... files) throws IOException {
		// newFile throws if the name already exists, so convert can run only once per test.
		File celtx = writeCeltx(folder.newFile("project.celtx"), rdf, files);
		File odt = new File(folder.getRoot(), "project.odt");
		// Null stands where CeltxToOdt passes its window. The .odt is read as soon as run returns,
		// so the test relies on run having written the file by then.
		new CeltxConverter(null).run(celtx.getPath(), odt.getPath(), type, showCast);
		return new String[] {readPart(odt, "content.xml"), readPart(odt, "styles.xml")};
	}

	/**
	 * An output paragraph as processScreenplayParagraph writes it.
	 */
	static String para(String styleName, String text) {
		return "<text:p text:style-name=\"" + styleName + "\"><text:span>" + text + "</text:span></text:p>";
	}

	@Test
	public void screenplayParagraphsKeepTheirOrderAndStyles() throws Exception {
		String content = convert(CeltxConverter.SCREENPLAY_TYPE, false, SCRIPT_RDF, "script.html", html("",
				"sceneheading", "INT. HOUSE",
				"action", "He <span style=\"font-weight: bold; font-style: italic;\">runs</span>",
				"character", "JO", "parenthetical", "(softly)", "dialog", "Hi.",
				"transition", "CUT TO:", "shot", "JO"))[0];
		// The body starts with an empty CxScreenplayStart paragraph. Each class maps to "Cx" plus
		// the class name with its first letter capitalised, such as sceneheading to
		// CxSceneheading. The bold and italic span style becomes the CxBoldItalic text style.
		assertInOrder(content, "<text:p text:style-name=\"CxScreenplayStart\"/>",
				para("CxSceneheading", "INT. HOUSE"),
				para("CxAction", "He <text:span text:style-name=\"CxBoldItalic\">runs</text:span>"),
				para("CxCharacter", "JO"), para("CxParenthetical", "(softly)"), para("CxDialog", "Hi."),
				para("CxTransition", "CUT TO:"), para("CxShot", "JO"));
	}

	@Test
	public void theatreConvertsTheTheatreDocumentOnly() throws Exception {
		// The project holds both a Script and a Theatre document, so this shows that the output
		// type picks the document by its doctype.
		String rdf = RDF_START + ">" + document("Script", "script.html")
				+ document("Theatre", "theatre.html") + "</RDF:RDF>";
		String content = convert(CeltxConverter.THEATRE_TYPE, false, rdf,
				"script.html", html("", "action", "Screen only"), "theatre.html", html("", "act", "ACT ONE"))[0];
		assertTrue(content.contains(para("CxAct", "ACT ONE")));
		assertFalse(content.contains("Screen only"));
	}

	@Test
	public void comicScenesBecomeTablesOnTheirOwnPages() throws Exception {
		String rdf = RDF_START + ">" + document("Comic", "comic.html") + "</RDF:RDF>";
		String[] parts = convert(CeltxConverter.COMIC_TYPE, false, rdf, "comic.html", html("",
				"sceneheading", "Page one", "shot", "Hero", "dialog", "Hi",
				"shot", "Villain", "caption", "Later", "sceneheading", "Page two", "caption", "Night", "shot", "End"));
		// Each scene heading starts its own table, whose style names its own master page, such as
		// ComicTable1 with CxComicPage1. Panels are numbered scene.shot: Villain, the second shot
		// of scene 1, is 1.2. A caption before a scene's first shot, like Night, comes ahead of
		// panel 2.1.
		assertInOrder(parts[0],
				"style:master-page-name=\"CxComicPage1\" style:name=\"ComicTable1\"",
				"style:master-page-name=\"CxComicPage2\" style:name=\"ComicTable2\"",
				"table:name=\"ComicTable1\"", ">Panel<", ">Description<", ">Dialog<", "</table:table-header-rows>",
				"<text:p>1.1</text:p>", para("CxComicDescription", "Hero"), para("CxComicDialog", "Hi"),
				"<text:p>1.2</text:p>", "<text:p text:style-name=\"CxComicCaption\">Caption: <text:span>Later",
				"table:name=\"ComicTable2\"", "Caption: <text:span>Night", "<text:p>2.1</text:p>");
		// Each comic master page uses layout Mpm1 and has a header reading "Page", the scene
		// number and the scene heading text.
		assertInOrder(parts[1], "style:name=\"CxComicPage1\" style:page-layout-name=\"Mpm1\"><style:header>"
				+ "<text:p text:style-name=\"Header\">Page 1 Page one</text:p>", "Page 2 Page two");
	}

	@Test
	public void comicWithoutSceneHeadingGetsOneTable() throws Exception {
		String rdf = RDF_START + ">" + document("Comic", "comic.html") + "</RDF:RDF>";
		String[] parts = convert(CeltxConverter.COMIC_TYPE, false, rdf, "comic.html", html("", "shot", "Alone"));
		// Splitting on "<table:table " with its trailing space counts only table elements, not
		// table:table-header-rows. With no scene heading, the shot falls into scene 0, giving
		// ComicTable0, panel 0.1 and CxComicPage0.
		assertEquals(1, parts[0].split("<table:table ").length - 1);
		assertInOrder(parts[0], "table:name=\"ComicTable0\"", "<text:p>0.1</text:p>", "Alone");
		assertTrue(parts[1].contains("style:name=\"CxComicPage0\""));
	}

	@Test
	public void castListHasALabelledParagraphPerFilledField() throws Exception {
		// NS1 is declared here, so the NS1 fields resolve. The empty character-hair attribute and
		// BEN, who has only a title, check that unfilled fields give no paragraph while each
		// character still gets a heading.
		String rdf = RDF_START + " xmlns:NS1=\"http://celtx.com/project/abc123/NS/\">"
				+ document("Script", "script.html")
				+ "<cx:Cast dc:title=\"ANNA\" dc:description=\"A sailor\" NS1:character-age=\"30\""
				+ " NS1:character-hair=\"\"/><cx:Cast dc:title=\"BEN\"/></RDF:RDF>";
		String content = convert(CeltxConverter.SCREENPLAY_TYPE, true, rdf, "script.html", html(""))[0];
		// The cast list comes before CxScreenplayStart. Each filled field is a Default paragraph
		// that begins with a CxBold label such as "Description: ".
		assertInOrder(content, "<text:h text:style-name=\"CxNewPageHeading\">Cast of Characters</text:h>",
				"<text:h text:style-name=\"Heading_20_2\">ANNA</text:h>", "<text:p text:style-name=\"Default\">"
						+ "<text:span text:style-name=\"CxBold\">Description: </text:span>A sailor</text:p>",
				"Age: </text:span>30", ">BEN</text:h>", "CxScreenplayStart");
		assertFalse(content.contains("Hair"));
	}

	@Test
	public void castSkipsNs1FieldsWhenTheProjectDeclaresNoNs1() throws Exception {
		// With no xmlns:NS1 declaration, the NS1 URI stays empty, yet the dc:description field
		// must still appear.
		String rdf = RDF_START + ">" + document("Script", "script.html")
				+ "<cx:Cast dc:title=\"ANNA\" dc:description=\"A sailor\"/></RDF:RDF>";
		String content = convert(CeltxConverter.SCREENPLAY_TYPE, true, rdf, "script.html", html(""))[0];
		assertInOrder(content, ">ANNA</text:h>", "Description: </text:span>A sailor</text:p>");
	}

	@Test
	public void titlePageShowsTheFilledHeadFields() throws Exception {
		// DC.source is present but empty and DC.rights is absent, so neither may give a paragraph.
		// The newline in the contact value is expected to become a text:line-break.
		String head = "<title>Night</title><meta name=\"CX.byline\" content=\"By\">"
				+ "<meta name=\"Author\" content=\"Jo\"><meta name=\"DC.source\" content=\"\">"
				+ "<meta name=\"CX.contact\" content=\"Here\nThere\">";
		String content = convert(CeltxConverter.SCREENPLAY_TYPE, false, SCRIPT_RDF, "script.html",
				html(head, "action", "Go."))[0];
		assertInOrder(content, "<text:p text:style-name=\"CxTitle\">Night</text:p>",
				"<text:p text:style-name=\"CxTitleByline\">By</text:p>",
				"<text:p text:style-name=\"CxTitleAuthor\">Jo</text:p>",
				"<text:p text:style-name=\"CxTitleContact\">Here<text:line-break/>There</text:p>",
				"<text:p text:style-name=\"CxTitlePageEnd\"/>", "CxScreenplayStart", "Go.");
		assertFalse(content.contains("CxTitleSource"));
		assertFalse(content.contains("CxTitleRights"));
	}
}
