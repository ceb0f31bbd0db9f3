/*
 * Holds one row of mp_mpricelist, the history of price changes and deletions. The service maps
 * every writable property onto the column of the same name, with mpricelistId as the key. Null
 * fields are not written. The tests read these rows back through the price controllers' page query
 * and check the fields below.
 */
package cn.com.qj.bff.domain.mpr;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 用户价格设置历史流水
 * </p>
 */
public class MpMpricelistDomain {

	private Integer mpricelistId;
	private String mpricelistCode;
	private String mpriceCode;
	private Date mpriceSydate;
	private Date mpriceEydate;
	private String channelCode;
	private String channelName;
	/**
	 * The tests expect this to hold the price sent as mpricePrice, for example 12.5.
	 */
	private BigDecimal mpriceMprice;
	/**
	 * The tests expect "5" on flows written through mpMpricelist and "6" on flows written through
	 * mpMpricelistForOCOP.
	 */
	private String mpriceType;
	/**
	 * The tests expect "2" for a change flow and "3" for a deletion flow, matching the type passed
	 * to the OA sender.
	 */
	private String mpricePro;
	private String tenantCode;
	private Integer dataState;

	public Integer getMpricelistId() {
		return mpricelistId;
	}

	public void setMpricelistId(Integer mpricelistId) {
		this.mpricelistId = mpricelistId;
	}

	public String getMpricelistCode() {
		return mpricelistCode;
	}

	public void setMpricelistCode(String mpricelistCode) {
		this.mpricelistCode = mpricelistCode;
	}

	public String getMpriceCode() {
		return mpriceCode;
	}

	public void setMpriceCode(String mpriceCode) {
		this.mpriceCode = mpriceCode;
	}

	public Date getMpriceSydate() {
		return mpriceSydate;
	}

	public void setMpriceSydate(Date mpriceSydate) {
		this.mpriceSydate = mpriceSydate;
	}

	public Date getMpriceEydate() {
		return mpriceEydate;
	}

	public void setMpriceEydate(Date mpriceEydate) {
		this.mpriceEydate = mpriceEydate;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public BigDecimal getMpriceMprice() {
		return mpriceMprice;
	}

	public void setMpriceMprice(BigDecimal mpriceMprice) {
		this.mpriceMprice = mpriceMprice;
	}

	public String getMpriceType() {
		return mpriceType;
	}

	public void setMpriceType(String mpriceType) {
		this.mpriceType = mpriceType;
	}

	public String getMpricePro() {
		return mpricePro;
	}

	public void setMpricePro(String mpricePro) {
		this.mpricePro = mpricePro;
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
