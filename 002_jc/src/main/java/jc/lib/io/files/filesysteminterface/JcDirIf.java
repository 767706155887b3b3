/*
 * Directory contract: list children as file items, add a JcHttpItem child, create a subdirectory,
 * delete the directory.
 */
package jc.lib.io.files.filesysteminterface;

import java.io.IOException;
import java.util.List;

import jc.lib.io.textencoded.http.filesystem.util.JcHttpItem;

public interface JcDirIf {

	void addChild(JcHttpItem pChild);
	List<? extends JcFileItemIf> getChildren() throws IOException;
	void deleteDir() throws IOException;
	JcDirIf createDir(String pDirName) throws IOException;
}
