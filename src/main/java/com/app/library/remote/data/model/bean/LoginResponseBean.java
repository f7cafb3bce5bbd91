/*
 * Carries a token string and a unionId string, with Lombok-generated accessors and constructors.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class LoginResponseBean {
    public String token;
    public String unionId;

}
