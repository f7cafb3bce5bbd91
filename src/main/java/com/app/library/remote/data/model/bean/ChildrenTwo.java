/*
 * Middle node of the menu tree, found in a Children list and holding ChildrenThree entries; the
 * all-args constructor takes its parameters in field declaration order.
 */
package com.app.library.remote.data.model.bean;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ChildrenTwo {
    public String id;
    public String pid;
    public String text;
    public boolean group;
    public boolean hideInBreadcrumb;
    public boolean shortcut_root;
    public String urlTarget;
    public int appId;
    public List<ChildrenThree> children;
    public String code;
    public int sortNm;
}
