/*
 * Keeps one `UserDetails` per thread in a static `ThreadLocal`. Code that sets it should remove it
 * afterwards so the thread does not carry the subject into later work.
 */
package cn.galvara.security.common.context;

import cn.galvara.security.common.base.UserDetails;

/**
 * 当前线程的用户信息
 */
public class SubjectContext {

    private static final ThreadLocal<UserDetails> SUBJECT = new ThreadLocal<>();

    public static UserDetails getSubject() {
        // Returns null when nothing was set on this thread.
        return SUBJECT.get();
    }

    public static void setSubject(UserDetails userDetails) {
        SUBJECT.set(userDetails);
    }

    public static void removeSubject() {
        SUBJECT.remove();
    }
}
