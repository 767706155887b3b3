/*
 * Treats a remote directory tree as a file system reached over HTTPS by calling command scripts on
 * a server. URLs are built from the https prefix, the repository's server address and
 * subdirectory, plus a command with its {pName} placeholder filled in. getFiles sends the listing
 * command through call and turns each tab-separated answer line into an item through
 * JcHttpItemFactory. call opens the connection, adds the repository's Basic auth when present and
 * returns the body text. main is a demo that lists, reads and writes back through these pieces.
 */
package jc.lib.io.textencoded.http.filesystem;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import jc.lib.io.files.filesysteminterface.JcFileSystemFileType;
import jc.lib.io.files.filesysteminterface.JcFileSystemIf;
import jc.lib.io.stream.JcUInputStream;
import jc.lib.io.textencoded.http.JcHttpBasicAuth;
import jc.lib.io.textencoded.http.JcUHttp;
import jc.lib.io.textencoded.http.filesystem.util.JcHttpDir;
import jc.lib.io.textencoded.http.filesystem.util.JcHttpFile;
import jc.lib.io.textencoded.http.filesystem.util.JcHttpFileMulipartUploadOutputstream;
import jc.lib.io.textencoded.http.filesystem.util.JcHttpItem;
import jc.lib.io.textencoded.http.filesystem.util.JcHttpItemFactory;
import jc.lib.lang.string.JcUString;

public class JcHttpFileSystem implements JcFileSystemIf {
	
	public JcHttpFileSystem(JcHttpFileSystemRepository pRepository) {
		this.mRepository = pRepository;
	}

	/**
	 * For each file found, the demo reads its text, uploads that text with an appended log line to
	 * a new file through the multipart output stream, and then reads the new file back.
	 */
	public static void main(String[] args) throws IOException {
		final JcHttpFileSystem s = new JcHttpFileSystem(JcHttpFileSystemRepository.CBSOFT_VBA);
		final ArrayList<JcHttpItem> files = s.getFiles();
		for (JcHttpItem f : files) System.out.println("\t"+f);
		for (JcHttpItem item : files) {
			if (item.isDir()) {
				final JcHttpDir dir = (JcHttpDir) item;
				final ArrayList<JcHttpItem> children = dir.getChildren();
				System.out.println("CHILDREN of " + dir);
				for (JcHttpItem f : children) System.out.println("\t"+f);
			} else if (item.isFile()) {
				final JcHttpFile file = (JcHttpFile) item;
				final String data = JcUInputStream.readAllString(file.getInputStream());
				System.out.println("DATA of " + file);
				System.out.println(data);
				System.out.println("Writing data...");
				final String newData = data + CRLF + "New Log Entry of " + new Date();
				final JcHttpFile f = new JcHttpFile(s,  "fucklolz.txt", 0, 0);
				try (JcHttpFileMulipartUploadOutputstream os = f.getOutputStream()) {
					os.write(newData.getBytes());
				}
				System.out.println("OK");
				final String storedData = JcUInputStream.readAllString(f.getInputStream());
				System.out.println("New DATA of " + file);
				System.out.println(storedData);
			} else {
				throw new IllegalStateException("Fucking wrong!");
			}
		}
	}

	public static final String PATH_SEPARATOR = "/";
	public static final String CRLF				= "\r\n";

	public static final String PROTOCOL			= "https://";
	public static final String REPOSITORY		= "repository/";
	/**
	 * Each command template carries KEY_NAME, which must be replaced before sending, because call
	 * rejects any URL still holding both braces.
	 */
	public static final String COMMAND_LISTFILES= "sys_list.php?pDirName={pName}";
	public static final String COMMAND_MKDIR 	= "sys_mkdir.php?pDirName={pName}";
	public static final String COMMAND_DELETEDIR= "sys_deleteDir.php?pDirName={pName}";
	public static final String COMMAND_DELETEFILE="sys_deleteFile.php?pFileName={pName}";
	public static final String COMMAND_UPLOAD 	= "sys_upload.php?pFileName={pName}";
	public static final String KEY_NAME			= "{pName}";
	
