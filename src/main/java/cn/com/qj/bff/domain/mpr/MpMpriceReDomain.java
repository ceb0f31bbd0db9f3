package cn.com.qj.bff.domain.mpr;

/**
 * <p>
 * 用户价格设置: 返回对象
 * </p>
 */
public class MpMpriceReDomain extends MpMpriceDomain {
}
