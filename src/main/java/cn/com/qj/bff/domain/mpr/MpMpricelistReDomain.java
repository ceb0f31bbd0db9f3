package cn.com.qj.bff.domain.mpr;

/**
 * <p>
 * 用户价格设置历史流水: 返回对象
 * </p>
 */
public class MpMpricelistReDomain extends MpMpricelistDomain {
}
