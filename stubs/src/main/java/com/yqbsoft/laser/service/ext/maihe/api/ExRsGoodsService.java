package com.yqbsoft.laser.service.ext.maihe.api;

/**
 * Stand-in for the maker's adapter to the OA system (no registry serves it).
 */
public interface ExRsGoodsService {

	/**
	 * Sends price flows to the OA.
	 *
	 * @param priceListJson a JSON list of price flows
	 * @param type "2" a change, "3" a deletion
	 * @return "success", or what went wrong
	 */
	String sendOASaveChannelGoodsPriceList(String priceListJson, String type);
}
