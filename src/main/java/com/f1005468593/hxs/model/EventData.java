/*
 * Generic event carrying an integer code and an optional payload, both fixed once constructed.
 */
package com.f1005468593.hxs.model;

public class EventData<T> {
    private int code = -1;
    private T data;

    public EventData(T data,int code){
        this.data = data;
        this.code = code;
    }

    public EventData(int code){
        // A code-only event gets a null payload.
        this(null,code);
    }


    public int getCode() {
        return code;
    }

    public T getData(){
        return data;
    }
}
