package app.net.params

/**
 * 请求参数：以 JSON 对象发送，值可以是嵌套的 RequestParams
 */
class RequestParams : HashMap<String, Any?>()
