/*
 * Registers the header-reading security interceptor with Spring MVC so that it runs on every
 * request path.
 */
package cn.galvara.security.context.config;

import cn.galvara.security.context.interceptors.GalvaraSecurityInterceptor;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class InterceptorConfig implements WebMvcConfigurer {

    /**
     * A new interceptor instance is built here; it has no fields, so one shared instance serves
     * all requests.
     */
    @Override
    public void addInterceptors(InterceptorRegistry registry) {

        //addPathPatterns 用于添加拦截规则  /**表示拦截所有请求
        registry.addInterceptor(new GalvaraSecurityInterceptor()).addPathPatterns("/**");
    }
}
