/* Stand-in for the beetle framework's OraclePaginationImp (not the real framework): nothing is called on it. */
package com.beetle.framework.persistence.pagination.imp;

import com.beetle.framework.persistence.pagination.IPagination;

public class OraclePaginationImp implements IPagination {
}
