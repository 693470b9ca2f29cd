/*
 * Holds seven upper-case fields, PLUGINNAME, DESCINFO, CURVER, AUTHOR, SITEURL, CREATETIME and
 * JARFILE, each with one getter and setter. Setter parameters differ from their fields only in the
 * case of the first letter, so the bare assignment writes the field.
 */
package com.garnonia.tjs.valueobject;

import java.sql.Timestamp;

public class TbPlugins extends VOBase {
	private static final long serialVersionUID = 1L;

	private String PLUGINNAME;
    private String DESCINFO;
    private String CURVER;
    private String AUTHOR;
    private String SITEURL;
    /**
     * The only non-String field; its setter keeps the caller's Timestamp object rather than a
     * copy.
     */
    private Timestamp CREATETIME;
    /**
     * A String, not a File, so nothing here checks that the path exists.
     */
    private String JARFILE;
    
	public String getJARFILE() {
		return JARFILE;
	}
	public void setJARFILE(String jARFILE) {
		JARFILE = jARFILE;
	}
	public Timestamp getCREATETIME() {
		return CREATETIME;
	}
	public void setCREATETIME(Timestamp cREATETIME) {
		CREATETIME = cREATETIME;
	}
	public String getPLUGINNAME() {
		return PLUGINNAME;
	}
	public void setPLUGINNAME(String pLUGINNAME) {
		PLUGINNAME = pLUGINNAME;
	}
	public String getDESCINFO() {
		return DESCINFO;
	}
	public void setDESCINFO(String dESCINFO) {
		DESCINFO = dESCINFO;
	}
	public String getCURVER() {
		return CURVER;
	}
	public void setCURVER(String cURVER) {
		CURVER = cURVER;
	}
	public String getAUTHOR() {
		return AUTHOR;
	}
	public void setAUTHOR(String aUTHOR) {
		AUTHOR = aUTHOR;
	}
	public String getSITEURL() {
		return SITEURL;
	}
	public void setSITEURL(String sITEURL) {
		SITEURL = sITEURL;
	}
   
}
