/*
 * Turns a URL-encoded JSON request header into a UserDetails subject before each handler runs,
 * then clears that subject after handling so it does not outlive the request.
 */
package cn.galvara.security.context.interceptors;

import cn.galvara.security.common.base.UserDetails;
import cn.galvara.security.common.constant.GalvaraSecurityConstant;
import cn.galvara.security.common.context.SubjectContext;

import com.alibaba.fastjson.JSON;

import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.StringUtils;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * 拦截器
 **/

public class GalvaraSecurityInterceptor implements HandlerInterceptor {


    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

        String payLoad = request.getHeader(GalvaraSecurityConstant.RESULT_KEY);
        // A null or empty header is not rejected; the request goes on with no subject set.
        if (StringUtils.isEmpty(payLoad)){
            return true;
        }
        // URL decoding comes before parsing, e.g. %7B becomes {, so the JSON reader sees plain
        // text.
        String decode = URLDecoder.decode(payLoad, "UTF-8");
        UserDetails userDetails = JSON.parseObject(decode,UserDetails.class);

        //将数据内容存储到ThreadLocal上
        SubjectContext.setSubject(userDetails);

        return true;
    }


    /**
     * Spring skips postHandle when the handler throws, so the cleanup below is also needed.
     */
    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
        //清理ThreadLocal
        SubjectContext.removeSubject();
    }

    /**
     * Runs whether or not the handler threw, so the subject is cleared on every request.
     */
    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        //清理ThreadLocal
        SubjectContext.removeSubject();
    }

}
