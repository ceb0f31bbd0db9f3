/*
 * Stores three kinds of flow rows, in mp_mpricelist, mp_mprice_memlist and mp_mprice_conflist,
 * each through its own Table helper built once in the constructor. Every write goes through write,
 * which turns the affected-row count or a DataAccessException into an HtmlJsonReBean instead of
 * throwing. Reads and page queries return beans, null or a page result directly. Table, column and
 * key names in the SQL text come only from the constructor arguments and the beans' property
 * names, while every value is bound as a named parameter.
 */
package cn.com.qj.bff.service.mpr;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.mpr.MpMpriceConflistDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceConflistReDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceMemlistDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceMemlistReDomain;
import cn.com.qj.bff.domain.mpr.MpMpricelistDomain;
import cn.com.qj.bff.domain.mpr.MpMpricelistReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * <p>
 * 用户价格设置历史流水, 用户范围流水, 商品设置流水: 存于本地数据库 (表见 schema.sql)
 * </p>
 */
@Service
public class MpMpricelistService {

	/**
	 * Each Table computes its column map once and only reads it afterwards, so one instance serves
	 * every call.
	 */
	private final Table<MpMpricelistReDomain> mpricelist;

	private final Table<MpMpriceMemlistReDomain> mpriceMemlist;

	private final Table<MpMpriceConflistReDomain> mpriceConflist;

	/**
	 * Used only by the batch save, so that a failed insert also undoes the inserts before it in
	 * the same batch.
	 */
	private final TransactionTemplate transactionTemplate;

	public MpMpricelistService(NamedParameterJdbcTemplate jdbc, TransactionTemplate transactionTemplate) {
		// The third argument is the key property. It is never sent on insert, is never set by
		// update, and names the column in each WHERE clause.
		this.mpricelist = new Table<>(jdbc, "mp_mpricelist", "mpricelistId", MpMpricelistReDomain.class);
		this.mpriceMemlist = new Table<>(jdbc, "mp_mprice_memlist", "mpriceMemlistId", MpMpriceMemlistReDomain.class);
		this.mpriceConflist = new Table<>(jdbc, "mp_mprice_conflist", "mpriceConflistId", MpMpriceConflistReDomain.class);
		this.transactionTemplate = transactionTemplate;
	}

	public HtmlJsonReBean saveMpMpricelist(MpMpricelistDomain mpMpricelistDomain) {
		// notFound is null here, so an insert reports success whatever count it returns; only a
		// database error gives an error bean.
		return write(() -> mpricelist.insert(mpMpricelistDomain), null);
	}

	/** 全部保存, 或一条也不保存 */
	public HtmlJsonReBean saveMpMpricelistBatch(List<MpMpricelistDomain> mpMpricelistDomainList) {
		// The whole loop runs in one transaction. An exception from any insert rolls the batch
		// back and leaves execute, and write then turns it into an error, so the test with an
		// over-long second code finds no row from the first. An empty list saves nothing and
		// succeeds.
		return write(() -> transactionTemplate.execute(status -> {
			mpMpricelistDomainList.forEach(mpricelist::insert);
			return mpMpricelistDomainList.size();
		}), null);
	}

	public MpMpricelistReDomain getMpMpricelist(Integer mpricelistId) {
		// Returns null when no row has this id.
		return mpricelist.get(mpricelistId);
	}

	public HtmlJsonReBean updateMpMpricelist(MpMpricelistDomain mpMpricelistDomain) {
		// A count of 0 means the id matched no row, and that is reported as 记录不存在.
		return write(() -> mpricelist.update(mpMpricelistDomain), "记录不存在");
	}

	public HtmlJsonReBean deleteMpMpricelist(Integer mpricelistId) {
		return write(() -> mpricelist.delete(mpricelistId), "记录不存在");
	}

	public SupQueryResult<MpMpricelistReDomain> queryMpMpricelistPage(Map<String, Object> param) {
		return mpricelist.query(param);
	}

	public HtmlJsonReBean updateMpMpricelistState(Integer mpricelistId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		// The message includes the expected old state; for example, a row already moved out of
		// state 0 gives 记录不存在或状态不是0.
		return write(() -> mpricelist.updateState(mpricelistId, dataState, oldDataState), "记录不存在或状态不是" + oldDataState);
	}

	/**
	 * The member-range and goods-setting flows below follow the same pattern, each against its own
	 * Table.
	 */
	public HtmlJsonReBean saveMpMpriceMemlist(MpMpriceMemlistDomain mpMpriceMemlistDomain) {
		return write(() -> mpriceMemlist.insert(mpMpriceMemlistDomain), null);
	}

