package com.yqbsoft.laser.service.ext.maihe.service;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import com.yqbsoft.laser.service.ext.maihe.api.ExRsGoodsService;
import com.yqbsoft.laser.service.tool.util.JsonUtil;

/**
 * Stand-in for the OA adapter: no OA server can be had here, so it reads the price flows,
 * logs each one that it takes and answers "success".
 */
@Service
public class ExRsGoodsServiceImpl implements ExRsGoodsService {

	private static final Logger log = LoggerFactory.getLogger(ExRsGoodsServiceImpl.class);

	@Override
	public String sendOASaveChannelGoodsPriceList(String priceListJson, String type) {
		try {
			List<Map> flows = JsonUtil.buildNormalBinder().getJsonToList(priceListJson, Map.class);
			for (Map flow : flows) {
				log.info("OA type {}: mpricelistCode {} mpriceCode {} channelCode {} mpriceMprice {}", type,
						flow.get("mpricelistCode"), flow.get("mpriceCode"), flow.get("channelCode"), flow.get("mpriceMprice"));
			}
			return "success";
		} catch (RuntimeException e) {
			return "priceList is not a JSON list of flows: " + e.getMessage();
		}
	}
}
