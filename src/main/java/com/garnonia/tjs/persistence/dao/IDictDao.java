package com.garnonia.tjs.persistence.dao;

import com.garnonia.tjs.valueobject.TDict;

import java.math.BigDecimal;
import java.util.List;

public interface IDictDao 
{
	public List<TDict> getDictDataByType(BigDecimal dictType);
	
	public int applyjob(String jobName, String applyDate);
	
	public TDict getDict(BigDecimal dictKey, String dictValueStr);
}
