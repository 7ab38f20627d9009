/*
 * Drives the main window as a user would: it fills both paths, picks Theatre, ticks the cast box
 * and clicks Convert, all on the event dispatch thread through invokeAndWait. It then checks the
 * written content.xml, building the project with CeltxConverterTest's static helpers.
 */
package com.lanreren.celtx_to_odt;

import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Needs a display: .ci/run runs the tests under xvfb-run.
 */
public class CeltxToOdtTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	// A failed conversion shows a modal dialog, which would wait for ever
	@Rule
	public Timeout timeout = Timeout.seconds(30);

	@Test
	public void convertButtonWritesTheOdt() throws Exception {
		String rdf = CeltxConverterTest.RDF_START + ">"
				+ CeltxConverterTest.document("Theatre", "theatre.html") + "</RDF:RDF>";
		File celtx = CeltxConverterTest.writeCeltx(folder.newFile("play.celtx"), rdf,
				"theatre.html", CeltxConverterTest.html("", "act", "ACT ONE"));
		File odt = new File(folder.getRoot(), "play.odt");
		SwingUtilities.invokeAndWait(() -> {
			CeltxToOdt window = new CeltxToOdt();
			window.inputField.setText(celtx.getPath());
			window.outputField.setText(odt.getPath());
			window.typeList.setSelectedItem("Theatre");
			window.castCheckBox.setSelected(true);
			// doClick runs the action listener on this thread, so the conversion ends before
			// dispose and before invokeAndWait returns.
			window.convertButton.doClick();
			window.dispose();
		});
		// The cast heading is expected even though this project has no cx:Cast nodes.
		CeltxConverterTest.assertInOrder(CeltxConverterTest.readPart(odt, "content.xml"),
				"Cast of Characters", "ACT ONE");
	}
}
