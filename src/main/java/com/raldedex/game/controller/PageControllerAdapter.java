/*
 * Maps GET requests on /sx and /std, each with or without a trailing slash, to handlers. Every
 * handler calls one shared PageController, and the mapping table and host are exposed to
 * AndServer's MappingAdapter, which does the request matching.
 */
package com.raldedex.game.controller;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PageControllerAdapter extends MappingAdapter {

/**
 * LinkedHashMap keeps the mappings in insertion order, sx before std, for whatever iterates
 * getMappingMap.
 */
@SuppressWarnings("all")
private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<>();
/**
 * One controller instance is shared by both handlers, so it must not keep per-request state.
 */
@SuppressWarnings("all")
private PageController mHost = new PageController();

public PageControllerAdapter() {
    {
        Mapping mapping = new Mapping();
        Path path = new Path();
        path.addRule("/sx");
        path.addRule("/sx/");
        mapping.setPath(path);
        Method method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        Addition addition = new Addition();
        // The Addition is empty and no CrossOrigin is given, so this route carries no extra
        // mapping attributes or cross-origin rules.
        mMappingMap.put(mapping, new PageControllerSxHandler(mHost, mapping, addition, null));
    }
    {
        Mapping mapping = new Mapping();
        Path path = new Path();
        path.addRule("/std");
        path.addRule("/std/");
        mapping.setPath(path);
        Method method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        Addition addition = new Addition();
        mMappingMap.put(mapping, new PageControllerStHandler(mHost, mapping, addition, null));
    }
}

@Override
protected Map<Mapping, RequestHandler> getMappingMap() {
    return mMappingMap;
}

@Override
protected PageController getHost() {
    return mHost;
}
}
