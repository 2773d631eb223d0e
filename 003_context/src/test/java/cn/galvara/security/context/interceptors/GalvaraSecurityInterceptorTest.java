/*
 * Sends MockMvc requests through the auto-configured web setup. With a URL-encoded JSON
 * `galvaraUser` header, a controller must see the decoded user as the `SubjectContext` subject
 * during the request. The thread-local must be empty once the request ends. With no header, the
 * controller must see no subject.
 */
package cn.galvara.security.context.interceptors;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.galvara.security.common.base.UserDetails;
import cn.galvara.security.common.context.SubjectContext;

import java.net.URLEncoder;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest
@AutoConfigureMockMvc
class GalvaraSecurityInterceptorTest {

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @RestController
    static class App {
        /**
         * Echoes the subject the request thread holds, so the response body shows what was set.
         */
        @GetMapping("/subject")
        UserDetails subject() {
            return SubjectContext.getSubject();
        }
    }

    @Autowired
    MockMvc mockMvc;

    @Test
    void headerUserIsSubjectDuringRequest() throws Exception {
        // The JSON is URL-encoded with UTF-8, so the receiving side is expected to URL-decode it
        // before parsing it into a `UserDetails`.
        String header = URLEncoder.encode("{\"enabled\":true,\"superUser\":true,\"roles\":[\"admin\",\"ops\"]}", "UTF-8");
        mockMvc.perform(get("/subject").header("galvaraUser", header))
                .andExpect(jsonPath("$.enabled").value(true))
                .andExpect(jsonPath("$.superUser").value(true))
                .andExpect(jsonPath("$.roles").value(contains("admin", "ops")));
        // MockMvc runs the request on the test thread, so null here shows the subject was removed
        // after the request.
        assertThat(SubjectContext.getSubject()).isNull();

        // With no header the controller returns null, which is written as an empty body.
        mockMvc.perform(get("/subject")).andExpect(content().string(""));
    }
}
