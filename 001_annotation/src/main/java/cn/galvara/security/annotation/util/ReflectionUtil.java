/*
 * Turns a join point into the method declared on the target object's class, so annotations are
 * read from that declaration.
 */
package cn.galvara.security.annotation.util;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.aop.support.AopUtils;

/**
 * 反射工具
 */
public class ReflectionUtil {

    /**
     * 获取切点所调用的方法（目标类上的声明，代理时也能拿到其注解）
     * @param point 切点
     * @return 目标类上的方法
     */
    public static Method getMethodByProceedingJoinPoint(ProceedingJoinPoint point) {
        Method method = ((MethodSignature) point.getSignature()).getMethod();
        // Under a JDK interface proxy the signature yields the interface method, which does not
        // carry the implementation's annotations.
        return AopUtils.getMostSpecificMethod(method, AopUtils.getTargetClass(point.getTarget()));
    }
}
