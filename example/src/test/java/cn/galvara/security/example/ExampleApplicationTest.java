/*
 * Starts the example on a random port and sends one sequence of requests, each with a chosen demo
 * token. The sequence covers the role check, the subject handoff to `/me`, the 401 and 403
 * outcomes, and the strategy lookup. Each step checks the body or status code.
 */
package cn.galvara.security.example;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ExampleApplicationTest {

    @Autowired
    TestRestTemplate rest;

    private <T> ResponseEntity<T> get(String path, String token, Class<T> type) {
        HttpHeaders headers = new HttpHeaders();
        // A null token sends no token header, which the filter treats as not logged in.
        if (token != null) {
            headers.set("galvaraToken", token);
        }
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), type);
    }

    @Test
    @SuppressWarnings("unchecked")
    void wholeChain() {
        assertThat(get("/admin", "admin-token", String.class).getBody()).isEqualTo("hello admin");
        // user-token lacks the admin role, so the no-auth body replaces the greeting.
        assertThat(get("/admin", "user-token", String.class).getBody()).isEqualTo("no access");
        // 用户经 galvaraUser 请求头从过滤器传到拦截器
        assertThat(get("/me", "user-token", Map.class).getBody()).containsEntry("roles", Arrays.asList("user"));
        // 通过但无用户时，客户端自带的 galvaraUser 不算用户
        HttpHeaders forged = new HttpHeaders();
        forged.set("galvaraToken", "guest-token");
        forged.set("galvaraUser", "%7B%22superUser%22%3Atrue%7D");
        // A null body means `/me` saw no subject, so the client-supplied user header was not used.
        assertThat(rest.exchange("/me", HttpMethod.GET, new HttpEntity<>(forged), String.class).getBody()).isNull();
        // No token means no login, so the entry point's 401 applies.
        assertThat(get("/me", null, String.class).getStatusCodeValue()).isEqualTo(401);
        // A token absent from the table gets `NO_ACCESS` and the handler's 403.
        assertThat(get("/me", "unknown", String.class).getStatusCodeValue()).isEqualTo(403);
        Map<String, Map<String, Object>> strategies = get("/strategies", "admin-token", Map.class).getBody();
        assertThat(strategies).containsOnlyKeys("admin", "member");
        // These member values come from the example's own configuration and differ from those in
        // the common module's test.
        assertThat(strategies.get("member")).containsEntry("ttl", 7200).containsEntry("refreshKey", "member-refresh");
    }
}
