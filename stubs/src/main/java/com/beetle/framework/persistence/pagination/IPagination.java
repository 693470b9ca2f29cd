/* Stand-in for the beetle framework's IPagination (not the real framework): nothing is called on it. */
package com.beetle.framework.persistence.pagination;

public interface IPagination {
}
