package com.rendadex.agent.net;

import java.io.Serializable;

//{
//        "trace": null,
//        "scope": "application",
//        "message": "语法错误",
//        "success": false,
//        "code": "CIRCLE_ERROR_005",
//        "data": {}
//        }
public class BaseResponse<T> implements Serializable {

    /**
     * JsonCallback reads success and code first; data is used only when success is true.
     */
    public boolean success;
    public String code;
    public String message;
    public T data;

}
