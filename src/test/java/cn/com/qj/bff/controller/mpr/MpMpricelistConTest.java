/*
 * Drives both price controllers, mpMpricelist and mpMpricelistForOCOP, through MockMvc on an H2
 * in-memory database and reads each response as JSON. The price tests check that change flows
 * (mpricePro "2") and deletion flows ("3") are written with mpriceType "5" or "6" depending on the
 * controller, and that the OA sender receives them. The flow tests take each of the three flow
 * kinds through save, read, update, delete, paging and state change. All tests share one database
 * that is never emptied, so each test uses its own mpriceCode prefix to keep its queries apart.
 */
package cn.com.qj.bff.controller.mpr;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.verify;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yqbsoft.laser.service.ext.maihe.api.ExRsGoodsService;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Each endpoint of both controllers through HTTP, on an in-memory database and the OA stand-in. */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:test;DB_CLOSE_DELAY=-1")
@AutoConfigureMockMvc
class MpMpricelistConTest {

	/**
	 * %s is the mpriceCode and %d the dataState. Every other field is filled in, unlike the bare
	 * object in the refusal test, so an item built here is refused only because of its state.
	 */
	private static final String ITEM = "{\"mpriceCode\":\"%s\",\"mpriceSydate\":\"2026-12-01 00:00:00\",\"mpriceEydate\":1798761600000,"
			+ "\"channelCode\":\"C01\",\"channelName\":\"直营\",\"mpricePrice\":12.5,\"dataState\":%d}";

	@Autowired
	private MockMvc mockMvc;

	/**
	 * A spy over the registered sender bean: it answers as the bean does unless stubbed, and its
	 * calls can be verified.
	 */
	@SpyBean
	private ExRsGoodsService exRsGoodsService;

	/**
	 * params alternate name and value. An empty body, as returned by a get that finds nothing, is
	 * read as JSON null so callers can test isNull.
	 */
	private JsonNode call(String path, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post("/web/mpr/" + path);
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		String body = mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		return new ObjectMapper().readTree(body.isEmpty() ? "null" : body);
	}

	private JsonNode flows(String controller, String mpriceCode) throws Exception {
		// Always reads through the given controller's price-list page query, filtered by
		// mpriceCode.
		return call(controller + "/queryMpMpricelistPage.json", "mpriceCode", mpriceCode).get("list");
	}

	private static String item(String mpriceCode, int dataState) {
		return String.format(ITEM, mpriceCode, dataState);
	}

	private static void assertSuccess(JsonNode bean) {
		assertThat(bean.get("errorCode").asText()).as(bean.toString()).isEqualTo("success");
	}

	private static void assertError(JsonNode bean, String msg) {
		assertThat(bean.get("errorCode").asText()).isEqualTo("error");
		assertThat(bean.get("msg").asText()).isEqualTo(msg);
	}

	@ParameterizedTest
	@CsvSource({"mpMpricelist,5", "mpMpricelistForOCOP,6"})
	void batchChangeSavesDraftsAsChangeFlowsAndSendsThem(String controller, String mpriceType) throws Exception {
		// The code includes mpriceType, so the two parameter cases write separate rows in the
		// shared database.
		String code = "BU" + mpriceType;
		// State 4 is the state a batch change accepts.
		assertSuccess(call(controller + "/saveListMpMpricelistForU.json", "mpMpriceDomainList", "[" + item(code, 4) + "]"));
		JsonNode flow = flows(controller, code).get(0);
		assertThat(flow.get("mpricePro").asText()).isEqualTo("2");
		assertThat(flow.get("mpriceType").asText()).isEqualTo(mpriceType);
		// The price is sent as mpricePrice and is expected on the flow as mpriceMprice.
		assertThat(flow.get("mpriceMprice").decimalValue()).isEqualByComparingTo("12.5");
		// The sender must get the flows as JSON, with type "2" for a change.
		verify(exRsGoodsService).sendOASaveChannelGoodsPriceList(contains("\"mpriceMprice\":12.5"), eq("2"));
	}

	@ParameterizedTest
	@CsvSource({"mpMpricelist,5", "mpMpricelistForOCOP,6"})
	void singleChangeOfEffectivePriceSavesChangeFlowAndSendsIt(String controller, String mpriceType) throws Exception {
		String code = "SU" + mpriceType;
		// State -1 is accepted for a single change, while state 4 is refused in the refusal test.
		assertSuccess(call(controller + "/saveMpMpricelistForU.json", "mpMpriceDomain", item(code, -1)));
		JsonNode flow = flows(controller, code).get(0);
		assertThat(flow.get("mpricePro").asText()).isEqualTo("2");
		assertThat(flow.get("mpriceType").asText()).isEqualTo(mpriceType);
		assertThat(flow.get("mpriceMprice").decimalValue()).isEqualByComparingTo("12.5");
		verify(exRsGoodsService).sendOASaveChannelGoodsPriceList(contains(code), eq("2"));
	}

