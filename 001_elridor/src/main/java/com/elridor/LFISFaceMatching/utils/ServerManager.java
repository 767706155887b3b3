/*
 * Keeps one ServerManager per combination of protocol, address, user name and unique ID. Creating
 * an instance requests a token from authenticationsrv/user/token. Every request method sends the
 * current token in a UserToken header and returns a connection that checkResponse has already
 * accepted. The caller reads that connection and then calls disconnect. DeleteToken releases the
 * token on the server and clears it locally.
 */
package com.elridor.LFISFaceMatching.utils;

import com.elridor.utils.IOUtility;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ServerManager {
	
	private static final String HTTP_PROTOCOL = "http";
	private static final String HTTPS_PROTOCOL = "https";
	/**
	 * Stays empty until UpdateToken succeeds. Requests still send the empty value, and DeleteToken
	 * contacts the server only when this is not empty.
	 */
	private String lfis_token = "";
	/**
	 * Guards serverManagerMap. It is static, so one lock is shared by every instance.
	 */
	private static final Object SynObject = new Object();
	
	private String _protocol;
	private String _address;
	private int _port;
	private String _userName;
	private String _password;
	private String _uniqueID;
	
	/**
	 * The key leaves out port and password, so a later call that differs only in those gets the
	 * cached instance with its original values.
	 */
	private static Map<String, ServerManager> serverManagerMap = new HashMap<String, ServerManager>();
	
	/**
	 * SimpleDateFormat is not thread-safe, so each format call locks on it. The pattern gives 12
	 * digits, from the year down to the minute.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
	
	/**
	 * The constructor, which makes a network call, runs outside the lock, so a slow token request
	 * does not hold up other lookups.
	 */
	public static ServerManager GetInstance(boolean isHttps,String address, int port,
								 String userName,String password,String uniqueID)
	{
		ServerManager serverManager = null;
		String protocol = ServerManager.getProtocol(isHttps);
		// The four parts are joined with no separator, for example "https" + "host" + "bob" + "7"
		// becomes "httpshostbob7".
		String key = String.format("%s%s%s%s",protocol,address,userName,uniqueID);
		boolean exist = false;
		synchronized (SynObject) {
			exist = ServerManager.serverManagerMap.containsKey(key);
			serverManager = ServerManager.serverManagerMap.get(key);
		}
		
		if(!exist)
		{
			// An instance whose token request threw an IOException is still cached, with an empty
			// token.
			serverManager = new ServerManager(protocol,address,port,userName,password,uniqueID);
			System.out.println("After call");
			synchronized (SynObject) {
				ServerManager.serverManagerMap.put(key, serverManager);
			}
		}
		return serverManager;
	}
	
	private static String getProtocol(boolean isHttps) {
		if (isHttps) {
			return HTTPS_PROTOCOL;
		} else {
			return HTTP_PROTOCOL;
		}
	}
	
	private ServerManager(String protocol,String address, int port,
										String userName,String password,String uniqueID) 
	{
		this._protocol  = protocol;
		this._address = address;
		this._port = port;
		this._uniqueID = uniqueID;
		this._userName = userName;
		this._password = password;
		// Only IOException is caught here. GetRequest turns I/O failures and rejected responses
		// into RuntimeException, which leaves the constructor, so GetInstance caches nothing in
		// that case.
		try {
			UpdateToken();	
		} catch (IOException e) {
			System.out.println("UpdateToken failed."+e.getMessage());
		}
	
	}
	
	/**
	 * Sends user name, unique ID and a minute-precision timestamp in the query and the password as
	 * a header. The new token comes from the UserToken response header, and the connection is
	 * closed once it has been read.
	 */
	public void UpdateToken() throws IOException 
	{
		String date = "";
		synchronized (sdf) {
			date = sdf.format(new Date());
		}
		String url = String.format("%s://%s:%s/%s?userName=%s&uniqueID=%s&timestamp=%s",
				this._protocol,this._address,this._port,
				"authenticationsrv/user/token",this._userName,this._uniqueID,date);
		// GetRequest splits this text at its first colon, so the header is named "password" and
		// its value is the whole password.
		HttpURLConnection connection = GetRequest(url, "password:" + this._password);
		this.lfis_token = IOUtility.tokenManipulation(connection.getHeaderField("UserToken"));
		disconnect(connection);
	}
	
	public void DeleteToken()
	{
		String date = "";
		synchronized (sdf) {
			date = sdf.format(new Date());
		}
		// Without a token there is nothing to release on the server, so no call is made.
		if(!"".equals(this.lfis_token))
		{
			String url = String.format("%s://%s:%s/%s?timestamp=%s",
					this._protocol,this._address,this._port,
					"authenticationsrv/user/token",date);
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("UserToken", this.lfis_token);
			
			HttpURLConnection connection = null;
			try {
				connection = HTTPTools.createConnection(url, "DELETE", null, headers);
				// A RuntimeException from checkResponse is not caught here. The finally block
				// still disconnects, but then the token is not cleared.
				checkResponse(connection);
			} catch (IOException e) {
				System.out.println("Delete token failed." + e.getMessage());
			}finally{
				disconnect(connection);
			}
			// Reached after a caught IOException too, so the local token is dropped even when the
			// server call failed.
			this.lfis_token = "";
		}
	}
	
	/**
	 * The extra header is split at its first colon, so "password:a:b" becomes name "password" with
	 * value "a:b", and "X" becomes name "X" with an empty value. It goes into the map after
	 * UserToken, so an extra header named UserToken replaces the token. The returned connection is
	 * open, and the caller must disconnect it.
	 */
	public HttpURLConnection GetRequest(String url,String header) 
	{
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("UserToken", this.lfis_token);
		if(header != null && !"".equals(header))
		{
			// Split only at the first colon so the value may contain colons
			String[] parts =  header.split(":", 2);
			String value = parts.length == 1 ? "" : parts[1];
			headers.put(parts[0], value);
		}
		HttpURLConnection connection;
		try {
			connection = HTTPTools.createConnection(url, "GET", null, headers);
		} catch (IOException e) {
			throw new RuntimeException("Web call exception.");
		}
		checkResponse(connection);	
		return connection;
	}
	
	/**
	 * Sends obj as a JSON body, or unchanged if it is a byte array. A null obj sends no body.
	 */
	public HttpURLConnection PutRequest(String url, Object obj)
	{
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("UserToken", this.lfis_token);
		HttpURLConnection connection;
		try {
			connection = HTTPTools.createConnection(url, "PUT", obj, headers);
		} catch (IOException e) {
			throw new RuntimeException("Web call exception.");
		}
		checkResponse(connection);
		return connection;
	}
	
	public HttpURLConnection PostRequest(String url, Object obj)
	{
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("UserToken", this.lfis_token);
		HttpURLConnection connection;
		try {
			connection = HTTPTools.createConnection(url, "POST", obj, headers);
		} catch (IOException e) {
			throw new RuntimeException("Web call exception.");
		}
		checkResponse(connection);
		return connection;
	}

	/**
	 * Sends obj through HTTPTools.createStreamConnection as application/octet-stream, using Java
	 * serialization unless it is a byte array.
	 */
	public HttpURLConnection PostStreamRequest(String url, Object obj)
	{
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("UserToken", this.lfis_token);
		HttpURLConnection connection;
		try {
			connection = HTTPTools.createStreamConnection(url, "POST", obj, headers);
		} catch (IOException e) {
			throw new RuntimeException("Web call exception.");
		}
		checkResponse(connection);
		return connection;
	}
	
	public HttpURLConnection DeleteRequest(String url) 
	{
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("UserToken", this.lfis_token);
		HttpURLConnection connection;
		try {
			connection = HTTPTools.createConnection(url, "DELETE",null, headers);
		} catch (IOException e) {
			throw new RuntimeException("Web call exception.");
		}	
		checkResponse(connection);
		return connection;
	}
	
	/**
	 * Does nothing when given null, so a finally block can call it even if no connection was made.
	 */
	public void disconnect(HttpURLConnection connection) 
	{
		if(connection != null)
			connection.disconnect();
	}
	
	/**
	 * Turns every failure into a RuntimeException. An IOException's message is replaced by generic
	 * text, while HTTPTools' own RuntimeExceptions pass through unchanged.
	 */
	public void checkResponse(HttpURLConnection connection)
	{	
		if(connection == null)
			throw new RuntimeException("response is null");
		try {
			HTTPTools.checkResponse(connection);
		} catch (IOException e) {
			throw new RuntimeException("Web call exception.");
		}	
	}
	

}
