/*
 * Gives controllers a logger per class, a tenant code read from the bff.tenant-code setting, and
 * assemMapParam, which flattens request parameters into the map that the service's page queries
 * filter on. Subclasses must supply getContext.
 */
package cn.com.qj.bff.springmvc;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

/**
 * <p>
 * 控制器基类: 日志, 租户, 请求参数
 * </p>
 */
public abstract class SpringmvcController {

	protected final CodeLogger logger = new CodeLogger(getClass());

	@Value("${bff.tenant-code}")
	private String tenantCode;

	protected abstract String getContext();

	/** 本程序没有登录, 租户取自配置 */
	protected String getTenantCode(HttpServletRequest request) {
		return tenantCode;
	}

	/** 请求参数, 加上租户和分页(page 从 1 起, rows 每页条数) */
	protected Map<String, Object> assemMapParam(HttpServletRequest request) {
		Map<String, Object> param = new HashMap<>();
		// Only the first value of a repeated parameter is kept, and every value stays a String.
		request.getParameterMap().forEach((name, values) -> param.put(name, values[0]));
		// This is put after the request values, so a tenantCode parameter sent in the request is
		// replaced by the configured one.
		param.put("tenantCode", getTenantCode(request));
		// page and rows become Integers, defaulting to 1 and 10. A value that is not a number
		// throws NumberFormatException.
		param.put("page", Integer.valueOf(request.getParameter("page") == null ? "1" : request.getParameter("page")));
		param.put("rows", Integer.valueOf(request.getParameter("rows") == null ? "10" : request.getParameter("rows")));
		return param;
	}

	/** 按错误码写日志, 码和信息都写入 */
	public static class CodeLogger {

		private final Logger log;

		public CodeLogger(Class<?> clazz) {
			this.log = LoggerFactory.getLogger(clazz);
		}

		public void error(String code, Object message) {
			log.error("{}: {}", code, message);
		}
	}
}
