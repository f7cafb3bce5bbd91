/*
 * Pairs a StatusNum with lineData, a list nested three levels deep whose innermost lists hold
 * strings.
 */
package com.app.library.remote.data.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetMapStationLngLatResponseBean {
    public List<List<List<String>>> lineData;
    public StatusNum statusNum;

}
