/*
 * Runs a demo where an `AuthenticationFilter` looks up the token header in a fixed table and
 * decides the outcome. A missing header reaches the entry point, which sets 401. An unknown token
 * reaches the denied handler, which sets 403. A known token passes with that token's user, who may
 * be null. A `GalvaraNoAuthResponse` bean supplies the body returned when a `@RolesAllowed` method
 * refuses the subject.
 */
package cn.galvara.security.example;

import cn.galvara.security.annotation.core.GalvaraNoAuthResponse;
import cn.galvara.security.common.base.AuthorizationResult;
import cn.galvara.security.common.base.UserDetails;
import cn.galvara.security.common.constant.CheckResult;
import cn.galvara.security.common.constant.GalvaraSecurityConstant;
import cn.galvara.security.verifier.web.filter.AuthenticationFilter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * 示例应用：令牌放在 galvaraToken 请求头中
 */
@SpringBootApplication
public class ExampleApplication {

    /*示例用户，键为令牌*/
    private static final Map<String, UserDetails> USERS = new HashMap<>();

    static {
        // Each key is a token the filter accepts; any token absent from this map is refused.
        USERS.put("admin-token", user(true, false, "admin"));
        USERS.put("user-token", user(true, false, "user"));
        USERS.put("super-token", user(true, true));
        // Known, so it passes the filter, but its enabled flag is false.
        USERS.put("disabled-token", user(false, false, "admin"));
        // 通过但不带用户
        USERS.put("guest-token", null);
    }

    private static UserDetails user(boolean enabled, boolean superUser, String... roles) {
        UserDetails user = new UserDetails();
        user.setEnabled(enabled);
        user.setSuperUser(superUser);
        // With no roles given, as for super-token, the list is empty rather than null.
        user.setRoles(Arrays.asList(roles));
        return user;
    }

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Bean
    public AuthenticationFilter authenticationFilter() {
        return AuthenticationFilter.builder()
                .authorizationManager((request, response) -> {
                    String token = request.getHeader(GalvaraSecurityConstant.TOKEN_KEY);
                    // No token at all is reported as not logged in, which leads to the 401 entry
                    // point.
                    if (token == null) {
                        return AuthorizationResult.builder().checkResult(CheckResult.NO_LOGIN).build();
                    }
                    UserDetails user = USERS.get(token);
                    // `containsKey`, not a null check on the user, decides the outcome:
                    // guest-token passes with a null user, while "unknown" gets `NO_ACCESS` and a
                    // 403.
                    return AuthorizationResult.builder().userDetails(user)
                            .checkResult(USERS.containsKey(token) ? CheckResult.AUTH_OK : CheckResult.NO_ACCESS).build();
                })
                .authenticationEntryPoint((request, response) -> response.setStatus(401))
                .accessDeniedHandler((request, response) -> response.setStatus(403))
                .build();
    }

    @Bean
    public GalvaraNoAuthResponse galvaraNoAuthResponse() {
        // This string becomes the body when a role check refuses the subject, as `/admin` with
        // user-token shows.
        return point -> "no access";
    }
}
