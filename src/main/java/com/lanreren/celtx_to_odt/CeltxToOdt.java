package com.lanreren.celtx_to_odt;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The main window: the .celtx file to read, the .odt file to write, the document type and
 * whether to add the cast of characters; Convert runs a new CeltxConverter each time, since a
 * converter keeps the documents that it parsed.
 */
public class CeltxToOdt extends JFrame {
	// Output types in the order of the type list
	static String[] OUTPUT_TYPES = {
		CeltxConverter.SCREENPLAY_TYPE, CeltxConverter.THEATRE_TYPE, CeltxConverter.COMIC_TYPE
	};
	JTextField inputField = new JTextField(20);
	JTextField outputField = new JTextField(20);
	/**
	 * These labels must keep the order of OUTPUT_TYPES, since the selected index picks the type.
	 */
	JComboBox<String> typeList = new JComboBox<String>(new String[] {"Screenplay", "Theatre", "Comic"});
	JCheckBox castCheckBox = new JCheckBox("Cast of characters");
	JButton convertButton = new JButton("Convert");

	public CeltxToOdt() {
		super("Celtx to ODT");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// Rows of three cells, filled in the order of the add calls: each row is a label, a field
		// and its button, with Convert alone in the last row.
		setLayout(new GridLayout(0, 3));
		add(new JLabel("Celtx file"));
		add(inputField);
		add(browseButton(inputField, true));
		add(new JLabel("ODT file"));
		add(outputField);
		add(browseButton(outputField, false));
		add(new JLabel("Type"));
		add(typeList);
		add(castCheckBox);
		// Runs on the event dispatch thread, so the window does not respond until the conversion
		// returns.
		convertButton.addActionListener(event -> new CeltxConverter(this).run(
				inputField.getText(), outputField.getText(),
				OUTPUT_TYPES[typeList.getSelectedIndex()], castCheckBox.isSelected()));
		add(convertButton);
		pack();
	}

	/**
	 * A button that fills the field from an open dialog, or from a save dialog for the output.
	 */
	JButton browseButton(JTextField field, boolean open) {
		JButton button = new JButton("Browse...");
		button.addActionListener(event -> {
			JFileChooser chooser = new JFileChooser();
			// A new chooser each time, so every dialog opens in the default directory, not the
			// last one used.
			int result = open ? chooser.showOpenDialog(this) : chooser.showSaveDialog(this);
			if (result == JFileChooser.APPROVE_OPTION) {
				field.setText(chooser.getSelectedFile().getPath());
			}
		});
		return button;
	}

	public static void main(String[] args) {
		// The window is built and shown on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(() -> new CeltxToOdt().setVisible(true));
	}
}
