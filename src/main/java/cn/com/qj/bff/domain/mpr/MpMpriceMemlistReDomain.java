package cn.com.qj.bff.domain.mpr;

/**
 * <p>
 * 用户价格设置商品设置用户范围流水: 返回对象
 * </p>
 */
public class MpMpriceMemlistReDomain extends MpMpriceMemlistDomain {
}
