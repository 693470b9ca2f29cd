/* Stand-in for the beetle framework's SeqType (not the real framework): a database sequence of a data source. */
package com.beetle.framework.persistence.seq;

public class SeqType {
	final String name;
	final String dataSourceName;

	public SeqType(String name, String dataSourceName, int type) {
		this.name = name;
		this.dataSourceName = dataSourceName;
	}
}
