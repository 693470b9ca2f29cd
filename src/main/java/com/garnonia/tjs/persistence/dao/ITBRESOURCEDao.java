/*
 * Declares data access for resource records by BigDecimal id, plus per-role resource mapping keyed
 * by string role id.
 */
package com.garnonia.tjs.persistence.dao;

import com.garnonia.tjs.valueobject.TbTBRESOURCE;

import java.math.BigDecimal;
import java.util.List;

public interface ITBRESOURCEDao  
{ 
    public TbTBRESOURCE getTBRESOURCE(BigDecimal id);
    
    public List<TbTBRESOURCE> getTBRESOURCEList();
    
    public int insertTBRESOURCE(TbTBRESOURCE resource);
    
    public int updateTBRESOURCE(TbTBRESOURCE resource);
    
    public int deleteTBRESOURCE(BigDecimal id);
    //根据角色返回权限
    List<TbTBRESOURCE> getTBRESOURCEByRole(String roleId);
	//为角色删除权限
    void deleteResourceByRole(String id);
	//为角色添加权限
    void addResourceForRole(String roleId, String[] rescIds);

}