	@ParameterizedTest
	@CsvSource({"mpMpricelist,5", "mpMpricelistForOCOP,6"})
	void deletionSavesDeletionFlowsForNonDraftsOnlyAndSendsThem(String controller, String mpriceType) throws Exception {
		String code = "BD" + mpriceType;
		// A is in state 2 and B in state 4. The test expects a deletion flow only for A and
		// nothing for B.
		assertSuccess(call(controller + "/saveListMpMpricelistForD.json", "mpMpriceDomainList",
				"[" + item(code + "A", 2) + "," + item(code + "B", 4) + "]"));
		JsonNode flows = flows(controller, code);
		assertThat(flows).hasSize(1);
		assertThat(flows.get(0).get("mpriceCode").asText()).isEqualTo(code + "A");
		assertThat(flows.get(0).get("mpricePro").asText()).isEqualTo("3");
		assertThat(flows.get(0).get("mpriceType").asText()).isEqualTo(mpriceType);
		verify(exRsGoodsService).sendOASaveChannelGoodsPriceList(contains(code + "A"), eq("3"));
	}

	/** Flow names as in the endpoints: Mpricelist, MpriceMemlist, MpriceConflist. */
	private static String field(String flow, String suffix) {
		// For example, "MpriceMemlist" with suffix "Id" gives "mpriceMemlistId".
		return Character.toLowerCase(flow.charAt(0)) + flow.substring(1) + suffix;
	}

	private int saveAndFindId(String flow, String code) throws Exception {
		// The flow's code is set to code + "-L". The new id is found by querying on the code,
		// which is unique to each test.
		assertSuccess(call("mpMpricelist/saveMp" + flow + ".json", "mpriceCode", code, field(flow, "Code"), code + "-L"));
		return call("mpMpricelist/queryMp" + flow + "Page.json", "mpriceCode", code).get("list").get(0).get(field(flow, "Id")).asInt();
	}

	@ParameterizedTest
	@ValueSource(strings = {"Mpricelist", "MpriceMemlist", "MpriceConflist"})
	void savedFlowIsReadUpdatedAndDeleted(String flow) throws Exception {
		String id = String.valueOf(saveAndFindId(flow, "CRUD" + flow));
		JsonNode saved = call("mpMpricelist/getMp" + flow + ".json", "mp" + flow + "Id", id);
		// Neither value was sent, so the save path must supply them.
		assertThat(saved.get("tenantCode").asText()).isEqualTo("00000000");
		assertThat(saved.get("dataState").asInt()).isEqualTo(0);

		// The update goes through the other controller and sends only the code, so mpriceCode must
		// keep its saved value.
		assertSuccess(call("mpMpricelistForOCOP/updateMp" + flow + ".json", field(flow, "Id"), id, field(flow, "Code"), "NEW"));
		JsonNode updated = call("mpMpricelist/getMp" + flow + ".json", "mp" + flow + "Id", id);
		assertThat(updated.get(field(flow, "Code")).asText()).isEqualTo("NEW");
		assertThat(updated.get("mpriceCode").asText()).isEqualTo("CRUD" + flow);
		// An id with no row must give 记录不存在, not success.
		assertError(call("mpMpricelist/updateMp" + flow + ".json", field(flow, "Id"), "999999", "mpriceCode", "X"), "记录不存在");

		assertSuccess(call("mpMpricelist/deleteMp" + flow + ".json", "mp" + flow + "Id", id));
		// After deletion, the get returns an empty body and a second delete finds nothing.
		assertThat(call("mpMpricelist/getMp" + flow + ".json", "mp" + flow + "Id", id).isNull()).isTrue();
		assertError(call("mpMpricelist/deleteMp" + flow + ".json", "mp" + flow + "Id", id), "记录不存在");
	}

