/*
 * Holds one shortcut navigation entry as five public strings; Lombok adds both constructors,
 * accessors, equals, hashCode and toString.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class QueryMyShortcutNavigationResponseBean
{
  public String targetId;
  public String targetCode;
  public String targetText;
  public String targetIcon;
  public String targetUrl;
}
