/*
 * Declares data access for roles keyed by a string role id, plus lookup and removal of a role's
 * linked resources by role name, where the removal returns an int count.
 */
package com.garnonia.tjs.persistence.dao;

import com.garnonia.tjs.valueobject.TbTBROLE;
import com.garnonia.tjs.valueobject.TbTBROLERES;

import java.util.List;

public interface ITBROLEDao  
{ 
    public TbTBROLE getTBROLE(String roleId);
    
    public List<TbTBROLE> getTBROLEList();
    
    public int insertTBROLE(TbTBROLE role);
    
    public int updateTBROLE(TbTBROLE role);
    
    public int deleteTBROLE(String roleId);
    //根据角色名删除关联的资源
    public int deleteResByRolename(String rolename);
    //根据角色名查看角色关联的资源情况
    public List<TbTBROLERES> getResByRolename(String rolename);
}