	@ParameterizedTest
	@ValueSource(strings = {"Mpricelist", "MpriceMemlist", "MpriceConflist"})
	void pageQueryFiltersByTextNewestFirstOnePageAtATime(String flow) throws Exception {
		// The test expects ids to rise in the order the rows are saved.
		int first = saveAndFindId(flow, "PAGE" + flow + "1");
		saveAndFindId(flow, "PAGE" + flow + "2");
		int third = saveAndFindId(flow, "PAGE" + flow + "3");
		// "AGE" plus the flow name is contained in all three codes, so this checks
		// contains-matching. With rows 2, the first page holds two rows and starts with the third
		// row saved.
		JsonNode page = call("mpMpricelist/queryMp" + flow + "Page.json", "mpriceCode", "AGE" + flow, "rows", "2");
		assertThat(page.get("total").asInt()).isEqualTo(3);
		assertThat(page.get("list")).hasSize(2);
		assertThat(page.get("list").get(0).get(field(flow, "Id")).asInt()).isEqualTo(third);
		// Page 2 of three rows at two per page holds the one remaining row, the first saved.
		JsonNode last = call("mpMpricelistForOCOP/queryMp" + flow + "Page.json", "mpriceCode", "AGE" + flow, "rows", "2", "page", "2");
		assertThat(last.get("list")).hasSize(1);
		assertThat(last.get("list").get(0).get(field(flow, "Id")).asInt()).isEqualTo(first);
	}

	@ParameterizedTest
	@ValueSource(strings = {"Mpricelist", "MpriceMemlist", "MpriceConflist"})
	void stateChangesOnlyFromTheOldState(String flow) throws Exception {
		String id = String.valueOf(saveAndFindId(flow, "STATE" + flow));
		String path = "mpMpricelist/updateMp" + flow + "State.json";
		// A move from 0 to 1 succeeds. A second move from 0 finds the row at 1 and fails, leaving
		// the row at 1.
		assertSuccess(call(path, "mp" + flow + "Id", id, "dataState", "1", "oldDataState", "0"));
		assertError(call(path, "mp" + flow + "Id", id, "dataState", "2", "oldDataState", "0"), "记录不存在或状态不是0");
		assertThat(call("mpMpricelist/getMp" + flow + ".json", "mp" + flow + "Id", id).get("dataState").asInt()).isEqualTo(1);
	}

	@ParameterizedTest
	@ValueSource(strings = {"mpMpricelist", "mpMpricelistForOCOP"})
	void priceFlowsAreRefusedWhenIncompleteOrInTheWrongState(String controller) throws Exception {
		// Requests that lack the needed parameter fail with the msg "null".
		assertError(call(controller + "/saveListMpMpricelistForU.json"), "null");
		assertError(call(controller + "/deleteMpMpricelist.json"), "null");
		// The second item has no dates, channel or price, and the message counts items from 1.
		assertError(call(controller + "/saveListMpMpricelistForU.json", "mpMpriceDomainList",
				"[" + item("R1", 4) + ",{\"mpriceCode\":\"R2\",\"dataState\":4}]"), "第2个渠道参数传送不全");
		// A single item in state 2 refuses the whole batch.
		assertError(call(controller + "/saveListMpMpricelistForU.json", "mpMpriceDomainList",
				"[" + item("R3", 4) + "," + item("R4", 2) + "]"), "存在非草稿状态，不能进行批量提交");
		// A single change is refused in state 4; the other tests pass it in state -1 or 2.
		assertError(call(controller + "/saveMpMpricelistForU.json", "mpMpriceDomain", item("R5", 4)), "只有已生效，已失效的时候可以修改");
		// States 0 and 1 each block deletion with their own message.
		assertError(call(controller + "/saveListMpMpricelistForD.json", "mpMpriceDomainList", "[" + item("R6", 0) + "]"),
				"渠道中有处于待审核的，不能提交");
		assertError(call(controller + "/saveListMpMpricelistForD.json", "mpMpriceDomainList", "[" + item("R7", 1) + "]"),
				"渠道中有处于待生效的，不能提交");
		// None of the refused requests may leave a flow behind.
		assertThat(flows(controller, "R")).isEmpty();
	}

	@ParameterizedTest
	@ValueSource(strings = {"mpMpricelist", "mpMpricelistForOCOP"})
	void oaRefusalComesBackAsTheError(String controller) throws Exception {
		// Any answer other than success from the sender must come back unchanged as the error
		// message.
		doReturn("OA 拒绝").when(exRsGoodsService).sendOASaveChannelGoodsPriceList(any(), any());
		assertError(call(controller + "/saveMpMpricelistForU.json", "mpMpriceDomain", item("OA1", 2)), "OA 拒绝");
	}

	@Test
	void batchIsSavedWholeOrNotAtAll() throws Exception {
		// A 42-character code, long enough that its insert is expected to fail after TX1 has been
		// inserted.
		String tooLong = "TX" + "0".repeat(40);
		JsonNode bean = call("mpMpricelist/saveListMpMpricelistForU.json", "mpMpriceDomainList", "[" + item("TX1", 4) + "," + item(tooLong, 4) + "]");
		assertThat(bean.get("errorCode").asText()).isEqualTo("error");
		// No TX row may remain, which shows the batch was rolled back as a whole.
		assertThat(flows("mpMpricelist", "TX")).isEmpty();
	}
}
