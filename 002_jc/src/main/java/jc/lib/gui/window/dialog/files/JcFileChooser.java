package jc.lib.gui.window.dialog.files;

import java.io.File;

import javax.swing.JFileChooser;

import jc.lib.session.JcSettings;

public class JcFileChooser {

	private static final String KEY_DIR = "JcFileChooser-dir";

	/**
	 * Lets the user choose a directory, starting in the one last chosen for pClass. Returns null
	 * when the dialog is cancelled.
	 */
	public static File getDirectory(final Class<?> pClass) {
		final JcSettings settings = new JcSettings(pClass);
		final JFileChooser fc = new JFileChooser(settings.loadFile(KEY_DIR, true));
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (fc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) return null;
		final File ret = fc.getSelectedFile();
		settings.saveFile(KEY_DIR, ret);
		return ret;
	}

}
