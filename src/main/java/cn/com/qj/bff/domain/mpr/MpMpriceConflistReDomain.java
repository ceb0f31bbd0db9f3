package cn.com.qj.bff.domain.mpr;

/**
 * <p>
 * 用户价格设置商品设置流水: 返回对象
 * </p>
 */
public class MpMpriceConflistReDomain extends MpMpriceConflistDomain {
}
