package com.yqbsoft.laser.service.suppercore.transformer;

import java.util.List;

/**
 * Stand-in for the maker's page result (no registry serves it): one page's list and the total count.
 */
public class SupQueryResult<T> {

	private final List<T> list;

	private final long total;

	public SupQueryResult(List<T> list, long total) {
		this.list = list;
		this.total = total;
	}

	public List<T> getList() {
		return list;
	}

	public long getTotal() {
		return total;
	}
}
