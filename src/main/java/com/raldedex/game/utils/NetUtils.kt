/*
 * Checks addresses in the order the interfaces are listed; runCatching catches any exception
 * thrown while listing, which also yields null.
 */
package com.raldedex.game.utils

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface

object NetUtils {

    /**
     * 本机第一个非回环的 IPv4 地址, 没有时为 null
     */
    fun getLocalIPAddress(): InetAddress? = runCatching {
        NetworkInterface.getNetworkInterfaces().toList()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
    }.getOrNull()
}
