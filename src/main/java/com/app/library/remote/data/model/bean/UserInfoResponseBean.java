/*
 * Plain holder of the user's profile strings as Gson reads them; any field the reply omits stays
 * null.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The signed-in user's profile.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserInfoResponseBean {

    public String avatar;
    public String realName;
    public String roleName;
    public String userId;
    public String orgName;
}
