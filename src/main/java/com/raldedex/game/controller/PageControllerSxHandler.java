/*
 * Handles a request routed to the sx page. It calls PageController.sx and returns the string it
 * gets back as a view.
 */
package com.raldedex.game.controller;

import android.content.Context;

import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.view.ObjectView;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class PageControllerSxHandler extends MappingHandler {

/**
 * Kept as Object and cast to PageController inside onHandle, so the host supplied by the adapter
 * must be a PageController or each request throws ClassCastException.
 */
private Object mHost;

public PageControllerSxHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
    super(host, mapping, addition, crossOrigin);
    mHost = host;
}

@Override
protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
    Context context = (Context) request.getAttribute("android.context");
    String path = request.getPath();
    HttpMethod method = request.getMethod();
    Object messageConverter = request.getAttribute("http.message.converter");
    MessageConverter converter = null;
    if (messageConverter != null && messageConverter instanceof MessageConverter) {
        converter = (MessageConverter) messageConverter;
    }
    MultipartRequest multipartRequest = null;
    if (request instanceof MultipartRequest) {
        multipartRequest = (MultipartRequest) request;
    }
    Object body = null;
    // Only methods that allow a body read one. Since this route is GET-only, body remains null.
    if (method.allowBody()) {
        body = request.getBody();
    }

    getPathVariable(path);

    // The controller's answer is cast to String. A non-String return would throw
    // ClassCastException here.
    Object result = ((PageController) mHost).sx();
    // Wrapped as a non-REST view, so "redirect:sx/view/index.html" is treated as a redirect
    // instruction rather than text written to the client.
    return new ObjectView(false, (String) result);
}
}