	public MpMpriceMemlistReDomain getMpMpriceMemlist(Integer mpriceMemlistId) {
		return mpriceMemlist.get(mpriceMemlistId);
	}

	public HtmlJsonReBean updateMpMpriceMemlist(MpMpriceMemlistDomain mpMpriceMemlistDomain) {
		return write(() -> mpriceMemlist.update(mpMpriceMemlistDomain), "记录不存在");
	}

	public HtmlJsonReBean deleteMpMpriceMemlist(Integer mpriceMemlistId) {
		return write(() -> mpriceMemlist.delete(mpriceMemlistId), "记录不存在");
	}

	public SupQueryResult<MpMpriceMemlistReDomain> queryMpMpriceMemlistPage(Map<String, Object> param) {
		return mpriceMemlist.query(param);
	}

	public HtmlJsonReBean updateMpMpriceMemlistState(Integer mpriceMemlistId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		return write(() -> mpriceMemlist.updateState(mpriceMemlistId, dataState, oldDataState), "记录不存在或状态不是" + oldDataState);
	}

	public HtmlJsonReBean saveMpMpriceConflist(MpMpriceConflistDomain mpMpriceConflistDomain) {
		return write(() -> mpriceConflist.insert(mpMpriceConflistDomain), null);
	}

	public MpMpriceConflistReDomain getMpMpriceConflist(Integer mpriceConflistId) {
		return mpriceConflist.get(mpriceConflistId);
	}

	public HtmlJsonReBean updateMpMpriceConflist(MpMpriceConflistDomain mpMpriceConflistDomain) {
		return write(() -> mpriceConflist.update(mpMpriceConflistDomain), "记录不存在");
	}

	public HtmlJsonReBean deleteMpMpriceConflist(Integer mpriceConflistId) {
		return write(() -> mpriceConflist.delete(mpriceConflistId), "记录不存在");
	}

	public SupQueryResult<MpMpriceConflistReDomain> queryMpMpriceConflistPage(Map<String, Object> param) {
		return mpriceConflist.query(param);
	}

	public HtmlJsonReBean updateMpMpriceConflistState(Integer mpriceConflistId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		return write(() -> mpriceConflist.updateState(mpriceConflistId, dataState, oldDataState), "记录不存在或状态不是" + oldDataState);
	}

