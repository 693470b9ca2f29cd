/* Stand-in for the beetle framework's OracleProcOperator (not the real framework): the ProcOperator as is. */
package com.beetle.framework.persistence.access.operator;

public class OracleProcOperator extends ProcOperator {
}
