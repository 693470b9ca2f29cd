/* Stand-in for the beetle framework's HomeFactoryHelper (not the real framework): looks the name up in the
   tag's JNDI context and checks its type. No EJB container is provided. */
package com.beetle.framework.business.common.ejb;

import com.beetle.framework.resource.AppContext;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.naming.NamingException;

public class HomeFactoryHelper {
	public static EJBHome findRemoteHome(String tag, String jndiName, Class<?> type) throws RemoteException, ClassNotFoundException {
		try {
			Object o = AppContext.getRemoteEJBContainerContext(tag).lookup(jndiName);
			if (!type.isInstance(o))
				throw new ClassNotFoundException(jndiName + " is not a " + type.getName());
			return (EJBHome) o;
		} catch (NamingException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}
}
