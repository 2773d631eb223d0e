/*
 * Wraps every method annotated with @RolesAllowed. It reads the current user from SubjectContext
 * and denies access to disabled users. Super users pass straight through. Anyone else passes only
 * if their roles share at least one entry with the annotation's values. Every denial is handed to
 * the injected GalvaraNoAuthResponse, whose return value replaces the method's result.
 */
package cn.galvara.security.annotation.aspect;

import cn.galvara.security.annotation.core.GalvaraNoAuthResponse;
import cn.galvara.security.annotation.util.ReflectionUtil;
import cn.galvara.security.common.base.UserDetails;
import cn.galvara.security.common.context.SubjectContext;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import javax.annotation.security.RolesAllowed;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * JSR250注解拦截器
 * 拦截 @RolesAllowed
 */
@Aspect
@Component
public class JSR250Aspect {

    /**
     * The bean implementing this interface decides what callers receive whenever access is denied.
     */
    @Autowired
    private GalvaraNoAuthResponse galvaraNoAuthResponse;

    @Pointcut("@annotation(javax.annotation.security.RolesAllowed)")
    public void RolesAllowed(){}

    /**
     * 对RolesAllowed的逻辑处理，JSR250的用户角色数据需放在 UserDetails -> roles中，JSR250通过该属性获取以判断是否有权限访问
     * @param point 切点
     * @return 原方法或自定义拦截返回信息
     * @throws Throwable 可能的异常
     */
    @Around("RolesAllowed()")
    public Object rolesAllowedAspect(ProceedingJoinPoint point) throws Throwable {
        UserDetails userDetails = SubjectContext.getSubject();  // 默认通过Subject获取用户信息
        if (!userDetails.isEnabled()){
            // 用户未启用，无权访问
            return galvaraNoAuthResponse.noAuthInterview(point);
        }
        // Because the enabled check runs first, a disabled super user is still denied.
        if (userDetails.isSuperUser()){
            // 超管无需权限验证，直接访问
            return point.proceed(point.getArgs());
        }
        List<String> userRoles = userDetails.getRoles();    // 获取用户角色信息
        // A null list denies access here; an empty list also ends in denial below, since no
        // required role can match it.
        if (userRoles == null){
            // 未拿到用户角色信息，无权访问
            return galvaraNoAuthResponse.noAuthInterview(point);
        }
        Method method = ReflectionUtil.getMethodByProceedingJoinPoint(point);
        RolesAllowed resourceRoleAnno = method.getAnnotation(RolesAllowed.class);
        String[] resourceRoles = resourceRoleAnno.value();  // 获取访问资源所需角色
        // With annotation roles {"admin","editor"} and user roles ["editor"], count is 1, so the
        // call proceeds. An empty annotation value always yields 0 and denies access.
        long count = Arrays.stream(resourceRoles).filter(userRoles::contains).count();   // 判断拥有的角色是否可以访问该资源
        if (count > 0){
            // 拥有访问角色，允许访问
            return point.proceed(point.getArgs());
        }else {
            // 未拥有访问相关角色，无权访问
            return galvaraNoAuthResponse.noAuthInterview(point);
        }
    }
}
