package com.elridor.auth.api;

import com.elridor.struct.db.ConnectionInfo;
import com.elridor.vo.UserVo;

import java.util.List;

/**
 * The login authentication
 * 
 * 
 */
public interface IAuthProivder {
    /**
     * Initialize the authentication service
     * 
     *@param connectionInfo the database connection info
     */
    void initialize(ConnectionInfo connectionInfo) throws AuthException;

    /**
     * Login the authentication
     * 
     *@param userName   user name
     *@param password   user password
     *@param authType   user type
     */
    UserVo login(String userName, String password, String authType) throws AuthException;

    /**
     * Add user
     * 
     *@param authToken authentication token
     *@param user      user info
     */    
    boolean addUser(String authToken, UserVo user) throws AuthException;

    /**
     * Update user info
     * 
     *@param authToken authentication token
     *@param user      user info
     */        
    boolean changeUserInfo(String authToken, UserVo user) throws AuthException;

    /**
     * Update user password
     * 
     *@param authToken authentication token
     *@param user      user info
     */            
    boolean changePassword(String authToken, UserVo user) throws AuthException;

    /**
     * Remove user
     * 
     *@param autotoken  the authentication token
     *@param userName   the username to be removed
     */            
    boolean deleteUser(String autotoken, String userName) throws AuthException;

    /**
     * Get all users
     * 
     *@param authToken authentication token
     */            
    List<UserVo> getAllUsers(String authToken) throws AuthException;
    
    /**
     * The lookup needs an authToken, which suggests a prior login must have issued it.
     */
    UserVo getUserByName(String authToken, String userName) throws AuthException;

    /**
     * Takes the user name next to the token, so logout names the user it ends the session for.
     */
    boolean logout(String authToken, String userName) throws AuthException;

}
