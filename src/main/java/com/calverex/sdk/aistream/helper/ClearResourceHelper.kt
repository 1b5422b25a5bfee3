/*
 * Keeps a registry of live ThingAiStream instances and pushes app-wide events to them: on logout
 * it tears every stream down, and on a network change or a return to the foreground it maps the
 * connection type to a code and forwards it to each connected stream. Streams are held through
 * soft references in a copy-on-write set, so the registry never keeps a stream from being
 * collected. Listener registration happens in the object's init block, which runs on first access,
 * so nothing is delivered before something touches the helper.
 */
package com.calverex.sdk.aistream.helper

import android.content.Context
import com.calverex.sdk.aistream.ThingAiStream
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.aistream.ThingStreamManager
import com.calverex.smart.android.base.event.NetWorkStatusEvent
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.android.device.event.ForeGroundStatusEvent
import com.calverex.smart.android.device.event.ForeGroundStatusModel
import com.calverex.smart.interior.api.IThingUserListenerPlugin
import com.calverex.smart.sdk.ThingBaseSdk
import java.lang.ref.SoftReference
import java.util.concurrent.CopyOnWriteArraySet

object ClearResourceHelper : ForeGroundStatusEvent, NetWorkStatusEvent {
    private const val TAG = "ai_stream_ClearResourceHelper"

    /**
     * The copy-on-write set lets the loops below iterate a snapshot while other threads add or
     * remove streams.
     */
    private val aiStreamRefs = CopyOnWriteArraySet<SoftReference<ThingAiStream>>()

    init {
        val plugin = PluginManager.service(IThingUserListenerPlugin::class.java)
        plugin?.registerLogoutListener {
            clearAllResources()
        }

        // Any Throwable here is swallowed; the helper still tracks streams and handles logout, but
        // then receives no network or foreground events.
        try {
            ThingBaseSdk.getEventBus().register(this)
        } catch (_: Throwable) {
        }
    }

    override fun onEvent(eventModel: NetWorkStatusEventModel?) {
        eventModel?.let { evt ->
            val available = evt.isAvailable
            val type = evt.connectNetworkType
            L.i(TAG, "on network changed: available=$available, connectNetworkType=$type")
            // Only the type drives the streams; availability is just logged.
            networkChange(type)
        }
    }

    /**
     * For example, "ethernet" gives 3, while null or an unlisted string such as "4g" gives 0.
     */
    private fun networkChange(connectNetworkType: String?) {
        // Network type codes passed to the streams; 0 means none or unknown
        val networkType = when (connectNetworkType) {
            "wifi" -> 1
            "gprs" -> 2
            "ethernet" -> 3
            else -> 0
        }

        // Collected references are skipped here but stay in the set; only getAllAiStreams prunes
        // them.
        for (r in aiStreamRefs) {
            r.get()?.let { stream ->
                try {
                    L.i(TAG, "onNetworkChanged networkType $networkType")
                    if (stream.isConnected) {
                        stream.onNetworkChanged(networkType)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun addAiStream(aiStream: ThingAiStream): Boolean {
        // Matching is by identity, so adding the same instance twice returns false, while a
        // distinct instance is always added.
        val exists = aiStreamRefs.any { it.get() === aiStream }
        if (!exists) {
            return aiStreamRefs.add(SoftReference(aiStream))
        }
        return false
    }

    fun removeAiStream(aiStream: ThingAiStream): Boolean {
        val toRemove = aiStreamRefs.firstOrNull { it.get() === aiStream }
        // False when the stream was never added or its reference has already been cleared.
        return toRemove?.let { aiStreamRefs.remove(it) } ?: false
    }

    fun getAllAiStreams(): List<ThingAiStream> {
        val list = mutableListOf<ThingAiStream>()
        val toRemove = mutableListOf<SoftReference<ThingAiStream>>()
        for (r in aiStreamRefs) {
            val obj = r.get()
            if (obj != null) {
                list.add(obj)
            } else {
                toRemove.add(r)
            }
        }
        // Pruning cleared references happens here, as a side effect of listing.
        aiStreamRefs.removeAll(toRemove)
        return list
    }

    fun clearAllResources() {
        for (r in aiStreamRefs) {
            r.get()?.let { stream ->
                try {
                    L.i(TAG, "Destroying ThingAiStream instance")
                    // A connected stream is disconnected before destroy; an unconnected one is
                    // only destroyed.
                    if (stream.isConnected) {
                        stream.disconnect()
                    }
                    stream.destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The set is emptied even for streams whose teardown threw, so they are no longer tracked.
        aiStreamRefs.clear()
        ThingStreamManager.getInstance().clearAllStream()
    }

    override fun onEvent(model: ForeGroundStatusModel?) {
        if (model != null) {
            if (model.isForeground) {
                // On returning to the foreground, the current connection type is read and pushed
                // just as a network event would be.
                val context = ThingBaseSdk.getApplication() as Context
                val connectNetworkType = NetworkUtil.getNetConnType(context)
                L.i(TAG, "App is foreground, connectNetworkType=$connectNetworkType")
                networkChange(connectNetworkType)
            } else {
                L.i(TAG, "App is background.")
            }
        }
    }
}
