/*
 * Holds one row of mp_mprice_conflist as a mutable bean. The service's Table helper turns each
 * writable property into a column of the same name, so renaming a field renames the column the SQL
 * uses. mpriceConflistId is the key that get, update, delete and state changes match on. Null
 * fields are left out of inserts and updates.
 */
package cn.com.qj.bff.domain.mpr;

/**
 * <p>
 * 用户价格设置商品设置流水
 * </p>
 */
public class MpMpriceConflistDomain {

	private Integer mpriceConflistId;
	private String mpriceConflistCode;
	private String mpriceCode;
	private String tenantCode;
	private Integer dataState;

	public Integer getMpriceConflistId() {
		return mpriceConflistId;
	}

	public void setMpriceConflistId(Integer mpriceConflistId) {
		this.mpriceConflistId = mpriceConflistId;
	}

	public String getMpriceConflistCode() {
		return mpriceConflistCode;
	}

	public void setMpriceConflistCode(String mpriceConflistCode) {
		this.mpriceConflistCode = mpriceConflistCode;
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
