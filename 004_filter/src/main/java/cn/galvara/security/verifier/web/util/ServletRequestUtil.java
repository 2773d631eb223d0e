/*
 * Sets or removes headers on an incoming request in place. It unwraps any `ServletRequestWrapper`
 * layers and reaches Tomcat's `MimeHeaders` through reflection. Code that later reads the same
 * request therefore sees the changed headers.
 */
package cn.galvara.security.verifier.web.util;

import java.lang.reflect.Field;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestWrapper;
import javax.servlet.http.HttpServletRequest;

import org.apache.catalina.connector.Request;
import org.apache.tomcat.util.http.MimeHeaders;
import org.springframework.util.ReflectionUtils;

/**
 * 请求工具
 */
public class ServletRequestUtil {

    /**
     * 向请求本身添加请求头（Servlet API 无此方法，写入 Tomcat 内部的请求头，同名的替换，值为 null 的删去）
     * @param request 请求
     * @param headerMap 请求头
     */
    public static void addHeader(HttpServletRequest request, Map<String, String> headerMap) {
        ServletRequest servletRequest = request;
        // Wrappers only delegate, so the loop walks to the innermost request; the field lookup
        // below needs that object to be Tomcat's facade holding a `connector.Request`.
        while (servletRequest instanceof ServletRequestWrapper) {
            servletRequest = ((ServletRequestWrapper) servletRequest).getRequest();
        }
        // RequestFacade 持有的 connector.Request
        Field field = ReflectionUtils.findField(servletRequest.getClass(), "request", Request.class);
        ReflectionUtils.makeAccessible(field);
        MimeHeaders headers = ((Request) ReflectionUtils.getField(field, servletRequest)).getCoyoteRequest().getMimeHeaders();
        headerMap.forEach((name, value) -> {
            // A null value removes every header of that name.
            if (value == null) {
                headers.removeHeader(name);
            } else {
                // `setValue` leaves a single header of this name and returns it, so the string set
                // here replaces any earlier values.
                headers.setValue(name).setString(value);
            }
        });
    }
}
