/*
 * Starts the Spring Boot application and registers components found under both the cn.com.qj.bff
 * and com.yqbsoft.laser package roots.
 */
package cn.com.qj.bff;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * <p>
 * 用户价格设置后端: 启动类 (也扫描 stubs/ 中替身的包)
 * </p>
 */
@SpringBootApplication(scanBasePackages = {"cn.com.qj.bff", "com.yqbsoft.laser"})
public class BffApplication {

	public static void main(String[] args) {
		SpringApplication.run(BffApplication.class, args);
	}
}
