/* Stand-in for the beetle framework's DaoFactory (not the real framework): one shared instance per DAO class. */
package com.beetle.framework.persistence.dao;

import java.util.HashMap;
import java.util.Map;

public class DaoFactory {
	private static final Map<Class<?>, Object> DAOS = new HashMap<Class<?>, Object>();

	public static synchronized Object getDaoObject(Class<?> implClass) {
		Object dao = DAOS.get(implClass);
		if (dao == null) {
			try {
				dao = implClass.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			DAOS.put(implClass, dao);
		}
		return dao;
	}
}