	/** 写库: 没有改到记录时返回 notFound, 数据库出错时返回其信息, 都是错误 */
	private static HtmlJsonReBean write(IntSupplier statement, String notFound) {
		try {
			// The statement always runs first. A null notFound marks inserts, where a count of 0
			// is not treated as a missing record.
			if (statement.getAsInt() == 0 && notFound != null) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, notFound);
			}
			return new HtmlJsonReBean();
		} catch (DataAccessException e) {
			// getMostSpecificCause gives the root exception, so the page sees the driver's own
			// message rather than Spring's wrapping text. Exceptions that are not
			// DataAccessException are not caught here and propagate.
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "数据库操作失败: " + e.getMostSpecificCause().getMessage());
		}
	}

	/** 一张流水表, 列名即对象的属性名 */
	private static class Table<T> {

		private final NamedParameterJdbcTemplate jdbc;

		private final String name;

		/**
		 * The key property, used both as a column name and as a named parameter, for example
		 * ":mpricelistId" in update.
		 */
		private final String id;

		private final Class<T> type;

		/**
		 * Maps each writable property name to its Java type. Only names in this map reach the SQL
		 * text from the beans or the query map, and query uses the type to decide which columns
		 * are text.
		 */
		private final Map<String, Class<?>> columns = new HashMap<>();

		Table(NamedParameterJdbcTemplate jdbc, String name, String id, Class<T> type) {
			this.jdbc = jdbc;
			this.name = name;
			this.id = id;
			this.type = type;
			for (PropertyDescriptor property : BeanUtils.getPropertyDescriptors(type)) {
				// Properties without a setter, such as class from getClass, are skipped, so they
				// never become columns.
				if (property.getWriteMethod() != null) {
					columns.put(property.getName(), property.getPropertyType());
				}
			}
		}

		/** 有值的列, id 除外 */
		private List<String> given(BeanPropertySqlParameterSource source) {
			// Values come from the bean's getters, and a column counts only when its value is
			// non-null. Columns come in HashMap order, which does not matter because each value is
			// bound by name.
			return columns.keySet().stream().filter(column -> !column.equals(id) && source.getValue(column) != null).collect(Collectors.toList());
		}

		int insert(Object domain) {
			BeanPropertySqlParameterSource source = new BeanPropertySqlParameterSource(domain);
			List<String> given = given(source);
			// For example, a bean with only mpriceCode "A" and mpricelistCode "A-L" set gives
			// INSERT INTO mp_mpricelist (mpriceCode, mpricelistCode) VALUES (:mpriceCode,
			// :mpricelistCode), in either order. If every field is null, the column list is empty
			// and the database rejects the statement.
			return jdbc.update("INSERT INTO " + name + " (" + String.join(", ", given) + ") VALUES (:" + String.join(", :", given) + ")", source);
		}

		T get(Integer idValue) {
			List<T> found = jdbc.query("SELECT * FROM " + name + " WHERE " + id + " = :id", new MapSqlParameterSource("id", idValue), BeanPropertyRowMapper.newInstance(type));
			// Returns the first row found for the id, or null when none matches.
			return found.isEmpty() ? null : found.get(0);
		}

		/** 只改有值的列 */
		int update(Object domain) {
			BeanPropertySqlParameterSource source = new BeanPropertySqlParameterSource(domain);
			// Null fields keep their stored values, so update cannot clear a column. For example,
			// id 7 with mpricelistCode "NEW" gives SET mpricelistCode = :mpricelistCode. A bean
			// with only the id set gives an empty SET, which the database rejects, and write
			// reports it as a failure.
			String set = given(source).stream().map(column -> column + " = :" + column).collect(Collectors.joining(", "));
			// A null id compares as "= NULL", matches no row and returns 0.
			return jdbc.update("UPDATE " + name + " SET " + set + " WHERE " + id + " = :" + id, source);
		}

		int delete(Integer idValue) {
			// Returns the number of rows removed, so a second delete of the same id gives 0.
			return jdbc.update("DELETE FROM " + name + " WHERE " + id + " = :id", new MapSqlParameterSource("id", idValue));
		}

		/** 只改处于 oldDataState 的记录 */
		int updateState(Integer idValue, Integer dataState, Integer oldDataState) {
			// The old state is in the WHERE clause, so the check and the change happen in one
			// statement. For example, with the row at 0, a move from 0 to 1 changes one row; a
			// later move from 0 to 2 changes none. A null oldDataState matches nothing.
			return jdbc.update("UPDATE " + name + " SET dataState = :dataState WHERE " + id + " = :id AND dataState = :oldDataState",
					new MapSqlParameterSource("id", idValue).addValue("dataState", dataState).addValue("oldDataState", oldDataState));
		}

		/** 按列过滤 (fuzzy 时文本按包含), order 时最新在前, 取 page 页的 rows 条 */
		SupQueryResult<T> query(Map<String, Object> param) {
			// Only Boolean.TRUE turns fuzzy matching on; the string "true" does not.
			boolean fuzzy = Boolean.TRUE.equals(param.get("fuzzy"));
			// 1 = 1 lets every filter be appended the same way, with AND.
			StringBuilder where = new StringBuilder(" WHERE 1 = 1");
			MapSqlParameterSource source = new MapSqlParameterSource();
			param.forEach((key, value) -> {
				// Keys that are not properties, such as page, rows, fuzzy and order, are ignored,
				// and so are blank values. A tenantCode entry, as assemMapParam adds, is a column
				// and does filter.
				if (columns.containsKey(key) && !StringUtils.isBlank(value)) {
					// Only String columns use LIKE; numeric and date columns keep equality even
					// when fuzzy. For example, "AGEMpricelist" becomes %AGEMpricelist% and matches
					// PAGEMpricelist1, PAGEMpricelist2 and PAGEMpricelist3.
					boolean like = fuzzy && columns.get(key) == String.class;
					where.append(" AND ").append(key).append(like ? " LIKE :" : " = :").append(key);
					source.addValue(key, like ? "%" + value + "%" : value);
				}
			});
			// The count uses the same filters but no paging, so total is the full number of
			// matches; in the paging test it is 3 while a page holds 2.
			Long total = jdbc.queryForObject("SELECT COUNT(*) FROM " + name + where, source, Long.class);
			// page and rows must be Integer entries in the map. assemMapParam supplies them with
			// defaults of 1 and 10, and a missing entry fails when unboxed.
			int rows = (Integer) param.get("rows");
			// The offset is (page - 1) * rows. For example, page 2 with 2 rows skips 2 rows,
			// leaving the third of three.
			source.addValue("rows", rows).addValue("offset", ((Integer) param.get("page") - 1) * rows);
			// Newest first means descending key. Without order, the database's own row order
			// decides the page contents.
			String order = Boolean.TRUE.equals(param.get("order")) ? " ORDER BY " + id + " DESC" : "";
			return new SupQueryResult<>(jdbc.query("SELECT * FROM " + name + where + order + " LIMIT :rows OFFSET :offset", source, BeanPropertyRowMapper.newInstance(type)), total);
		}
	}
}
