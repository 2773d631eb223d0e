/*
 * Filters each HTTP request by asking an authorization manager for a verdict and branching on it.
 * On AUTH_OK it writes the user details into a request header and passes the request down the
 * chain. On NO_LOGIN it hands the request to the entry point, and on NO_ACCESS to the
 * access-denied handler. Collaborators are gathered by the nested builder and passed to the
 * package-private constructor. The manager must be set before any request arrives, and the entry
 * point and handler must be set for the results that reach them.
 */
package cn.galvara.security.verifier.web.filter;

import cn.galvara.security.common.base.AuthorizationResult;
import cn.galvara.security.common.constant.CheckResult;
import cn.galvara.security.common.constant.GalvaraSecurityConstant;
import cn.galvara.security.verifier.core.AccessDeniedHandler;
import cn.galvara.security.verifier.core.AuthenticationEntryPoint;
import cn.galvara.security.verifier.core.AuthorizationManager;
import cn.galvara.security.verifier.core.TokenAcquirer;
import cn.galvara.security.verifier.web.util.ServletRequestUtil;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 鉴权拦截器
 */
public class AuthenticationFilter implements Filter {

    /*鉴权管理器*/
    private AuthorizationManager<HttpServletRequest, HttpServletResponse> authorizationManager;

    private TokenAcquirer tokenAcquirer;
    /*未授信触发器*/
    private AuthenticationEntryPoint<HttpServletRequest,HttpServletResponse> authenticationEntryPoint;
    /*鉴权不通过处理器*/
    private AccessDeniedHandler<HttpServletRequest, HttpServletResponse> accessDeniedHandler;

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {

        // These casts assume a servlet HTTP request and response; any other type throws
        // ClassCastException before the check runs.
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;

        // The check runs once per request, and its result is read by all three branches below.
        // Because it holds a single CheckResult value, at most one branch fires.
        AuthorizationResult authorizationResult = authorizationManager.check(request, response);

        // 执行授信后逻辑
        if (authorizationResult.getCheckResult() == CheckResult.AUTH_OK) {
            // The details are serialized to JSON and URL-encoded in UTF-8 so that quotes, braces
            // and non-ASCII text fit in a header value; for example a leading {" becomes %7B%22.
            if(authorizationResult.getUserDetails()!=null){
                //非空则设置到请求头中
                String userDetails = URLEncoder.encode(JSON.toJSONString(authorizationResult.getUserDetails()),"UTF-8");
                ServletRequestUtil.addHeader(request, Collections.singletonMap(GalvaraSecurityConstant.RESULT_KEY, userDetails));
            } else {
                // 为空则去掉客户端自带的用户头
                ServletRequestUtil.addHeader(request, Collections.singletonMap(GalvaraSecurityConstant.RESULT_KEY, null));
            }
            // Only the AUTH_OK path continues the chain, so for the other results downstream
            // filters and the target resource are never reached.
            filterChain.doFilter(servletRequest, servletResponse);
        }

        // 未授信回调
        if(authorizationResult.getCheckResult() == CheckResult.NO_LOGIN){
            // The filter writes nothing to the response here; whatever the client receives for an
            // unauthenticated request comes from the entry point.
            this.authenticationEntryPoint.commence(request,response);
        }
        // 鉴权不通过回调
        if (authorizationResult.getCheckResult() == CheckResult.NO_ACCESS) {
            this.accessDeniedHandler.handle(request, response);
        }
    }

    /**
     * Package-private, so callers outside this package obtain instances through builder().
     */
    AuthenticationFilter(
            AuthorizationManager<HttpServletRequest, HttpServletResponse> authorizationManager,
            TokenAcquirer tokenAcquirer,
            AuthenticationEntryPoint<HttpServletRequest, HttpServletResponse> authenticationEntryPoint,
            AccessDeniedHandler<HttpServletRequest, HttpServletResponse> accessDeniedHandler) {
        this.authorizationManager = authorizationManager;
        this.tokenAcquirer = tokenAcquirer;
        this.authenticationEntryPoint = authenticationEntryPoint;
        this.accessDeniedHandler = accessDeniedHandler;
    }

    public static AuthenticationFilter.AuthenticationFilterBuilder builder() {
        return new AuthenticationFilter.AuthenticationFilterBuilder();
    }

    /**
     * Each setter stores its argument and returns the same builder, so calls can be chained; any
     * collaborator never set stays null.
     */
    public static class AuthenticationFilterBuilder {
        private AuthorizationManager<HttpServletRequest, HttpServletResponse> authorizationManager;
        private TokenAcquirer tokenAcquirer;
        private AuthenticationEntryPoint<HttpServletRequest, HttpServletResponse> authenticationEntryPoint;
        private AccessDeniedHandler<HttpServletRequest, HttpServletResponse> accessDeniedHandler;

        AuthenticationFilterBuilder() {
        }

        public AuthenticationFilter.AuthenticationFilterBuilder authorizationManager(AuthorizationManager<HttpServletRequest, HttpServletResponse> authorizationManager) {
            this.authorizationManager = authorizationManager;
            return this;
        }

        public AuthenticationFilter.AuthenticationFilterBuilder tokenAcquirer(TokenAcquirer tokenAcquirer) {
            this.tokenAcquirer = tokenAcquirer;
            return this;
        }

        public AuthenticationFilter.AuthenticationFilterBuilder authenticationEntryPoint(AuthenticationEntryPoint<HttpServletRequest, HttpServletResponse> authenticationEntryPoint) {
            this.authenticationEntryPoint = authenticationEntryPoint;
            return this;
        }

        public AuthenticationFilter.AuthenticationFilterBuilder accessDeniedHandler(AccessDeniedHandler<HttpServletRequest, HttpServletResponse> accessDeniedHandler) {
            this.accessDeniedHandler = accessDeniedHandler;
            return this;
        }

        public AuthenticationFilter build() {
            // Each call creates a new filter from the builder's current values, so setter calls
            // made afterwards do not change filters already built.
            return new AuthenticationFilter(authorizationManager, tokenAcquirer, authenticationEntryPoint, accessDeniedHandler);
        }

        public String toString() {
            // Each collaborator is rendered through its own toString, and unset ones print as
            // null.
            return "AuthenticationFilter.AuthenticationFilterBuilder(authorizationManager=" + this.authorizationManager + ", tokenAcquirer=" + this.tokenAcquirer + ", authenticationEntryPoint=" + this.authenticationEntryPoint + ", accessDeniedHandler=" + this.accessDeniedHandler + ")";
        }
    }
}
