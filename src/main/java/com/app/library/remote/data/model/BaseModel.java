/*
 * Gson fills these public fields from a reply, while the app builds its own status objects through
 * the constructors, which write one value into both code and status. The two getters pick a
 * fallback: getCodeResult prefers code over status, and getMessageOrMsg prefers message over msg.
 * A reply carrying only status or only msg therefore still yields a value.
 */
package com.app.library.remote.data.model;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Common reply fields of the monitor-mobile-api back end, also used by the app for its own
 * status values. The server's result code and the app's status are one value: a model built from a
 * code reads it back as {@code code}, {@code status} and {@code codeResult}.
 */
@Data
@NoArgsConstructor
public class BaseModel {
    /**
     * Which request a status belongs to (set by the app, not by the server).
     */
    public String id;
    public String code;
    public String status;
    public String message;
    /**
     * Some replies carry their text under "msg" instead of "message".
     */
    public String msg;

    public BaseModel(String code, String message) {
        this.code = code;
        this.status = code;
        this.message = message;
    }

    public BaseModel(String id, String status, String message) {
        this.id = id;
        this.status = status;
        this.code = status;
        this.message = message;
    }

    /**
     * The result code: {@code code} when set, else {@code status}.
     */
    public String getCodeResult() {
        return code != null ? code : status;
    }

    /**
     * The reply text: {@code message} when set, else {@code msg}.
     */
    public String getMessageOrMsg() {
        return message != null ? message : msg;
    }
}
