/*
 * Declares data access for users, fetched by name and deleted by account id, plus a user's role
 * and resource view rows and removal of users by role name.
 */
package com.garnonia.tjs.persistence.dao;

import com.garnonia.tjs.valueobject.TbTBUSER;
import com.garnonia.tjs.valueobject.VwUserRoleRes;

import java.util.List;

public interface ITBUSERDao  
{
    public TbTBUSER getTBUSER(String name);
    
    public List<TbTBUSER> getTBUSERList();
    
    public int insertTBUSER(TbTBUSER user);
    
    public int updateTBUSER(TbTBUSER user);
    
    public int deleteTBUSER(String accountId);
    
    public List<VwUserRoleRes>  getUserRoleRes(String username);
    
    public int deleteUserByRolename(String Rolename);
}
