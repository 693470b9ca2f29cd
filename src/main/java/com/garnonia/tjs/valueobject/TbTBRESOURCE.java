/*
 * Holds one resource node as a serializable value object: a name, an id, a parent id that links
 * nodes into a tree, a description, and a boolean selected flag that stays false until set.
 */
package com.garnonia.tjs.valueobject;

import java.math.BigDecimal;

public class TbTBRESOURCE extends VOBase {

	private static final long serialVersionUID = 1L;
    private String	RESNAME;
    private BigDecimal RESID;
    private BigDecimal FATHERID;//父节点
    private String RESDES;
    private boolean selected;
    
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public BigDecimal getFATHERID() {
		return FATHERID;
	}
	public void setFATHERID(BigDecimal fATHERID) {
		FATHERID = fATHERID;
	}
	public String getRESDES() {
		return RESDES;
	}
	public void setRESDES(String rESDES) {
		RESDES = rESDES;
	}
	public String getRESNAME() {
		return RESNAME;
	}
	public BigDecimal getRESID() {
		return RESID;
	}
	public void setRESNAME(String RESNAME) {
		this.RESNAME = RESNAME;
	}
	public void setRESID(BigDecimal RESID) {
		this.RESID = RESID;
	}
	
    
	/**
	 * Only RESNAME and RESID appear, each followed by a comma, so a resource named x with id 3
	 * prints as "TbTBRESOURCE ( RESNAME = x,RESID = 3, )".
	 */
	@Override
	public String toString() {
        String TAB = ",";
        StringBuffer retValue = new StringBuffer();
        
        retValue.append( "TbTBRESOURCE ( " )
	        .append( "RESNAME = " ).append( RESNAME ).append(TAB)
	        .append( "RESID = " ).append( RESID ).append(TAB)
	        .append( " )" );
        
        return retValue.toString();
    }
    
}
