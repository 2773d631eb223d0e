/*
 * Starts small non-web Spring contexts and reads the auto-configured `LoginStrategyService`'s map.
 * One test expects entries keyed by user type that carry the values set in the test's
 * configuration properties. The other expects an application-defined service bean to be used in
 * place of the default.
 */
package cn.galvara.security.common.core;

import static org.assertj.core.api.Assertions.assertThat;

import cn.galvara.security.common.base.LoginStrategy;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;

class LoginStrategyServiceTest {

    @EnableAutoConfiguration
    static class App {
    }

    static class OwnService {
        @Bean
        LoginStrategyService loginStrategyService() {
            return Collections::emptyMap;
        }
    }

    private Map<String, LoginStrategy> strategies(Class<?>... sources) {
        // try-with-resources closes each context after the map is read, so no two calls share a
        // context.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(sources).web(WebApplicationType.NONE).run()) {
            return context.getBean(LoginStrategyService.class).getLoginStrategy();
        }
    }

    @Test
    void strategiesByUserType() {
        Map<String, LoginStrategy> strategies = strategies(App.class);
        assertThat(strategies).containsOnlyKeys("admin", "member");
        // `extracting` reads properties by name, so renaming a `LoginStrategy` field breaks these
        // assertions.
        assertThat(strategies.get("admin")).extracting("strategy", "ttl", "secretKey", "refreshTtl", "refreshKey")
                .containsExactly("jwt", 3600, "a-key", 7200, "a-refresh");
        assertThat(strategies.get("member")).extracting("strategy", "ttl", "secretKey", "refreshTtl", "refreshKey")
                .containsExactly("session", 60, "m-key", 120, "m-refresh");
    }

    @Test
    void applicationServiceReplacesDefault() {
        // An empty map can only come from the application's bean, so it proves the default was not
        // the one returned.
        assertThat(strategies(App.class, OwnService.class)).isEmpty();
    }
}
