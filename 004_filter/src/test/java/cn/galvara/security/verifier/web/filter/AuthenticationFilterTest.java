package cn.galvara.security.verifier.web.filter;

import static org.assertj.core.api.Assertions.assertThat;

import cn.galvara.security.common.base.AuthorizationResult;
import cn.galvara.security.common.constant.CheckResult;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class AuthenticationFilterTest {

    // 返回状态码，请求继续向下传递时加上 " passed"
    private String filter(int checkResult) throws Exception {
        AuthenticationFilter filter = AuthenticationFilter.builder()
                .authorizationManager((request, response) -> AuthorizationResult.builder().checkResult(checkResult).build())
                .authenticationEntryPoint((request, response) -> response.setStatus(401))
                .accessDeniedHandler((request, response) -> response.setStatus(403))
                .build();
        MockHttpServletResponse response = new MockHttpServletResponse();
        MockFilterChain chain = new MockFilterChain();
        filter.doFilter(new MockHttpServletRequest(), response, chain);
        return response.getStatus() + (chain.getRequest() == null ? "" : " passed");
    }

    @Test
    void checkResultChoosesChainEntryPointOrDeniedHandler() throws Exception {
        assertThat(filter(CheckResult.AUTH_OK)).isEqualTo("200 passed");
        assertThat(filter(CheckResult.NO_LOGIN)).isEqualTo("401");
        assertThat(filter(CheckResult.NO_ACCESS)).isEqualTo("403");
    }
}