	/**
	 * The root is a DIR item with an empty name, and its toString is overridden to print "/".
	 */
	private final JcHttpItem 				mRootDir = new JcHttpItem(this, "", JcFileSystemFileType.DIR) {
        @Override
        public String toString() { return "/"; }
    };
    
    private final JcHttpFileSystemRepository mRepository;
    
    public JcHttpItem getRootDir() {
        return this.mRootDir;
    }
    
	public JcHttpFileSystemRepository getRepository() {
		return mRepository;
	}
	
	public String getSystemUrlString() {
		return JcUHttp.join(PROTOCOL, mRepository.getServer().getServerAddress(), mRepository.getSubdirectory());
	}
	
	public String getRepositoryUrlString() {
		return JcUHttp.join(PROTOCOL, getRepository().getServer().getServerAddress(), mRepository.getSubdirectory(), REPOSITORY);
	}

	public ArrayList<JcHttpItem> getFiles() throws IOException {
		final ArrayList<JcHttpItem> ret = new ArrayList<>();
		// Replacing the placeholder with an empty name leaves "sys_list.php?pDirName=", which asks
		// the server to list the root.
		final String urlString = JcUHttp.join(getSystemUrlString(), COMMAND_LISTFILES.replace(KEY_NAME, ""));
		final String ans = call(urlString);
		String[] lines = JcUString.toLines(ans);
        for (String line : lines) {
        	// Blank or invalid lines, such as a trailing empty line, are skipped before splitting.
        	if (!JcUString.isValid(line)) continue;
        	final String plainLine;
        	// Strips the six-character HTML line break that can end each listing line, so it does
        	// not stick to the location field.
        	if (line.endsWith("<br />")) {
        		plainLine = line.substring(0, line.length() - 6);
        	} else plainLine = line;
        	// Each line needs at least four tab-separated fields (type, size, last-modified ms,
        	// location); fewer throws ArrayIndexOutOfBoundsException and extra fields are ignored.
        	// For example, "DIR\t0\t5000\tdocs" gives a DIR of 0 bytes named "/docs".
        	final String[] parts = plainLine.split("\t");
        	final String type = parts[0];
        	final String size = parts[1];
        	final String lastModifiedStr = parts[2];
        	final String location = parts[3];
        	final String fullName = location.startsWith(PATH_SEPARATOR) ? location : PATH_SEPARATOR + location;
			// valueOf throws IllegalArgumentException unless the type text exactly matches a
			// JcFileSystemFileType constant name, and parseLong throws NumberFormatException on
			// non-numeric size or time.
			final JcFileSystemFileType fileType = JcFileSystemFileType.valueOf(type);
        		final long sizeBytes = Long.parseLong(size);
				final long lastModifiedMs = Long.parseLong(lastModifiedStr);
				final JcHttpItem f = JcHttpItemFactory.create(this, fullName, fileType, sizeBytes, lastModifiedMs);
				ret.add(f);
        }
        return ret;
        
	}

	/**
	 * Authenticates with the credentials of this file system's repository.
	 */
	public String call(String pCommand) throws IOException {
		// A URL containing both '{' and '}' is taken to still hold an unreplaced placeholder and
		// is refused before any network traffic.
		if (pCommand.contains("{") && pCommand.contains("}")) throw new IllegalArgumentException("URL is malformed: '"+pCommand+"'");
		System.out.println("Sending " + pCommand);
		final URL url = new URL(pCommand);
        final HttpURLConnection 	connection	= (HttpURLConnection) url.openConnection();
        final JcHttpBasicAuth auth = mRepository.getAuth();
        // A repository without auth sends the request with no Authorization header.
        if (auth != null) auth.applyTo(connection);
        connection.setDoOutput(true);
        // The body is read before the status check; for error statuses getInputStream itself
        // throws IOException, so the check below only covers other non-200 success codes.
        final String response = JcUInputStream.readAllString(connection.getInputStream());
        final int responseCode = connection.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK) throw new IOException(response);
        return response;
	}
}
