/*
 * Static pass-throughs to the framework's EJB support: one returns the naming context of a remote
 * EJB container by tag name, the other finds a remote home by container tag, JNDI name and class.
 */
package tjs.plugins.ejb;

import com.beetle.framework.business.common.ejb.HomeFactoryHelper;
import com.beetle.framework.resource.AppContext;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.NamingException;

public class JNDIOperateFactory {
    public static Context getRemoteEJBContainerContext(String tagName) throws NamingException {
        return  AppContext.getRemoteEJBContainerContext(tagName);
    }
    
    public static EJBHome findRemoteHome(String ejbContainerTagName, String JNDIName, Class className) throws RemoteException, ClassNotFoundException {
        return HomeFactoryHelper.findRemoteHome(ejbContainerTagName, JNDIName, className);
    }

}
