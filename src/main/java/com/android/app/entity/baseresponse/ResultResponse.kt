/*
 * Shared contract for response models: a success flag, an error code and a status.
 */
package com.android.app.entity.baseresponse

/**
 * 返回数据的基类接口
 */
interface ResultResponse {
    var success: Boolean ///是否成功

    var errorCode: Int    ///错误码

    var status: Int
}
