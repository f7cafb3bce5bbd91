package com.app.library.remote.data.api;

import com.app.library.remote.data.model.DataObjectModel;
import com.app.library.remote.data.model.bean.VersionInfo;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The version check, asked before anyone signs in.
 */
public interface ApiVersionService {

    /** Latest version of the app named by params "code", for params "platform". */
    @POST("app/version")
    Observable<DataObjectModel<VersionInfo>> getAppVersion(@Body Map<String, Object> params);
}
