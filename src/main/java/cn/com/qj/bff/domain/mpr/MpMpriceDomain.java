/*
 * Holds one price setting as the controllers receive it, and the tests post it as JSON.
 * mpriceSydate arrives as "yyyy-MM-dd HH:mm:ss" text and mpriceEydate as epoch milliseconds. The
 * tests expect mpricePrice to reappear on the saved flow as mpriceMprice.
 */
package cn.com.qj.bff.domain.mpr;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 用户价格设置
 * </p>
 */
public class MpMpriceDomain {

	private String mpriceCode;
	private Date mpriceSydate;
	private Date mpriceEydate;
	private String channelCode;
	private String channelName;
	private BigDecimal mpricePrice;
	/**
	 * The tests show which requests this state lets through. Batch change needs 4 on every item.
	 * Single change takes -1 or 2. Deletion is refused at 0 or 1 and writes no flow for 4.
	 */
	private Integer dataState;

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

	public BigDecimal getMpricePrice() {
		return mpricePrice;
	}

	public void setMpricePrice(BigDecimal mpricePrice) {
		this.mpricePrice = mpricePrice;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}
