/* Stand-in for the beetle framework's AppProperties (not the real framework): nothing is called on it. */
package com.beetle.framework;

public class AppProperties {
}
