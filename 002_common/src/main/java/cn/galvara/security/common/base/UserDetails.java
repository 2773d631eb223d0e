/*
 * Holds the current subject's enabled and super-user flags plus role names, with Lombok-generated
 * accessors.
 */
package cn.galvara.security.common.base;

import java.util.List;

import lombok.Data;

/**
 * 用户详情
 */
@Data
public class UserDetails {
    private boolean enabled;        //是否启用
    private boolean superUser;      //是否超管
    private List<String> roles;     //用户角色
}
