/*
 * Declares a single insert of a job version record, returning an int.
 */
package com.garnonia.tjs.persistence.dao;

import com.garnonia.tjs.valueobject.TbJobVersion;

//任务版本接口
public interface ITbVersionDao {
    public int insert(TbJobVersion record);
}
