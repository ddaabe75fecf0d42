// Stand-in for the JS bridge library (not served here): a page calls
// WebViewJavascriptBridge.callHandler(name, data), and the view hands the call, on the main thread,
// to the handler added under that name.
package com.smallbuer.jsbridge.core

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView

interface CallBackFunction

interface BridgeHandler {
    fun handler(context: Context?, data: String?, function: CallBackFunction?)
}

class BridgeWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    private val handlers = HashMap<String, BridgeHandler>()

    init {
        addJavascriptInterface(this, "WebViewJavascriptBridge")
    }

    fun addHandlerLocal(name: String, handler: BridgeHandler) {
        handlers[name] = handler
    }

    @JavascriptInterface
    fun callHandler(name: String, data: String?) {
        post { handlers[name]?.handler(context, data, null) }
    }
}
