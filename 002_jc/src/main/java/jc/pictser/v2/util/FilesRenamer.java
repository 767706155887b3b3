package jc.pictser.v2.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.JOptionPane;

import jc.lib.gui.dialog.JcMessage;
import jc.pictser.v2.JcPicster2;
import jc.pictser.v2.files.PicFile;
import jc.pictser.v2.files.PicFolder;

/**
 * Renames the pictures of a folder to a name asked for in a dialog plus a running number, in the
 * order of {@link PicFile#getPictureNumber()}; "a7.jpg", "b3.png", "c.jpg" with the name "x" become
 * "x_1.jpg" (c), "x_2.png" (b3), "x_3.jpg" (a7). Folders keep their names.
 */
public final class FilesRenamer {

	private static final String TEMP_PREFIX = "~";

	public static void renameFilesInDir(JcPicster2 pFrame, PicFolder pFolder) {
		final ArrayList<PicFile> pics = new ArrayList<>();
		for (int i = 0; i < pFolder.getFileCount(); i++) {
			final PicFile f = pFolder.getPicFile(i);
			if (!f.isDirectory()) pics.add(f);
		}
		if (pics.size() < 1) return;

		final File dir = pFolder.getFolderFile();
		final String name = JOptionPane.showInputDialog(pFrame, "Rename the " + pics.size() + " pictures of " + dir + " to:", dir.getAbsoluteFile().getName());
		if (name == null || name.isEmpty()) return;

		pics.sort(Comparator.comparingInt(PicFile::getPictureNumber));
		final String numberFormat = "%0" + String.valueOf(pics.size()).length() + "d";
		try {
			// Two passes, so no new name can hit a picture that is still to be renamed.
			for (final PicFile pic : pics) {
				rename(pic.getFile(), new File(dir, TEMP_PREFIX + pic.getFile().getName()));
			}
			for (int i = 0; i < pics.size(); i++) {
				final String oldName = pics.get(i).getFile().getName();
				final String ending = oldName.substring(oldName.lastIndexOf('.'));
				rename(new File(dir, TEMP_PREFIX + oldName), new File(dir, name + "_" + String.format(numberFormat, Integer.valueOf(i + 1)) + ending));
			}
		} catch (final IOException e) {
			JcMessage.error(e);
		}
		pFrame.setDir(dir, true);
	}

	private static void rename(File pFrom, File pTo) throws IOException {
		if (pTo.exists() || !pFrom.renameTo(pTo)) throw new IOException("Could not rename " + pFrom + " to " + pTo);
	}
}
