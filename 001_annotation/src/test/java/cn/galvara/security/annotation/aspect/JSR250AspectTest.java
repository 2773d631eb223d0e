/*
 * Checks that a `@RolesAllowed` method on an interface-proxied `Supplier` bean runs or is refused
 * depending on the subject held in `SubjectContext`. A refused call returns the
 * `GalvaraNoAuthResponse` bean's value instead of running the method. The static counter shows
 * that refused calls never reach the method body. Each helper call replaces the thread's subject
 * before it invokes the proxy.
 */
package cn.galvara.security.annotation.aspect;

import static org.assertj.core.api.Assertions.assertThat;

import cn.galvara.security.annotation.core.GalvaraNoAuthResponse;
import cn.galvara.security.common.base.UserDetails;
import cn.galvara.security.common.context.SubjectContext;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.security.RolesAllowed;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

// 接口代理时注解只在实现类的方法上
@SpringBootTest(properties = "spring.aop.proxy-target-class=false")
class JSR250AspectTest {

    /**
     * Static, so it is shared across tests and must be reset before counting.
     */
    static int calls;

    static class Guarded implements Supplier<String> {
        @Override
        @RolesAllowed({"admin", "ops"})
        public String get() {
            calls++;
            return "result";
        }
    }

    @Configuration
    @EnableAutoConfiguration
    static class App {
        @Bean
        Supplier<String> guarded() {
            return new Guarded();
        }

        @Bean
        GalvaraNoAuthResponse galvaraNoAuthResponse() {
            // This lambda's return value is what a refused call yields, which is why the
            // assertions expect "no access".
            return point -> "no access";
        }
    }

    @Autowired
    Supplier<String> guarded;

    private String callAs(boolean enabled, boolean superUser, List<String> roles) {
        UserDetails user = new UserDetails();
        user.setEnabled(enabled);
        user.setSuperUser(superUser);
        user.setRoles(roles);
        // The subject is never removed here, so each call overwrites whatever an earlier call on
        // this thread left behind.
        SubjectContext.setSubject(user);
        return guarded.get();
    }

    @Test
    void userWithListedRoleGetsResult() {
        assertThat(callAs(true, false, Arrays.asList("user", "ops"))).isEqualTo("result");
    }

    @Test
    void rolesEnabledAndSuperUserRules() {
        calls = 0;
        // "user" is not among the allowed roles "admin" and "ops", so the call is refused.
        assertThat(callAs(true, false, Arrays.asList("user"))).isEqualTo("no access");
        // Null roles on a non-super user are refused rather than failing.
        assertThat(callAs(true, false, null)).isEqualTo("no access");
        // A disabled subject is refused even though it holds the allowed "admin" role.
        assertThat(callAs(false, false, Arrays.asList("admin"))).isEqualTo("no access");
        assertThat(calls).isZero();
        // A super user with null roles passes.
        assertThat(callAs(true, true, null)).isEqualTo("result");
    }
}
