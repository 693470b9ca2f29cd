/*
 * Exposes the framework's AppProperties in the plugin package, adding no members.
 */
package tjs.plugins.properties;

import com.beetle.framework.AppProperties;

public class PropertiesOperator extends AppProperties{

}
