package cn.galvara.security.annotation.core;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 对无权访问内容自定义处理
 */
public interface GalvaraNoAuthResponse {

    /**
     * 返回无权访问结果
     * @param point 切点
     * @return 无权访问信息
     */
    Object noAuthInterview(ProceedingJoinPoint point);
}
