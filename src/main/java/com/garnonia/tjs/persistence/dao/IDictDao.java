/*
 * Declares dictionary lookups by BigDecimal type and by type plus key name, and applyjob, which
 * takes two names and returns an int.
 */
package com.garnonia.tjs.persistence.dao;

import com.garnonia.tjs.valueobject.TDict;

import java.math.BigDecimal;
import java.util.List;

public interface IDictDao 
{
	public List<TDict> getDictDataByType(BigDecimal dictType);
	
	public int applyjob(String subsysname, String wholename);
	
	public TDict getDict(BigDecimal dicttype, String keyname);
}
