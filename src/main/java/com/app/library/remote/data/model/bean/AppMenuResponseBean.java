/*
 * Response bean that carries a menu list; Lombok generates accessors, equals, hashCode, toString
 * and both constructors.
 */
package com.app.library.remote.data.model.bean;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AppMenuResponseBean {

    /**
     * 菜单列表
     */
    public List<Menu> menu;
}
