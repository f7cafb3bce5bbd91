/*
 * Deepest node of the menu tree: unlike Children and ChildrenTwo it has no children list, but adds
 * icon and link fields; Lombok generates the accessors.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ChildrenThree {
    public String id;
    public String pid;
    public String text;
    public boolean group;
    public boolean hideInBreadcrumb;
    public boolean shortcut_root;
    public String icon;
    public String link;
    public String urlTarget;
    public int appId;
    public String code;
    public int sortNm;
}
