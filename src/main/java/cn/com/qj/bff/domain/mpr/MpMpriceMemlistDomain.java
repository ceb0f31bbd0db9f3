/*
 * Holds one row of mp_mprice_memlist as a mutable bean. The service maps each writable property
 * onto the column of the same name, so field names must match columns. mpriceMemlistId is the key
 * for reads, updates, deletes and state changes. Null fields are skipped on insert and update.
 */
package cn.com.qj.bff.domain.mpr;

/**
 * <p>
 * 用户价格设置商品设置用户范围流水
 * </p>
 */
public class MpMpriceMemlistDomain {

	private Integer mpriceMemlistId;
	private String mpriceMemlistCode;
	private String mpriceCode;
	private String tenantCode;
	private Integer dataState;

	public Integer getMpriceMemlistId() {
		return mpriceMemlistId;
	}

	public void setMpriceMemlistId(Integer mpriceMemlistId) {
		this.mpriceMemlistId = mpriceMemlistId;
	}

	public String getMpriceMemlistCode() {
		return mpriceMemlistCode;
	}

	public void setMpriceMemlistCode(String mpriceMemlistCode) {
		this.mpriceMemlistCode = mpriceMemlistCode;
	}

	public String getMpriceCode() {
		return mpriceCode;
	}

	public void setMpriceCode(String mpriceCode) {
		this.mpriceCode = mpriceCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}
