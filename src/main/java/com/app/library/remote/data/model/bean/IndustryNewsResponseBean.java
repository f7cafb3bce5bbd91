/*
 * Carries an image URL, publish time, publisher and title as strings, and an int id that defaults
 * to zero.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class IndustryNewsResponseBean {

    public String imgUrl;
    public String publishTime;
    public String publisher;
    public int id;
    public String title;


}
