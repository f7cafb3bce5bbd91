/*
 * Describes a menu entry with text, display flags, an app id, a code and a sort number.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Menu {

    public String id;
    public String text;
    public boolean group;
    public boolean hideInBreadcrumb;
    public boolean shortcut_root;
    public String urlTarget;
    public int appId;
    /**
     * Elements are Children objects, not Menu, so nested entries use that type's fields.
     */
    public List<Children> children;
    public String code;
    public int sortNm;

}
